/*
 * Holds the one SDK instance with the host's application context and app id, and starts the SDK in
 * init: privacy setup, activity tracking, then an asynchronous config request. The config answer
 * is stored in SdkConfig before the host's listener hears of it, so ad loads started from that
 * callback already see the server's URLs and timeouts. On a failed request SdkConfig keeps
 * whatever answer it held before. getContext and getAppId return null until init has run.
 */
package com.gt.sdk;

import android.app.Application;
import android.content.Context;

import com.android.volley.VolleyError;
import com.gt.sdk.base.ad.ActivityTracker;
import com.gt.sdk.base.ad.PrivacyManager;
import com.gt.sdk.base.ad.SdkConfig;
import com.gt.sdk.base.models.config.SdkConfigResponse;
import com.gt.sdk.base.network.ConfigRequest;
import com.gt.sdk.share.common.network.Networking;

/**
 * The SDK's entry point: init with the host's app id and the ad server's config address.
 */
public class GtAdSdk {
    private static final String VERSION = "1.0.0";
    /**
     * Created eagerly when the class loads, so sharedAds never returns null and needs no locking.
     */
    private static final GtAdSdk instance = new GtAdSdk();

    private Context context;
    private String appId;

    public static GtAdSdk sharedAds() {
        return instance;
    }

    public static String getVersion() {
        return VERSION;
    }

    /**
     * Posts the config request to configUrl; once it answers, ads can load. The listener (may be
     * null) hears how it went.
     */
    public void init(Context context, String appId, String configUrl, final ConfigRequest.ConfigListener listener) {
        // The application context is kept rather than the caller's, so an Activity passed in is
        // not held for the life of the process.
        this.context = context.getApplicationContext();
        this.appId = appId;
        PrivacyManager.getInstance().init(this.context);
        if (this.context instanceof Application) {
            ActivityTracker.init((Application) this.context);
        }
        Networking.getRequestQueue(this.context).add(new ConfigRequest(configUrl, new ConfigRequest.ConfigListener() {
            @Override
            public void onResponse(SdkConfigResponse response) {
                SdkConfig.getInstance().update(response);
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
            }
        }));
    }

    public String getAppId() {
        return appId;
    }

    public Context getContext() {
        return context;
    }
}
