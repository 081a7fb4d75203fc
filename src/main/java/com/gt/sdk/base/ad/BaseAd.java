/*
 * Common state of an ad object: its AdStatus, a lazily built main-thread handler that enforces the
 * load timeout, and the AdLoadRequest used as the cancel tag. A MSG_LOAD_TIMEOUT message on that
 * handler acts only while the status is still loading. Subclasses implement onAdsLoaded and
 * onAdError and call handleAdShow when their ad appears; bidding, pause, resume and finishAd hooks
 * default to doing nothing.
 */
package com.gt.sdk.base.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.gt.sdk.api.AdError;
import com.gt.sdk.api.AdRequest;
import com.gt.sdk.api.IBidding;
import com.gt.sdk.base.adcontrol.AdCacheManager;
import com.gt.sdk.base.adcontrol.AdLoadRequest;
import com.gt.sdk.base.adcontrol.AdSessionBuilder;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.base.network.LoadAdRequester;
import com.gt.sdk.share.common.models.AdStatus;
import com.gt.sdk.share.common.network.Networking;

import java.util.List;
import java.util.Map;

/**
 * What the three ad formats share: status, the load-timeout handler and the load callbacks.
 */
public abstract class BaseAd implements LoadAdRequester.LoadAdListener, AdCacheManager.CacheListener, IBidding {
    protected static final int MSG_LOAD_TIMEOUT = 1;

    protected AdStatus adStatus = AdStatus.AdStatusNone;
    protected Handler handler;
    private AdLoadRequest loadRequest;

    /**
     * The request argument is not stored here.
     */
    public BaseAd(AdRequest request) {
    }

    /**
     * Made on first use. Message 1, the load timeout, ends a load that is still running: its bid
     * request is cancelled (so it calls back nothing more) and ERROR_AD_LOAD_TIMEOUT follows.
     */
    public Handler getTimeOutHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), msg -> {
                // The status check makes a late timeout harmless: once the load has succeeded or
                // failed, the message is consumed and ignored.
                if (msg.what == MSG_LOAD_TIMEOUT && adStatus == AdStatus.AdStatusLoading) {
                    if (Networking.getAdRequestQueue() != null) {
                        // cancelAll matches requests by tag, so this stops the bid request only if
                        // it was queued with this same AdLoadRequest as its tag; setLoadRequest
                        // must run before the timeout fires.
                        Networking.getAdRequestQueue().cancelAll(loadRequest);
                    }
                    onAdError(AdError.ERROR_AD_LOAD_TIMEOUT);
                }
                return true;
            });
        }
        return handler;
    }

    public void setLoadRequest(AdLoadRequest loadRequest) {
        this.loadRequest = loadRequest;
    }

    public int getPrice() {
        return 0;
    }

    /**
     * The ad is on screen: its session starts (events and trackers go through it).
     */
    protected void handleAdShow(BaseAdUnit adUnit) {
        // Builds a session only when the unit has none, so showing the same unit twice reuses its
        // first session.
        if (adUnit != null && adUnit.getSessionManager() == null) {
            new AdSessionBuilder().build(adUnit);
        }
    }

    public abstract void onAdError(AdError error);

    @Override
    public abstract void onAdsLoaded(List<BaseAdUnit> adUnits, AdLoadRequest request);

    public void finishAd() {
    }

    public void destroy() {
        // destroy ends in finishAd, so an override of finishAd also runs on destroy.
        finishAd();
    }

    public void onActivityPause(Activity activity) {
    }

    public void onActivityResume(Activity activity) {
    }

    @Override
    public void sendWinNotification(Map<String, Object> map) {
    }

    @Override
    public void sendLossNotification(Map<String, Object> map) {
    }
}
