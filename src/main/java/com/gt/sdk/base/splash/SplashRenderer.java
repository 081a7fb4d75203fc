/*
 * Owns one SplashShakeView built from the request, the ad unit and the controller's config, and
 * drives it through its lifecycle. render places the view in the host container, and start reveals
 * it after a delay. destroy ends the view and detaches it.
 */
package com.gt.sdk.base.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gt.sdk.base.adcontrol.AdLoadRequest;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.share.common.utils.ViewUtil;

/**
 * Puts a splash ad's template (SplashShakeView) into the host's container, and starts, pauses
 * and ends it.
 */
public class SplashRenderer {
    private final SplashShakeView view;

    public SplashRenderer(Context context, AdLoadRequest request, BaseAdUnit adUnit, SplashAdController controller) {
        view = new SplashShakeView(context, request, adUnit, controller.config);
    }

    public void render(ViewGroup container) {
        // Whatever was already in the container is removed, so the splash view is its only child.
        container.removeAllViews();
        container.addView(view);
    }

    /**
     * The ad is shown: after delayMs its impression is reported and the skip countdown starts.
     */
    public void start(int delayMs) {
        // The task is posted on the view itself, so delayMs counts from this call; even a delay of
        // 0 runs later, not inline.
        view.postDelayed(() -> {
            view.setVisibility(View.VISIBLE);
            view.startCountdown();
        }, delayMs);
    }

    public void pause() {
        view.onPause();
    }

    public void resume() {
        view.onResume();
    }

    public void destroy() {
        view.onDestroy();
        ViewUtil.removeFromParent(view);
    }
}
