// Stands in for the iFlytek MSC class com.iflytek.msc.a.h, written for this project.
package com.iflytek.msc.a;

import android.util.Log;

/** Debug log of the speech stand-in. */
public final class h {
    private h() {}

    public static void a(String message) {
        Log.d("MSC", message);
    }
}
