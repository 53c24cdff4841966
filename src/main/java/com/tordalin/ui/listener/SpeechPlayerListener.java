/*
 * Playback callbacks for speech synthesis that only write debug logs; no playback state is kept or
 * changed. The log labels differ from the callback names: onPlayBegin writes "into onEndBegin",
 * and onPlayResumed writes "into onResume()".
 */
package com.tordalin.ui.listener;

import com.normelor.platform.Logger;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayerListener;

public final class SpeechPlayerListener implements SynthesizerPlayerListener {

	private static final String logTag = "MSynthesizerPlayerListener";

	@Override
	public final void onBufferPercent(int percent, int beginPos, int endPos) {
		Logger.debug(logTag, "into onBufferPercent()");

	}

	@Override
	public final void onEnd(SpeechError error) {
		Logger.debug(logTag, "into onEnd()");

	}

	@Override
	public final void onPlayBegin() {

		Logger.debug(logTag, "into onEndBegin");
	}

	@Override
	public final void onPlayPaused() {
		Logger.debug(logTag, "into onPaused()");
	}

	@Override
	public final void onPlayPercent(int percent, int beginPos, int endPos) {
		Logger.debug(logTag, "into onPercent()");

	}

	@Override
	public final void onPlayResumed() {
		Logger.debug(logTag, "into onResume()");
	}

}
