/*
 * Runs the splash, interstitial and native ads one after another against the local AdServer in a
 * single test. Each callback is printed and added to log, and every step waits for its exact
 * callback string before the next begins. The server is stopped in a finally block, so a step that
 * never gets its callback still releases it.
 */
package com.gt.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gt.sdk.GtAdSdk;
import com.gt.sdk.api.AdError;
import com.gt.sdk.api.AdRequest;
import com.gt.sdk.api.InterstitialAdListener;
import com.gt.sdk.api.NativeAdData;
import com.gt.sdk.api.NativeAdEventListener;
import com.gt.sdk.api.NativeAdLoadListener;
import com.gt.sdk.api.SplashAdListener;
import com.gt.sdk.base.activity.TransparentAdActivity;
import com.gt.sdk.base.ad.InterstitialAd;
import com.gt.sdk.base.ad.NativeAd;
import com.gt.sdk.base.ad.SplashAd;
import com.gt.sdk.base.models.config.SdkConfigResponse;
import com.gt.sdk.base.network.ConfigRequest;
import com.gt.sdk.share.common.utils.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.AdServer;

/**
 * The README's example: the SDK against the ad-server stand-in, in Robolectric (its Android host
 * here). Run: mvn -B test -Dtest=SdkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkExample {
    /**
     * A copy-on-write list lets print add entries while await checks contains, without a
     * ConcurrentModificationException.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();

    private void print(String callback) {
        System.out.println("callback: " + callback);
        log.add(callback);
    }

    /** Runs the app's main thread until the callback has come (at most 10 s). */
    private void await(String callback) throws InterruptedException {
        // 1000 rounds with a 10 ms sleep give about ten seconds before giving up.
        for (int i = 0; i < 1000 && !log.contains(callback); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!log.contains(callback)) {
            throw new AssertionError("no " + callback);
        }
    }

    /** A finger's down and up on the view. */
    private static void tap(View view) {
        // Down and up land on the same point 80 ms apart, so the view sees a tap and not a drag.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 10, 20, 0));
    }

    @Test
    public void run() throws Exception {
        AdServer server = AdServer.start();
        try {
            GtAdSdk.sharedAds().init(RuntimeEnvironment.getApplication(), "demo-app", server.configUrl(),
                    new ConfigRequest.ConfigListener() {
                        public void onResponse(SdkConfigResponse response) { print("config " + response.ad_url); }
                        public void onErrorResponse(VolleyError error) { print("config error " + error); }
                    });
            // The config listener prints the ad URL, so this string arrives only when the answer
            // names server.url() + "/bid".
            await("config " + server.url() + "/bid");
            Activity activity = Robolectric.setupActivity(Activity.class);

            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            SplashAd splash = new SplashAd(new AdRequest("splash-1"), new SplashAdListener() {
                public void onSplashAdLoadSuccess(String id) { print("splash loaded " + id); }
                public void onSplashAdLoadFail(String id, AdError error) { print("splash load failed " + error); }
                public void onSplashAdShow(String id) { print("splash shown " + id); }
                public void onSplashAdShowError(String id, AdError error) { print("splash show error " + error); }
                public void onSplashAdClick(String id) { print("splash clicked " + id); }
                public void onSplashAdClose(String id) { print("splash closed " + id); }
            });
            splash.loadAd();
            await("splash loaded splash-1");
            splash.show(container);
            await("splash shown splash-1");
            tap(container.findViewById(ResourceUtil.getId(activity, "gt_splash_cta_bt")));
            await("splash clicked splash-1");
            container.findViewById(ResourceUtil.getId(activity, "gt_splash_skip_ll")).performClick();
            await("splash closed splash-1");

            InterstitialAd interstitial = new InterstitialAd(new AdRequest("interstitial-1"), new InterstitialAdListener() {
                public void onInterstitialAdLoadSuccess(String id) { print("interstitial loaded " + id); }
                public void onInterstitialAdLoadError(String id, AdError error) { print("interstitial load error " + error); }
                public void onInterstitialAdCacheSuccess(String id) { print("interstitial cached " + id); }
                public void onInterstitialAdShowError(String id, AdError error) { print("interstitial show error " + error); }
                public void onInterstitialAdPlay(String id) { print("interstitial playing " + id); }
                public void onInterstitialAdClick(String id) { print("interstitial clicked " + id); }
                public void onInterstitialAdSkip(String id) { print("interstitial skipped " + id); }
                public void onInterstitialAdClosed(String id) { print("interstitial closed " + id); }
                public void onInterstitialAdPLayEnd(String id) { print("interstitial play end " + id); }
            });
            interstitial.loadAd();
            await("interstitial cached interstitial-1");
            interstitial.show(activity);
            // The host only records the start request, so the ad screen is built from that intent
            // and run through setup.
            ActivityController<TransparentAdActivity> adScreen = Robolectric.buildActivity(TransparentAdActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup();
            await("interstitial playing interstitial-1");
            tap(adScreen.get().findViewById(ResourceUtil.getId(adScreen.get(), "gt_interstitial_cta_bt")));
            await("interstitial clicked interstitial-1");
            // Tearing the ad screen down is what the test waits on for the closed callback.
            adScreen.pause().stop().destroy();
            await("interstitial closed interstitial-1");

            final NativeAdData[] loaded = new NativeAdData[1];
            new NativeAd(new AdRequest("native-1"), new NativeAdLoadListener() {
                public void onAdLoad(String id, List<NativeAdData> ads) {
                    loaded[0] = ads.get(0);
                    print("native loaded " + id + ": " + ads.get(0).getTitle() + " / " + ads.get(0).getDesc()
                            + " / " + ads.get(0).getImageList().get(0).getUrl());
                }

                public void onAdError(String id, AdError error) { print("native error " + error); }
            }).loadAd();
            // The exact string pins the server's title, description and image URL for the native-1
            // placement.
            await("native loaded native-1: Ad 3 / Ad 3 description / " + server.url() + "/img/690x388.png");
            TextView title = new TextView(activity);
            title.setText(loaded[0].getTitle());
            activity.setContentView(title);
            // The title is both the container and the only clickable view; the other two arguments
            // are null.
            loaded[0].bindViewForInteraction(title, Collections.singletonList(title), null, null, new NativeAdEventListener() {
                public void onAdExposed() { print("native exposed"); }
                public void onAdClicked() { print("native clicked"); }
            });
            // Moves the looper clock 1.2 s so the delayed exposure work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
            await("native exposed");
            title.performClick();
            await("native clicked");
            // Gives the tracking requests time to reach the server before the hits are printed;
            // nothing here is asserted.
            Thread.sleep(200);
            System.out.println("tracking hits recorded by the stand-in: " + server.trackingHits());
        } finally {
            server.stop();
        }
    }
}
