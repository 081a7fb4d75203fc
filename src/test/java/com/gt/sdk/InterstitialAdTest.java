/*
 * Drives an interstitial through its whole life. It loads until the cache callback, shows from a
 * host activity, then builds the launched TransparentAdActivity from the recorded intent. Play,
 * click, skip and close each add a string to the shared calls list, and the test waits on them in
 * order. The second test covers show errors for a placement never loaded and for a null activity.
 */
package com.gt.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gt.sdk.api.AdError;
import com.gt.sdk.base.activity.TransparentAdActivity;
import com.gt.sdk.base.ad.InterstitialAd;
import com.gt.sdk.share.common.utils.ResourceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** G3: interstitial load, show in its ad screen; play, click, skip and close call back. */
public class InterstitialAdTest extends SdkTestBase {

    @Test
    public void showsItsAdScreenAndCallsBackPlayClickSkipAndClose() {
        initSdk();
        InterstitialAd ad = interstitial("interstitial-1");
        ad.loadAd();
        waitForCall("cached:interstitial-1");
        assertTrue(ad.isAdReady());

        Activity host = Robolectric.setupActivity(Activity.class);
        ad.show(host);
        // Robolectric only records the start request on the host and does not start the ad screen
        // itself, so the test builds that screen from this intent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TransparentAdActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<TransparentAdActivity> screen = Robolectric.buildActivity(TransparentAdActivity.class, intent).setup();
        waitForCall("play:interstitial-1");

        Activity adScreen = screen.get();
        tap(adScreen.findViewById(ResourceUtil.getId(adScreen, "gt_interstitial_cta_bt")));
        waitForCall("click:interstitial-1");
        // Runs six seconds of delayed main-looper tasks before the skip view is pressed.
        advance(6000);
        adScreen.findViewById(ResourceUtil.getId(adScreen, "gt_interstitial_skip_ll")).performClick();
        waitForCall("skip:interstitial-1");
        // After the skip the screen is only finishing; the close callback is awaited after the
        // controller walks it through pause, stop and destroy.
        assertTrue(adScreen.isFinishing());
        screen.pause().stop().destroy();
        waitForCall("close:interstitial-1");
    }

    @Test
    public void showWithoutAnActivityOrALoadedAdCallsBackItsError() {
        initSdk();
        // interstitial-2 was never loaded, so the show fails with ERROR_AD_PLAY even though a real
        // activity is passed.
        interstitial("interstitial-2").show(Robolectric.setupActivity(Activity.class));
        waitForCall("showError:interstitial-2:" + AdError.ERROR_AD_PLAY.getErrorCode());

        InterstitialAd ad = interstitial("interstitial-1");
        ad.loadAd();
        waitForCall("cached:interstitial-1");
        // The ad is loaded this time, so the null activity alone explains the distinct error code.
        ad.show(null);
        waitForCall("showError:interstitial-1:" + AdError.ERROR_AD_ACTIVITY_IS_NULL.getErrorCode());
    }
}
