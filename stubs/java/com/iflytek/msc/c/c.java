// Stands in for the iFlytek MSC class com.iflytek.msc.c.c, written for this project.
package com.iflytek.msc.c;

import android.content.Context;
import android.os.SystemClock;

import com.iflytek.speech.SpeechError;

import java.io.UnsupportedEncodingException;

/**
 * A session run by a state machine on its own thread. start() runs process() over and over until
 * the state is exited (set by complete()). A SpeechError thrown by process() ends the loop and is
 * kept in error, an interrupt marks it cancelled; finish() runs last in every case. Time is
 * SystemClock.elapsedRealtime().
 */
public abstract class c {
    public static final long DEFAULT_TIMEOUT = 10000;

    protected final Context context;
    protected volatile c$a state = c$a.init;
    /** Milliseconds without progress before the session fails. */
    protected long timeout = DEFAULT_TIMEOUT;
    protected SpeechError error = null;
    protected volatile boolean cancelled = false;
    private String params = "";
    private Thread thread = null;

    protected c(Context context) {
        this.context = context;
    }

    public String getParams() {
        return params;
    }

    /** Keeps the "key=value,..." params. */
    public void setParams(String params) {
        this.params = params == null ? "" : params;
    }

    /** Runs the session loop on a new thread and returns at once. A session runs only once. */
    public synchronized void start() {
        if (thread != null) throw new IllegalStateException("session already started");
        state = c$a.init;
        thread = new Thread(this::loop, "msc-session");
        thread.start();
    }

    protected void setState(c$a state) {
        this.state = state;
    }

    /** Throws a TIMEOUT SpeechError once more than timeout ms have passed since since. */
    protected void checkTimeout(long since, long timeout) throws SpeechError {
        if (SystemClock.elapsedRealtime() - since > timeout) {
            throw new SpeechError(SpeechError.TIMEOUT, 0);
        }
    }

    /** Ends the loop after the current process() call. */
    protected void complete() {
        setState(c$a.exited);
    }

    /** Base step, run by subclasses after their own step: nothing to do here. */
    protected void process() throws SpeechError, UnsupportedEncodingException, InterruptedException {
    }

    /** Runs once after the loop; subclasses report the outcome after calling this. */
    protected void finish() {
        setState(c$a.exited);
    }

    private void loop() {
        try {
            while (state != c$a.exited) process();
        } catch (SpeechError e) {
            error = e;
        } catch (InterruptedException e) {
            cancelled = true;
        } catch (UnsupportedEncodingException | RuntimeException e) {
            error = new SpeechError(SpeechError.INTERNAL, 0);
        }
        finish();
    }
}
