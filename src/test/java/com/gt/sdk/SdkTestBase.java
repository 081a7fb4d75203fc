/*
 * Gives every test a fresh AdServer, started before and stopped after. It provides initSdk, which
 * blocks until the config answer, and factories for the three ad formats whose listeners all write
 * into calls. Tests wait on those strings with waitFor or waitForCall. The wait loops idle the
 * paused main looper and sleep in real time, because network answers arrive from other threads.
 * advance instead moves the looper clock so that delayed tasks fire. bindOnScreen and tap supply
 * native binding and real touch events.
 */
package com.gt.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.android.volley.VolleyError;
import com.gt.sdk.api.AdError;
import com.gt.sdk.api.AdRequest;
import com.gt.sdk.api.InterstitialAdListener;
import com.gt.sdk.api.NativeAdData;
import com.gt.sdk.api.NativeAdEventListener;
import com.gt.sdk.api.NativeAdLoadListener;
import com.gt.sdk.api.SplashAdListener;
import com.gt.sdk.base.ad.InterstitialAd;
import com.gt.sdk.base.ad.NativeAd;
import com.gt.sdk.base.ad.SplashAd;
import com.gt.sdk.base.models.config.SdkConfigResponse;
import com.gt.sdk.base.network.ConfigRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.AdServer;

/**
 * Each test gets its own ad-server stand-in and an SDK initialised against it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class SdkTestBase {
    /**
     * Replaced in startServer for each test; tests set its statuses and delays on it before
     * calling initSdk or loading.
     */
    protected AdServer server;
    /** Every listener callback, as "name:placement[:detail]". */
    protected final List<String> calls = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = AdServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected void initSdk() {
        // A one-element array so the anonymous listener can flag completion back to this method.
        final boolean[] done = {false};
        GtAdSdk.sharedAds().init(app(), "app-1", server.configUrl(), new ConfigRequest.ConfigListener() {
            @Override
            public void onResponse(SdkConfigResponse response) {
                done[0] = true;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A config error fails the test right away instead of leaving waitFor to time out
                // after ten seconds.
                throw new AssertionError(error);
            }
        });
        waitFor(() -> done[0]);
    }

    /** Runs the main looper (without moving its clock) until the condition holds, at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline uses wall-clock time because the answers come from network threads, not
        // from the looper's own clock.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs only tasks already due; work posted with a delay needs advance.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The final check makes a timeout fail with a message instead of returning as if the
        // condition held.
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Runs the main looper (without moving its clock) for ms of real time. */
    protected static void settle(long ms) {
        // Always runs for the full span. Tests use it to show that no further callback arrives in
        // that time.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Moves the paused main looper's clock ms forward and runs every task due within that span. It
     * does not wait for network replies in real time, unlike waitFor and settle.
     */
    protected static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected SplashAd splash(String placement) {
        // Each callback becomes a string, so a load failure with code 3 on splash-1 is stored as
        // "loadFail:splash-1:3"; waitForCall matches these strings exactly.
        return new SplashAd(new AdRequest(placement), new SplashAdListener() {
            public void onSplashAdLoadSuccess(String id) { calls.add("loaded:" + id); }
            public void onSplashAdLoadFail(String id, AdError error) { calls.add("loadFail:" + id + ":" + error.getErrorCode()); }
            public void onSplashAdShow(String id) { calls.add("show:" + id); }
            public void onSplashAdShowError(String id, AdError error) { calls.add("showError:" + id + ":" + error.getErrorCode()); }
            public void onSplashAdClick(String id) { calls.add("click:" + id); }
            public void onSplashAdClose(String id) { calls.add("close:" + id); }
        });
    }

    protected InterstitialAd interstitial(String placement) {
        return new InterstitialAd(new AdRequest(placement), new InterstitialAdListener() {
            // loaded and cached are separate entries, so tests can wait for the cache step that
            // show needs.
            public void onInterstitialAdLoadSuccess(String id) { calls.add("loaded:" + id); }
            public void onInterstitialAdLoadError(String id, AdError error) { calls.add("loadError:" + id + ":" + error.getErrorCode()); }
            public void onInterstitialAdCacheSuccess(String id) { calls.add("cached:" + id); }
            public void onInterstitialAdShowError(String id, AdError error) { calls.add("showError:" + id + ":" + error.getErrorCode()); }
            public void onInterstitialAdPlay(String id) { calls.add("play:" + id); }
            public void onInterstitialAdClick(String id) { calls.add("click:" + id); }
            public void onInterstitialAdSkip(String id) { calls.add("skip:" + id); }
            public void onInterstitialAdClosed(String id) { calls.add("close:" + id); }
            public void onInterstitialAdPLayEnd(String id) { calls.add("end:" + id); }
        });
    }

    /**
     * Set by the most recent native load; null until a load succeeds.
     */
    protected List<NativeAdData> nativeAds;

    protected NativeAd nativeAd(String placement) {
        return new NativeAd(new AdRequest(placement), new NativeAdLoadListener() {
            public void onAdLoad(String id, List<NativeAdData> list) {
                nativeAds = list;
                calls.add("load:" + id);
            }

            public void onAdError(String id, AdError error) {
                calls.add("error:" + id + ":" + error.getErrorCode());
            }
        });
    }

    /** A title view on screen, bound as the ad's clickable view (and closeView, if given). */
    protected TextView bindOnScreen(NativeAdData ad, View closeView) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout card = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        card.addView(title, 300, 100);
        if (closeView != null) {
            card.addView(closeView, 50, 50);
        }
        activity.setContentView(card);
        // The card is the ad container and the title its only clickable view; closeView may be
        // null.
        ad.bindViewForInteraction(card, Collections.singletonList(title), null, closeView, new NativeAdEventListener() {
            public void onAdExposed() { calls.add("exposed"); }
            public void onAdClicked() { calls.add("clicked"); }
        });
        return title;
    }

    /** A finger's down (12, 34) and up (15, 37) on the view. */
    protected static void tap(View view) {
        // Both events share t as their down time, and the up event is stamped 50 ms later. The
        // points are in view coordinates, which TrackingTest expects back as
        // dx=12&dy=34&ux=15&uy=37.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 12, 34, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 15, 37, 0));
    }

    /**
     * Matches a whole entry, so "loaded:splash-1" does not match "loadFail:splash-1:…".
     */
    protected void waitForCall(String call) {
        waitFor(() -> calls.contains(call));
    }
}
