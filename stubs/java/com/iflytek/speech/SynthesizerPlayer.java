// Stands in for the iFlytek MSC class com.iflytek.speech.SynthesizerPlayer, written for this project.
package com.iflytek.speech;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.msc.a.h;
import com.iflytek.msc.e.b;

import java.util.ArrayList;

/**
 * Speaks a text: runs it through a synthesis session ({@link b}) on a background thread and plays
 * the audio through a streaming AudioTrack. Listener callbacks are posted to the main looper.
 */
public class SynthesizerPlayer {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String voiceName = "";
    private int volume = 50;

    private SynthesizerPlayer(Context context) {
        this.context = context;
    }

    /** A player whose sessions log in with appid. */
    public static SynthesizerPlayer createSynthesizerPlayer(Context context, String appid) {
        c.d().setInitParam("appid=" + appid);
        return new SynthesizerPlayer(context);
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName == null ? "" : voiceName;
    }

    /** 0 (silent) to 100 (full). */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    /**
     * Starts speaking text and returns at once. params ("key=value,...") go to the session after
     * voice_name and volume.
     */
    public void playText(String text, String params, SynthesizerPlayerListener listener) {
        String all = "voice_name=" + voiceName + ",volume=" + volume
                + (params == null || params.isEmpty() ? "" : "," + params);
        new b(context).synthesize(text, all, new Playback(listener, volume / 100f));
    }

    /** Plays the batches of one session (on the session thread) and reports to the listener. */
    private final class Playback implements a {
        private final SynthesizerPlayerListener listener;
        private final float gain;
        private AudioTrack track = null;
        private boolean begun = false;
        private long frames = 0;
        private long startNanos = 0;

        Playback(SynthesizerPlayerListener listener, float gain) {
            this.listener = listener;
            this.gain = gain;
        }

        @Override
        public void a(ArrayList<byte[]> buffers, int percent, int begin, int end) {
            if (!begun) {
                begun = true;
                open();
                post(() -> listener.onPlayBegin());
            }
            post(() -> listener.onBufferPercent(percent, begin, end));
            for (byte[] pcm : buffers) {
                if (track != null) track.write(pcm, 0, pcm.length);
                frames += pcm.length / 2;
            }
            post(() -> listener.onPlayPercent(percent, begin, end));
        }

        @Override
        public void a(SpeechError error) {
            drain();
            post(() -> listener.onEnd(error));
        }

        @Override
        public void a() {
            if (track != null) track.release();
            track = null;
        }

        private void open() {
            startNanos = System.nanoTime();
            try {
                int min = AudioTrack.getMinBufferSize(com.iflytek.msc.e.a.SAMPLE_RATE,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                track = new AudioTrack(AudioManager.STREAM_MUSIC, com.iflytek.msc.e.a.SAMPLE_RATE,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                        Math.max(min, 8000), AudioTrack.MODE_STREAM);
                track.setVolume(gain);
                track.play();
            } catch (RuntimeException e) {
                h.a("no audio output: " + e);
                track = null;
            }
        }

        /** Lets the written audio play out (bounded by its real-time length), then frees the track. */
        private void drain() {
            if (track == null) return;
            try {
                track.stop();
                long deadline = startNanos + (frames * 1000 / com.iflytek.msc.e.a.SAMPLE_RATE + 300) * 1000000L;
                while ((track.getPlaybackHeadPosition() & 0xffffffffL) < frames && System.nanoTime() < deadline) {
                    Thread.sleep(20);
                }
            } catch (InterruptedException | RuntimeException e) {
                h.a("playback cut short: " + e);
            }
            track.release();
            track = null;
        }

        private void post(Runnable callback) {
            if (listener != null) main.post(callback);
        }
    }
}
