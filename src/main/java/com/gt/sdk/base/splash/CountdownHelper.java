/*
 * Wraps Android's CountDownTimer so a countdown can be paused and later resumed from where it
 * stopped. Each tick stores the remaining time in millisLeft, and createTimer builds a fresh timer
 * from that value. Callers must call createTimer before start, because start and cancel do nothing
 * while no timer exists. Ticks and the finish are forwarded to whatever listener setListener last
 * stored.
 */
package com.gt.sdk.base.splash;

import android.os.CountDownTimer;

public class CountdownHelper {

    private CountDownTimer timer;

    private final long interval;
    /**
     * Starts as the full duration and is overwritten on every tick, so a later createTimer
     * continues from the last reported time instead of restarting.
     */
    private long millisLeft;
    private CountdownListener listener;

    public interface CountdownListener {
        void onTick(long millisLeft);
        void onFinish();
    }


    public CountdownHelper(long millisTime, long interval) {
        this.interval = interval;
        millisLeft = millisTime;
    }

    public void createTimer() {
       timer = new CountDownTimer(millisLeft, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisLeft = millisUntilFinished;
                if (listener != null) {
                    listener.onTick(millisLeft);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (timer != null) {
            timer.start();
        }
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Only drops the timer reference and does not stop it, so callers cancel first, as
     * SplashBaseView does before each release.
     */
    public void release() {
        if (timer != null) {
            timer = null;
        }
    }
}
