/*
 * Starts an ad load. It checks the shared request queue, the configured load URL and whether that
 * URL's host is reachable, then enqueues a LoadAdNetworkRequest that carries the listener. Each
 * failed check calls onErrorResponse once, with a null request id, and returns without sending
 * anything.
 */
package com.gt.sdk.base.network;

import android.text.TextUtils;

import com.gt.sdk.api.AdError;
import com.gt.sdk.base.ad.SdkConfig;
import com.gt.sdk.base.adcontrol.AdLoadRequest;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.share.common.network.AdsRequestUtil;
import com.gt.sdk.share.common.network.Networking;
import com.gt.sdk.share.logger.AdLog;

import java.net.URL;
import java.util.List;

/**
 * @Description: 加载广告
 */

public class LoadAdRequester {

    /**
     * 发送加载广告请求
     * @param adRequest 广告请求
     * @param loadAdListener 回调通知
     */
    public static void sendLoadAdRequest(final AdLoadRequest adRequest, final LoadAdListener loadAdListener) {
        // Checked first, before the URL is read, so a missing queue reports a network error even
        // if no URL is configured.
        if (Networking.getAdRequestQueue() == null) {
            if (loadAdListener != null) {
                loadAdListener.onErrorResponse(AdError.ERROR_AD_NETWORK.getErrorCode(), "request queue is null", null, adRequest);
            }
            return;
        }
        try {
            final String url = SdkConfig.getInstance().getLoadAdUrl();
            if (TextUtils.isEmpty(url)) {
                if (loadAdListener != null) {
                    loadAdListener.onErrorResponse(AdError.ERROR_AD_BAD_REQUEST.getErrorCode(), AdError.ERROR_AD_BAD_REQUEST.getMessage(), null, adRequest);
                }
                return;
            }
            // new URL throws for a malformed address, and the catch below turns that into a
            // network error rather than a bad-request error.
            if (!AdsRequestUtil.isConnection((new URL(url)).getHost())) {
                if (loadAdListener != null) {
                    loadAdListener.onErrorResponse(AdError.ERROR_AD_NETWORK.getErrorCode(), "network is disconnection", null, adRequest);
                }
                return;
            }
            LoadAdNetworkRequest request = new LoadAdNetworkRequest(url, adRequest, loadAdListener);
            // From here results reach the listener asynchronously through the enqueued request,
            // not through this method.
            Networking.getAdRequestQueue().add(request);

        } catch (Throwable e) {
            // Catches anything thrown while building or enqueueing, so the caller's listener, if
            // any, is told instead of an exception escaping.
            AdLog.e(e.getMessage());
            if (loadAdListener != null) {
                loadAdListener.onErrorResponse(AdError.ERROR_AD_NETWORK.getErrorCode(), e.getMessage(), null, adRequest);
            }
        }
    }

    /**
     * Request ad callback
     */
    public interface LoadAdListener {

        /**
         * Request ad response
         */
        void onAdsLoaded(List<BaseAdUnit> adResponse, AdLoadRequest request);

        /**
         * Request failed
         */
        void onErrorResponse(int errorCode, String errorMessage, String requestId, AdLoadRequest request);
    }
}
