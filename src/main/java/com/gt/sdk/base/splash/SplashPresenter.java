/*
 * Listens for the splash view's local broadcasts and turns each action into one
 * SplashAdUnitListener call for the ad unit it was built with. The uuid goes to the superclass,
 * and onReceive drops any intent that matchesIdentifier rejects. start registers with the filter
 * from createIntentFilter, and stop unregisters through the BroadcastDispatcher.
 */
package com.gt.sdk.base.splash;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.gt.sdk.GtAdSdk;
import com.gt.sdk.base.adcontrol.AdBroadcastReceiver;
import com.gt.sdk.base.adcontrol.BroadcastDispatcher;
import com.gt.sdk.base.models.BaseAdUnit;

/**
 * Hands the splash view's broadcasts for one ad (by its uuid) to the SplashAd.
 */
public class SplashPresenter extends AdBroadcastReceiver {
    private final BaseAdUnit adUnit;
    private final SplashAdController.SplashAdUnitListener listener;

    public SplashPresenter(BaseAdUnit adUnit, SplashAdController.SplashAdUnitListener listener, String uuid) {
        super(uuid);
        this.adUnit = adUnit;
        this.listener = listener;
    }

    @Override
    protected IntentFilter createIntentFilter() {
        // Only these six actions reach onReceive, so an action added to the switch must also be
        // added here.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.splash.play");
        filter.addAction("action.splash.play.error");
        filter.addAction("action.splash.click");
        filter.addAction("action.splash.close");
        filter.addAction("action.land.page.show");
        filter.addAction("action.land.page.dismiss");
        return filter;
    }

    public void start(SplashPresenter presenter) {
        registerWithFilter(presenter);
    }

    public void stop(SplashPresenter presenter) {
        BroadcastDispatcher dispatcher = BroadcastDispatcher.getInstance(GtAdSdk.sharedAds().getContext());
        // If no dispatcher is available, nothing is unregistered and no error is raised.
        if (dispatcher != null) {
            dispatcher.unregisterReceiver(presenter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents for another identifier, or with no action, are ignored; the null check also
        // keeps the string switch from throwing.
        if (!matchesIdentifier(intent) || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case "action.splash.play":
                listener.onAdLoaded(adUnit);
                break;
            case "action.splash.play.error":
                // The text is whatever the sender put under "error", such as "code:message" from
                // SplashVideoView, and may be null.
                listener.onAdError(adUnit, intent.getStringExtra("error"));
                break;
            case "action.splash.click":
                listener.onAdClicked(adUnit);
                break;
            case "action.splash.close":
                listener.onAdClosed(adUnit);
                break;
            // Landing page show and dismiss map to onShown and onHidden rather than to ad events.
            case "action.land.page.show":
                listener.onShown();
                break;
            case "action.land.page.dismiss":
                listener.onHidden();
                break;
            default:
                break;
        }
    }
}
