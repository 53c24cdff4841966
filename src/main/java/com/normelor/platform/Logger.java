/*
 * Static logging facade over android.util.Log, with one flag per level deciding what is emitted.
 * debug and info go only to logcat. error also appends the throwable's stack trace to a file on
 * external storage.
 */
package com.normelor.platform;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 日志输出类
 * 
 */
public final class Logger {

    // 文件日志目录
    private static String logDirPath = "MagicShow/cache" + File.separator
            + "logs";

    /**
     * A file name, not a directory: error output goes to <external
     * storage>/MagicShow/cache/logs/logs.
     */
    private static String logDirName = "logs";

    // //////////////////////////
    // Log options.
    // /////////////////////////

    /**
     * Currently selected log level.
     */
    public static int level = 1;

    public static boolean enabled = false;

    /**
     * These flags are computed once from level when the class initialises. With level 1 only
     * errorEnabled is true, and assigning level later leaves the flags as they were.
     */
    public static boolean debugEnabled = level > 3;
    public static boolean infoEnabled = level > 2;
    public static boolean warnEnabled = level > 1;
    public static boolean errorEnabled = level > 0;

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    /**
     * Logs to logcat, then appends e's stack trace to the log file. The tag and msg are not
     * written to the file.
     */
    public static void error(String tag, String msg, Throwable e) {

        if (errorEnabled) {
            Log.e(tag, msg, e);

            // 写入文件
            File logDir = new File(Environment.getExternalStorageDirectory(),logDirPath);
            // Creates the whole directory chain on the first error.
            if (!logDir.exists()) {
                logDir.mkdirs();
            }

            // 日志文件路径
            String filePath = logDir.getAbsolutePath() + File.separator
                    + logDirName;

            PrintWriter output = null;

            try {

                // Opens the file in append mode, so each error adds to it rather than replacing
                // it. An IOException while opening or writing is swallowed, so file logging never
                // reaches the caller.
                output = new PrintWriter(new FileWriter(filePath, true), true);
                e.printStackTrace(output);
                output.flush();
                output.close();
            } catch (IOException e1) {
            }
        }
    }

    public static void info(String tag, String msg) {
        if (infoEnabled) {
            Log.i(tag, msg);
        }
    }

}
