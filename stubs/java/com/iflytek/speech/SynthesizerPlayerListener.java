// Stands in for the iFlytek MSC class com.iflytek.speech.SynthesizerPlayerListener, written for this project.
package com.iflytek.speech;

/** Callbacks of {@link SynthesizerPlayer}, delivered on the main looper. */
public interface SynthesizerPlayerListener {
    void onBufferPercent(int percent, int beginPos, int endPos);

    void onEnd(SpeechError error);

    void onPlayBegin();

    void onPlayPaused();

    void onPlayPercent(int percent, int beginPos, int endPos);

    void onPlayResumed();
}
