/*
 * A thin wrapper over android.util.Log, with one method for each level.
 */
package com.gt.sdk.share.logger;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public class AdLog {
    public static final String TAG = "GtAdSdk";

    public static void i(String msg) {
        // String.valueOf turns a null message into the text "null", so a null is never passed to
        // Log itself.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
