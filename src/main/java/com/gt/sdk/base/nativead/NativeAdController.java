/*
 * Ties one BaseAdUnit to the host's views. attach stores the unit and gives it a session manager
 * if it has none. The bind methods then fill image and media views and install touch, click and
 * close handlers, and the last binding starts a main-looper poller. Clicks and the exposure are
 * reported first to the unit's session manager as "click" and "show", and then to the host
 * listener. adUnit, container and listener are shared state set by these calls, so attach must
 * come first and bindViewForInteraction must run before an exposure can be counted. destroy stops
 * the poller and releases the player.
 */
package com.gt.sdk.base.nativead;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gt.sdk.api.GtImage;
import com.gt.sdk.api.NativeAdData;
import com.gt.sdk.api.NativeAdEventListener;
import com.gt.sdk.base.adcontrol.AdSessionBuilder;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.base.models.rtb.AdSetting;
import com.gt.sdk.base.video.AdEventListener;
import com.gt.sdk.base.video.VideoPlayerState;
import com.gt.sdk.base.video.VideoPlayerStatusListener;
import com.gt.sdk.share.common.utils.ImageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Does a native ad's work in the host's views: binds images, media and clicks, and counts the
 * exposure once the bound view has been on screen long enough (AdSetting impressionPercent and
 * impressionTime, in seconds).
 */
public class NativeAdController {
    /**
     * Set by attach. Almost every method dereferences it, so calling them before attach throws a
     * NullPointerException.
     */
    private BaseAdUnit adUnit;
    private View container;
    private NativeAdEventListener listener;
    private NativeAdData.DislikeInteractionCallback dislikeCallback;
    private AdEventListener player;
    /**
     * Stays non-null once watching has started, even after destroy, so watchExposure never starts
     * a second poller.
     */
    private DelayedHandler exposureChecker;
    /**
     * Uptime in milliseconds when the container last became visible enough, or 0 while it is not.
     */
    private long visibleSince;
    private boolean exposed;

    /**
     * The session manager is created only when the unit has none, so calling attach again does not
     * replace it.
     */
    public void attach(BaseAdUnit adUnit, NativeAdImpl ad) {
        this.adUnit = adUnit;
        if (adUnit.getSessionManager() == null) {
            new AdSessionBuilder().build(adUnit);
        }
    }

    public View getAdView() {
        return container;
    }

    public double getEcpm() {
        return adUnit.getPrice();
    }

    public double getBidPrice() {
        return adUnit.getPrice();
    }

    public int getDisplayType() {
        return adUnit.getAdPatternType();
    }

    public int getCreativeType() {
        // Video is checked first, so a unit that reports both video and image gives 2. Image gives
        // 1, and neither gives 0.
        return adUnit.isVideoAd() ? 2 : adUnit.isImageAd() ? 1 : 0;
    }

    public void bindImageViews(List<ImageView> imageViews, int errorResId) {
        List<GtImage> images = adUnit.getImageUrlList();
        // Views and images are paired by index up to the shorter list, so with 3 views and 2
        // images the third view is left alone.
        for (int i = 0; i < imageViews.size() && i < images.size(); i++) {
            ImageManager.with(imageViews.get(i).getContext()).load(images.get(i).getUrl()).error(errorResId).into(imageViews.get(i));
        }
    }

    public void bindMediaView(ViewGroup mediaView, final NativeAdData.NativeAdMediaListener mediaListener) {
        // Old children are cleared so that binding again does not stack views.
        mediaView.removeAllViews();
        if (!adUnit.isVideoAd()) {
            ImageView imageView = new ImageView(mediaView.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The local file is decoded on the calling thread. If decodeFile fails it returns
            // null, and the view is left without an image.
            imageView.setImageBitmap(BitmapFactory.decodeFile(adUnit.getAdSourceFilePath()));
            mediaView.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return;
        }
        player = new AdEventListener(mediaView.getContext());
        player.setVideoPlayerStatusListener(new VideoPlayerStatusListener() {
            @Override
            public void onProgress(long position, long duration) {
            }

            @Override
            public void onStateChanged(VideoPlayerState state) {
                if (mediaListener == null) {
                    return;
                }
                // Only these four states reach the host. Every other state is ignored.
                if (state == VideoPlayerState.STATE_PREPARED) {
                    mediaListener.onVideoLoad();
                } else if (state == VideoPlayerState.STATE_PLAYING) {
                    mediaListener.onVideoStart();
                } else if (state == VideoPlayerState.STATE_AUTO_COMPLETE) {
                    mediaListener.onVideoCompleted();
                } else if (state == VideoPlayerState.STATE_ERROR) {
                    // The error code and message are read from the player when the callback runs.
                    mediaListener.onVideoError(new com.gt.sdk.api.AdError(player.getErrorCode(), player.getErrorMessage()));
                }
            }
        });
        player.setUp(adUnit.getVideoFile().getAbsolutePath());
        mediaView.addView(player, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void bindViewForInteraction(View container, List<View> clickableViews, List<View> creativeViews, View closeView,
                                       NativeAdEventListener listener) {
        bindViewForInteraction(container, clickableViews, creativeViews, closeView, null, listener);
    }

    /**
     * Clickable, creative and call-to-action views open the ad; the close view asks the dislike
     * callback.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindViewForInteraction(View container, List<View> clickableViews, List<View> creativeViews, View closeView,
                                       View ctaView, NativeAdEventListener listener) {
        // The exposure poller measures whichever container was stored last.
        this.container = container;
        this.listener = listener;
        List<View> views = new ArrayList<>();
        if (clickableViews != null) views.addAll(clickableViews);
        if (creativeViews != null) views.addAll(creativeViews);
        if (ctaView != null) views.add(ctaView);
        for (View view : views) {
            // Touch down and up are recorded into the unit's macro data before the click fires.
            // Returning false lets the event continue to the click listener.
            view.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    adUnit.getMacroCommon().setDownEvent(event);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    adUnit.getMacroCommon().setUpEvent(event);
                }
                return false;
            });
            view.setOnClickListener(v -> handleClick());
        }
        if (closeView != null) {
            // The session manager is told about the close before the dislike callback, and the
            // callback always receives 0, "close" and true.
            closeView.setOnClickListener(v -> {
                adUnit.getSessionManager().onAdClose(adUnit);
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "close", true);
                }
            });
        }
        watchExposure();
    }

    private void handleClick() {
        // Order: the click is tracked first, the host listener is notified next, and performClick
        // handles the click last.
        adUnit.getSessionManager().trackEvent(adUnit, "click");
        if (listener != null) {
            listener.onAdClicked();
        }
        adUnit.getAdConfig().performClick(adUnit);
    }

    private void watchExposure() {
        // This guard allows only one poller, and none after an exposure.
        if (exposureChecker != null || exposed) {
            return;
        }
        AdSetting setting = adUnit.getAd().adSetting;
        final int percent = setting != null ? setting.impressionPercent : AdSetting.DEFAULT_IMPRESSIONPERCENT;
        // impressionTime is in seconds and becomes milliseconds here, so 1 gives 1000.
        final long time = (setting != null ? setting.impressionTime : AdSetting.DEFAULT_IMPRESSIONTIME) * 1000L;
        exposureChecker = new DelayedHandler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (isStopped() || exposed) {
                    return;
                }
                Rect rect = new Rect();
                // The area is computed in long so that width times height cannot overflow an int.
                long area = (long) container.getWidth() * container.getHeight();
                // The view counts as visible when visible area × 100 ≥ total area × percent. For a
                // 1000×500 container at percent 50, a 1000×250 visible rect gives 25,000,000 ≥
                // 25,000,000, which counts as visible.
                boolean visible = container.isShown() && area > 0 && container.getGlobalVisibleRect(rect)
                        && (long) rect.width() * rect.height() * 100 >= area * percent;
                long now = SystemClock.uptimeMillis();
                // visibleSince resets to 0 whenever the view drops below the threshold, so the
                // required time must be continuous.
                visibleSince = visible ? (visibleSince == 0 ? now : visibleSince) : 0;
                // For example with time 1000, first visible at uptime 5000, a poll at 6000 or
                // later records the exposure.
                if (visible && now - visibleSince >= time) {
                    recordExposure();
                } else {
                    // Polling continues until an exposure is recorded or the handler is stopped.
                    scheduleMessage();
                }
            }
        };
        exposureChecker.setStopped(false);
        exposureChecker.scheduleMessage();
    }

    /**
     * The exposed flag makes this count once. It also makes the next poll at 994 return without
     * rescheduling, which ends polling.
     */
    public void recordExposure() {
        if (exposed) {
            return;
        }
        exposed = true;
        adUnit.getSessionManager().trackEvent(adUnit, "show");
        if (listener != null) {
            listener.onAdExposed();
        }
    }

    public View getWidgetView(int width, int height) {
        // Uses the bound container's context if there is one, and the SDK-wide context otherwise.
        NativeAppView view = new NativeAppView(container != null ? container.getContext() : com.gt.sdk.GtAdSdk.sharedAds().getContext());
        // The app name from the app info is preferred, and the title is used only when there is no
        // app info.
        view.bind(adUnit.getIconUrl(), adUnit.getAdAppInfo() != null ? adUnit.getAdAppInfo().getAppName() : adUnit.getTitle(), adUnit.getCTAText());
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        view.setOnClickListener(v -> handleClick());
        return view;
    }

    public void startVideo() {
        if (player != null) player.start();
    }

    public void pauseVideo() {
        if (player != null) player.pause();
    }

    public void resumeVideo() {
        if (player != null) player.resume();
    }

    public void stopVideo() {
        if (player != null) player.release();
    }

    public void destroy() {
        // The handler is marked stopped first so that a message already running sees isStopped,
        // and then pending messages are removed.
        if (exposureChecker != null) {
            exposureChecker.setStopped(true);
            exposureChecker.removeCallbacksAndMessages(null);
        }
        stopVideo();
    }

    public void setDislikeInteractionCallback(NativeAdData.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }
}
