/*
 * Provides the shared base for a controller that builds the content of a full-screen ad Activity
 * inside a RelativeLayout root it creates itself. Subclasses implement the lifecycle callbacks the
 * host forwards and place their views in getContainer(), which is the root unless
 * layoutHalfInterstitial has inserted a centered, fixed-size container. Events leave through
 * AdBroadcastReceiver tagged with this controller's broadcast identifier, so only receivers
 * holding the same identifier act on them. showBackground can put a blurred capture of the current
 * top Activity behind the content, and release clears the listener and every child view.
 */
package com.gt.sdk.base.adcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gt.sdk.base.blur.BlurUtil;
import com.gt.sdk.base.ad.ActivityTracker;
import com.gt.sdk.share.common.utils.ViewUtil;
import com.gt.sdk.share.logger.AdLog;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Base controller for the content shown in a full-screen ad Activity.
 */
public abstract class BaseAdViewController {
    /**
     * Application context taken from the Activity at construction; used to create views and to
     * send broadcasts.
     */
    protected Context context;
    /**
     * Weak reference, so holding the controller does not keep the Activity reachable; getActivity
     * falls back to it only when the root is not attached to an Activity.
     */
    private final WeakReference<Activity> activityRef;

    /**
     * Created on first blur by addBlurredBackground, reused after that, and dropped by
     * hideBackground.
     */
    private ImageView backgroundView;
    protected AdViewControllerListener listener;
    protected String broadcastIdentifier;
    /**
     * Set only by layoutHalfInterstitial; stays null when the half-interstitial flag is absent.
     */
    protected AdSize adSize;
    /*
     * rootLayout is the top level containing view. This holds the rendered ad
     * and any other endemic views or widgets that are required.
     */
    protected RelativeLayout rootLayout;

    /*
     * centerContainer is a convenience view to make it easy to contain the fact
     * that, for (dialog) interstitials, the ad and its content should be
     * contained within a small region in the middle of the screen.
     */
    private RelativeLayout centeredContainer;

    /**
     * Constructor.
     */
    protected BaseAdViewController(final Activity activity, final String broadcastIdentifier,
                                   final AdViewControllerListener listener) {
        this.context = activity.getApplicationContext();
        this.activityRef = new WeakReference<Activity>(activity);
        this.broadcastIdentifier = broadcastIdentifier;
        this.listener = listener;
        // The root exists from construction onward; release empties it but never replaces it, so
        // getContainer cannot return null.
        this.rootLayout = new RelativeLayout(this.context);
    }

    /**
     * 设置背景为模糊效果
     */
    private void addBlurredBackground() {
        // The capture comes from the tracked top Activity, which may not be the Activity hosting
        // this controller.
        Activity usedActivity = ActivityTracker.getTopActivity();


        final ViewGroup mainContainer = getContainer();
        // With no top Activity nothing is captured, and backgroundView keeps whatever value it
        // had.
        if (usedActivity == null || mainContainer == null) {
            return;
        }
        // 获取当前Activity的根布局, 用来截图
        final int MAX_BLUR_DEPTH = 25; // 模糊度
        // The first child of android.R.id.content is the Activity's own layout root; if there is
        // none, no blur is produced.
        final ViewGroup contentGroup = usedActivity.getWindow().findViewById(android.R.id.content);
        if (contentGroup != null) {
            final View topView = contentGroup.getChildAt(0);
            if (topView != null) {
                // 对当前Activity的根布局截图
                BlurUtil.init(context);
                final Bitmap bitmap = BlurUtil.getInstance().blur(topView, MAX_BLUR_DEPTH);
                if (backgroundView == null) {
                    backgroundView = new ImageView(context);
                }
                // 设置模糊后的截图
                backgroundView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 去除背景模糊半透明效果
     */
    public void removeDim() {
        // Setting dimAmount to 0 stops the window dimming what is behind it; getActivity must
        // return non-null here.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.dimAmount = 0;
        getActivity().getWindow().setAttributes(params);
    }

    /**
     * 子类可重写，用于处理 onActivityResult 回调
     */
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
    }


    /**
     * 半屏插屏适应屏幕（插屏宽高设置为屏幕宽或高的 85%，并根据屏幕方向确定宽高比）
     */
    protected void layoutHalfInterstitial(Context context, int screenOrientationSetting, Bundle animationSettings) {
        // animationSettings 可能为 null
        try {
            // Acts only when the isHalfInterstitial flag is true; otherwise adSize and
            // centeredContainer are left untouched and content stays directly in rootLayout.
            if (animationSettings != null && animationSettings.getBoolean("isHalfInterstitial", false)) {
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
                // Only SENSOR_LANDSCAPE takes the landscape branch; any other value, including
                // plain LANDSCAPE, is laid out as portrait.
                if (screenOrientationSetting == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    // 横屏
                    int shortSide = Math.min(screenWidth, screenHeight) * 85 / 100;
                    // Example: on a 1080x2340 screen, shortSide = 1080*85/100 = 918 and longSide =
                    // 918*16/9 = 1632, so landscape gets 1632 wide by 918 tall.
                    int longSide = shortSide * 16 / 9;    // 宽高比 16:9
                    adSize = new AdSize(longSide, shortSide);
                } else {
                    // 竖屏
                    int shortSide = Math.min(screenWidth, screenHeight) * 85 / 100;
                    int longSide = shortSide * 16 / 9;    // 宽高比 9:16
                    // Same numbers swapped for portrait: the 1080x2340 example gives 918 wide by
                    // 1632 tall.
                    adSize = new AdSize(shortSide, longSide);
                }
                // 此处取代原来的 rootLayout，用于显示在中间
                centeredContainer = new RelativeLayout(context);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(adSize.getWidth(), adSize.getHeight());
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                centeredContainer.setLayoutParams(lp);

                // Existing children of the root are removed before the container goes in, so this
                // must run before subclasses add content to getContainer().
                rootLayout.removeAllViews();
                rootLayout.addView(centeredContainer);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * *********************************#
     * Activity lifecycle methods.
     */

    public abstract void onCreate(final Bundle savedInstanceState);

    public abstract void onConfigurationChanged(final Configuration newConfig);

    /**
     * Sends at once with no extras; with a null identifier only a warning is logged and nothing is
     * sent.
     */
    protected void broadcastEvent(final String eventAction) {
        if (broadcastIdentifier != null) {
            AdBroadcastReceiver.sendBroadcast(context, broadcastIdentifier,
                    eventAction);
        } else {
            AdLog.w("Tried to broadcast a video event without a broadcast identifier to send to.");
        }
    }

    /**
     * The delay in milliseconds is handed to the dispatcher through sendBroadcastDelayed; the
     * null-identifier case behaves as in broadcastEvent.
     */
    protected void broadcastEventDelayed(final String eventAction, final int delayMs) {
        if (broadcastIdentifier != null) {
            AdBroadcastReceiver.sendBroadcastDelayed(context, broadcastIdentifier,
                    eventAction, delayMs);
        } else {
            AdLog.w("Tried to broadcast a video event without a broadcast identifier to send to.");
        }
    }

    /**
     * Broadcasts an event with some extra parameters.
     */
    protected void broadcastEventWithExtras(final String eventAction,
                                            final Map<String, Object> eventData) {
        // The sender copies Number values as numbers and other values through a String cast; a
        // value that fails the cast is skipped without stopping the rest.
        if (broadcastIdentifier != null) {
            AdBroadcastReceiver.sendBroadcastWithExtrasDelayed(context, broadcastIdentifier,
                    eventData, eventAction, 0);
        } else {
            AdLog.w("Tried to broadcast a video event without a broadcast identifier to send to.");
        }
    }


    public void showBackground() {
        try {
            // The capture runs first; the view is then inserted at index 0 so it sits behind every
            // view already in the root.
            addBlurredBackground();
            if (backgroundView != null) {
                rootLayout.addView(backgroundView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (Throwable ignore) {
        }
    }

    public void hideBackground() {
        try {
            if (backgroundView != null) {
                // Detaching and clearing the field makes the next showBackground build a fresh
                // ImageView.
                ViewUtil.removeFromParent(backgroundView);
                backgroundView = null;
            }
        } catch (Throwable ignore) {
        }
    }

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    /**
     * Only the listener and the root's children are cleared; context and broadcastIdentifier
     * remain, so broadcasts can still be sent afterwards.
     */
    public void release() {
        listener = null;
        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
    }

    /**
     * Called when the Activity stops so that the AdUnit can perform any
     * necessary cleanup.
     */
    public abstract void onStop();

    /**
     * Called when the AdUnit must destroy itself.
     */
    public abstract void onDestroy();

    /**
     * Whether the back key has any effect.
     */
    public boolean isBackPressEnabled() {
        // Default lets back work; subclasses return false to make the back key do nothing.
        return true;
    }

    /**
     * *************************************#
     * accessors.
     */

    protected AdViewControllerListener getListener() {
        return listener;
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Returns the centered container once layoutHalfInterstitial has made one, so subclasses add
     * content to the sized region instead of the full root.
     */
    protected ViewGroup getContainer() {
        if (centeredContainer != null) {
            return centeredContainer;
        }
        return rootLayout;
    }

    protected Activity getActivity() {
        // try to get by rootlayout first, then fall back to the activity passed in
        Activity activity = ViewUtil.getActivityFromViewTop(rootLayout);

        // The Activity found from the root's view hierarchy is preferred; the weak reference is
        // the fallback and yields null once that Activity has been collected.
        if (activity != null) {
            return activity;
        }

        if (activityRef != null) {
            return activityRef.get();
        }

        return null;

    }

}
