/*
 * Immutable event carrying two final flags; isBanStatus is a Boolean and may be null.
 */
package com.zentedor.leidian.entity;

public class VipExpireEvent {
    public final boolean status;
    public final Boolean isBanStatus;

    public VipExpireEvent(boolean status, Boolean isBanStatus) {
        this.status = status;
        this.isBanStatus = isBanStatus;

    }

}
