/*
 * Controls the interstitial screen inside its host activity. The constructor fixes portrait
 * orientation, removes the title bar and goes full screen. onCreate builds the ad view and reports
 * it shown, and onDestroy reports it closed and releases everything. Events go out as broadcasts
 * that an AdActionReceiver for the same unit turns into listener calls. Pause and resume are
 * passed down to the view, and the other lifecycle hooks do nothing.
 */
package com.gt.sdk.base.interstitial;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.gt.sdk.base.adcontrol.AdSessionBuilder;
import com.gt.sdk.base.adcontrol.AdViewControllerListener;
import com.gt.sdk.base.adcontrol.BaseAdViewController;
import com.gt.sdk.base.adcontrol.SessionManager;
import com.gt.sdk.base.models.BaseAdUnit;

public class InterstitialViewController extends BaseAdViewController {
    private InterstitialBaseView adView;
    private final BaseAdUnit adUnit;

    public InterstitialViewController(final Activity activity,
                                      BaseAdUnit baseAdUnit,
                                       final Bundle intentExtras,
                                       final Bundle savedInstanceState,
                                       final String identifier,
                                       final AdViewControllerListener listener
    ) throws IllegalStateException {
        super(activity, identifier, listener);
        adUnit = baseAdUnit;
        // The same orientation goes to both orientation calls; keep them in step.
        getListener().onOrientationChanged(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // The title feature must be requested before any content is added to the window, which
        // here first happens in startAd.
        getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        layoutHalfInterstitial(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, intentExtras);
    }

    private void showAdView() {
        adView = new InterstitialAdView(context, adUnit);
        adView.setCloseAdListener(new InterstitialBaseView.CloseListener() {
            @Override
            public void onClose() {
                // Closing from inside the view asks the host listener to dismiss the screen.
                getListener().onDismiss();
            }
        });
        getContainer().addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onBackPressedHandler() {

    }

    public boolean shouldBlockBack() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void onDismissed() {
    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void startAd() {
        getListener().onSetContentView(rootLayout);

        // The view is built, and playback started, before the show event and the play broadcast
        // are sent.
        showAdView();

        if (getSessionManager() != null) {
            getSessionManager().trackEvent(adUnit, "show");
        }
        // Reaches the listener as onAdLoaded through AdActionReceiver.
        broadcastEvent("action.reward.video.play");
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.onResume();
        }
    }

    /**
     * The ad screen is created: the ad starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        startAd();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * The ad screen is gone, closed by the ad or by back: the ad ends.
     */
    @Override
    public void onDestroy() {
        onFinish();
    }

    public void onFinish() {
        // The close broadcast goes out before the view is released and reaches the listener as
        // onAdClosed.
        broadcastEvent("action.reward.video.close");
        if (adView != null) {
            adView.releaseResources();
        }
        release();
    }

    /**
     * Prefers the unit's own session manager. When the unit has none, a fresh AdSessionBuilder
     * bound to the unit is returned but not stored, so each such call builds a new one. Returns
     * null only when there is no unit.
     */
    public SessionManager getSessionManager() {
        SessionManager sessionManager = null;
        if (adUnit != null) {
            sessionManager = adUnit.getSessionManager();
            if (sessionManager == null) {
                sessionManager = new AdSessionBuilder();
                sessionManager.setAdUnit(adUnit);
            }
        }

        return sessionManager;
    }
}
