/*
 * Ties one host AdRequest to an ad type and, once assigned, a request id; width, height and
 * placement come straight from the wrapped request.
 */
package com.gt.sdk.base.adcontrol;

import com.gt.sdk.api.AdRequest;

/**
 * One load of one placement: the host's request, the ad type (1 splash, 2 interstitial,
 * 4 native) and the id of this load.
 */
public class AdLoadRequest {
    private final AdRequest request;
    private final int adType;
    /**
     * Not final: null until setRequestId assigns the id of this load.
     */
    private String requestId;

    public AdLoadRequest(AdRequest request, int adType) {
        this.request = request;
        this.adType = adType;
    }

    public String getPlacementId() {
        return request.getPlacementId();
    }

    public int getAdType() {
        return adType;
    }

    public int getWidth() {
        return request.getWidth();
    }

    public int getHeight() {
        return request.getHeight();
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
