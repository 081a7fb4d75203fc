/*
 * Starts an interstitial ad. show() wires an AdActionReceiver to the caller's listener, caches the
 * unit and launches a transparent activity keyed by the unit's uuid; dismiss() disconnects that
 * receiver. The receiver and the activity use the same uuid, so the events that the activity's
 * view broadcasts reach this presenter's listener. Only units carrying an image or a video pass
 * canShow.
 */
package com.gt.sdk.base.interstitial;

import android.content.Context;
import android.os.Bundle;

import com.gt.sdk.base.activity.AdActivity;
import com.gt.sdk.base.activity.TransparentAdActivity;
import com.gt.sdk.base.adcontrol.AdCacheManager;
import com.gt.sdk.base.adcontrol.AdListeners;
import com.gt.sdk.base.adcontrol.BaseAdPresenter;
import com.gt.sdk.base.models.BaseAdUnit;

public class InterstitialAdPresenter extends BaseAdPresenter {

    public interface InterstitialAdUnitListener extends AdListeners.AdUnitListener, AdListeners.ViewListener {
        void onSkip(BaseAdUnit baseAdUnit);

        void onComplete(BaseAdUnit baseAdUnit);
    }

    public InterstitialAdConfig adConfig;
    private final AdListeners.AdUnitListener adListener;
    private AdActionReceiver receiver;

    public InterstitialAdPresenter(AdListeners.AdUnitListener listener) {
        this.adListener = listener;
    }

    @Override
    public void show(Context context, BaseAdUnit baseAdUnit, Bundle extra) {
        // The unit's config must be an InterstitialAdConfig, or this cast throws.
        adConfig = (InterstitialAdConfig) baseAdUnit.getAdConfig();
        // Only listeners implementing InterstitialAdUnitListener get a receiver; other listeners
        // receive no broadcast callbacks.
        if (adListener instanceof InterstitialAdUnitListener) {
            receiver = new AdActionReceiver(baseAdUnit, (InterstitialAdUnitListener) adListener, baseAdUnit.getUuid());
            receiver.registerWithFilter(receiver);
        }
        AdCacheManager.cacheAdUnit(baseAdUnit);
        if (extra != null) {
            // The flag is added only when the caller passed a bundle; with null extras the
            // activity starts without it.
            extra.putBoolean("isHalfInterstitial", true);
        }
        AdActivity.start(context, TransparentAdActivity.class, baseAdUnit.getUuid(), extra, "new_interstitial");
    }

    @Override
    public boolean canShow(BaseAdUnit baseAdUnit) {
        return baseAdUnit != null && (baseAdUnit.isImageAd() || baseAdUnit.isVideoAd());
    }

    @Override
    public void dismiss(BaseAdUnit baseAdUnit) {
        if (receiver != null) {
            receiver.registerGlobal(receiver);
            // Dropping the reference makes a second dismiss do nothing.
            receiver = null;
        }
    }
}
