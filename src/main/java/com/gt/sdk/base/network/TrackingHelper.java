/*
 * Sends ad tracking pings. trackEvent looks up the trackers a BaseAdUnit holds for an event name
 * and sends each one. sendTrackerWithCallback expands macros in a tracker's URL and hands it to
 * TrackManager. When the request finishes, it optionally reports the outcome through
 * AdEventReporter and then passes it to an optional caller listener.
 */
package com.gt.sdk.base.network;

import android.text.TextUtils;

import com.gt.sdk.base.adcontrol.TrackerEntry;
import com.gt.sdk.base.util.AdEventReporter;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.share.common.track.AdTracker;
import com.gt.sdk.share.common.track.TrackManager;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.util.List;

/**
 * @Description: 广告监测帮助类
 */

public class TrackingHelper {


    public static void trackEvent(BaseAdUnit baseAdUnit, String eventName) {
        trackEvent(baseAdUnit, eventName, false);
    }

    public static void trackEvent(BaseAdUnit baseAdUnit, String eventName, boolean isMulti) {
        // Null or empty event names and a null unit are ignored, as is an event with no tracker
        // list.
        if (eventName == null || baseAdUnit == null || TextUtils.isEmpty(eventName)) {
            return;
        }
        List<TrackerEntry> trackerEntryList = baseAdUnit.getAdTracker(eventName);
        if (trackerEntryList == null) {
            return;
        }
        //发送事件
        for (TrackerEntry tracker : trackerEntryList) {
            sendTracker(tracker, baseAdUnit, isMulti);
        }
    }

    /**
     * 发送广告监测
     */
    public static void sendTracker(final AdTracker tracker,final BaseAdUnit baseAdUnit, final boolean isMulti) {
        // Defaults: queued, outcome reported, no extra listener.
        sendTrackerWithCallback(tracker, baseAdUnit, isMulti,true,true,null);
    }

    /**
     * 发送广告监测
     */
    public static void sendTrackerWithCallback(final AdTracker tracker, final BaseAdUnit baseAdUnit,
                                               final boolean isMulti, final boolean inQueue,
                                               final boolean shouldReport,
                                               final TrackManager.Listener listener) {
        // Only URL trackers are sent, and a tracker already marked tracked is skipped unless
        // isMulti allows repeats.
        if (tracker == null || (tracker.getMessageType() != AdTracker.MessageType.TRACKING_URL)
                || (tracker.isTracked() && !isMulti)) {
            return;
        }
        //MACRO替换目标地址
        String url = tracker.getUrl();
        if (baseAdUnit != null) {
            // Macros are expanded with the unit's macro processor; without a unit the URL is sent
            // unchanged.
            url = baseAdUnit.getMacroCommon().macroProcess(url);
        }
        // The expanded URL is written back into the tracker, so a later multi send expands the
        // already expanded URL.
        tracker.setUrl(url);
        final String trackedUrl = url;
        TrackManager.sendTracking(tracker, null, isMulti, inQueue, new TrackManager.Listener() {
            @Override
            public void onErrorResponse(AdTracker tracker, VolleyError error) {
                // On both outcomes, reporting runs before the caller's listener and uses the
                // expanded URL captured above.
                if (shouldReport) {
                    AdEventReporter.reportError(tracker, trackedUrl, baseAdUnit, error);
                }
                if (listener != null) {
                    listener.onErrorResponse(tracker, error);
                }
            }

            @Override
            public void onSuccess(AdTracker tracker, NetworkResponse response) {
                if (shouldReport) {
                    AdEventReporter.reportSuccess(tracker, trackedUrl, baseAdUnit, response, null);
                }
                if (listener != null) {
                    listener.onSuccess(tracker, response);
                }
            }
        });
    }
}
