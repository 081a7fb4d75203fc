/*
 * Answers one yes/no question about whether the network can be used, before a request is made.
 */
package com.gt.sdk.share.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.gt.sdk.GtAdSdk;

public class AdsRequestUtil {

    /**
     * True when the device has a connected network and a host to reach.
     */
    public static boolean isConnection(String host) {
        Context context = GtAdSdk.sharedAds().getContext();
        // An empty host or a missing SDK context returns false before the system service is
        // touched.
        if (TextUtils.isEmpty(host) || context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The host itself is never contacted. A null service or no active network also gives
        // false.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
