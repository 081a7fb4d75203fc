/*
 * Click handling shared by the ad formats: performClick tries the deeplink and falls back to the
 * click URL, opened either outside the app or in TransparentAdActivity as a landing page.
 * registerInteraction must run first for an in-app open to pause the ad and to start from its
 * activity; without it the SDK's application context starts the screen in a new task. After an
 * in-app open, a lifecycle callback resumes the ad when its activity comes back.
 */
package com.gt.sdk.base.adcontrol;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.gt.sdk.GtAdSdk;
import com.gt.sdk.base.activity.AdActivity;
import com.gt.sdk.base.activity.TransparentAdActivity;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.base.network.TrackingHelper;
import com.gt.sdk.base.view.action.AdViewActionListener;
import com.gt.sdk.share.logger.AdLog;

/**
 * What an ad does when it is clicked: its deeplink, else its landing page (in the SDK's own
 * screen when the ad says open in app), and its privacy page.
 */
public class BaseAdConfig {
    protected final BaseAdUnit adUnit;
    private Activity activity;
    private AdViewActionListener actionListener;

    protected BaseAdConfig(BaseAdUnit adUnit) {
        this.adUnit = adUnit;
    }

    /**
     * The base opens the click URL outside the app; a subclass returns true to use the in-app
     * landing page.
     */
    public boolean isOpenInApp() {
        return false;
    }

    /**
     * The activity and listener that the privacy page pauses and resumes.
     */
    public void registerInteraction(Activity activity, BaseAdUnit adUnit, AdViewActionListener listener) {
        // The adUnit argument is not stored; the unit given to the constructor stays in use.
        this.activity = activity;
        this.actionListener = listener;
    }

    public void onPrivacyClick() {
        if (adUnit.getAdAppInfo() != null) {
            open(adUnit.getAdAppInfo().getPrivacyUrl(), true);
        }
    }

    public void performClick(BaseAdUnit adUnit) {
        String deeplink = adUnit.getAd().deeplink_url;
        // start returns false when no app takes the deeplink, since the RuntimeException is
        // caught, so the click falls through to click_url.
        if (!TextUtils.isEmpty(deeplink) && start(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)))) {
            return;
        }
        open(adUnit.getAd().click_url, isOpenInApp());
    }

    public void onLandPageShow(BaseAdUnit adUnit) {
        TrackingHelper.trackEvent(adUnit, "land_page_show");
    }

    public void onLandPageClose(BaseAdUnit adUnit) {
        TrackingHelper.trackEvent(adUnit, "land_page_close");
    }

    private void open(String url, boolean inApp) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!inApp) {
            start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return;
        }
        Bundle extra = new Bundle();
        extra.putString(AdActivity.EXTRA_URL, url);
        // Without a listener the ad is neither paused nor watched for its return.
        if (actionListener != null) {
            actionListener.onPause();
            watchReturn();
        }
        // The landing page carries this unit's uuid, so its show and dismiss broadcasts name this
        // ad.
        AdActivity.start(activity != null ? activity : GtAdSdk.sharedAds().getContext(),
                TransparentAdActivity.class, adUnit.getUuid(), extra, AdActivity.TYPE_LAND_PAGE);
    }

    /** The paused ad resumes when its activity is back on top. */
    private void watchReturn() {
        final Application app = (Application) GtAdSdk.sharedAds().getContext();
        app.registerActivityLifecycleCallbacks(new AdActivity.LifecycleAdapter() {
            @Override
            public void onActivityResumed(Activity resumed) {
                // TransparentAdActivity is itself an AdActivity, so with no registered activity
                // the landing page's own resume is skipped and the first other screen that resumes
                // ends the wait; the callback removes itself so it fires once.
                if (resumed == activity || activity == null && !(resumed instanceof AdActivity)) {
                    app.unregisterActivityLifecycleCallbacks(this);
                    if (actionListener != null) {
                        actionListener.onResume();
                    }
                }
            }
        });
    }

    private boolean start(Intent intent) {
        try {
            if (activity == null) {
                // Starting from the application context needs a new task, or startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            (activity != null ? activity : GtAdSdk.sharedAds().getContext()).startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            AdLog.e("open " + intent.getData() + ": " + e.getMessage());
            return false;
        }
    }
}
