// Stands in for the iFlytek MSC class com.iflytek.b.c, written for this project.
package com.iflytek.b;

/** Reads "key=value,key=value" parameter strings. */
public final class c {
    private c() {}

    /** True when params holds anything besides blanks. */
    public static boolean a(String params) {
        return params != null && !params.trim().isEmpty();
    }
}
