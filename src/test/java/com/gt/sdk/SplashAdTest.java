/*
 * Covers the splash ad. The first test loads it, shows it in a container and checks the countdown
 * label, the CTA click and the skip-to-close path. The others cover a shake that arrives while the
 * host is paused, no fill for an unknown placement, a load timeout, the three show-error cases,
 * and a single impression when visibility is reported twice. Each test reads the listener strings
 * collected in calls.
 */
package com.gt.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gt.sdk.api.AdError;
import com.gt.sdk.base.ad.SplashAd;
import com.gt.sdk.base.splash.SplashShakeView;
import com.gt.sdk.share.common.utils.ResourceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** G2: splash load, show into a container with its countdown, click, skip; no fill; timeout. */
public class SplashAdTest extends SdkTestBase {

    @Test
    public void loadsShowsCountsDownAndCallsBackClickAndSkip() {
        initSdk();
        SplashAd ad = splash("splash-1");
        ad.loadAd();
        waitForCall("loaded:splash-1");
        assertTrue(ad.isReady());

        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ad.show(container);
        waitForCall("show:splash-1");
        // The shown ad is added as the container's first child, a SplashShakeView.
        assertTrue(container.getChildAt(0) instanceof SplashShakeView);
        TextView skip = container.findViewById(ResourceUtil.getId(activity, "gt_splash_skip_text"));
        // The first half second lets the countdown post its first label before the seconds left
        // are read.
        advance(500);
        // The label is a fixed prefix followed by the seconds left; removing the prefix leaves a
        // number.
        int left = Integer.parseInt(skip.getText().toString().replace("跳过｜", ""));
        advance(2000);
        // Two seconds of looper time take two off the count, so a reading of 5 must now show 3.
        assertEquals("跳过｜" + (left - 2), skip.getText().toString());

        tap(container.findViewById(ResourceUtil.getId(activity, "gt_splash_cta_bt")));
        waitForCall("click:splash-1");
        container.findViewById(ResourceUtil.getId(activity, "gt_splash_skip_ll")).performClick();
        waitForCall("close:splash-1");
    }

    @Test
    public void aShakeWhileTheHostIsPausedDoesNotClick() {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is registered before init and show, so the shake view can find it when
        // it starts listening.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        initSdk();
        SplashAd ad = splash("splash-1");
        ad.loadAd();
        waitForCall("loaded:splash-1");
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ad.show(container);
        waitForCall("show:splash-1");

        // One strong reading of 40 along x is used for both the paused and the resumed attempt.
        SensorEvent shake = SensorEventBuilder.newBuilder(accelerometer, new float[]{40f, 0f, 0f}).build();
        ad.onActivityPause(activity);
        shadowOf(sensors).sendSensorEventToListeners(shake);
        // Enough looper time passes for any click to be called back, so its absence shows the
        // paused shake was ignored.
        advance(300);
        assertFalse(calls.contains("click:splash-1"));
        ad.onActivityResume(activity);
        shadowOf(sensors).sendSensorEventToListeners(shake);
        advance(300);
        waitForCall("click:splash-1");
    }

    @Test
    public void anUnknownPlacementCallsBackNoFill() {
        initSdk();
        // The server has no ad for "nowhere", so the load ends in ERROR_AD_NO_FILL.
        splash("nowhere").loadAd();
        waitForCall("loadFail:nowhere:" + AdError.ERROR_AD_NO_FILL.getErrorCode());
    }

    @Test
    public void aLoadPastTheTimeoutCallsBackTheTimeoutError() {
        // The timeout must be in the config answer, so it is set before initSdk. The bid delay is
        // set afterwards and applies to the load.
        server.setLoadTimeoutMs(1000);
        initSdk();
        server.setBidDelayMs(1500);
        SplashAd ad = splash("splash-1");
        ad.loadAd();
        // One second of looper time reaches the 1000 ms timeout while the bid answer is still 500
        // ms away.
        advance(1000);
        assertEquals("loadFail:splash-1:" + AdError.ERROR_AD_LOAD_TIMEOUT.getErrorCode(), calls.get(0));
        // Enough real time passes for the late bid answer to arrive. With still one entry and the
        // ad not ready, that answer was dropped.
        settle(2500);
        assertEquals(1, calls.size());
        assertFalse(ad.isReady());
    }

    @Test
    public void showErrorsCallBackShowError() {
        initSdk();
        server.setBrokenImages(true);
        Activity activity = Robolectric.setupActivity(Activity.class);
        SplashAd noContainer = splash("splash-1");
        noContainer.loadAd();
        waitForCall("loaded:splash-1");
        noContainer.show(null);
        // Entry 0 is the load success, so the show error on the null container is entry 1.
        assertEquals("showError:splash-1:" + AdError.ERROR_AD_PLAY.getErrorCode(), calls.get(1));

        SplashAd broken = splash("splash-1");
        broken.loadAd();
        // A third entry means the second ad's load has been called back, after the first ad's
        // loaded and showError entries.
        waitFor(() -> calls.size() == 3);
        broken.show(new FrameLayout(activity));
        String playError = "showError:splash-1:" + AdError.ERROR_AD_PLAY.getErrorCode();
        // The broken creative fails at show time with the same ERROR_AD_PLAY code, giving two such
        // entries in all.
        waitFor(() -> calls.stream().filter(playError::equals).count() == 2);

        RuntimeEnvironment.setQualifiers("+land");
        // A landscape configuration fails the show with the orientation error, even for an ad that
        // was never loaded. The test checks the last entry.
        splash("splash-1").show(new FrameLayout(activity));
        assertEquals("showError:splash-1:" + AdError.ERROR_AD_UN_SUPPORT_ORIENTATION.getErrorCode(), calls.get(calls.size() - 1));
    }

    @Test
    public void aRepeatedShowReportSendsTheImpressionOnce() {
        initSdk();
        SplashAd ad = splash("splash-1");
        ad.loadAd();
        waitForCall("loaded:splash-1");
        FrameLayout container = new FrameLayout(Robolectric.setupActivity(Activity.class));
        ad.show(container);
        waitForCall("show:splash-1");
        // Reporting the view visible a second time must not send another impression; settle then
        // gives any extra hit time to reach the server.
        container.getChildAt(0).setVisibility(View.VISIBLE);
        settle(300);
        assertEquals(1, server.trackingHits().stream().filter(hit -> hit.contains("ev=show")).count());
    }
}
