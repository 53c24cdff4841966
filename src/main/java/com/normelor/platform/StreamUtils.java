package com.normelor.platform;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 工具类
 */
public class StreamUtils {

    private static final String TAG = StreamUtils.class.getName();

    /**
     * 上传文件：把文件内容写入连接的输出流
     * 
     * @param conn
     *            连接
     * @param file
     *            文件
     * @throws IOException
     *             读写失败时
     */
    public static void uploadFile(HttpURLConnection conn, File file)
            throws IOException {

        // Copies the whole file into the request body in 50 KB chunks. The connection must already
        // allow output, since getOutputStream throws otherwise.
        FileInputStream fis = new FileInputStream(file);
        DataInputStream dis = new DataInputStream(fis);
        DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

        int bufferSize = 50 * 1024;
        byte[] buffer = new byte[bufferSize];

        int count = -1;

        // read returns -1 only at end of file. A chunk may be shorter than the buffer, so only
        // count bytes are written. The file is closed whether or not the copy succeeds.
        try {
            while ((count = dis.read(buffer)) != -1) {
                dos.write(buffer, 0, count);
            }

            dos.flush();
        } finally {
            dis.close();
        }
    }

}
