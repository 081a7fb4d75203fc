/*
 * Runs one splash ad from request to close. loadAd() sends the request with this object as
 * callback, and onAdsLoaded() keeps the first unit the controller accepts and hands it to
 * AdCacheManager for caching. onCacheEnd() then marks the ad Ready and posts the load-success
 * callback. show() renders it through a SplashRenderer into the caller's container, and controller
 * callbacks carry show, click, landing-page and close events out to the SplashAdListener. The
 * inherited adStatus and handler are the shared state: failures reset status to None and clear
 * handler messages, and release() nulls the handler so late completions are dropped.
 */
package com.gt.sdk.base.ad;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.gt.sdk.api.AdError;
import com.gt.sdk.api.AdRequest;
import com.gt.sdk.api.SplashAdListener;
import com.gt.sdk.base.adcontrol.AdCacheManager;
import com.gt.sdk.base.adcontrol.AdLoadRequest;
import com.gt.sdk.base.adcontrol.SessionManager;
import com.gt.sdk.base.network.LoadAdRequester;
import com.gt.sdk.base.report.AdEventReporter;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.base.splash.SplashAdController;
import com.gt.sdk.base.splash.SplashAdController.SplashAdUnitListener;
import com.gt.sdk.base.splash.SplashRenderer;
import com.gt.sdk.share.common.ClientMetadata;
import com.gt.sdk.share.common.models.AdStatus;
import com.gt.sdk.share.common.utils.ViewUtil;
import com.gt.sdk.share.logger.AdLog;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SplashAd extends BaseAd implements SplashAdUnitListener {
    private ViewGroup container;
    /**
     * Set only when the controller accepts a loaded unit and cleared by release(), so isReady()
     * and getPrice() fall back once the ad is released.
     */
    private BaseAdUnit adUnit;
    private final SplashAdController controller;
    private final AdLoadRequest loadRequest;
    private final SplashAdListener adListener;
    private boolean landPageShowing = false; //落地页正在显示
    /**
     * Set by every finishAd() call; onHidden() reads it to release resources once a landing page
     * that was open at finish time closes.
     */
    private boolean pendingClose = false; //显示结束等待落地页收起
    private SplashRenderer splashView;

    public SplashAd(final AdRequest request, SplashAdListener splashAdListener) {
        super(request);
        adStatus = AdStatus.AdStatusNone;
        adListener = splashAdListener;
        loadRequest = new AdLoadRequest(request, 1);
        controller = new SplashAdController(this);
    }

    /**
     * Common end of a failed flow: status returns to None and pending handler messages, including
     * the load timeout, are dropped. The listener hears a load failure or a show error depending
     * on isLoad, and the controller tears down its state for the current unit.
     */
    private void failAd(AdError error, boolean isLoad) {
        adStatus = AdStatus.AdStatusNone;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // inform listener
        if (adListener != null) {
            if (isLoad) {
                adListener.onSplashAdLoadFail(loadRequest.getPlacementId(), error);
            } else {
                adListener.onSplashAdShowError(loadRequest.getPlacementId(), error);
            }
        }
        if (controller != null) {
            controller.destroy(adUnit);
        }
    }

    /**
     * Show-time failure: reports it, fails the flow as a show error, then finishes the ad, which
     * releases resources unless a landing page is open.
     */
    private void handleShowError(AdError error) {
        // report event
        AdEventReporter.report("error", "show", error, loadRequest, adUnit);
        //show错误等同于广告流程结束
        failAd(error, false);
        //清除回调
        finishAd();
    }


    @Override
    public void onErrorResponse(int statusCode, String statusString, String requestId, AdLoadRequest adLoadRequest) {
        AdLog.i("---------------onErrorResponse---------" + statusCode + ":" + statusString);
        // Status codes unknown to AdError get an AdError of their own carrying the raw code and text.
        AdError error = AdError.getAdError(statusCode);
        if (error == null) {
            error = new AdError(statusCode, statusString);
        }
        AdEventReporter.report("error", "request", error, adLoadRequest, null);
        failAd(error, true);
    }

    @Override
    public void onAdsLoaded(List<BaseAdUnit> adUnits, AdLoadRequest adLoadRequest) {
        AdLog.i("---------------onSuccess---------" + adUnits);
        // Expects at least one unit; only the first is used and any others are ignored.
        BaseAdUnit adUnit = adUnits.get(0);
        //数据有效性检查
        if (controller.canHandle(adUnit)) {
            //加载结果回调
            AdEventReporter.report("respond", "request", adUnit, loadRequest, null);
            this.adUnit = adUnit;
            // Caching completes asynchronously through onCacheEnd(), which is what moves status to
            // Ready.
            AdCacheManager.getInstance().cacheAd(adUnit, this);
        } else {
            AdError requestError = AdError.ERROR_AD_INFORMATION_LOSE;
            AdEventReporter.report("error", "request", requestError, loadRequest, adUnit);
            failAd(requestError, true);
        }

    }

    @Override
    public void onAdLoaded(BaseAdUnit adUnit) {
        // Runs when the ad is actually on screen: status becomes Playing, the renderer starts, and
        // the listener receives onSplashAdShow rather than a load callback.
        adStatus = AdStatus.AdStatusPlaying;
        handleAdShow(adUnit);
        AdCacheManager.storeMaterialData(adUnit);
        if (null != splashView) {
            splashView.start(0);
        }
        if (adListener != null) {
            adListener.onSplashAdShow(loadRequest.getPlacementId());
        }
    }

    @Override
    public void onCacheEnd(BaseAdUnit adUnit, String message) {
        AdLog.i("---------------cacheEnd---------" + message);
        // A non-empty message means the material download failed, and it is reported as a load
        // failure.
        if (!TextUtils.isEmpty(message)) {
            AdError requestError = AdError.ERROR_AD_FILE_DOWNLOAD;
            requestError.setMessage(message);
            AdEventReporter.report("error", "respond", requestError, loadRequest, this.adUnit);
            failAd(requestError, true);
            return;
        }
        // Ignores a completion that arrives after the load already ended, for example after a
        // failure reset status to None, or after release().
        if (adStatus != AdStatus.AdStatusLoading || handler == null) {
            return;
        }
        // Cancels the pending load timeout before the ad is declared Ready.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        adStatus = AdStatus.AdStatusReady;
        AdEventReporter.report("ready", "respond", adUnit, loadRequest, null);
        // The success callback is delivered through the handler, so the listener runs when that
        // handler's thread processes it rather than inside this call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onSplashAdLoadSuccess(loadRequest.getPlacementId());
                }
            }
        });
    }

    public void show(ViewGroup viewGroup) {
        // report event
        AdEventReporter.report("open", "ready", adUnit, loadRequest, null);
        // only portrait orientation is supported
        boolean portrait = Configuration.ORIENTATION_PORTRAIT == ClientMetadata.getInstance().getOrientationInt();
        if (!portrait) {
            handleShowError(AdError.ERROR_AD_UN_SUPPORT_ORIENTATION);
            return;
        }
        // A null container cannot host the renderer, so the flow ends as a show error.
        if (viewGroup != null) {
            container = viewGroup;
            // The controller is initialised with the container's context before the renderer,
            // which takes the controller, is built and attached.
            controller.init(container.getContext(), adUnit, null);
            splashView = new SplashRenderer(container.getContext(), loadRequest, adUnit, controller);
            splashView.render(container);
        } else {
            //容器不存在
            handleShowError(AdError.ERROR_AD_PLAY);
        }
    }

    @Override
    public void onAdError(AdError adError) {
        // This overload reports a controller failure as a load failure, while the BaseAdUnit
        // overload below treats it as a show error and finishes the ad.
        AdEventReporter.report("error", "request", adError, loadRequest, null);
        failAd(adError, true);
    }

    @Override
    public void onAdError(BaseAdUnit adUnit, String message) {
        AdError requestError = AdError.ERROR_AD_PLAY;
        requestError.setMessage(message);
        AdEventReporter.report("error", "show", requestError, loadRequest, this.adUnit);
        //show错误等同于广告流程结束
        failAd(requestError, false);
        //清除回调
        finishAd();
    }

    @Override
    public void onAdClicked(BaseAdUnit adUnit) {
        adStatus = AdStatus.AdStatusClick;
        if (adListener != null) {
            adListener.onSplashAdClick(loadRequest.getPlacementId());
        }
    }

    @Override
    public void onShown() {
        //落地页展示
        landPageShowing = true;
        AdLog.i("-------------onLandPageShow---------");
        if (null != adUnit && null != adUnit.getAdConfig()) {
            adUnit.getAdConfig().onLandPageShow(adUnit);
        }
    }

    @Override
    public void onHidden() {
        //落地页收起
        AdLog.i("-------------onLandPageClose---------");
        if (null != adUnit && null != adUnit.getAdConfig()) {
            adUnit.getAdConfig().onLandPageClose(adUnit);
        }
        landPageShowing = false;
        // A finishAd() that arrived while the landing page was open deferred release until now.
        if (pendingClose) {
            release();
        }
    }

    @Override
    public void onAdClosed(BaseAdUnit adUnit) {
        // The unit's session manager, when present, is notified before the listener hears the
        // close.
        adStatus = AdStatus.AdStatusClose;
        if (this.adUnit != null) {
            SessionManager sessionManager = this.adUnit.getSessionManager();
            if (sessionManager != null) {
                sessionManager.onAdClose(this.adUnit);
            }
        }
        if (adListener != null) {
            adListener.onSplashAdClose(loadRequest.getPlacementId());
        }
    }

    @Override
    public void finishAd() {
        // If a landing page is open, release waits for onHidden(); the renderer is destroyed
        // either way.
        if (!landPageShowing) {
            //若落地页未展示，直接关闭
            release();
        }
        if (splashView != null) {
            splashView.destroy();
        }
        // Only a Playing ad is moved to Close here, so a Click or an already Close status is left
        // as it is.
        if (adStatus == AdStatus.AdStatusPlaying) {
            adStatus = AdStatus.AdStatusClose;
        }
        pendingClose = true;
    }

    @Override
    public int getPrice() {
        // The unit's own price is reported only while isReady() holds; otherwise the base class
        // price is used.
        if (adUnit != null && isReady()) {
            return adUnit.getPrice();
        } else {
            return super.getPrice();
        }
    }

    public void loadAd() {
        adStatus = AdStatus.AdStatusLoading;
        // The timeout message goes through getTimeOutHandler(), and each call assigns a fresh
        // random request id before the request is sent.
        long timeout = SdkConfig.getInstance().getLoadTimeout();
        // The load timeout message is removed by onCacheEnd() or failAd().
        getTimeOutHandler().sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, timeout);
        loadRequest.setRequestId(UUID.randomUUID().toString());
        AdLog.i("----------loadAd----------" + timeout + ":" + loadRequest.getRequestId());
        setLoadRequest(loadRequest);
        //发送请求
        LoadAdRequester.sendLoadAdRequest(loadRequest, this);
    }

    public boolean isReady() {
        boolean isReady = false;
        // Ready needs all three: a readable material file, status Ready, and the controller still
        // accepting the unit. Any exception, such as one from a null file path, yields false.
        try {
            if (this.adUnit != null) {
                File file = new File(this.adUnit.getAdSourceFilePath());
                boolean canRead = file.canRead();
                boolean valid = controller.canHandle(this.adUnit);
                isReady = (canRead
                        && adStatus == AdStatus.AdStatusReady
                        && valid
                );
            }
        } catch (Exception exception) {
            AdLog.e(exception.getMessage());
        }
        return isReady;
    }

    /**
     * Tears down controller state, drops all handler messages and the handler itself, and destroys
     * and forgets the unit. After this, onCacheEnd() ignores completions and isReady() returns
     * false.
     */
    public void release() {
        if (controller != null) {
            controller.destroy(adUnit);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (adUnit != null) {
            adUnit.destroy();
            adUnit = null;
        }
    }

    @Override
    public void onActivityPause(Activity activity) {
        // Pauses only when the paused activity is the one hosting the container, as found through
        // ViewUtil.
        if (splashView != null && activity == getHostActivity()) {
            splashView.pause();
        }
    }

    @Override
    public void onActivityResume(Activity activity) {
        if (splashView != null && activity == getHostActivity()) {
            splashView.resume();
        }
    }

    private Activity getHostActivity() {
        return ViewUtil.getActivityFromViewTop(container);
    }

    @Override
    public void sendLossNotification(Map<String, Object> lossNotice) {
        // Forwards a loss result to the unit's session manager, if there is one; the map contents
        // are not passed on.
        if (adUnit != null) {
            SessionManager sessionManager = adUnit.getSessionManager();
            if (sessionManager != null) {
                sessionManager.sendBidNotification(adUnit, "loss");
            }
        }
    }

    @Override
    public void sendWinNotification(Map<String, Object> winNotice) {
        // Same as the loss path, with the result label win.
        if (null != adUnit) {
            SessionManager sessionManager = adUnit.getSessionManager();
            if (sessionManager != null) {
                sessionManager.sendBidNotification(adUnit, "win");
            }
        }
    }

}
