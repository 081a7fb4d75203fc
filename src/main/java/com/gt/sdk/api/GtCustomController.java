/*
 * Base the host subclasses to limit device-id collection; every permission method defaults to true
 * and every value getter to null, so an unmodified subclass allows all reads and supplies nothing
 * of its own.
 */
package com.gt.sdk.api;

import android.location.Location;

/**
 * The host's say over the device ids the SDK may read. Where a read is not allowed the host's
 * own value, if any, is sent instead.
 */
public abstract class GtCustomController {

    public boolean canUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean canUsePhoneState() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public boolean canReadLocation() {
        return true;
    }

    public Location getLocation() {
        return null;
    }
}
