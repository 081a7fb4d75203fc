/*
 * Adds is_unpersonalized, which PointAd.commit picks up by reflection along with the inherited
 * fields.
 */
package com.gt.sdk.base.models.point;

/**
 * The host's privacy choice (ac_type 102).
 */
public class PointAdPrivacy extends PointAd {
    private String is_unpersonalized;

    public void setIs_unpersonalized(String is_unpersonalized) {
        this.is_unpersonalized = is_unpersonalized;
    }
}
