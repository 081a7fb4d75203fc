/*
 * Abstract BaseAdConfig for splash ads that adds nothing and only passes the unit up.
 */
package com.gt.sdk.base.adcontrol;

import com.gt.sdk.base.models.BaseAdUnit;

/**
 * The click and landing-page behaviour of a splash ad.
 */
public abstract class AdControl extends BaseAdConfig {

    protected AdControl(BaseAdUnit adUnit) {
        super(adUnit);
    }
}
