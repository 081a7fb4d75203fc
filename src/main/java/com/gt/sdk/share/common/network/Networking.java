/*
 * Holds one lazily built Volley queue that tracking and image loading share. getRequestQueue
 * creates and starts the queue, while getAdRequestQueue only reads the field. Anything that calls
 * getAdRequestQueue therefore gets null until getRequestQueue has run at least once.
 */
package com.gt.sdk.share.common.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The SDK's one request queue, made when the SDK is initialised.
 */
public class Networking {
    private static volatile RequestQueue requestQueue;

    public static RequestQueue getRequestQueue(Context context) {
        // Double-checked locking. The volatile field lets the unsynchronised first check see a
        // fully built queue, and the second check inside the lock stops two threads from each
        // building one.
        if (requestQueue == null) {
            synchronized (Networking.class) {
                if (requestQueue == null) {
                    // Responses are cached on disk in a gt_volley folder under the application's
                    // cache directory.
                    File cache = new File(context.getApplicationContext().getCacheDir(), "gt_volley");
                    requestQueue = new RequestQueue(new DiskBasedCache(cache), new BasicNetwork(new HurlStack()));
                    requestQueue.start();
                }
            }
        }
        return requestQueue;
    }

    /**
     * Null until the SDK is initialised.
     */
    public static RequestQueue getAdRequestQueue() {
        return requestQueue;
    }
}
