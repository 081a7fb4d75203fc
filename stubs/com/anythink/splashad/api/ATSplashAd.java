/*
 * Stand-in for the AnyThink (TopOn) ad SDK, which can't be had here: a splash ad delivered
 * locally. loadAd() reports onAdLoaded; show() puts a plain ad view into the container, reports
 * onAdShow, and dismisses it after a few seconds or on a tap, reporting onAdDismiss. Callbacks
 * run on the main Looper.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

public class ATSplashAd {

    private static final long SHOW_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATSplashAdListener listener;
    private boolean ready;
    private TextView adView;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always fills at once, so onNoAdError and onAdLoadTimeout are never called, and isTimeout is
     * always false.
     */
    public void loadAd() {
        handler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(false);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        TextView view = new TextView(activity);
        view.setText("广告 · 点击跳过");
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.parseColor("#2074EA"));
        // A tap dismisses the ad without calling onAdClick, which this stub never reports.
        view.setOnClickListener(v -> dismiss(view));
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView = view;
        handler.post(() -> {
            if (listener != null) {
                listener.onAdShow(new ATAdInfo());
            }
        });
        handler.postDelayed(() -> dismiss(view), SHOW_MILLIS);
    }

    private void dismiss(TextView view) {
        if (adView != view) {
            return;
        }
        adView = null;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (listener != null) {
            listener.onAdDismiss(new ATAdInfo(), new ATSplashAdExtraInfo());
        }
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    /** Nothing is downloaded by these ads, so there is nothing to report to such a listener. */
    public void setAdDownloadListener(Object listener) {
    }

    /** Ads come from no other source, so there is nothing to report to such a listener. */
    public void setAdSourceStatusListener(Object listener) {
    }
}
