/*
 * Builds the shared frame of an interstitial ad view. A subclass supplies the layout through
 * createContentView, and the constructor looks up its named child views, wires the skip button and
 * sets up the privacy strip. startCountdown drives the skip label from a CountdownHelper: first a
 * bare countdown, then a skip label once the remaining seconds reach the configured skip time, and
 * finally a close label. The skip button and auto-close both end in closeAd, which stops the
 * timer, notifies the CloseListener and destroys the ad unit. A landing page opened from the
 * privacy strip pauses and later resumes the timer and the video player.
 */
package com.gt.sdk.base.interstitial;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gt.sdk.base.ad.DeviceInfoProvider;
import com.gt.sdk.base.adcontrol.AdBroadcastReceiver;
import com.gt.sdk.base.adcontrol.AdSessionBuilder;
import com.gt.sdk.base.adcontrol.SessionManager;
import com.gt.sdk.base.listener.AdEventListener;
import com.gt.sdk.base.util.GtLog;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.base.splash.CountdownHelper;
import com.gt.sdk.base.view.action.AdViewActionListener;
import com.gt.sdk.share.common.utils.ResourceUtil;
import com.gt.sdk.share.common.utils.ViewUtil;
import com.gt.sdk.share.logger.AdLog;

import java.util.Random;

/**
 * Subclasses implement createContentView and render. createContentView is called from this
 * constructor before any subclass field initializers run, so it should rely only on its context
 * argument.
 */
public abstract class InterstitialBaseView extends FrameLayout {

    /**
     * Create view
     *
     * @param context  Context
     * @param adUnit   AD
     */
    public InterstitialBaseView(Context context, BaseAdUnit adUnit) {
        super(context);
        this.context = context;
        this.adUnit = adUnit;
        // The unit's config is cast to InterstitialAdConfig, so a unit carrying any other config
        // type throws ClassCastException here.
        this.adConfig = (InterstitialAdConfig) adUnit.getAdConfig();

        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        Random random = new Random();
        // nextInt(100) yields 0 to 99, so the threshold is 1 to 100. updateSkipShade keeps the
        // shade only when the mistake-click rate is at least this value.
        randomThreshold = random.nextInt(100) + 1; // 1-100
        GtLog.debug(TAG, "InterstitialBaseView: ranDom " + randomThreshold);

        // create view
        this.rootView = createContentView(this.context);
        // The subclass layout fills the whole frame, and every lookup below searches inside it.
        this.addView(this.rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Views are found by resource name through ResourceUtil, so the inflated layout must use
        // these ids. skipLayout and privacyLayout are dereferenced below without null checks.
        clickGroup = this.rootView.findViewById(ResourceUtil.getId(context, "gt_interstitial_click_group"));
        postGroup = this.rootView.findViewById(ResourceUtil.getId(context, "gt_interstitial_post_group"));
        blurImage = this.rootView.findViewById(ResourceUtil.getId(context, "gt_interstitial_blur_image"));
        postImage = this.rootView.findViewById(ResourceUtil.getId(context, "gt_interstitial_post_image"));
        postMediaContainer = this.rootView.findViewById(ResourceUtil.getId(context, "gt_interstitial_post_media"));
        bgShade = this.rootView.findViewById(ResourceUtil.getId(context, "gt_interstitial_bg_shade"));
        soundAndSkipLayout = this.rootView.findViewById(ResourceUtil.getId(context, "gt_interstitial_sound_and_skip_layout"));
        skipLayout = this.rootView.findViewById(ResourceUtil.getId(context, "gt_interstitial_skip_ll"));
        skipShade = this.rootView.findViewById(ResourceUtil.getId(context, "gt_interstitial_skip_shade"));

        skipText = this.rootView.findViewById(ResourceUtil.getId(context, "gt_interstitial_skip_text"));
        soundImage = this.rootView.findViewById(ResourceUtil.getId(context, "gt_interstitial_sound_image"));
        iconImage = this.rootView.findViewById(ResourceUtil.getId(context, "gt_interstitial_icon_image"));
        titleText = this.rootView.findViewById(ResourceUtil.getId(context, "gt_interstitial_tittle_tv"));
        descText = this.rootView.findViewById(ResourceUtil.getId(context, "gt_interstitial_desc_tv"));
        ctaButton = this.rootView.findViewById(ResourceUtil.getId(context, "gt_interstitial_cta_bt"));
        ctaGuide = this.rootView.findViewById(ResourceUtil.getId(context, "gt_interstitial_cta_bt_gd"));
        // Only style 1 forces the guide view visible; any other value leaves it as the layout
        // defines it.
        if (adConfig.getBtnStyle() == 1) {
            ctaGuide.setVisibility(View.VISIBLE);
        }

        privacyLayout = this.rootView.findViewById(ResourceUtil.getId(context, "gt_interstitial_privacy_ll"));
        logoImage = this.rootView.findViewById(ResourceUtil.getId(context, "gt_interstitial_logo_image"));

        shakeGroup = this.rootView.findViewById(ResourceUtil.getId(context, "gt_interstitial_shake_group"));
        shakeLayout = this.rootView.findViewById(ResourceUtil.getId(context, "gt_interstitial_shake_layout"));
        shakeText = this.rootView.findViewById(ResourceUtil.getId(context, "gt_interstitial_shake_text"));

        // The countdown toggles whether this layout accepts clicks. A click tracks a skip event,
        // broadcasts it under the unit's uuid, then closes the ad.
        skipLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSessionManager() != null) {
                    getSessionManager().trackEvent(adUnit, "skip");
                }
                if (adUnit != null) {
                    AdBroadcastReceiver.sendBroadcast(context, adUnit.getUuid(), "action.reward.video.skip");
                }

                closeAd();
            }
        });

        // Runs last because it reads privacyLayout and adUnit, which are assigned above.
        setupPrivacyLayout();
    }

    private static final String TAG = "InterstitialBaseView";

    public Context context;
    public BaseAdUnit adUnit;
    public InterstitialAdConfig adConfig;
    public int screenWidth, screenHeight;
    public int randomThreshold;
    public View rootView;

    public ViewGroup clickGroup, postGroup;
    public ImageView blurImage, postImage;
    public FrameLayout postMediaContainer;
    public View bgShade;
    public LinearLayout soundAndSkipLayout, skipLayout;

    public TextView skipText;
    public View skipShade;

    public ImageView soundImage, iconImage;
    public TextView titleText, descText, ctaButton;
    public LinearLayout privacyLayout;
    public ImageView logoImage;
    public View ctaGuide;


    /** -------- gesture area-------- */
    public RelativeLayout shakeGroup, shakeLayout;
    public TextView shakeText;

    /** -------- landing page-------- */
    public AdEventListener videoPlayer;
    /**
     * Set true while a landing page opened from the privacy strip has paused this view, and false
     * again once it resumes.
     */
    public boolean inLandingPage = false;

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    public int dpToPx(Context ctx, float dp) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public abstract View createContentView(Context context);

    /**
     * Start the skip countdown
     */
    public void startCountdown() {
        // Any earlier timer is cancelled and released, so a restart never leaves two timers
        // updating the same label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.release();
        }
        // Converts seconds to milliseconds. For example, 5 becomes 5000 ms, ticked every 500 ms.
        int skipTime = adConfig.getSkipTotalTime() * 1000;
        if (skipTime > 0) {
            // Cleared so that onTick updates the label again after a restart.
            skipReady = false;

            countDownTimer = new CountdownHelper(skipTime, 500L);
            countDownTimer.setListener(new CountdownHelper.CountdownListener() {
                @Override
                public void onFinish() {
                    GtLog.debug(TAG, "----------onFinish----------");
                    // Once the label is final, the flag turns any later finish callback into a
                    // no-op.
                    if (skipReady) {
                        return;
                    }
                    if (skipText != null) {
                        skipText.setText("关闭");
                        skipLayout.setClickable(true);
                        skipReady = true;
                    }
                    updateSkipShade();

                    // A value of 1 closes the ad as soon as the countdown ends, instead of waiting
                    // for the user.
                    if (adConfig.getNativeAutoClose() == 1) {
                        closeAd();
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    GtLog.debug(TAG, "----------onTick----------:" + millisUntilFinished);
                    if (skipReady) {
                        return;
                    }
                    // Rounds up to whole seconds. With 5000 ms total and a skip time of 3, a tick
                    // at 3400 ms gives 4, which shows a plain 4 and blocks clicks. A tick at 2400
                    // ms gives 3, which shows the skip label and allows clicks.
                    int curTime = (int) (millisUntilFinished / 1000) + 1;
                    if (skipText != null) {
                        if (curTime <= adConfig.getSkipAdTime()) {
                            String text = "跳过｜" + curTime;
                            try {
                                // Only the separator character is drawn in half-transparent white.
                                // If building the span throws, the plain text is shown instead.
                                int idx = text.indexOf("｜");
                                SpannableString spannableString = new SpannableString(text);
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#80FFFFFF")), idx, idx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                skipText.setText(spannableString);
                            } catch (Exception e) {
                                skipText.setText(text);
                            }
                            skipLayout.setClickable(true);
                        } else {
                            // Above the skip time, only the bare number is shown and the layout
                            // ignores clicks.
                            skipText.setText(String.valueOf(curTime));
                            skipLayout.setClickable(false);
                        }
                    }

                    updateSkipShade();
                }
            });

            countDownTimer.createTimer();
            countDownTimer.start();
        } else {
            // skip immediately
            if (skipText != null) {
                skipText.setText("关闭");
                skipLayout.setClickable(true);
            }

            updateSkipShade();
        }
    }

    public abstract void render();

    public void handleClick() {
        AdLog.i("-------------------handleClick-----------------");
        if (adUnit == null) {
            AdLog.e("adUnit is null");
            return;
        }
        // If the device provider has no activity yet, it is given the activity hosting this view
        // before the click is performed.
        if (DeviceInfoProvider.getActivity() == null) {
            DeviceInfoProvider.setActivity(ViewUtil.getActivityFromViewTop(this));
        }

        // The protective shade over the skip button is removed once the user has clicked the ad
        // itself.
        if (this.skipShade != null) {
            this.skipShade.setVisibility(View.GONE);
        }

        if (getSessionManager() != null) {
            getSessionManager().trackEvent(adUnit, "click");
        }

        // The click is tracked, then broadcast under the unit's uuid, and only then handed to the
        // config's own click handling.
        AdBroadcastReceiver.sendBroadcast(context, adUnit.getUuid(), "action.reward.video.click");

        adUnit.getAdConfig().performClick(adUnit);
    }

    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * Stops the timer and destroys the ad unit without calling closeListener, unlike closeAd.
     */
    public void releaseResources() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.release();
        }

        if (adUnit != null) {
            adUnit.destroy();
        }
    }


    /** -------- create session area-------- */
    public SessionManager getSessionManager() {
        // Returns null when there is no ad unit. If the unit has no manager, each call builds a
        // new AdSessionBuilder bound to the unit, and this method keeps no reference to it.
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

    /** -------- skip area-------- */

    private CountdownHelper countDownTimer;
    private boolean skipReady = false;

    private void updateSkipShade() {
        // With a rate of 30, a threshold of 25 keeps the shade and a threshold of 40 hides it. A
        // rate of 0 always hides it, because the threshold is at least 1.
        if (adConfig.getMistakeClickRate() >= randomThreshold) {
            if (skipLayout != null) {
                // The shade is sized on the next layout pass, when skipLayout has real dimensions.
                // Each listener removes itself, so it runs once for each call of this method.
                skipLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (skipShade != null) {
                            ViewGroup.LayoutParams lp = skipShade.getLayoutParams();
                            if (lp != null) {
                                lp.width = skipLayout.getWidth();
                                lp.height = skipLayout.getHeight();
                                skipShade.setLayoutParams(lp);
                            }
                        }
                        skipLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        } else {
            if (skipShade != null) {
                skipShade.setVisibility(View.GONE);
            }
        }
    }

    /** -------- open landing page area-------- */
    private void setupPrivacyLayout() {
        try {
            // underline
            ViewGroup vg = (ViewGroup) privacyLayout.getChildAt(0);
            for (int i = 0; i < vg.getChildCount(); i++) {
                TextView tv = (TextView) vg.getChildAt(i);
                tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }

            // The strip stays visible and responds to touch only for interaction type 3 with a
            // privacy map present; otherwise it is hidden.
            if (adUnit.getInteractionType() != 3 || adUnit.getPrivacyMap() == null) {
                privacyLayout.setVisibility(View.GONE);
            } else {
                setupPrivacyTouch();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupPrivacyTouch() {
        try {
            privacyLayout.setOnTouchListener(new OnTouchListener() {
                // Holds a private copy of the latest ACTION_DOWN so that the click macros can
                // receive both the down and the up coordinates.
                private MotionEvent lastDownEvent;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (adUnit == null) {
                        return false;
                    }

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (lastDownEvent != null) {
                            lastDownEvent.recycle();
                        }
                        // A copy is taken because the framework may reuse the event object. The
                        // previous copy is recycled first so that only one is held at a time.
                        lastDownEvent = MotionEvent.obtain(event);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (lastDownEvent == null) {
                            // An up with no preceding down falls back to a copy of the up event,
                            // so the macros still receive two events.
                            lastDownEvent = MotionEvent.obtain(event);
                        }
                        try {
                            // handle macro
                            adUnit.getMacroCommon().setClickEvents(lastDownEvent, event);
                        } catch (Throwable e) {
                            AdLog.e("splash click macro set " + e.getMessage());
                        }
                        openLandingPage();
                    }

                    // Returning true consumes every event, so this listener goes on to receive the
                    // matching ACTION_UP.
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openLandingPage() {
        try {
            // The listener ties the landing page's lifecycle to this view: pause stops the
            // countdown and the video, and resume restarts both.
            adConfig.registerInteraction(ViewUtil.getActivityFromViewTop(this), adUnit, new AdViewActionListener() {
                @Override
                public void onResume() {
                    inLandingPage = false;
                    if (countDownTimer != null) {
                        // The timer is created again before it starts, mirroring startCountdown.
                        countDownTimer.createTimer();
                        countDownTimer.start();
                    }
                    if (videoPlayer != null) {
                        videoPlayer.resume();
                    }
                }

                @Override
                public void onPause() {
                    inLandingPage = true;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    if (videoPlayer != null) {
                        videoPlayer.pause();
                    }
                }

                @Override
                public void onClick(String clickCoordinate) {
                    // The click coordinate is ignored; the landing-page click runs the same
                    // tracking and click path as a direct click.
                    handleClick();
                }
            });
            adConfig.onPrivacyClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** -------- close ad area-------- */
    private void closeAd() {
        // The timer stops first so that no tick or finish callback runs during close. The listener
        // is called before the unit is destroyed, so it can still read the unit's data.
        try {
            // 1.stop timer
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer.release();
            }

            // 2.notify close listener
            if (closeListener != null) {
                closeListener.onClose();
            }

            // 3.release ad data
            if (adUnit != null) {
                adUnit.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once for each closeAd call; it stays null until setCloseAdListener is called, in
     * which case closing only stops the timer and destroys the unit.
     */
    public CloseListener closeListener;

    public void setCloseAdListener(CloseListener closeAdListener) {
        closeListener = closeAdListener;
    }

    public interface CloseListener {
        void onClose();
    }

}
