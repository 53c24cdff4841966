// Stands in for the iFlytek MSC class com.iflytek.b.c, written for this project.
package com.iflytek.b;

/** Reads "key=value,key=value" parameter strings. */
public final class c {
    private c() {}

    /** True when params holds anything besides blanks. */
    public static boolean a(String params) {
        return params != null && !params.trim().isEmpty();
    }

    /** The value of key in params (last one wins), or null when absent. */
    public static String a(String params, String key) {
        String value = null;
        if (params == null) return null;
        for (String pair : params.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equals(key)) value = pair.substring(eq + 1).trim();
        }
        return value;
    }

    /** The value of key in params as a long, or fallback when absent or not a number. */
    public static long a(String params, String key, long fallback) {
        try {
            String value = a(params, key);
            return value == null ? fallback : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
