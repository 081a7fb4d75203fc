package com.gt.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gt.sdk.api.AdError;
import com.gt.sdk.api.AdRequest;
import com.gt.sdk.api.SplashAdListener;
import com.gt.sdk.base.ad.SplashAd;
import com.gt.sdk.base.splash.SplashShakeView;
import com.gt.sdk.share.common.utils.ResourceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** G2: splash load, show into a container with its countdown, click, skip; no fill; timeout. */
public class SplashAdTest extends SdkTestBase {

    private SplashAd splash(String placement) {
        return new SplashAd(new AdRequest(placement), new SplashAdListener() {
            public void onSplashAdLoadSuccess(String id) { calls.add("loaded:" + id); }
            public void onSplashAdLoadFail(String id, AdError error) { calls.add("loadFail:" + id + ":" + error.getErrorCode()); }
            public void onSplashAdShow(String id) { calls.add("show:" + id); }
            public void onSplashAdShowError(String id, AdError error) { calls.add("showError:" + id + ":" + error.getErrorCode()); }
            public void onSplashAdClick(String id) { calls.add("click:" + id); }
            public void onSplashAdClose(String id) { calls.add("close:" + id); }
        });
    }

    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 12, 34, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 15, 37, 0));
    }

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
        assertTrue(container.getChildAt(0) instanceof SplashShakeView);
        TextView skip = container.findViewById(ResourceUtil.getId(activity, "gt_splash_skip_text"));
        advance(500);
        int left = Integer.parseInt(skip.getText().toString().replace("跳过｜", ""));
        advance(2000);
        assertEquals("跳过｜" + (left - 2), skip.getText().toString());

        tap(container.findViewById(ResourceUtil.getId(activity, "gt_splash_cta_bt")));
        waitForCall("click:splash-1");
        container.findViewById(ResourceUtil.getId(activity, "gt_splash_skip_ll")).performClick();
        waitForCall("close:splash-1");
    }

    @Test
    public void anUnknownPlacementCallsBackNoFill() {
        initSdk();
        splash("nowhere").loadAd();
        waitForCall("loadFail:nowhere:" + AdError.ERROR_AD_NO_FILL.getErrorCode());
    }

    @Test
    public void aLoadPastTheTimeoutCallsBackTheTimeoutError() {
        server.setLoadTimeoutMs(1000);
        initSdk();
        server.setBidDelayMs(1500);
        SplashAd ad = splash("splash-1");
        ad.loadAd();
        advance(1000);
        assertEquals("loadFail:splash-1:" + AdError.ERROR_AD_LOAD_TIMEOUT.getErrorCode(), calls.get(0));
        settle(2500);
        assertEquals(1, calls.size());
        assertFalse(ad.isReady());
    }
}
