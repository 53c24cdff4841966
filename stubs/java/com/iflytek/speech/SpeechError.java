// Stands in for the iFlytek MSC class com.iflytek.speech.SpeechError, written for this project.
package com.iflytek.speech;

/** A failed speech session: an error code plus a detail code (0 when none). */
public class SpeechError extends Exception {
    private static final long serialVersionUID = 1L;
    /** No audio arrived within the session timeout. */
    public static final int TIMEOUT = 3;
    /** The session failed inside (bad charset, unexpected exception). */
    public static final int INTERNAL = 6;
    /** The text is unusable (empty). */
    public static final int TEXT = 13;

    private final int errorCode;
    private final int detailCode;

    public SpeechError(int errorCode, int detailCode) {
        super("speech error " + errorCode + "/" + detailCode);
        this.errorCode = errorCode;
        this.detailCode = detailCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getDetailCode() {
        return detailCode;
    }

    public String getErrorDesc() {
        switch (errorCode) {
            case TIMEOUT: return "timeout";
            case INTERNAL: return "internal error";
            case TEXT: return "text error";
            default: return "error " + errorCode;
        }
    }

    @Override
    public String toString() {
        return "SpeechError " + errorCode + "/" + detailCode + ": " + getErrorDesc();
    }
}
