/*
 * Links a unit and its session both ways: build stores the unit on itself, attaches itself to the
 * unit and returns itself.
 */
package com.gt.sdk.base.adcontrol;

import com.gt.sdk.base.models.BaseAdUnit;

/**
 * Starts an ad's session and keeps it on the ad.
 */
public class AdSessionBuilder extends SessionManager {

    public SessionManager build(BaseAdUnit adUnit) {
        setAdUnit(adUnit);
        adUnit.setSessionManager(this);
        return this;
    }
}
