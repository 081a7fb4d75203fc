/*
 * Wraps one server Bid with the request that fetched it and gives ad views read access to its
 * creative, text, price and app details. The constructor indexes the bid's tracking URLs by event
 * once, so getAdTracker is a map lookup. The ad config is built lazily from the request's ad type.
 * Creative file paths come from AdCacheManager by URL, and destroy removes this unit from
 * AdCacheManager under the random uuid it gets at creation.
 */
package com.gt.sdk.base.models;

import com.gt.sdk.api.AdAppInfo;
import com.gt.sdk.api.GtImage;
import com.gt.sdk.base.adcontrol.AdCacheManager;
import com.gt.sdk.base.adcontrol.AdContent;
import com.gt.sdk.base.adcontrol.AdLoadRequest;
import com.gt.sdk.base.adcontrol.BaseAdConfig;
import com.gt.sdk.base.adcontrol.SessionManager;
import com.gt.sdk.base.adcontrol.TrackerEntry;
import com.gt.sdk.base.interstitial.InterstitialAdConfig;
import com.gt.sdk.base.models.rtb.AppInfo;
import com.gt.sdk.base.models.rtb.Bid;
import com.gt.sdk.base.models.rtb.Image;
import com.gt.sdk.base.models.rtb.Tracking;
import com.gt.sdk.base.splash.SplashControl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One ad as the ad server bid it, for one load of a placement.
 */
public class BaseAdUnit {
    private final Bid bid;
    private final AdLoadRequest loadRequest;
    /**
     * Random per instance, so two units of the same bid still differ; destroy passes it to
     * AdCacheManager.removeAdUnit.
     */
    private final String uuid = UUID.randomUUID().toString();
    private final AdContent macroCommon = new AdContent(this);
    private final Map<String, List<TrackerEntry>> trackers = new HashMap<>();
    private BaseAdConfig adConfig;
    private SessionManager sessionManager;

    public BaseAdUnit(Bid bid, AdLoadRequest loadRequest) {
        this.bid = bid;
        this.loadRequest = loadRequest;
        // Events that repeat across trackings share one list, with URLs kept in bid order; an
        // event with no URLs still maps to an empty list.
        for (Tracking tracking : bid.trackings) {
            List<TrackerEntry> list = trackers.get(tracking.event);
            if (list == null) {
                trackers.put(tracking.event, list = new ArrayList<>());
            }
            for (String url : tracking.urls) {
                list.add(new TrackerEntry(url, tracking.event));
            }
        }
    }

    public Bid getAd() {
        return bid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getRequestId() {
        return loadRequest.getRequestId();
    }

    /** Splash ads get a SplashControl, interstitials an InterstitialAdConfig. */
    public BaseAdConfig getAdConfig() {
        if (adConfig == null) {
            int type = loadRequest.getAdType();
            // Built once and then reused: ad type 1 gives a SplashControl, 2 an
            // InterstitialAdConfig, and anything else an anonymous BaseAdConfig subclass.
            adConfig = type == 1 ? SplashControl.create(this) : type == 2 ? InterstitialAdConfig.create(this) : new BaseAdConfig(this) {
            };
        }
        return adConfig;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public void setSessionManager(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    public AdContent getMacroCommon() {
        return macroCommon;
    }

    /**
     * Null for an event the bid never listed, empty for one listed without URLs.
     */
    public List<TrackerEntry> getAdTracker(String event) {
        return trackers.get(event);
    }

    public boolean isImageAd() {
        // Type 1 counts only with at least one image; creative_type may be absent, hence the null
        // check before unboxing.
        return bid.creative_type != null && bid.creative_type == 1 && !bid.images.isEmpty();
    }

    public boolean isVideoAd() {
        return bid.creative_type != null && bid.creative_type == 2 && bid.video != null;
    }

    /** Where the creative is cached; null when the ad has none. */
    public String getAdSourceFilePath() {
        // Any ad that is not a video falls back to its first image URL; for example, type 2
        // without a video object uses the image.
        String url = isVideoAd() ? getVideo_url() : getImage_url();
        return url != null ? AdCacheManager.getInstance().fileFor(url).getPath() : null;
    }

    public File getVideoFile() {
        return isVideoAd() ? AdCacheManager.getInstance().fileFor(getVideo_url()) : null;
    }

    public String getVideo_url() {
        return bid.video != null ? bid.video.url : null;
    }

    public String getVideoThumbUrl() {
        return bid.video != null ? bid.video.cover_url : null;
    }

    public Image getImage() {
        // Only the first image serves as the main image.
        return bid.images.isEmpty() ? null : bid.images.get(0);
    }

    public String getImage_url() {
        Image image = getImage();
        return image != null ? image.url : null;
    }

    public List<GtImage> getImageUrlList() {
        // A fresh list on every call, with one GtImage per bid image in order.
        List<GtImage> list = new ArrayList<>();
        for (Image image : bid.images) {
            list.add(new GtImage(image.url));
        }
        return list;
    }

    public GtVideo getNativeVideo() {
        return bid.video != null ? new GtVideo(bid.video.w, bid.video.h) : null;
    }

    public String getTitle() {
        return bid.title;
    }

    public String getDesc() {
        return bid.desc;
    }

    public String getCTAText() {
        return bid.cta_text;
    }

    public String getIconUrl() {
        return bid.icon_url;
    }

    public String getAd_source_logo() {
        return bid.ad_source_logo;
    }

    public int getPrice() {
        // Missing numeric fields read as 0 here and in the two getters below.
        return bid.price != null ? bid.price : 0;
    }

    public int getInteractionType() {
        return bid.interaction_type != null ? bid.interaction_type : 0;
    }

    public int getAdPatternType() {
        return bid.pattern_type != null ? bid.pattern_type : 0;
    }

    public AdAppInfo getAdAppInfo() {
        AppInfo app = bid.app_info;
        // Null when the bid carries no app_info; otherwise a new AdAppInfo on every call.
        return app != null ? new AdAppInfo(app.app_name, app.privacy_url) : null;
    }

    /** The privacy and permission pages of a download ad, or null. */
    public Map<String, String> getPrivacyMap() {
        AppInfo app = bid.app_info;
        if (app == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        // Values are copied as they stand; a null URL in AppInfo stays null here.
        map.put("privacy", app.privacy_url);
        map.put("permission", app.permission_url);
        return map;
    }

    /** The ad screen no longer finds this ad by its uuid. */
    public void destroy() {
        AdCacheManager.removeAdUnit(uuid);
    }
}
