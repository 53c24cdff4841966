// Stands in for the iFlytek MSC class com.iflytek.speech.c, written for this project.
package com.iflytek.speech;

/** Process-wide speech settings: the init parameters (app id) for sessions. */
public final class c {
    private static final c INSTANCE = new c();
    private volatile String initParam = "";

    private c() {}

    public static c d() {
        return INSTANCE;
    }

    public String getInitParam() {
        return initParam;
    }

    public void setInitParam(String initParam) {
        this.initParam = initParam == null ? "" : initParam;
    }
}
