/*
 * Per-ad holder of click and shake values that macroProcess substitutes into tracking URLs,
 * together with the current time, the ad's price and its request id.
 */
package com.gt.sdk.base.adcontrol;

import android.view.MotionEvent;

import com.gt.sdk.base.models.BaseAdUnit;

/**
 * The values that fill an ad's tracking-URL macros: time, price, request id, click
 * coordinates and shake accelerations. A value not known yet is sent as -999.
 */
public class AdContent {
    private static final String UNKNOWN = "-999";
    private final BaseAdUnit adUnit;
    private String downX = UNKNOWN, downY = UNKNOWN, upX = UNKNOWN, upY = UNKNOWN;
    private String xAcc = UNKNOWN, yAcc = UNKNOWN, zAcc = UNKNOWN;

    public AdContent(BaseAdUnit adUnit) {
        this.adUnit = adUnit;
    }

    public void setClickEvents(MotionEvent down, MotionEvent up) {
        setDownEvent(down);
        setUpEvent(up);
    }

    public void setDownEvent(MotionEvent event) {
        if (event != null) {
            // Coordinates are truncated to whole pixels: a getX of 120.8 becomes 120.
            downX = String.valueOf((int) event.getX());
            downY = String.valueOf((int) event.getY());
        }
    }

    public void setUpEvent(MotionEvent event) {
        if (event != null) {
            upX = String.valueOf((int) event.getX());
            upY = String.valueOf((int) event.getY());
        }
    }

    public void setShakeAcceleration(String x, String y, String z) {
        xAcc = x;
        yAcc = y;
        zAcc = z;
    }

    /**
     * Each placeholder is replaced wherever it occurs: after a touch at x 120.8,
     * x=__DOWN_X__&t=__TS__ becomes x=120&t= followed by the current millis, and a placeholder
     * never set stays -999.
     */
    public String macroProcess(String url) {
        if (url == null) {
            return null;
        }
        return url.replace("__TS__", String.valueOf(System.currentTimeMillis()))
                .replace("__PRICE__", String.valueOf(adUnit.getPrice()))
                .replace("__REQ_ID__", String.valueOf(adUnit.getRequestId()))
                .replace("__DOWN_X__", downX).replace("__DOWN_Y__", downY)
                .replace("__UP_X__", upX).replace("__UP_Y__", upY)
                .replace("__X_MAX_ACC__", xAcc).replace("__Y_MAX_ACC__", yAcc).replace("__Z_MAX_ACC__", zAcc);
    }
}
