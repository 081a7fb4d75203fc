/*
 * Hosts two kinds of screen chosen by the ad_type extra: a WebView landing page, or an
 * interstitial driven by InterstitialViewController for the ad unit cached under the uuid extra.
 * For the interstitial, every lifecycle, configuration, result and back-press event is forwarded
 * to the controller, which in turn drives the activity through the AdViewControllerListener
 * callbacks (set content, change orientation, launch another activity, dismiss). The landing page
 * has no controller, so all those forwards are skipped and it only announces its show and dismiss
 * through AdBroadcastReceiver under the same uuid.
 */
package com.gt.sdk.base.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gt.sdk.base.adcontrol.AdBroadcastReceiver;
import com.gt.sdk.base.adcontrol.AdCacheManager;
import com.gt.sdk.base.adcontrol.AdViewControllerListener;
import com.gt.sdk.base.adcontrol.BaseAdViewController;
import com.gt.sdk.base.interstitial.InterstitialViewController;
import com.gt.sdk.base.models.BaseAdUnit;

/**
 * The SDK's own screen: an interstitial ad (its InterstitialViewController) or an ad's landing
 * page opened in app.
 */
public class AdActivity extends Activity implements AdViewControllerListener {
    public static final String TYPE_LAND_PAGE = "land_page";
    public static final String EXTRA_URL = "url";
    private static final String EXTRA_UUID = "uuid";
    private static final String EXTRA_TYPE = "ad_type";

    private BaseAdViewController controller;
    private String uuid;
    private boolean landPage;

    /**
     * Extras from extra are copied first and uuid and ad_type are written after, so they win over
     * any same-named keys. A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK
     * is added; startActivity from an application context without it throws.
     */
    public static void start(Context context, Class<? extends Activity> activityClass, String uuid, Bundle extra, String type) {
        Intent intent = new Intent(context, activityClass);
        if (extra != null) {
            intent.putExtras(extra);
        }
        intent.putExtra(EXTRA_UUID, uuid);
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uuid = getIntent().getStringExtra(EXTRA_UUID);
        if (TYPE_LAND_PAGE.equals(getIntent().getStringExtra(EXTRA_TYPE))) {
            landPage = true;
            // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            WebView webView = new WebView(this);
            webView.setWebViewClient(new WebViewClient());
            setContentView(webView);
            webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
            // landPage is set before this broadcast, so onDestroy sends the matching dismiss for
            // every show sent here.
            AdBroadcastReceiver.sendBroadcast(this, uuid, "action.land.page.show");
            return;
        }
        BaseAdUnit adUnit = AdCacheManager.getAdUnit(uuid);
        // The cache is an in-memory map, so a uuid that was never cached or was removed, or a
        // restarted process, finds nothing and the screen closes at once.
        if (adUnit == null) {
            finish();
            return;
        }
        // The controller receives the intent extras, the saved state and this activity as its
        // listener, and exists before its own onCreate is called.
        controller = new InterstitialViewController(this, adUnit, getIntent().getExtras(), savedInstanceState, uuid, this);
        controller.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (controller != null) {
            controller.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The controller pauses before the activity does, the mirror of onStart and onResume where
        // the activity goes first.
        if (controller != null) {
            controller.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (controller != null) {
            controller.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (controller != null) {
            controller.onDestroy();
        }
        if (landPage) {
            AdBroadcastReceiver.sendBroadcast(this, uuid, "action.land.page.dismiss");
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (controller != null) {
            controller.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (controller != null) {
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The landing page, having no controller, always allows back; an interstitial decides
        // through isBackPressEnabled, and false swallows the press.
        if (controller == null || controller.isBackPressEnabled()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDismiss() {
        finish();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        setRequestedOrientation(orientation);
    }

    @Override
    public void onLaunchActivity(Class<? extends Activity> clazz, int requestCode, Bundle extras) {
        // Launched for a result, so the answer comes back through onActivityResult above to the
        // same controller under requestCode.
        Intent intent = new Intent(this, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onSetContentView(View view) {
        setContentView(view);
    }

    /**
     * Activity callbacks with nothing to do, for listeners that need one or two of them.
     */
    public abstract static class LifecycleAdapter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
