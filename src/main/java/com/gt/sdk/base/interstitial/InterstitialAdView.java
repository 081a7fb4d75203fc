/*
 * Builds and runs the half-screen interstitial view. It sizes the content area from the screen
 * width and fills in the texts, icon, logo and media. It then drives a countdown, a video player
 * that starts muted or audible, a shake detector and touch-based clicks. Video state changes and
 * image decode failures go out as broadcasts carrying the unit's uuid, which AdActionReceiver
 * turns into listener calls. Quartile progress and play events go to the unit's session manager.
 * The host forwards pause, resume and release, and after releaseResources the player and detector
 * fields are null, so their callbacks stop acting.
 */
package com.gt.sdk.base.interstitial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gt.sdk.base.adcontrol.AdBroadcastReceiver;
import com.gt.sdk.base.adcontrol.AdCacheManager;
import com.gt.sdk.base.adcontrol.AdContent;
import com.gt.sdk.base.adcontrol.SensorTools;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.base.util.BlurUtil;
import com.gt.sdk.base.util.GtLog;
import com.gt.sdk.base.video.AdEventListener;
import com.gt.sdk.base.video.VideoPlayerState;
import com.gt.sdk.base.video.VideoPlayerStatusListener;
import com.gt.sdk.base.view.DefaultShakeView;
import com.gt.sdk.base.view.ShakeView;
import com.gt.sdk.share.common.utils.Dips;
import com.gt.sdk.share.common.utils.ImageManager;
import com.gt.sdk.share.common.utils.ResourceUtil;
import com.gt.sdk.share.logger.AdLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterstitialAdView extends InterstitialBaseView implements View.OnTouchListener{
    private SensorTools.SensorController shakeDetector;
    private ShakeView shakeView;
    private int videoDuration = 0;

    /**
     * Field initializers run after the superclass constructor, so the width set there is used. The
     * division happens first: a 1080 px screen gives 1080 / 5 * 4 = 864 px.
     */
    private int contentWidth = screenWidth / 5 * 4;
    private int contentHeight;


    public InterstitialAdView(Context context,BaseAdUnit baseAdUnit) {
        super(context,baseAdUnit);
        // The blur image height, the square post area and the shade all use this value, so the
        // media area is a square slightly narrower than the click group.
        contentHeight = contentWidth - dpToPx(context, 16);
        ViewGroup.LayoutParams params = clickGroup.getLayoutParams();
        if (null != params){
            params.width = contentWidth;
            clickGroup.setLayoutParams(params);
        }
        ViewGroup.LayoutParams imageParams = blurImage.getLayoutParams();
        if (null != imageParams){
            imageParams.height = contentHeight;
            blurImage.setLayoutParams(imageParams);
        }

        ViewGroup.LayoutParams postParams = postGroup.getLayoutParams();
        if (null != postParams){
            postParams.width = contentHeight;
            postParams.height = contentHeight;
            postGroup.setLayoutParams(postParams);
        }

        ViewGroup.LayoutParams bgShadeGroup = bgShade.getLayoutParams();
        if (null != bgShadeGroup){
            bgShadeGroup.width = contentHeight;
            bgShadeGroup.height = contentHeight;
            bgShade.setLayoutParams(bgShadeGroup);
        }
        // Order matters here. render() creates the video player, and setupCloseAndSound() then
        // applies the initial mute to it; run the other way round, the mute would find no player.
        render();
        setupCloseAndSound();
        setupShakeLayout();
    }

    /**
     * Creates the player only on the first call and registers its status listener once. Every
     * call, though, sets the source again, preferring the cached video file when it exists on disk
     * and falling back to the remote URL otherwise.
     */
    private AdEventListener getVideoAdView() {
        if (videoPlayer == null) {
            videoPlayer = new AdEventListener(getContext());
            videoPlayer.setVideoPlayerStatusListener(new VideoPlayerStatusListener() {
                @Override
                public void onProgress(long position, long duration) {
                    AdLog.d("position " + position + " duration " + duration);
                    // Each callback tracks only the highest quartile reached. Position 30000 of
                    // 40000 gives 0.75 and sends play_three_quarters. Position 12000 of 40000
                    // gives 0.3 and sends play_one_quarters plus player_valid. Below 0.25 nothing
                    // is tracked.
                    float progressFraction = position / (float) (duration);
                    AdLog.d("mDuration " + videoDuration + " progressFraction " + progressFraction);
                    if (progressFraction >= 0.75) {
                        if (adUnit.getSessionManager() == null) {
                            return;
                        }
                        adUnit.getSessionManager().trackEvent(adUnit, "play_three_quarters");
                    } else if (progressFraction >= 0.5) {
                        if (adUnit.getSessionManager() == null) {
                            return;
                        }
                        adUnit.getSessionManager().trackEvent(adUnit, "play_two_quarters");
                    } else if (progressFraction >= 0.25) {
                        if (adUnit.getSessionManager() != null) {
                            adUnit.getSessionManager().trackEvent(adUnit, "play_one_quarters");
                        }
                        if (adUnit.getSessionManager() == null) {
                            return;
                        }
                        adUnit.getSessionManager().trackEvent(adUnit, "player_valid");
                    }
                }

                @Override
                public void onStateChanged(final VideoPlayerState state) {
                    if (videoPlayer == null) {
                        return;
                    }

                    // Player callbacks are posted to the main looper so the view and player calls
                    // below run on the UI thread. The null checks inside are needed because
                    // releaseResources may clear the player between the post and the run.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            AdLog.i("video player state change " + state);
                            switch (state) {
                                case STATE_PREPARED:
                                    if (videoPlayer != null) {
                                        // For video, the countdown starts only once the player is
                                        // prepared.
                                        videoDuration = (int) videoPlayer.getDuration();
                                    }
                                    startCountdown();
                                    break;
                                case STATE_PLAYING:
                                    if (getSessionManager() != null) {
                                        getSessionManager().trackEvent(adUnit, "video_play_start");
                                    }
                                    break;
                                case STATE_ERROR:
                                    if (videoPlayer != null) {
                                        int errorCode = videoPlayer.getErrorCode();
                                        String errorMessage = videoPlayer.getErrorMessage();
                                        Map<String, Object> error = new HashMap<>();
                                        error.put("error", errorCode + ":" + errorMessage);
                                        // The extra key error is what AdActionReceiver reads and
                                        // passes on to onAdError.
                                        AdBroadcastReceiver.sendBroadcastWithExtras(context, adUnit.getUuid(), error,
                                                "action.reward.video.play.fail");
                                    }
                                    break;
                                case STATE_AUTO_COMPLETE:
                                    if (getSessionManager() != null) {
                                        getSessionManager().trackEvent(adUnit, "video_play_end");
                                    }
                                    // Reaches the listener's onComplete through AdActionReceiver.
                                    AdBroadcastReceiver.sendBroadcast(context, adUnit.getUuid(), "action.reward.video.complete");
                                    break;
                                case STATE_BUFFERING_START:
                                    if (videoPlayer != null) {
                                        videoPlayer.pause();
                                    }
                                    break;
                                case STATE_BUFFERING_END:
                                    if (videoPlayer != null) {
                                        videoPlayer.resume();
                                    }
                                    break;
                            }
                        }
                    });

                }
            });
        }

        File file = adUnit.getVideoFile();
        if (file != null && file.exists()) {
            videoPlayer.setUp(file.getAbsolutePath());
        } else {
            videoPlayer.setUp(adUnit.getVideo_url());
        }
        return (AdEventListener) videoPlayer;
    }

    private void setupShakeLayout() {
        // Type 1 hides the whole shake area and never creates the detector, so onPause, onResume
        // and releaseResources find it null.
        if (adConfig.getShakeAdType() == 1) {
            shakeGroup.setVisibility(View.GONE);
            return;
        }
        shakeText.setText(!TextUtils.isEmpty(adUnit.getCTAText()) ? adUnit.getCTAText() : "摇一摇有惊喜");
        if (shakeView == null) {
            shakeView = new DefaultShakeView(getContext());
        }
        int size = Dips.dipsToIntPixels(100f, getContext());
        shakeView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // With full-screen click on, the shake view itself becomes a click target through onTouch;
        // with it off, render makes the click group one instead.
        if (adConfig.getEnableFullScreenClick() == 1) {
            shakeView.setOnTouchListener(this);
        }

        shakeDetector = new SensorTools.ShakeSensor(getContext(), new SensorTools.SensorListener() {
            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onShake(Map<String, Number> macroMap) {
                // The three peak accelerations are stored in the unit's macro data only when all
                // three are present, cut to whole numbers (12.7 becomes 12). The click fires 300
                // ms later either way.
                if (macroMap != null && adUnit != null) {
                    Number x_max_acc = macroMap.get("x_max_acc");
                    Number y_max_acc = macroMap.get("y_max_acc");
                    Number z_max_acc = macroMap.get("z_max_acc");
                    AdContent macroCommon = adUnit.getMacroCommon();
                    if (x_max_acc != null && y_max_acc != null && z_max_acc != null) {
                        macroCommon.setShakeAcceleration(String.valueOf(x_max_acc.intValue()), String.valueOf(y_max_acc.intValue()),
                                String.valueOf(z_max_acc.intValue()));
                    }
                    shakeView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handleClick();
                        }
                    }, 300);
                }
            }

            @Override
            public void onStart() {

            }
        });
        shakeDetector.setSensitivity(adConfig.getSensitivityLevel());
        shakeDetector.start();

        // Clearing the layout first keeps exactly one shake view in it.
        shakeLayout.removeAllViews();
        shakeLayout.addView(shakeView);
        shakeView.startAnimation();

    }

    @Override
    public View createContentView(Context context) {
        return inflate(context, ResourceUtil.getLayoutId(context, "gt_layout_interstitial_model_100"), null);
    }

    /**
     * Any click listener is removed so taps reach only the touch listener, which records the down
     * and up events before handling the click.
     */
    public void setTouchListeners(List<View> views, View.OnTouchListener onTouchListener) {
        if (views != null) {
            for (View view : views) {
                view.setOnClickListener(null);
                view.setOnTouchListener(null);
                view.setOnTouchListener(onTouchListener);
            }
        }
    }


    @Override
    public void render() {
        if (adUnit != null) {
            // Empty fields fall back to fixed texts, so none of these three views is left blank.
            titleText.setText(!TextUtils.isEmpty(adUnit.getTitle()) ? adUnit.getTitle() : "点开有惊喜");
            descText.setText(!TextUtils.isEmpty(adUnit.getDesc()) ? adUnit.getDesc() : "听说点开它的人都交了好运!");
            ctaButton.setText(!TextUtils.isEmpty(adUnit.getCTAText()) ? adUnit.getCTAText() : "获取详情");

            if (!TextUtils.isEmpty(adUnit.getIconUrl()) ) {
                iconImage.setVisibility(VISIBLE);
                AdCacheManager.getImageLoader().load(adUnit.getIconUrl()).into(iconImage);
            }else{
                iconImage.setVisibility(INVISIBLE);
            }
            // A failed logo download falls back to the built-in logo drawable, the same one used
            // when no logo URL is given.
            if (!TextUtils.isEmpty(adUnit.getAd_source_logo())) {
                AdCacheManager.getImageLoader().load(adUnit.getAd_source_logo())
                        .error(ResourceUtil.getDrawableId(context, "gt_image_ad_logo_gt")).into(logoImage);
            } else {
                logoImage.setImageResource(ResourceUtil.getDrawableId(context, "gt_image_ad_logo_gt"));
            }

            List<View> views = new ArrayList<>();
            views.add(ctaButton);
            // The skip shade becomes an extra click target when the mistake click rate reaches the
            // random threshold. A rate of 30 against a threshold of 20 shows it and makes it
            // clickable; against 40 it stays hidden.
            if (adConfig.getMistakeClickRate() >= randomThreshold) {
                skipShade.setVisibility(VISIBLE);
                views.add(skipShade);
            } else {
                skipShade.setVisibility(GONE);
            }

            // With full-screen click off, the whole click group is added as a touch target; with
            // it on, setupShakeLayout gives the listener to the shake view instead.
            if (adConfig.getEnableFullScreenClick() == 0) {
                views.add(clickGroup);
            }
            setTouchListeners(views, this);

            if (adUnit.isImageAd()) {
                postImage.setVisibility(VISIBLE);
                postMediaContainer.setVisibility(GONE);
                // The image is decoded from the locally stored source file, not downloaded here. A
                // decode failure is broadcast as play.fail with a fixed message, but the countdown
                // still starts.
                Bitmap bitmap = BitmapFactory.decodeFile(adUnit.getAdSourceFilePath());
                if (bitmap != null) {
                    postImage.setImageBitmap(bitmap);
                }else{
                    Map<String, Object> error = new HashMap<>();
                    error.put("error", "bitmap is null");
                    AdBroadcastReceiver.sendBroadcastWithExtras(context, adUnit.getUuid(), error,
                            "action.reward.video.play.fail");
                }
                startCountdown();
            } else {
                postImage.setVisibility(GONE);
                postMediaContainer.setVisibility(VISIBLE);
                // getVideoAdView creates the player, so videoPlayer is non-null on the next line;
                // for video, the countdown waits for STATE_PREPARED.
                postMediaContainer.addView(getVideoAdView());
                videoPlayer.start();
            }

            // The blur backdrop uses the icon URL by default, replaced by the image URL for image
            // ads or the thumbnail URL for video ads. If the chosen URL is empty, no backdrop is
            // loaded.
            String blur_url = adUnit.getIconUrl();
            if (adUnit.isImageAd()) {
                blur_url = adUnit.getImage_url();
            } else if (adUnit.isVideoAd()) {
                blur_url = adUnit.getVideoThumbUrl();
            }
            if (!TextUtils.isEmpty(blur_url)) {
                ImageManager.with(context).getBitmap(blur_url,
                        new ImageManager.BitmapLoadedListener() {
                            @Override
                            public void onBitmapLoadFailed() {
                                GtLog.debug("SplashBaseView", "--------blurImage------onBitmapLoadFailed------------");
                            }

                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                GtLog.debug("SplashBaseView", "--------blurImage------onBitmapLoaded------------: " + bitmap);
                                if (bitmap != null) {
                                    // The bitmap is blurred with radius 25 before display; the
                                    // null check covers blurImage being null when the load
                                    // finishes.
                                    Bitmap currentBitmap = BlurUtil.blur(context, bitmap, 25);
                                    if (blurImage != null) {
                                        blurImage.setImageBitmap(currentBitmap);
                                    }
                                }
                            }
                        });

            }
        }

    }

    @Override
    public void onPause() {
        // While the landing page is showing, the player is left as it is. The shake detector is
        // stopped whatever the state, so no shake is detected while paused.
        if (videoPlayer != null && !inLandingPage) {
            videoPlayer.pause();
        }
        if (shakeDetector != null) {
            shakeDetector.stop();
        }
    }

    @Override
    public void onResume() {
        if (videoPlayer != null && !inLandingPage) {
            videoPlayer.resume();
        }
        if (shakeDetector != null) {
            shakeDetector.start();
        }
    }

    @Override
    public void releaseResources() {
        // The fields are nulled so pending state callbacks and sound clicks find no player and
        // return.
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        if (shakeDetector != null) {
            shakeDetector.stop();
            shakeDetector = null;
        }
        if(shakeView != null){
            shakeView.stopAnimation();
        }
        // Superclass cleanup runs last, after the player and the sensor are stopped.
        super.releaseResources();
    }

    public void setupCloseAndSound() {
        try {
            int closePosition = adConfig.getClosePosition();
            // The cast needs RelativeLayout params. If they are something else, the exception is
            // caught below and all of the close and sound setup is skipped.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) soundAndSkipLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Position 1 pins the sound and skip group top-left, with 10 dp top and left margins;
            // any other value pins it top-right.
            if (closePosition == 1) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.setMargins(dpToPx(context, 10), dpToPx(context, 10), 0, 0);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(0, dpToPx(context, 10), dpToPx(context, 10), 0);
            }
            soundAndSkipLayout.setLayoutParams(layoutParams);

            int closeStyle = adConfig.getCloseStyle();
            ViewGroup.LayoutParams params = soundImage.getLayoutParams();
            // Style 1 is the largest (28 dp icon, 12 sp skip text), style 2 the smallest (22 dp, 8
            // sp), and any other value the middle default (25 dp, 10 sp).
            switch (closeStyle) {
                case 1:
                    params.width = dpToPx(context, 28);
                    params.height = dpToPx(context, 28);
                    soundImage.setLayoutParams(params);
                    skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    break;
                case 2:
                    params.width = dpToPx(context, 22);
                    params.height = dpToPx(context, 22);
                    soundImage.setLayoutParams(params);
                    skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                    break;
                default:
                    params.width = dpToPx(context, 25);
                    params.height = dpToPx(context, 25);
                    soundImage.setLayoutParams(params);
                    skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }

            if (adUnit.isVideoAd()) {
                int autoPlayMuted = adConfig.getAutoPlayMuted();

                soundImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds the current sound state and is set below, before any click
                        // can happen; a view with no tag ignores clicks.
                        if (v.getTag() != null) {
                            if (v.getTag().equals("sound_on")) {
                                soundImage.setImageResource(ResourceUtil.getDrawableId(context, "gt_image_ad_sound_off"));
                                soundImage.setTag("sound_off");

                                if (videoPlayer == null) {
                                    return;
                                }
                                videoPlayer.setMute(true);
                            } else {
                                soundImage.setImageResource(ResourceUtil.getDrawableId(context, "gt_image_ad_sound_on"));
                                soundImage.setTag("sound_on");
                                if (videoPlayer == null) {
                                    return;
                                }
                                videoPlayer.setMute(false);
                            }
                        }
                    }
                });
                // A value of 0 starts muted with the sound-off icon, and any other value starts
                // with sound. The player already exists because the constructor calls render
                // first.
                if (autoPlayMuted == 0) {//默认静音
                    if (videoPlayer != null) {
                        videoPlayer.setMute(true);
                    }
                    soundImage.setImageResource(ResourceUtil.getDrawableId(context, "gt_image_ad_sound_off"));
                    soundImage.setTag("sound_off");
                } else {
                    if (videoPlayer != null) {
                        videoPlayer.setMute(false);
                    }
                    soundImage.setImageResource(ResourceUtil.getDrawableId(context, "gt_image_ad_sound_on"));
                    soundImage.setTag("sound_on");
                }

            } else {
                // Image ads get no sound control.
                soundImage.setVisibility(GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (adUnit == null) {
            AdLog.e("adUnit is null");
            return false;
        }
        try {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // The event is copied with obtain because the framework may reuse the original;
                // the copies are kept in the unit's macro data.
                adUnit.getMacroCommon().setDownEvent(MotionEvent.obtain(motionEvent));
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                adUnit.getMacroCommon().setUpEvent(MotionEvent.obtain(motionEvent));
                // A click is handled only on release, after both events are stored.
                handleClick();
            }
        } catch (Throwable e) {
            AdLog.e("splash click macro set " + e.getMessage());
        }
        // Returning true, even for other actions, consumes the gesture, and that is what lets the
        // up event arrive after the down.
        return true;
    }

}
