/*
 * Plays a short sound and a vibration on a repeating Handler loop. play() builds a one-stream
 * SoundPool, loads the clip and posts updateView, which reposts itself after timeForOneE
 * milliseconds even while paused. setPause only mutes a tick, and stop() removes the pending
 * runnable and releases the pool, so play() must run before the runnable or stop() touch sp.
 */
package com.fenvotec.net.drawandspin;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;

/**
 * Clicks and vibrates once every timeForOneE milliseconds from a self-rescheduling runnable on the
 * handler, so the rate follows setsPerSecond.
 */
public class SoundEffect {
    SoundPool sp;
    private int sInd;
    Context context;
    private int sPerSecond;
    private int timeForOneE;
    private int vibroTime;
    private boolean isPause = false;
    /**
     * Bound to the looper of the thread that constructs this object, so the ticks run on that
     * thread.
     */
    Handler viewHandler = new Handler();
    private Vibrator v;
    public static final int MAX_STREAMS = 1;

    public SoundEffect(Context context) {
        this.context = context.getApplicationContext();
        this.sPerSecond = 1;
        timeForOneE = 1000 / sPerSecond;
        vibroTime = 10;
        v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void play() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sp = new SoundPool.Builder()
                    .setMaxStreams(MAX_STREAMS)
                    .build();
        } else {
            sp = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        }
        sInd = sp.load(context, R.raw.spinner1, 0);
        viewHandler.post(updateView);
    }

    public void stop() {
        viewHandler.removeCallbacks(updateView);
        sp.release();
    }

    public Runnable updateView = new Runnable() {
        @Override
        public void run() {
            if (!isPause) {
                sp.play(sInd, 0.2f, 0.2f, 0, 0, 1.5f);
                v.vibrate(vibroTime);
            }
            // Reposting even while paused keeps the loop alive, so setPause(false) resumes ticking
            // without another play().
            viewHandler.postDelayed(updateView, timeForOneE);
        }
    };

    public void setPause(boolean is) {
        this.isPause = is;
    }

    public void setsPerSecond(int sPerSecond) {
        this.sPerSecond = sPerSecond;
        // Zero or negative rates fall back to one tick per second; otherwise the interval is
        // integer milliseconds, e.g. 3 per second gives 333 ms.
        if (sPerSecond <= 0) {
            timeForOneE = 1000;
        } else {
            timeForOneE = 1000 / sPerSecond;
        }
    }

    public void setVibroTime(int vibroTime) {
        this.vibroTime = vibroTime;
    }
}
