/*
 * Shared splash ad screen; subclasses supply the layout resource and showContent. The constructor
 * sizes the view from the load request, inflates the layout, looks up the named child views and
 * wires the skip button and background touches. For interaction type 3 with privacy data, it also
 * wires the privacy row and interaction callbacks that pause and resume the countdown.
 * startCountdown updates the skip label on each tick and broadcasts a close when time runs out.
 * Skips and clicks are tracked through the session manager and broadcast under the unit's uuid,
 * and one random rate per view decides whether the skip shade stays.
 */
package com.gt.sdk.base.splash;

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
import android.widget.TextView;

import com.gt.sdk.base.adcontrol.AdBroadcastReceiver;
import com.gt.sdk.base.adcontrol.AdLoadRequest;
import com.gt.sdk.base.adcontrol.AdSessionBuilder;
import com.gt.sdk.base.adcontrol.SessionManager;
import com.gt.sdk.base.ad.DeviceInfoProvider;
import com.gt.sdk.base.util.GtLog;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.base.view.action.AdViewActionListener;
import com.gt.sdk.share.common.utils.ResourceUtil;
import com.gt.sdk.share.common.utils.ViewUtil;
import com.gt.sdk.share.logger.AdLog;

import java.util.Random;

public abstract class SplashBaseView extends FrameLayout {
    public Context context;
    public SplashControl control;
    public BaseAdUnit adUnit;
    /**
     * Null until startCountdown, so skip, pause and resume all check it before use.
     */
    private CountdownHelper countdown;
    /**
     * Drawn once per view in the range 1 to 100 and compared with the mistake click rate in
     * adjustSkipShade. With a rate of 30 the shade stays when randomRate is 1 to 30, about 30% of
     * views.
     */
    public int randomRate;
    public View contentView;
    public ImageView blurImage;
    public LinearLayout soundAndSkipLayout;
    public LinearLayout skipLayout;
    public View skipShade;
    public TextView skipText;
    public ImageView soundImage;
    public FrameLayout postMedia;
    public ImageView postImage;
    public View bgShade;
    public LinearLayout iconTextLayout;
    public ImageView iconImage;
    public TextView titleText;
    public TextView descText;
    public TextView ctaButton;
    public View ctaButtonGd;
    public LinearLayout privacyLayout;
    public ImageView logoImage;

    /**
     * A positive width and height from the request size the view exactly; a zero or negative value
     * in either makes it fill its parent.
     */
    public SplashBaseView(final Context context, AdLoadRequest adLoadRequest, final BaseAdUnit adUnit, SplashControl config) {
        super(context);
        setBackgroundColor(Color.BLACK);
        int width = adLoadRequest.getWidth();
        int height = adLoadRequest.getHeight();

        if (width > 0 && height > 0) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        this.context = context;
        control = config;
        this.adUnit = adUnit;
        Random ran = new Random();
        randomRate = ran.nextInt(100) + 1;
        GtLog.log("SplashBaseView", "SplashBaseView: ranDom " + randomRate);

        // Inflated without a parent so the next line can add it with explicit match-parent params.
        contentView = inflate(context, getLayoutResId(context), null);
        addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // IDs are resolved by name, so the layout from getLayoutResId must define these names.
        // skipLayout, bgShade, ctaButtonGd and privacyLayout in particular are used below without
        // null checks.
        blurImage = contentView.findViewById(ResourceUtil.getId(context, "gt_splash_blur_image"));
        soundAndSkipLayout = contentView.findViewById(ResourceUtil.getId(context, "gt_splash_sound_and_skip_layout"));
        skipLayout = contentView.findViewById(ResourceUtil.getId(context, "gt_splash_skip_ll"));
        skipShade = contentView.findViewById(ResourceUtil.getId(context, "gt_splash_skip_shade"));
        skipText = contentView.findViewById(ResourceUtil.getId(context, "gt_splash_skip_text"));
        soundImage = contentView.findViewById(ResourceUtil.getId(context, "gt_splash_sound_image"));
        postMedia = contentView.findViewById(ResourceUtil.getId(context, "gt_splash_post_media"));
        postImage = contentView.findViewById(ResourceUtil.getId(context, "gt_splash_post_image"));
        bgShade = contentView.findViewById(ResourceUtil.getId(context, "gt_splash_bg_shade"));
        iconTextLayout = contentView.findViewById(ResourceUtil.getId(context, "gt_splash_icon_text_layout"));
        iconImage = contentView.findViewById(ResourceUtil.getId(context, "gt_splash_icon_image"));
        titleText = contentView.findViewById(ResourceUtil.getId(context, "gt_splash_tittle_tv"));
        descText = contentView.findViewById(ResourceUtil.getId(context, "gt_splash_desc_tv"));
        ctaButton = contentView.findViewById(ResourceUtil.getId(context, "gt_splash_cta_bt"));
        ctaButtonGd = contentView.findViewById(ResourceUtil.getId(context, "gt_splash_cta_bt_gd"));

        // Only btnStyle 1 reveals the gradient view; any other value leaves the visibility set by
        // the layout.
        if (config.getBtnStyle() == 1) {
            ctaButtonGd.setVisibility(View.VISIBLE);
        }
        privacyLayout = contentView.findViewById(ResourceUtil.getId(context, "gt_splash_privacy_ll"));
        logoImage = contentView.findViewById(ResourceUtil.getId(context, "gt_splash_logo_image"));

        //点击跳过
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the countdown first keeps onFinish from sending a second close
                // broadcast after this one.
                if (countdown != null) {
                    countdown.cancel();
                    countdown.release();
                }
                // The skip is tracked before the close broadcast, and the unit is destroyed only
                // after its uuid has been read for that broadcast.
                if (getSessionManager()!=null) {
                    getSessionManager().trackEvent(adUnit,"skip");

                }
                AdBroadcastReceiver.sendBroadcast(context,adUnit.getUuid(), "action.splash.close");
                if (SplashBaseView.this.adUnit != null) {
                    SplashBaseView.this.adUnit.destroy();
                }
            }
        });

        // Touches are handled only when full-screen click is not 1; with 1 the listener returns
        // false and leaves the touch unconsumed. The down event is copied and kept so that the up
        // event can pass both to the click macros before handleClick runs.
        bgShade.setOnTouchListener(new OnTouchListener() {

            private MotionEvent downEvent;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (adUnit==null){
                    AdLog.e("adUnit is null");
                    return false;
                }
                if (config.isFullScreenClickEnabled() == 1) {
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    GtLog.log("SplashBaseView","--------adBgShade------click is not pass------------");
                    // MotionEvent.obtain makes a copy, since the framework reuses the dispatched
                    // event after this call returns.
                    downEvent = MotionEvent.obtain(event);
                }else if (event.getAction() == MotionEvent.ACTION_UP){
                    MotionEvent upEvent = MotionEvent.obtain(event);
                    try {
                        // If no down was seen, downEvent is still null here. Any failure while
                        // setting the macros is only logged, and the click still goes through.
                        adUnit.getMacroCommon().setClickEvents(downEvent,upEvent);
                    } catch (Throwable e) {
                        AdLog.e("splash click macro set "+e.getMessage());
                    }
                    SplashBaseView.this.handleClick();
                }

                // Consuming the down event is what lets this listener receive the matching up.
                return true;
            }
        });

        setupPrivacyLayout();
    }

    /**
     * Underlines every text child of the privacy row's first child. The row stays and becomes
     * touchable only for interaction type 3 with a privacy map; otherwise it is hidden. An
     * exception, such as a child that is not a TextView, is printed and stops the setup at that
     * point.
     */
    private void setupPrivacyLayout(){
        try {
            ViewGroup vgOfPrivacyTv = (ViewGroup)privacyLayout.getChildAt(0);
            for (int i = 0;i<vgOfPrivacyTv.getChildCount();i++) {
                TextView privacyTv = (TextView)vgOfPrivacyTv.getChildAt(i);
                privacyTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG
                        | Paint.ANTI_ALIAS_FLAG );    // 下划线
            }
            //交互类型为3且隐私信息不为空时添加点击事件，否则隐藏
            if (adUnit.getInteractionType() == 3 && adUnit.getPrivacyMap() != null) {
                setupPrivacyTouch();
            }else {
                privacyLayout.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupPrivacyTouch(){
        try {
            privacyLayout.setOnTouchListener(new View.OnTouchListener() {
                private MotionEvent downEvent;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (adUnit==null) return false;

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downEvent = MotionEvent.obtain(event);
                    }else if (event.getAction() ==MotionEvent.ACTION_UP){
                        // With no recorded down, the up event stands in for both so the macros
                        // still get a pair.
                        if (downEvent == null) {
                            downEvent = event;
                        }
                        try {
                            adUnit.getMacroCommon().setClickEvents(downEvent, event);
                        } catch (Throwable e) {
                            AdLog.e("splash click macro set "+e.getMessage());
                        }
                        control.onPrivacyClick();
                    }
                    return true;
                }
            });

            // These callbacks are registered only on this privacy path, so only type 3 ads with
            // privacy info pause and resume the countdown on interaction events.
            control.registerInteraction(ViewUtil.getActivityFromViewTop(this), adUnit, new AdViewActionListener() {
                @Override
                public void onResume() {
                    //恢复倒计时
                    if (countdown != null) {
                        // A new timer is built from the time left at the last tick, so the
                        // countdown continues rather than restarting.
                        countdown.createTimer();
                        countdown.start();
                    }
                }

                @Override
                public void onClick(String clickCoordinate) {
                    handleClick();
                }

                @Override
                public void onPause() {
                    // Only cancel is called, so the helper and its remaining time survive for
                    // onResume, unlike skip, which also releases the timer.
                    if (countdown != null) {
                        //暂停倒计时
                        countdown.cancel();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract int getLayoutResId(Context context);

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28 px.
     */
    public int dpToPx(Context context, float dps) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dps * scale + 0.5F);
    }

    /**
     * Returns early for a null unit. Otherwise it records the hosting activity if none is set,
     * hides the skip shade, tracks "click", broadcasts the click action and then hands the unit to
     * the ad config's performClick.
     */
    public void handleClick(){
        AdLog.d("handleClick: ");

        if (adUnit==null){
            AdLog.e("adUnit is null");
            return;
        }
        if (DeviceInfoProvider.getActivity() == null) {
            DeviceInfoProvider.setActivity(ViewUtil.getActivityFromViewTop(this));
        }

        if (skipShade != null) {
            skipShade.setVisibility(GONE);
        }

        if (getSessionManager()!=null) {
            getSessionManager().trackEvent(adUnit, "click");
        }

        AdBroadcastReceiver.sendBroadcast(context,adUnit.getUuid(), "action.splash.click");

        adUnit.getAdConfig().performClick(adUnit);

    }

    /**
     * A running countdown is cancelled and dropped first, so a second call restarts the countdown
     * instead of running two timers. The total comes from getTotalSkipTime in seconds and ticks
     * every 500 ms.
     */
    public void startCountdown() {
        if (countdown != null) {
            countdown.cancel();
            countdown.release();
        }
        countdown = new CountdownHelper(control.getTotalSkipTime() * 1000L, 500L);
        countdown.setListener(new CountdownHelper.CountdownListener() {
            @Override
            public void onTick(long millisLeft) {
                GtLog.log("SplashBaseView", "----------onTick----------:" + millisLeft);
                // Integer division rounds down, and the +1 shifts the shown count up. 4600 ms
                // shows 5, 400 ms shows 1, and exactly 3000 ms shows 4.
                int secondsLeft = (int) ((millisLeft / 1000) + 1);

                String result = "跳过｜" + secondsLeft;

                try {
                    // Only the divider character gets the #80FFFFFF colour, which is white at
                    // about half opacity in ARGB.
                    int index = result.indexOf("｜");
                    SpannableString spannable = new SpannableString(result);
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#80FFFFFF")), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    skipText.setText(spannable);
                } catch (Exception e) {
                    // If styling throws, the same text is set without the tint.
                    if (skipText != null) {
                        skipText.setText(result);
                    }
                }
                //使skipShade大小与skipLayout一致
                adjustSkipShade();
            }

            @Override
            public void onFinish() {
                GtLog.log("SplashBaseView", "----------onFinish----------");
                // Running out of time sends the same close action as the skip button.
                AdBroadcastReceiver.sendBroadcast(context,adUnit.getUuid(), "action.splash.close");
                //使skipShade大小与skipLayout一致
                adjustSkipShade();
            }
        });
        countdown.createTimer();
        countdown.start();
    }
    /**
     * When the mistake click rate is at least randomRate, the shade is kept and sized to the skip
     * layout after the next layout pass. The one-shot listener removes itself after that pass.
     * Otherwise the shade is hidden. A rate of 0 always hides it, because randomRate is at least
     * 1, and 100 always keeps it. Every tick calls this again.
     */
    private void adjustSkipShade(){
        if (control.getMistakeClickRate() >= randomRate) {
            if (skipLayout == null) return;
            //使skipShade大小与skipLayout一致
            skipLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (skipShade != null) {
                        ViewGroup.LayoutParams layoutParams = skipShade.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.width = skipLayout.getWidth();
                            layoutParams.height = skipLayout.getHeight();
                            skipShade.setLayoutParams(layoutParams);
                        }
                    }
                    skipLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            if (skipShade != null) {
                skipShade.setVisibility(GONE);
            }
        }
    }

    /**
     * Lifecycle hooks are empty here for subclasses to override.
     */
    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }
    public abstract void showContent();

    /**
     * Prefers the unit's own session manager. Otherwise it builds a new AdSessionBuilder bound to
     * the unit on each call, so the built one is not reused. Returns null only when adUnit is
     * null.
     */
    public SessionManager getSessionManager(){
        SessionManager sessionManager = null;
        if (adUnit != null){
            sessionManager = adUnit.getSessionManager();
            if (sessionManager == null){
                sessionManager = new AdSessionBuilder();
                sessionManager.setAdUnit(adUnit);
            }
        }
        return sessionManager;
    }
}
