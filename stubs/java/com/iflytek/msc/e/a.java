// Stands in for the iFlytek MSC class com.iflytek.msc.e.a, written for this project.
package com.iflytek.msc.e;

import android.content.Context;

import com.iflytek.msc.a.h;

import java.nio.charset.Charset;

/**
 * A local synthesizer with the reader interface of a speech server session. Each character of the
 * text becomes one chunk of 16 kHz 16-bit mono PCM: a 100 ms tone whose pitch follows the char
 * code for letters and digits (CJK included), 60 ms of silence for anything else. c() gives one
 * chunk per call.
 */
public class a {
    public static final int SAMPLE_RATE = 16000;
    private static volatile String initParam = "";

    private Charset charset = null;
    private String text = null;
    /** Characters whose audio has been given. */
    private int next = 0;
    private int upflow = 0;
    private int downflow = 0;

    /** Keeps the init params (app id) for later sessions. */
    public static boolean a(Context context, String initParam) {
        a.initParam = initParam == null ? "" : initParam;
        return true;
    }

    /** Opens a session; false when the charset is unknown. */
    public boolean a(Context context, String params, String charset) {
        try {
            this.charset = Charset.forName(charset);
        } catch (RuntimeException e) {
            return false;
        }
        text = null;
        next = 0;
        upflow = 0;
        downflow = 0;
        h.a("session open, init " + initParam + ", params " + params);
        return true;
    }

    /** Takes the text, encoded in the session charset. */
    public void a(byte[] bytes) {
        if (charset == null) throw new IllegalStateException("session not open");
        text = new String(bytes, charset);
        upflow += bytes.length;
    }

    /** The next audio chunk, or null when all has been given. */
    public byte[] c() {
        if (text == null || next >= text.length()) return null;
        byte[] pcm = tone(text.charAt(next++));
        downflow += pcm.length;
        return pcm;
    }

    /** Position of the audio given so far: 2 * (characters voiced + 1), so d()/2 - 1 = characters voiced. */
    public int d() {
        return 2 * (next + 1);
    }

    /** True once the audio of every character has been given. */
    public boolean e() {
        return text != null && next >= text.length();
    }

    /** "upflow": text bytes sent; "downflow": audio bytes received; 0 for other names. */
    public int b(String name) {
        return "upflow".equals(name) ? upflow : "downflow".equals(name) ? downflow : 0;
    }

    /** Closes the session. */
    public void a(String reason) {
        h.a("session closed: " + reason);
        charset = null;
    }

    private static byte[] tone(char ch) {
        boolean voiced = Character.isLetterOrDigit(ch);
        int samples = SAMPLE_RATE * (voiced ? 100 : 60) / 1000;
        int fade = SAMPLE_RATE / 100;
        double freq = 220 + (ch % 64) * 10;
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; voiced && i < samples; i++) {
            double envelope = Math.min(1.0, Math.min(i, samples - 1 - i) / (double) fade);
            int v = (int) (9000 * envelope * Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE));
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        return pcm;
    }
}
