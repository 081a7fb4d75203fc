/*
 * Stand-in for the Pangle (GroMore) ad SDK, which can't be had here: just what the app's
 * TTAdManagerHolder compiles against; it serves no ads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdConfig config;
    private static boolean ready;
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Starts once init has been called; without it the start fails. */
    public static void start(Callback callback) {
        if (config == null) {
            callback.fail(-1, "init not called");
            return;
        }
        ready = true;
        // Success is reported before start returns, with no setup done.
        callback.success();
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
