/*
 * Counts down to a deadline, calling onTick every interval and onFinish once time is up; duration
 * and interval can be changed between runs. start fixes an absolute deadline and posts a message,
 * and each handled message recomputes the remaining time from SystemClock.elapsedRealtime, so late
 * delivery does not pile up drift. Callbacks run on the looper of the thread that created the
 * object, and start and message handling lock the same object.
 */
package com.zentedor.leidian.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown timer with adjustable duration and tick interval.
 */
public abstract class CountDownTimerUtils {
    private long mMillisInFuture;
    private long mCountdownInterval;
    /**
     * Absolute deadline in elapsedRealtime milliseconds, which keeps counting in deep sleep and
     * ignores wall-clock changes.
     */
    private long mStopTimeInFuture;

    private static final int MSG = 1;
    /**
     * Checked only before rescheduling after a tick; cancel also removes messages already queued.
     */
    private boolean mCancelled = false;

    public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * Sets the interval (millis) between individual onTick(long) calls.
     *
     * @param countDownInterval The interval to set
     */
    public final void setCountdownInterval(long countDownInterval){
        // The handler reads the interval on every message, so a change also affects a running
        // countdown.
        mCountdownInterval = countDownInterval;
    }

    /**
     * Sets the time (millis) remain to countdown
     *
     * @param millisInFuture The time to set
     */
    public final void setMillisInFuture(long millisInFuture){
        // Only takes effect at the next start, because a running countdown uses its fixed
        // deadline.
        mMillisInFuture = millisInFuture;
    }

    /**
     * Cancel the countdown.
     */
    public final void cancel() {
        mHandler.removeMessages(MSG);
        mCancelled = true;
    }

    /**
     * Start the countdown.
     */
    public synchronized final CountDownTimerUtils start() {
        // A zero or negative duration calls onFinish at once, with no tick.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        // The first message is sent with no delay, so the first onTick reports nearly the full
        // duration.
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        mCancelled = false;
        return this;
    }

    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    /**
     * A Handler built without a looper binds to the constructing thread's looper, so that thread
     * must have one.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            synchronized (CountDownTimerUtils.this) {
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < mCountdownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += mCountdownInterval;

                    // A cancel called inside onTick stops the next tick from being scheduled.
                    if (!mCancelled) {
                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        }
    };

    /**
     * True after cancel until the next start.
     */
    public boolean isCanceled() {
        return mCancelled;
    }

}
