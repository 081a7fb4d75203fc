/*
 * Records one analytics point per tracking URL call. A success gives a PointAd of category "track"
 * with the tracker's event, and a failure gives a PointAdError with the HTTP status. fill adds the
 * URL and the ad and request ids, then commits, so every point is sent from there.
 */
package com.gt.sdk.base.util;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.base.models.point.PointAd;
import com.gt.sdk.base.models.point.PointAdError;
import com.gt.sdk.share.common.track.AdTracker;

/**
 * Reports how each tracking URL went, as points.
 */
public class AdEventReporter {

    public static void reportSuccess(AdTracker tracker, String url, BaseAdUnit adUnit, NetworkResponse response, Object extra) {
        PointAd point = new PointAd();
        point.setAc_type("100");
        point.setCategory("track");
        point.setEvent_type(tracker.getEvent());
        fill(point, url, adUnit);
    }

    public static void reportError(AdTracker tracker, String url, BaseAdUnit adUnit, VolleyError error) {
        // With no HTTP response, as on a timeout or no connection, the code is -1; otherwise it is
        // the status, such as 404.
        int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
        fill(PointAdError.create("track", tracker.getEvent(), code, String.valueOf(error)), url, adUnit);
    }

    private static void fill(PointAd point, String url, BaseAdUnit adUnit) {
        point.setUrl(url);
        // A null ad unit still yields a point that carries only the URL.
        if (adUnit != null) {
            point.setAd_id(adUnit.getAd().id);
            point.setRequest_id(adUnit.getRequestId());
        }
        point.commit();
    }
}
