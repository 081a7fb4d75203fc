/*
 * Drives one interstitial ad through load, cache and show, with adStatus tracking the stage.
 * loadAd() arms a timeout and sends a network request. onAdsLoaded() checks the first returned
 * unit against the presenter, stores it and hands it to AdCacheManager; onCacheEnd() then moves
 * the status from loading to ready and notifies the listener. show() builds a session manager and
 * passes the unit to InterstitialAdPresenter, whose play, click, close, skip, completion and error
 * callbacks are forwarded to the InterstitialAdListener. Load and show failures go through
 * finishWithError(), which resets the status, cancels pending handler messages and calls the
 * matching listener method.
 */
package com.gt.sdk.base.ad;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.gt.sdk.api.AdError;
import com.gt.sdk.api.AdRequest;
import com.gt.sdk.api.InterstitialAdListener;
import com.gt.sdk.base.adcontrol.AdCacheManager;
import com.gt.sdk.base.adcontrol.AdLoadRequest;
import com.gt.sdk.base.adcontrol.AdSessionBuilder;
import com.gt.sdk.base.adcontrol.SessionManager;
import com.gt.sdk.base.interstitial.InterstitialAdPresenter;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.base.report.AdEventReporter;
import com.gt.sdk.base.network.LoadAdRequester;
import com.gt.sdk.share.common.models.AdStatus;
import com.gt.sdk.share.logger.AdLog;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class InterstitialAd extends BaseAd implements InterstitialAdPresenter.InterstitialAdUnitListener {

    private final InterstitialAdListener listener;
    /**
     * Receives this object as its listener, so presenter events arrive through the
     * InterstitialAdUnitListener methods below.
     */
    private final InterstitialAdPresenter adPlayer;
    private final AdLoadRequest loadRequest;
    /**
     * Set only once the first returned unit passes canShow() in onAdsLoaded(), and cleared again
     * by destroy().
     */
    private BaseAdUnit adUnit;

    public InterstitialAd(final AdRequest request, final InterstitialAdListener listener) {
        super(request);
        this.adStatus = AdStatus.AdStatusNone;
        this.listener = listener;

        this.loadRequest = new AdLoadRequest(request, 2);
        this.adPlayer = new InterstitialAdPresenter(this);
    }

    /**
     * Each call gets a fresh random request id and arms the load timeout before the request is
     * sent. A response that takes longer than the configured interstitial timeout is therefore cut
     * off.
     */
    public void loadAd() {
        this.adStatus = AdStatus.AdStatusLoading;

        long delayTime = SdkConfig.getInstance().getInterstitialLoadTimeout();
        getTimeOutHandler().sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, delayTime);
        loadRequest.setRequestId(UUID.randomUUID().toString());

        AdLog.i("----------loadAd----------" + delayTime + ":" + loadRequest.getRequestId());
        setLoadRequest(loadRequest);

        LoadAdRequester.sendLoadAdRequest(loadRequest, this);
    }

    /**
     * All three must hold: the cached source file is readable, the status is AdStatusReady, and
     * the presenter still accepts the unit. Any exception, for example new File(null) throwing
     * when the unit has no path, is logged and treated as not ready.
     */
    public boolean isAdReady() {
        try {
            if (adUnit != null) {
                String path = adUnit.getAdSourceFilePath();
                File file = new File(path);
                boolean isFileExist = file.canRead();
                boolean canShow = adPlayer.canShow(adUnit);
                return isFileExist && adStatus == AdStatus.AdStatusReady && canShow;
            }
        } catch (Exception e) {
            AdLog.e(e.getMessage());
        }
        return false;
    }

    /**
     * Reports the unit's price only while the ad is ready; before caching finishes or after
     * destroy(), the BaseAd value is returned.
     */
    @Override
    public int getPrice() {
        if (adUnit != null && isAdReady()) {
            return adUnit.getPrice();
        }
        return super.getPrice();
    }

    /**
     * The open event is reported before any check, so it is sent even when the show then fails on
     * a null activity or a missing unit.
     */
    public void show(final Activity activity) {
        AdEventReporter.report("open", "ready", adUnit, loadRequest, null);
        if (activity == null) {
            handleShowError(AdError.ERROR_AD_ACTIVITY_IS_NULL);
            return;
        }

        // adUnit is set only after a successful onAdsLoaded; without it there is nothing to show.
        if (adUnit == null) {
            handleShowError(AdError.ERROR_AD_PLAY);
            return;
        }
        // Runs before the presenter shows the unit, because the close and bid notifications look
        // up the unit's session manager.
        initSessionManager();

        AdCacheManager.prepareShow(adUnit);

        // Display options for the presenter: keep the screen on and allow the ad over the lock
        // screen.
        Bundle bundle = new Bundle();
        bundle.putBoolean("enableKeepOn", true);
        bundle.putBoolean("enableScreenLockDisplayAd", true);
        if (adPlayer != null) {
            adPlayer.show(activity, adUnit, bundle);
        } else {
            handleShowError(AdError.ERROR_AD_PLAY);
        }
    }

    /**
     * Nulling the handler also makes a later successful onCacheEnd() return early, so no ready
     * callback fires after destruction.
     */
    @Override
    public void destroy() {
        if (adPlayer != null) {
            adPlayer.dismiss(adUnit);
        }
        if (adStatus == AdStatus.AdStatusPlaying) {
            adStatus = AdStatus.AdStatusClose;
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

    /**
     * Builds a session manager only when the unit has none, so repeated show() calls reuse it. It
     * assumes adUnit is non-null, which show() checks first.
     */
    public void initSessionManager() {
        if (adUnit.getSessionManager() == null) {
            new AdSessionBuilder().build(adUnit);
        }
    }

    /**
     * Sends the bid result only when a unit and its session manager both exist; before a load or
     * after destroy() nothing is sent.
     */
    @Override
    public void sendWinNotification(Map<String, Object> map) {
        if (adUnit != null) {
            SessionManager sessionManager = adUnit.getSessionManager();
            if (sessionManager != null) {
                sessionManager.sendBidNotification(adUnit, "win");
            }
        }
    }

    @Override
    public void sendLossNotification(Map<String, Object> map) {
        if (adUnit != null) {
            SessionManager sessionManager = adUnit.getSessionManager();
            if (sessionManager != null) {
                sessionManager.sendBidNotification(adUnit, "loss");
            }
        }
    }

    /**
     * Cancels every pending handler message, the load timeout included, so no timeout fires after
     * the error has been reported. isLoadError picks which listener callback is used.
     */
    private void finishWithError(AdError error, boolean isLoadError) {
        this.adStatus = AdStatus.AdStatusNone;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (listener != null) {
            if (isLoadError) {
                listener.onInterstitialAdLoadError(loadRequest.getPlacementId(), error);
            } else {
                listener.onInterstitialAdShowError(loadRequest.getPlacementId(), error);
            }
        }

        if (adPlayer != null) {
            adPlayer.dismiss(adUnit);
        }
    }

    /**
     * A show failure also tears the ad down through destroy(), which a load failure does not.
     */
    private void handleShowError(AdError adError) {
        AdEventReporter.report("error", "show", adError, loadRequest, adUnit);
        this.finishWithError(adError, false);
        this.destroy();
    }


    @Override
    public void onErrorResponse(int errCode, String msg, String requestId, AdLoadRequest request) {
        AdLog.i("---------------onErrorResponse---------" + errCode + ":" + msg);
        // Codes without a predefined AdError get an AdError of their own carrying the raw code and
        // message.
        AdError error = AdError.getAdError(errCode);
        if (error == null) {
            error = new AdError(errCode, msg);
        }

        AdEventReporter.report("error", "request", error, request, null);
        this.finishWithError(error, true);
    }

    @Override
    public void onAdError(AdError error) {
        AdEventReporter.report("error", "request", error, loadRequest, null);
        this.finishWithError(error, true);
    }

    /**
     * Only the first unit in the list is used, and an empty list makes get(0) throw. The
     * load-success callback fires before caching starts; the ready callback follows later from
     * onCacheEnd().
     */
    @Override
    public void onAdsLoaded(List<BaseAdUnit> adUnits, AdLoadRequest request) {
        AdLog.i("---------------onSuccess---------" + adUnits);
        BaseAdUnit unit = adUnits.get(0);
        if (false == adPlayer.canShow(unit)) {
            AdError err = AdError.ERROR_AD_INFORMATION_LOSE;
            AdEventReporter.report("error", "request", err, loadRequest, unit);
            this.finishWithError(err, true);
            return;
        }

        AdEventReporter.report("respond", "request", unit, loadRequest, null);
        if (listener != null) {
            listener.onInterstitialAdLoadSuccess(loadRequest.getPlacementId());
        }

        // Stored before caching starts, so isAdReady() and the error paths can see the unit while
        // the download runs.
        adUnit = unit;
        AdCacheManager.getInstance().cacheAd(adUnit, this);
    }

    @Override
    public void onCacheEnd(BaseAdUnit unit, String errMsg) {
        AdLog.i("---------------cacheEnd---------" + errMsg);

        // An empty or null errMsg means the cache succeeded. Success is ignored unless still
        // loading, e.g. after a timeout, an earlier error or destroy().
        if (TextUtils.isEmpty(errMsg)) {
            if (this.adStatus != AdStatus.AdStatusLoading || handler == null) {
                return;
            }

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            this.adStatus = AdStatus.AdStatusReady;

            AdEventReporter.report("ready", "respond", unit, loadRequest, null);

            // The listener call is posted to the handler rather than made inline.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInterstitialAdCacheSuccess(loadRequest.getPlacementId());
                    }
                }
            });
        } else {
            // A cache failure is reported to the listener as a load error carrying the cache
            // message.
            AdError error = AdError.ERROR_AD_FILE_DOWNLOAD;
            error.setMessage(errMsg);
            AdEventReporter.report("error", "respond", error, loadRequest, adUnit);
            finishWithError(error, true);
        }
    }

    /**
     * Called by the presenter when playback starts; destroy() later turns AdStatusPlaying into
     * AdStatusClose.
     */
    @Override
    public void onAdLoaded(BaseAdUnit unit) {
        this.adStatus = AdStatus.AdStatusPlaying;
        if (listener != null) {
            listener.onInterstitialAdPlay(loadRequest.getPlacementId());
        }
    }

    @Override
    public void onAdClicked(BaseAdUnit unit) {
        this.adStatus = AdStatus.AdStatusClick;
        if (listener != null) {
            listener.onInterstitialAdClick(loadRequest.getPlacementId());
        }
    }

    /**
     * The session manager hears of the close before the listener does, and only if show() built
     * one.
     */
    @Override
    public void onAdClosed(BaseAdUnit unit) {
        this.adStatus = AdStatus.AdStatusClose;
        if (adUnit != null) {
            SessionManager sessionManager = adUnit.getSessionManager();
            if (sessionManager != null) {
                sessionManager.onAdClose(adUnit);
            }
        }
        if (listener != null) {
            listener.onInterstitialAdClosed(loadRequest.getPlacementId());
        }
    }

    /**
     * The parameter shadows the field, so the report names this.adUnit explicitly. Like
     * handleShowError(), this path ends in destroy().
     */
    @Override
    public void onAdError(BaseAdUnit adUnit, String errMsg) {
        AdError error = AdError.ERROR_AD_PLAY;
        error.setMessage(errMsg);
        AdEventReporter.report("error", "show", error, loadRequest, this.adUnit);
        this.finishWithError(error, false);
        this.destroy();
    }

    @Override
    public void onComplete(BaseAdUnit unit) {
        if (listener != null) {
            listener.onInterstitialAdPLayEnd(loadRequest.getPlacementId());
        }
    }

    @Override
    public void onSkip(BaseAdUnit unit) {
        if (listener != null) {
            listener.onInterstitialAdSkip(loadRequest.getPlacementId());
        }
    }

    /**
     * Landing-page visibility is passed on to the unit's ad config when one exists.
     */
    @Override
    public void onShown() {
        AdLog.i("-------------onLandPageShow---------");
        if (adUnit != null && adUnit.getAdConfig() != null) {
            adUnit.getAdConfig().onLandPageShow(adUnit);
        }
    }

    @Override
    public void onHidden() {
        AdLog.i("-------------onLandPageClose---------");
        if (adUnit != null && adUnit.getAdConfig() != null) {
            adUnit.getAdConfig().onLandPageClose(adUnit);
        }
    }
}
