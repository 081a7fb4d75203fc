/*
 * Builds one analytics point per ad stage and commits it. Normal stages get a plain PointAd with
 * ac_type "100", and errors get a PointAdError carrying the error's code and message. Both kinds
 * share fill, which records the event and the stage and, when they are present, the placement,
 * request and ad ids.
 */
package com.gt.sdk.base.report;

import com.gt.sdk.api.AdError;
import com.gt.sdk.base.adcontrol.AdLoadRequest;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.base.models.point.PointAd;
import com.gt.sdk.base.models.point.PointAdError;

import java.util.Map;

/**
 * Reports an ad's stages (open/ready, respond/request, ready/respond, error/...) as points.
 */
public class AdEventReporter {

    public static void report(String event, String stage, BaseAdUnit adUnit, AdLoadRequest request, Map<String, Object> extra) {
        PointAd point = new PointAd();
        point.setAc_type("100");
        fill(point, event, stage, request, adUnit);
        point.commit();
    }

    public static void report(String event, String stage, AdError error, AdLoadRequest request, BaseAdUnit adUnit) {
        PointAdError point = PointAdError.create(event, stage, error.getErrorCode(), error.getMessage());
        fill(point, event, stage, request, adUnit);
        point.commit();
    }

    private static void fill(PointAd point, String event, String stage, AdLoadRequest request, BaseAdUnit adUnit) {
        point.setCategory(event);
        point.setSub_category(stage);
        // The request and the ad unit may each be null; the matching ids are then left unset on
        // the point.
        if (request != null) {
            point.setPlacement_id(request.getPlacementId());
            point.setRequest_id(request.getRequestId());
        }
        if (adUnit != null) {
            point.setAd_id(adUnit.getAd().id);
        }
    }
}
