/*
 * Stand-in for the Pangle (GroMore) ad SDK, which can't be had here: just what the app's
 * TTAdManagerHolder compiles against; it serves no ads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    /** This stand-in needs no permission, so it asks for none. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
