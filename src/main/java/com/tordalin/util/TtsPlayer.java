/*
 * Speaks text aloud with the iFlytek synthesizer, using the app id stored in the string resources.
 */
package com.tordalin.util;

import android.content.Context;

import com.iflytek.speech.SynthesizerPlayer;
import com.tordalin.R;
import com.tordalin.ui.listener.SpeechPlayerListener;

/**
 * 语音提醒
 */
public final class TtsPlayer {
	
	/**
	 * Created eagerly, so getInstance creates a new object only if this public field has been set
	 * to null.
	 */
	public static TtsPlayer instance = new TtsPlayer();
	
	private TtsPlayer() {};
	
	
	public static TtsPlayer getInstance() {
		if (instance == null) {
			instance = new TtsPlayer();
		}
		return instance;
	}
	
	/**
	 * Static, so it needs no instance; every call creates a new SynthesizerPlayer, and
	 * SpeechPlayerListener receives the playback callbacks.
	 */
	public static void speak(Context context,String playText) {
		
		String appid = context.getResources().getString(R.string.iflytek_APP_ID);
		SynthesizerPlayer synthesizerPlayer = SynthesizerPlayer.createSynthesizerPlayer(context,
				appid);
		synthesizerPlayer.setVoiceName("vixy");
		// Volume is passed as 80 on the synthesizer's own scale.
		synthesizerPlayer.setVolume(80);
		synthesizerPlayer.playText(playText, "tts_buffer_time=1000,bft=6",
                new SpeechPlayerListener());
		
	}
}
