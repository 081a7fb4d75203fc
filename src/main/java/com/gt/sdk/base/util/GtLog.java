package com.gt.sdk.base.util;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log at info, debug and error level. String.valueOf turns a null
 * message into the text "null".
 */
public class GtLog {
    public static final String TAG = "GtAdSdk";

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
