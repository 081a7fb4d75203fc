/*
 * Native ad data object handed to the app. At construction it copies display fields out of a
 * BaseAdUnit: text, icon, images, price, logo, app info, type codes and video. It also creates its
 * own NativeAdController attached to that unit. Plain getters answer from the copied fields, while
 * view binding, exposure, video playback, dislike and destroy calls are forwarded to the
 * controller. Win and loss bid notifications go instead to the NativeAd passed in as manager.
 */
package com.gt.sdk.base.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gt.sdk.api.AdAppInfo;
import com.gt.sdk.api.GtImage;
import com.gt.sdk.api.NativeAdData;
import com.gt.sdk.api.NativeAdEventListener;
import com.gt.sdk.base.ad.NativeAd;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.base.models.GtVideo;

import java.util.List;
import java.util.Map;

/**
 * @Description Custom native advertising class 可包含不同类型的原生广告
 */

public class NativeAdImpl implements NativeAdData {

    private final String title;

    private final String desc;

    private final String ctaText;

    private final String iconUrl;

    private final List<GtImage> imageList;

    private final int price;

    //原生视频
    private final GtVideo video;

    private final String adLogo;

    private final AdAppInfo appInfo;

    private final int patternType;

    private final int interactiveType;

    /**
     * Final and assigned in the constructor, so the null checks before each forwarded call always
     * pass once an instance exists.
     */
    private final NativeAdController delegate;

    /**
     * Receives only win and loss notifications; when it is null those calls do nothing.
     */
    private NativeAd adManager;

    /**
     * Reads each ad field from baseAdUnit once, so later reassignments of the unit's fields are
     * not seen by these getters. Attaching the controller is the last step, so every field above
     * is already set when the controller receives this.
     */
    public NativeAdImpl(BaseAdUnit baseAdUnit, NativeAd manager) {
        title = baseAdUnit.getTitle();
        desc = baseAdUnit.getDesc();
        ctaText = baseAdUnit.getCTAText();
        iconUrl = baseAdUnit.getIconUrl();
        imageList = baseAdUnit.getImageUrlList();
        price = baseAdUnit.getPrice();
        adLogo = baseAdUnit.getAd_source_logo();
        patternType = baseAdUnit.getAdPatternType();
        interactiveType = baseAdUnit.getInteractionType();
        appInfo = baseAdUnit.getAdAppInfo();

        video = baseAdUnit.getNativeVideo();
        adManager = manager;
        delegate = new NativeAdController();
        delegate.attach(baseAdUnit, this);
    }

    public View getAdView() {
        return delegate != null ? delegate.getAdView() : null;
    }

    public double getEcpm() {
        return delegate != null ? delegate.getEcpm() : 0;
    }

    @Override
    public void bindImageViews(List<ImageView> imageViews, int res) {
        if (delegate != null) {
            delegate.bindImageViews(imageViews, res);
        }
    }

    @Override
    public void bindMediaView(ViewGroup mediaView, NativeAdMediaListener listener) {
        if (delegate != null) {
            delegate.bindMediaView(mediaView, listener);
        }
    }

    /**
     * The six-argument form also passes a logo view; the five-argument form below omits it, and
     * both leave all view wiring to the controller.
     */
    @Override
    public void bindViewForInteraction(View container, List<View> clickableViews, List<View> creativeViews, View closeView, View logoView, NativeAdEventListener listener) {
        if (delegate != null) {
            delegate.bindViewForInteraction(container, clickableViews, creativeViews, closeView, logoView, listener);
        }
    }

    @Override
    public void bindViewForInteraction(View container, List<View> clickableViews, List<View> creativeViews, View closeView, NativeAdEventListener listener) {
        if (delegate != null) {
            delegate.bindViewForInteraction(container, clickableViews, creativeViews, closeView, listener);
        }
    }

    public double getBidPrice() {
        return delegate != null ? delegate.getBidPrice() : 0;
    }

    public int getDisplayType() {
        return delegate != null ? delegate.getDisplayType() : 0;
    }

    @Override
    public void destroy() {
        if (delegate != null) {
            delegate.destroy();
        }
    }

    public int getCreativeType() {
        return delegate != null ? delegate.getCreativeType() : 0;
    }

    /**
     * Returns the same patternType value as getAdPatternType.
     */
    public int getPatternType() {
        return patternType;
    }

    /**
     * Exposure state is kept by the controller, not by this object.
     */
    public void recordExposure() {
        if (delegate != null) {
            delegate.recordExposure();
        }
    }

    @Override
    public AdAppInfo getAdAppInfo() {
        return appInfo;
    }

    @Override
    public int getAdInteractiveType() {
        return interactiveType;
    }

    @Override
    public String getAdLogo() {
        return adLogo;
    }

    @Override
    public int getAdPatternType() {
        return patternType;
    }

    @Override
    public String getCTAText() {
        return ctaText;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public List<GtImage> getImageList() {
        return imageList;
    }

    @Override
    public int getPrice() {
        return price;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getVideoHeight() {
        // Width and height are 0 when the unit carried no native video.
        return video != null ? video.getHeight() : 0;
    }

    @Override
    public int getVideoWidth() {
        return video != null ? video.getWidth() : 0;
    }

    @Override
    public View getWidgetView(int width, int height) {
        return delegate != null ? delegate.getWidgetView(width, height) : null;
    }

    @Override
    public void pauseVideo() {
        if (delegate != null) {
            delegate.pauseVideo();
        }
    }

    @Override
    public void resumeVideo() {
        if (delegate != null) {
            delegate.resumeVideo();
        }
    }

    @Override
    public void sendLossNotification(Map<String, Object> info) {
        // Bid result notifications bypass the controller and go to the NativeAd manager; with no
        // manager they are silently dropped.
        if (adManager != null) {
            adManager.sendLossNotification(info);
        }
    }

    @Override
    public void sendWinNotification(Map<String, Object> map) {
        if (adManager != null) {
            adManager.sendWinNotification(map);
        }
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback
            callback) {
        // The activity argument is not passed on; only the callback reaches the controller.
        if (delegate != null) {
            delegate.setDislikeInteractionCallback(callback);
        }
    }

    @Override
    public void startVideo() {
        // Playback controls (start, stop, pause, resume) all go to the controller; the video field
        // here only supplies width and height.
        if (delegate != null) {
            delegate.startVideo();
        }
    }

    @Override
    public void stopVideo() {
        if (delegate != null) {
            delegate.stopVideo();
        }
    }
}
