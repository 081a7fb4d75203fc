/*
 * Stand-in for the AnyThink (TopOn) ad SDK, which can't be had here: it keeps what the app starts
 * it with; the splash and reward-video stand-ins deliver their ads locally.
 */
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {

    private static String appId;
    private static String appKey;
    private static boolean started;
    private static boolean networkLogDebug;

    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static void start() {
        started = true;
    }

    public static void setNetworkLogDebug(boolean debug) {
        // Only stored: nothing is ever logged, unlike the SDK.
        networkLogDebug = debug;
    }
}
