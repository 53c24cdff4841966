// Stands in for the iFlytek MSC class com.iflytek.msc.a.c, written for this project.
package com.iflytek.msc.a;

import android.content.Context;

/** Called when a session has no parameters: notes that the defaults are used. */
public final class c {
    private c() {}

    public static boolean a(Context context) {
        h.a("no session params, using defaults");
        return context != null;
    }
}
