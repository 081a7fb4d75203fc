/*
 * Loads a native ad and exposes it as a one-element list of NativeAdData. loadAd() arms a timeout
 * and sends the request. onAdsLoaded() accepts the first unit only if it is an image or video ad,
 * wraps it in a NativeAdImpl and starts caching. onCacheEnd() then marks the ad ready and hands
 * the list to the NativeAdLoadListener. Failures go through notifyError(), which resets the status
 * and cancels pending handler messages.
 */
package com.gt.sdk.base.ad;

import android.text.TextUtils;

import com.gt.sdk.api.AdError;
import com.gt.sdk.api.AdRequest;
import com.gt.sdk.api.NativeAdData;
import com.gt.sdk.api.NativeAdLoadListener;
import com.gt.sdk.base.adcontrol.AdCacheManager;
import com.gt.sdk.base.adcontrol.AdLoadRequest;
import com.gt.sdk.base.adcontrol.SessionManager;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.base.nativead.NativeAdImpl;
import com.gt.sdk.base.report.AdEventReporter;
import com.gt.sdk.base.network.LoadAdRequester;
import com.gt.sdk.share.common.models.AdStatus;
import com.gt.sdk.share.logger.AdLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class NativeAd extends BaseAd {
    /**
     * Message id of the load timeout sent to the handler from getTimeOutHandler().
     */
    private static final int AD_LOAD_TIMEOUT_WHAT = 1;
    private final NativeAdLoadListener listener;
    private final AdLoadRequest loadRequest;
    private BaseAdUnit adUnit;
    /**
     * Built in onAdsLoaded() with exactly one element; it stays null until then.
     */
    private ArrayList<NativeAdData> nativeAds;

    public NativeAd(AdRequest request, NativeAdLoadListener listener) {
        super(request);
        this.adStatus = AdStatus.AdStatusNone;
        this.listener = listener;
        this.loadRequest = new AdLoadRequest(request, 4);
    }

    /**
     * Each call makes a new random request id, and the timeout is armed before the request leaves.
     */
    public void loadAd() {
        this.adStatus = AdStatus.AdStatusLoading;

        long delayTime = SdkConfig.getInstance().getNativeLoadTimeout();
        getTimeOutHandler().sendEmptyMessageDelayed(AD_LOAD_TIMEOUT_WHAT, delayTime);
        loadRequest.setRequestId(UUID.randomUUID().toString());
        AdLog.i("----------loadAd----------" + delayTime + ":" + loadRequest.getRequestId());
        this.setLoadRequest(this.loadRequest);
        LoadAdRequester.sendLoadAdRequest(loadRequest, this);
    }

    /**
     * Besides a readable cached file and the ready status, the list built in onAdsLoaded() must
     * exist and be non-empty. A thrown exception counts as not ready.
     */
    public boolean isAdReady() {
        try {
            if (adUnit != null) {
                String path = adUnit.getAdSourceFilePath();
                File file = new File(path);
                boolean isFileExist = file.canRead();
                return isFileExist && this.adStatus == AdStatus.AdStatusReady && nativeAds != null && !nativeAds.isEmpty();
            }
        } catch (Exception e) {
            AdLog.e(e.getMessage());
        }
        return false;
    }

    /**
     * Clears pending messages and nulls the handler, which also makes a later successful
     * onCacheEnd() return early. The nativeAds list is left as it is.
     */
    @Override
    public void destroy() {
        if (this.adStatus == AdStatus.AdStatusPlaying) {
            this.adStatus = AdStatus.AdStatusClose;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (this.adUnit != null) {
            this.adUnit.destroy();
            this.adUnit = null;
        }
    }

    /**
     * Bid results are sent only while a unit with a session manager exists.
     */
    @Override
    public void sendWinNotification(Map<String, Object> map) {
        if (this.adUnit != null) {
            SessionManager sessionManager = this.adUnit.getSessionManager();
            if (sessionManager != null) {
                sessionManager.sendBidNotification(this.adUnit, "win");
            }
        }
    }

    @Override
    public void sendLossNotification(Map<String, Object> map) {
        if (this.adUnit != null) {
            SessionManager sessionManager = this.adUnit.getSessionManager();
            if (sessionManager != null) {
                sessionManager.sendBidNotification(this.adUnit, "loss");
            }
        }
    }

    /**
     * Cancels all pending messages, the load timeout among them, so an error is not followed by a
     * timeout callback.
     */
    private void notifyError(AdError adError) {
        this.adStatus = AdStatus.AdStatusNone;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (this.listener != null) {
            this.listener.onAdError(loadRequest.getPlacementId(), adError);
        }
    }

    /**
     * Null before a unit has been accepted in onAdsLoaded().
     */
    public List<NativeAdData> getNativeAds() {
        return this.nativeAds;
    }

    /**
     * Codes without a predefined AdError get a new one carrying the raw code and message.
     */
    @Override
    public void onErrorResponse(int errCode, String msg, String requestId, AdLoadRequest request) {
        AdLog.i("---------------onErrorResponse---------" + errCode + ":" + msg);
        AdError error = AdError.getAdError(errCode);
        if (error == null) {
            error = new AdError(errCode, msg);
        }

        AdEventReporter.report("error", "request", error, request, null);
        this.notifyError(error);
    }

    @Override
    public void onAdError(AdError error) {
        AdEventReporter.report("error", "request", error, loadRequest, null);
        this.notifyError(error);
    }

    /**
     * Only the first unit is used, and an empty list makes get(0) throw. A unit that is neither an
     * image nor a video ad is rejected without a report event.
     */
    @Override
    public void onAdsLoaded(List<BaseAdUnit> adUnits, AdLoadRequest request) {
        BaseAdUnit unit = adUnits.get(0);
        if (!unit.isImageAd() && !unit.isVideoAd()) {
            this.notifyError(AdError.ERROR_AD_INFORMATION_LOSE);
            return;
        }

        AdEventReporter.report("respond", "request", unit, loadRequest, null);

        this.adUnit = unit;
        // The wrapper receives this object as well as the unit.
        NativeAdImpl ad = new NativeAdImpl(adUnit, this);
        this.nativeAds = new ArrayList<>();
        nativeAds.add(ad);

        AdCacheManager.getInstance().cacheAd(adUnit, this);
    }

    @Override
    public void onCacheEnd(BaseAdUnit unit, String errMsg) {
        AdLog.i("---------------cacheEnd---------" + errMsg);

        // Success after the status has left AdStatusLoading, e.g. after a timeout, is dropped so
        // the listener is not called twice; so is success after destroy().
        if (TextUtils.isEmpty(errMsg)) {
            if (adStatus != AdStatus.AdStatusLoading || handler == null) {
                return;
            }

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            adStatus = AdStatus.AdStatusReady;

            AdEventReporter.report("ready", "respond", unit, loadRequest, null);

            // The listener gets the same list that getNativeAds() returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdLoad(loadRequest.getPlacementId(), nativeAds);
                    }
                }
            });
        } else {
            // Cache failures reach the listener as load errors carrying the cache message.
            AdError error = AdError.ERROR_AD_FILE_DOWNLOAD;
            error.setMessage(errMsg);
            AdEventReporter.report("error", "respond", error, loadRequest, adUnit);
            this.notifyError(error);
        }
    }
}
