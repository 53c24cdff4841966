// Stands in for the iFlytek MSC class com.iflytek.msc.a.e, written for this project.
package com.iflytek.msc.a;

/** Counts the audio chunks received by all sessions of this process. */
public final class e {
    private static int chunks = 0;

    private e() {}

    /** Records one received chunk and returns the new total. */
    public static synchronized int b() {
        return ++chunks;
    }
}
