package com.gt.sdk.share.common.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The SDK's one request queue, made when the SDK is initialised.
 */
public class Networking {
    private static volatile RequestQueue requestQueue;

    public static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            synchronized (Networking.class) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context.getApplicationContext());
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
