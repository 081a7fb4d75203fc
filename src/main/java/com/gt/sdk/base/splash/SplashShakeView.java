/*
 * Builds a splash ad screen from one ad unit. It fills the text, icon, logo, media and a blurred
 * background, places and sizes the sound and skip controls, and can add a shake prompt driven by a
 * shake sensor. A click comes either from a finished touch on the CTA button, the skip shade or
 * the shake view, or from a detected shake. Each path records event data in the ad unit's macro
 * content before calling handleClick. The constructor runs showContent, setupCloseAndSound and
 * setupShakeLayout in that order. The lifecycle methods then start, stop or pause the shared
 * mediaView, shakeSensor and shakeView fields.
 */
package com.gt.sdk.base.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gt.sdk.base.adcontrol.AdBroadcastReceiver;
import com.gt.sdk.base.adcontrol.AdCacheManager;
import com.gt.sdk.base.adcontrol.AdContent;
import com.gt.sdk.base.adcontrol.AdLoadRequest;
import com.gt.sdk.base.adcontrol.SensorTools.SensorController;
import com.gt.sdk.base.adcontrol.SensorTools.SensorListener;
import com.gt.sdk.base.adcontrol.SensorTools.ShakeSensor;
import com.gt.sdk.base.adcontrol.SessionManager;
import com.gt.sdk.base.util.BlurUtil;
import com.gt.sdk.base.util.GtLog;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.base.view.DefaultShakeView;
import com.gt.sdk.base.view.ShakeView;
import com.gt.sdk.share.common.utils.Dips;
import com.gt.sdk.share.common.utils.ImageManager;
import com.gt.sdk.share.common.utils.ResourceUtil;
import com.gt.sdk.share.logger.AdLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the touch listener for its own clickable views, so every touch-based click passes
 * through onTouch.
 */
public class SplashShakeView extends SplashBaseView implements View.OnTouchListener {


    /**
     * The three shake views are found by resource name in the constructor, and setupShakeLayout
     * uses them without null checks.
     */
    public RelativeLayout shakeGroup;
    public RelativeLayout shakeLayout;
    public TextView shakeText;

    /**
     * Stays null when the shake type is 1, and is set back to null in onDestroy, so a later
     * onResume does not restart it.
     */
    private SensorController shakeSensor;
    /**
     * Created on first use as a DefaultShakeView and kept after onDestroy, which only stops its
     * animation.
     */
    private ShakeView shakeView;

    /**
     * Set in showContent from SplashAdView.create and may be null, so every use of it checks for
     * null first.
     */
    public SplashAdView mediaView;

    public SplashShakeView(Context context, AdLoadRequest adRequest, BaseAdUnit adUnit, SplashControl baseControl) {
        super(context, adRequest, adUnit, baseControl);
        shakeGroup = super.contentView.findViewById(ResourceUtil.getId(context, "gt_splash_shake_group"));
        shakeLayout = super.contentView.findViewById(ResourceUtil.getId(context, "gt_splash_shake_layout"));
        shakeText = super.contentView.findViewById(ResourceUtil.getId(context, "gt_splash_shake_text"));
        // showContent must run before setupCloseAndSound because it creates mediaView; reversed,
        // the initial mute state would be skipped by the null checks and never reach the video.
        showContent(); //填充内容
        setupCloseAndSound(); //设置跳过
        setupShakeLayout();
    }

    private void initShakeGroup(ViewGroup viewGroup) {

    }

    /**
     * Puts the sound/skip block at the top, on the left when closePosition is 1 and on the right
     * otherwise, with 30dp margins on the top and outer sides. It then sizes the sound icon and
     * skip text from the close style and, for video ads, wires a mute toggle. Any exception is
     * caught and printed, so steps after the failing one are not applied.
     */
    private void setupCloseAndSound() {
        try {
            int closePosition = control.getClosePosition();
            // The cast needs the block's parent to be a RelativeLayout; otherwise the exception
            // skips the whole setup.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) soundAndSkipLayout.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            if (closePosition == 1) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.setMargins(dpToPx(context, 30), dpToPx(context, 30), 0, 0);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.setMargins(0, dpToPx(context, 30), dpToPx(context, 30), 0);
            }
            soundAndSkipLayout.setLayoutParams(params);

            int closeStyle = control.getCloseStyle();
            ViewGroup.LayoutParams layoutParams = soundImage.getLayoutParams();
            // For example, style 1 gives a 35dp icon with 16sp text, style 2 gives 25dp with 10sp,
            // and 3 or any unknown value gives 30dp with 13sp.
            switch (closeStyle) {
                case 1:
                    layoutParams.width = dpToPx(context, 35);
                    layoutParams.height = dpToPx(context, 35);
                    soundImage.setLayoutParams(layoutParams);
                    skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    break;
                case 2:
                    layoutParams.width = dpToPx(context, 25);
                    layoutParams.height = dpToPx(context, 25);
                    soundImage.setLayoutParams(layoutParams);
                    skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    break;
                case 3:
                default:
                    layoutParams.width = dpToPx(context, 30);
                    layoutParams.height = dpToPx(context, 30);
                    soundImage.setLayoutParams(layoutParams);
                    skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    break;
            }

            // Only video ads get a sound control; for other ad types the icon is removed from the
            // layout.
            if (adUnit.isVideoAd()) {
                int autoPlayMuted = control.getAutoPlayMuted();
                soundImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag holds the toggle state. The icon and tag flip before the
                        // mediaView null check, so the icon still changes when there is no media
                        // view.
                        if (view.getTag() != null) {
                            if (view.getTag().equals("sound_on")) {
                                soundImage.setImageResource(ResourceUtil.getDrawableId(context, "gt_image_ad_sound_off"));
                                soundImage.setTag("sound_off");
                                if (mediaView == null) return;
                                mediaView.setVideoMute(true);
                            } else {
                                soundImage.setImageResource(ResourceUtil.getDrawableId(context, "gt_image_ad_sound_on"));
                                soundImage.setTag("sound_on");
                                if (mediaView == null) return;
                                mediaView.setVideoMute(false);
                            }
                        }
                    }
                });
                // An autoPlayMuted value of 0 starts the video muted and any other value starts it
                // with sound. The tag set here is what the click listener reads first.
                if (autoPlayMuted == 0) {
                    if (mediaView != null) {
                        mediaView.setVideoMute(true);
                    }
                    soundImage.setImageResource(ResourceUtil.getDrawableId(context, "gt_image_ad_sound_off"));
                    soundImage.setTag("sound_off");
                } else {
                    if (mediaView != null) {
                        mediaView.setVideoMute(false);
                    }
                    soundImage.setImageResource(ResourceUtil.getDrawableId(context, "gt_image_ad_sound_on"));
                    soundImage.setTag("sound_on");
                }
            } else {
                soundImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A shake type of 1 hides the shake group and creates no sensor. Any other value sets the
     * prompt text, builds a 100dp square shake view, starts the sensor and runs the animation.
     */
    private void setupShakeLayout() {
        if (control.getShakeType() == 1) {
            shakeGroup.setVisibility(View.GONE);
        } else {
            if(!TextUtils.isEmpty(adUnit.getCTAText())){
                shakeText.setText(adUnit.getCTAText());
            }else{
                shakeText.setText("摇一摇获取详情");
            }

            if (shakeView == null) {
                shakeView = new DefaultShakeView(getContext());
            }
            int viewSize = Dips.dipsToIntPixels(100, getContext());
            shakeView.setLayoutParams(new ViewGroup.LayoutParams(viewSize, viewSize));
            // Only a value of 1 makes touching the shake view count as a click through onTouch.
            if (control.isFullScreenClickEnabled() == 1) {
                shakeView.setOnTouchListener(this);
            }

            shakeSensor = new ShakeSensor(getContext(), new SensorListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(float v) {

                }

                @Override
                public void onShake(Map<String, Number> extraData) {
                    // When extraData or adUnit is null, a shake does nothing. Otherwise each
                    // axis's peak acceleration is stored only if all three are present, and
                    // intValue truncates them, so 12.7 becomes "12".
                    if (extraData != null && adUnit != null) {
                        Number xAccNum = extraData.get("x_max_acc");
                        Number yAccNum = extraData.get("y_max_acc");
                        Number zAccNum = extraData.get("z_max_acc");
                        AdContent adContent = adUnit.getMacroCommon();
                        if (xAccNum != null && yAccNum != null && zAccNum != null) {
                            adContent.setShakeAcceleration(String.valueOf(xAccNum.intValue()),
                                    String.valueOf(yAccNum.intValue()),
                                    String.valueOf(zAccNum.intValue()));
                        }
                        // The click runs 300 ms later on the shake view's message queue instead of
                        // inside the sensor callback.
                        shakeView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handleClick();
                            }
                        }, 300);
                    }
                }
            });
            shakeSensor.setSensitivity(control.getSensitivityLevel());
            shakeSensor.start();
            // Clearing the container first ensures it holds only this shake view.
            shakeLayout.removeAllViews();
            shakeLayout.addView(shakeView);
            shakeView.startAnimation();
        }
    }

    @Override
    public int getLayoutResId(Context context) {
        return ResourceUtil.getLayoutId(context, "gt_layout_splash_model_100");
    }

    /**
     * Removes any click listener and replaces the touch listener, so these views report clicks
     * only through the given listener; a null list changes nothing.
     */
    public void setTouchListeners(List<View> viewList, View.OnTouchListener onTouchListener) {
        if (viewList != null) {
            for (View view : viewList) {
                view.setOnClickListener(null);
                view.setOnTouchListener(null);
                view.setOnTouchListener(onTouchListener);
            }
        }
    }

    /**
     * Fills the title, description and CTA with built-in fallback text when the unit's value is
     * empty. The logo uses the built-in drawable when its URL is empty or fails to load.
     */
    @Override
    public void showContent() {
        if (adUnit != null) {
            if (!TextUtils.isEmpty(adUnit.getTitle())) {
                titleText.setText(adUnit.getTitle());
            } else {
                titleText.setText("点开有惊喜");
            }
            if (!TextUtils.isEmpty(adUnit.getDesc())) {
                descText.setText(adUnit.getDesc());
            } else {
                descText.setText("听说点开它的人都交了好运!");
            }

            if (!TextUtils.isEmpty(adUnit.getCTAText())) {
                ctaButton.setText(adUnit.getCTAText());
            } else {
                ctaButton.setText("获取详情");
            }

            if (!TextUtils.isEmpty(adUnit.getIconUrl())) {
                iconImage.setVisibility(View.VISIBLE);
                AdCacheManager.getImageLoader().load(adUnit.getIconUrl()).into(iconImage);
            } else {
                // Without an icon, the title and description are hidden together with it;
                // INVISIBLE keeps their space so nearby views do not move.
                titleText.setVisibility(View.INVISIBLE);
                descText.setVisibility(View.INVISIBLE);
                iconImage.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(adUnit.getAd_source_logo())) {
                AdCacheManager.getImageLoader().load(adUnit.getAd_source_logo()).error(ResourceUtil.getDrawableId(context, "gt_image_ad_logo_gt")).into(logoImage);
            } else {
                logoImage.setImageResource(ResourceUtil.getDrawableId(context, "gt_image_ad_logo_gt"));
            }

            // The CTA button is always clickable, and the skip shade is added to it only under the
            // rate check below.
            List<View> onTouchList = new ArrayList<>();
            onTouchList.add(ctaButton);
            // Per the rule here, a mistake-click rate at or above randomRate shows the skip shade
            // and makes touching it count as an ad click.
            if (control.getMistakeClickRate() >= randomRate) {
                skipShade.setVisibility(View.VISIBLE);
                onTouchList.add(skipShade);
            } else {
                skipShade.setVisibility(View.GONE);
            }
            postImage.setVisibility(View.GONE);
            postMedia.setVisibility(View.VISIBLE);
            setTouchListeners(onTouchList, this);

            // The media view must both exist and accept this unit before it is added to postMedia.
            mediaView = SplashAdView.create(context, adUnit);
            if (mediaView != null && mediaView.accepts(adUnit)) {
                postMedia.removeAllViews();
                postMedia.addView(mediaView);
                // The blur source is the image URL for image ads, the video thumbnail for video
                // ads and the icon otherwise. A video ad with an empty thumbnail gets no blurred
                // background.
                String adSourceUrl = adUnit.getIconUrl();
                if (adUnit.isImageAd()) {
                    adSourceUrl = adUnit.getImage_url();
                } else if (adUnit.isVideoAd()) {
                    adSourceUrl = adUnit.getVideoThumbUrl();
                }
                if (!TextUtils.isEmpty(adSourceUrl)) {
                    ImageManager.with(context).getBitmap(adSourceUrl, new ImageManager.BitmapLoadedListener() {

                        @Override
                        public void onBitmapLoadFailed() {
                            GtLog.log("SplashBaseView", "--------blurImage------onBitmapLoadFailed------------");
                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            GtLog.log("SplashBaseView", "--------blurImage------onBitmapLoaded------------: " + bitmap);
                            if (bitmap != null) {
                                // The bitmap is blurred with radius 25 before being shown behind
                                // the content.
                                Bitmap blurBitmap = BlurUtil.blur(context, bitmap, 25f);
                                // The load finishes later, so blurImage is checked again when the
                                // callback runs.
                                if (blurImage != null) {
                                    blurImage.setImageBitmap(blurBitmap);
                                }
                            }
                        }
                    });
                }
            } else {
                // Without a content view, or with media it cannot show, an error is broadcast under
                // the ad's uuid.
                HashMap<String, Object> extraMap = new HashMap<>();
                extraMap.put("error", "splashAdContentView is null");
                AdBroadcastReceiver.sendBroadcastWithExtras(context, adUnit.getUuid(), extraMap, "action.splash.play.error");
            }
        }
    }

    /**
     * Mirrors onPause. After onDestroy the sensor stays off because its field is null, but the
     * shake animation still restarts.
     */
    @Override
    public void onResume() {
        if (mediaView != null) {
            mediaView.resume();
        }
        if (shakeSensor != null) {
            shakeSensor.start();
        }
        if (shakeView != null) {
            shakeView.startAnimation();
        }
    }

    @Override
    public void onPause() {
        if (mediaView != null) {
            mediaView.pause();
        }
        if (shakeSensor != null) {
            shakeSensor.stop();
        }
        if (shakeView != null) {
            shakeView.stopAnimation();
        }
    }

    /**
     * Stopping and dropping the sensor keeps it from delivering shakes after destruction.
     */
    @Override
    public void onDestroy() {
        if (shakeSensor != null) {
            shakeSensor.stop();
            shakeSensor = null;
        }
        if (shakeView != null) {
            shakeView.stopAnimation();
        }
    }

    /**
     * Returns false without a unit. Otherwise it returns true, so the touched view keeps the
     * gesture and fires no click listener of its own. Only DOWN and UP are handled, and only UP
     * triggers handleClick; MOVE and CANCEL are ignored.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (adUnit == null) {
            AdLog.e("adUnit is null");
            return false;
        }
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // MotionEvent.obtain stores a copy, because the framework may recycle the event it
                // passed in once this method returns.
                adUnit.getMacroCommon().setDownEvent(MotionEvent.obtain(event));
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                adUnit.getMacroCommon().setUpEvent(MotionEvent.obtain(event));
                handleClick();
            }
        } catch (Throwable e) {
            AdLog.e("splash click macro set " + e.getMessage());
        }
        return true;
    }

    /**
     * Only VISIBLE is handled. Any other value, such as GONE, is not passed on to the superclass.
     */
    @Override
    public void setVisibility(int v) {
        if (v == View.VISIBLE) {
            if (mediaView != null) {
                mediaView.show();
            }

            if (adUnit != null) {
                SessionManager sessionManager = adUnit.getSessionManager();
                if (sessionManager != null) {
                    // A "show" event is tracked each time the view is made visible, so repeated
                    // calls track it again.
                    sessionManager.trackEvent(adUnit, "show");
                }
            }
            super.setVisibility(v);
        }
    }

}
