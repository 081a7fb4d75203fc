/*
 * Stand-in for the AnyThink (TopOn) ad SDK, which can't be had here: a reward video delivered
 * locally. load() reports onRewardedVideoAdLoaded; show() plays it through: play start, reward,
 * play end and closed, each posted on the main Looper. A shown ad is used up until the next load.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

public class ATRewardVideoAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Always fills, so onRewardedVideoAdFailed is never called here.
     */
    public void load() {
        handler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        ATRewardVideoListener l = listener;
        ATAdInfo info = new ATAdInfo();
        // No player opens, where the SDK shows a full-screen video.
        handler.post(() -> l.onRewardedVideoAdPlayStart(info));
        handler.post(() -> l.onReward(info));
        handler.post(() -> l.onRewardedVideoAdPlayEnd(info));
        handler.post(() -> l.onRewardedVideoAdClosed(info));
    }
}
