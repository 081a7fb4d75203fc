/*
 * Forwards an ad's session events to TrackingHelper by event name. A bid result goes out as the
 * result string itself and a close as "close". Each call uses the unit passed in, not the stored
 * adUnit.
 */
package com.gt.sdk.base.adcontrol;

import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.base.network.TrackingHelper;

/**
 * One ad's session: its events go out as the ad's tracking URLs.
 */
public class SessionManager {
    protected BaseAdUnit adUnit;

    public void setAdUnit(BaseAdUnit adUnit) {
        this.adUnit = adUnit;
    }

    public void trackEvent(BaseAdUnit adUnit, String event) {
        TrackingHelper.trackEvent(adUnit, event);
    }

    /**
     * "win" or "loss" of the host's bidding.
     */
    public void sendBidNotification(BaseAdUnit adUnit, String result) {
        TrackingHelper.trackEvent(adUnit, result);
    }

    public void onAdClose(BaseAdUnit adUnit) {
        TrackingHelper.trackEvent(adUnit, "close");
    }
}
