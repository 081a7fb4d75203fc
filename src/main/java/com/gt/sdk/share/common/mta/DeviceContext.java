/*
 * Every getter here returns null and every flag returns false. A caller must treat each id, each
 * carrier value and the location as possibly absent, and must not read the three isCustom flags as
 * true unless a subclass overrides them.
 */
package com.gt.sdk.share.common.mta;

import android.location.Location;

/**
 * Where a bid request takes the device's ids from. The defaults give nothing; a subclass
 * decides what may be read.
 */
public class DeviceContext {
    public String getAndroidId() {
        return null;
    }

    public String getImei() {
        return null;
    }

    public String getImei1() {
        return null;
    }

    public String getImei2() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public boolean isCustomAndroidId() {
        return false;
    }

    public boolean isCustomOaId() {
        return false;
    }

    public boolean isCustomPhoneState() {
        return false;
    }

    public String getCarrier() {
        return null;
    }

    public String getCarrierName() {
        return null;
    }

    /**
     * There is no location by default, so a caller must check for null before reading coordinates.
     */
    public Location getLocation() {
        return null;
    }
}
