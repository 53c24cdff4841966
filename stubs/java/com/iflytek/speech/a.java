// Stands in for the iFlytek MSC class com.iflytek.speech.a, written for this project.
package com.iflytek.speech;

import java.util.ArrayList;

/** Receives the results of a synthesis session; called on the session thread. */
public interface a {
    /** A batch of 16 kHz 16-bit mono PCM chunks covering characters [begin, end) of the text. */
    void a(ArrayList<byte[]> buffers, int percent, int begin, int end);

    /** The session ended: error is null on success. */
    void a(SpeechError error);

    /** The session was cancelled. */
    void a();
}
