/*
 * Turns the ad event broadcasts for one ad unit into calls on an InterstitialAdUnitListener. The
 * constructor keeps the unit and the listener and builds the action filter. onReceive drops
 * intents whose identifier does not match this receiver's, then maps each action string to one
 * listener method. Once registerGlobal has run, the listener is null and every later broadcast is
 * ignored, so that call ends the receiver's useful life.
 */
package com.gt.sdk.base.interstitial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.gt.sdk.base.adcontrol.AdBroadcastReceiver;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.share.common.utils.Preconditions;

public class AdActionReceiver extends AdBroadcastReceiver {

    private InterstitialAdPresenter.InterstitialAdUnitListener adListener;
    /**
     * Static, so the filter is built once, and the same filter with the same eight actions is
     * returned to every instance.
     */
    private static IntentFilter intentFilter;
    public BaseAdUnit adUnit;

    public AdActionReceiver(BaseAdUnit baseAdUnit, InterstitialAdPresenter.InterstitialAdUnitListener listener, String identifier) {
        super(identifier);
        this.adUnit = baseAdUnit;
        this.adListener = listener;
        createIntentFilter();
    }

    @Override
    public IntentFilter createIntentFilter() {
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction("action.reward.video.play");
            intentFilter.addAction("action.reward.video.play.fail");
            intentFilter.addAction("action.reward.video.close");
            intentFilter.addAction("action.reward.video.click");
            intentFilter.addAction("action.reward.video.skip");
            intentFilter.addAction("action.reward.video.complete");
            intentFilter.addAction("action.land.page.show");
            intentFilter.addAction("action.land.page.dismiss");
        }
        return intentFilter;
    }

    @Override
    public void registerGlobal(BroadcastReceiver broadcastReceiver) {
        super.registerGlobal(broadcastReceiver);
        // With the listener cleared, onReceive returns early for any broadcast that still arrives
        // after this call.
        adListener = null;
    }


    @Override
    public void onReceive(final Context context, final Intent intent) {
        Preconditions.NoThrow.checkNotNull(context);
        Preconditions.NoThrow.checkNotNull(intent);
        if (adListener == null)
            return;
        // The presenter builds this receiver with the ad unit's uuid, and the view sends its
        // broadcasts with that same uuid, so this check keeps receivers made for other units from
        // acting on them.
        if (!matchesIdentifier(intent))
            return;
        final String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "action.reward.video.play":
                    adListener.onAdLoaded(adUnit);
                    break;
                case "action.reward.video.play.fail":
                    // The view fills this extra as code:message, or with a fixed text when the
                    // image can't be decoded; getStringExtra gives null if the sender set none.
                    String error = intent.getStringExtra("error");
                    adListener.onAdError(adUnit, error);
                    break;
                case "action.reward.video.close":
                    adListener.onAdClosed(adUnit);
                    break;
                case "action.reward.video.click":
                    adListener.onAdClicked(adUnit);
                    break;
                case "action.reward.video.skip":
                    adListener.onSkip(adUnit);
                    break;
                case "action.reward.video.complete":
                    adListener.onComplete(adUnit);
                    break;
                case "action.land.page.show":
                    adListener.onShown();
                    break;
                case "action.land.page.dismiss":
                    adListener.onHidden();
                    break;
                default:
                    break;
            }
        }
    }

}
