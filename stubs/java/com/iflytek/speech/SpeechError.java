// Stands in for the iFlytek MSC class com.iflytek.speech.SpeechError, written for this project.
package com.iflytek.speech;

/** A failed speech session: an error code plus a detail code (0 when none). */
public class SpeechError extends Exception {
    private static final long serialVersionUID = 1L;
    /** No audio arrived within the session timeout. */
    public static final int TIMEOUT = 3;
    /** The session failed inside (bad charset, unexpected exception). */
    public static final int INTERNAL = 6;

    private final int errorCode;

    public SpeechError(int errorCode, int detailCode) {
        super("speech error " + errorCode + "/" + detailCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
