/*
 * Android Handler that posts an empty MESSAGE_WHAT message after delayMillis (100 ms by default)
 * and keeps a stopped flag for callers.
 */
package com.gt.sdk.base.nativead;

import android.os.Handler;
import android.os.Looper;

/**
 * @Description: 延迟处理
 */

public class DelayedHandler extends Handler {

    static final int MESSAGE_WHAT = 87108;

    long delayMillis = 100;

    /**
     * Starts true; only the two accessors below read or write it.
     */
    boolean stopped = true;

    public DelayedHandler() {
        super();
    }

    public DelayedHandler(Looper looper) {
        super(looper);
    }

    public void scheduleMessage() {
        sendEmptyMessageDelayed(MESSAGE_WHAT, delayMillis);
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isStopped() {
        return stopped;
    }
}
