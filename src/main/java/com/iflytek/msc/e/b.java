/*
 * Runs one speech synthesis session as a state machine on the base class c. synthesize stores the
 * text, params and listener, then calls start. Each process call steps through init (setup and
 * timer start), start (open a reader session and send the gb2312 text) or waitresult (poll for
 * audio every 50 ms), then defers to super.process. Audio chunks collect in buffers and reach the
 * listener each time the reader's position changes, with a final batch at 100. finish saves the
 * flow counters, closes the session with a reason and then calls the listener.
 */
package com.iflytek.msc.e;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iflytek.msc.a.e;
import com.iflytek.msc.a.h;
import com.iflytek.msc.c.c;
import com.iflytek.msc.c.c$a;
import com.iflytek.speech.SpeechError;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 
 *          合成类
 */
public class b extends c
{
    /**
     * 上行流量
     */
    public static int upFlow = 0;

    /**
     * 下行流量
     */
    public static int downFlow = 0;
    
    /**
     * Text to speak; its length divides the progress and ends the final batch.
     */
    private String text = "";
    private a reader = null;
    private com.iflytek.speech.a listener = null;
    /**
     * Chunks not yet delivered; replaced by a new list after each delivery, never cleared.
     */
    private ArrayList<byte[]> buffers = null;
    /**
     * Last reader position; 0 means none yet and blocks a delivery.
     */
    private int position = 0;
    private int sentPosition = 0;
    /**
     * Time of the last progress, the base for checkTimeout.
     */
    private long lastTime = 0;

    /**
     * 构造方法
     * 
     * @param context {@link Context} 上下文。
     */
    public b(Context context)
    {
        super(context);
        reader = new a();
        buffers = new ArrayList<byte[]>();
    }

    /**
     * 状态流程处理方法，子类重写实现各自的工作逻辑。
     */
    @Override
    protected void process() throws SpeechError, UnsupportedEncodingException,
            InterruptedException
    {
        if (state == c$a.init)
        {
            if (!com.iflytek.b.c.a(getParams()))
            {
                com.iflytek.msc.a.c.a(this.context);
            }
            a.a(this.context,
                    com.iflytek.speech.c.d().getInitParam());
            lastTime = SystemClock.elapsedRealtime();
            setState(c$a.start);
        }
        else if (state == c$a.start)
        {
            // A failed open waits 50 ms and retries, bounded only by checkTimeout.
            if (reader.a(this.context, getParams(), "gb2312"))
            {
                reader.a(text.getBytes("gb2312"));
                setState(c$a.waitresult);
            }
            else
            {
                Thread.sleep(50);
                checkTimeout(lastTime, timeout);
            }
        }
        else if (state == c$a.waitresult)
        {
            if (!reader.e())
            {
                byte[] buffer = reader.c();
                if (buffer != null && listener != null)
                {
                    // E.g. reader.d() of 20 gives current 9.
                    int current = reader.d() / 2 - 1;
                    // 合成位置变化时，回调已缓存的音频
                    if (position != 0 && current != position && buffers.size() > 0)
                    {
                        // E.g. position 9 in a 30-char text gives 9*100/30 = 30; synthesize
                        // rejects empty text before start.
                        int progress = position * 100 / text.length();
                        listener.a(buffers, progress, sentPosition, position);
                        buffers = new ArrayList<byte[]>();
                        sentPosition = position;
                    }
                    // Reset only when a chunk arrives, so the timeout limits the gap between
                    // chunks.
                    lastTime = SystemClock.elapsedRealtime();
                    position = current;
                    // The new chunk opens the next batch after the old batch is sent.
                    buffers.add(buffer);
                    e.b();
                }
                checkTimeout(lastTime, timeout);
                Thread.sleep(50);
            }
            else
            {
                if (listener != null)
                {
                    // Remaining chunks, possibly none, go out as the range from sentPosition to
                    // the end of the text.
                    listener.a(buffers, 100,
                            sentPosition, text.length());
                    complete();
                }
            }
        }
        // Runs after every state step, including the one that calls complete.
        super.process();
    }

    /**
     * 开始进入合成
     * @param txt 合成文字
     * @param params 合成参数
     * @param listener 监听
     */
    public void synthesize(String txt, String params,
        com.iflytek.speech.a listener)
    {
        this.text = txt;
        setParams(params);
        this.listener = listener;
        if (txt == null || TextUtils.isEmpty(txt))
        {
            // An empty text is reported as SpeechError(13, 30000) to a listener, if any, and start()
            // is not called.
            if (this.listener != null)
                this.listener.a(new SpeechError(13,
                        30000));
            return;
        }
        start();
    }

    /**
     * 合成结束
     */
    @Override
    protected void finish()
    {
        // Static, so they keep the last finished session's counts for every instance.
        upFlow = reader.b("upflow");
        downFlow = reader.b("downflow");

        // Reason passed to the reader: user abort without a listener, otherwise error plus the
        // code, or success.
        if (listener == null)
        {
            this.reader.a("user abort");
        }
        else
        {
            if (this.error != null)
            {
                this.reader.a("error"
                        + this.error.getErrorCode());
                h.a("QTts Error Code = "
                        + this.error.getErrorCode());
            }
            else
            {
                this.reader.a("success");
            }
        }
        // Base finish runs before the listener hears of cancel or end.
        super.finish();
        if (listener != null)
        {
            if (cancelled)
            {
                h.a("MscSynthesizer#onCancel");
                listener.a();
            }
            else
            {
                h.a("MscSynthesizer#onEnd");
                listener.a(error);
            }
        }
    }
}
