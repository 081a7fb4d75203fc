/*
 * Holds the app-wide personalized-advertising switch as a singleton and remembers the first value
 * ever set, so hasChanged() can tell whether the current value departs from it. Each change can
 * optionally be reported as a privacy point event.
 */
package com.gt.sdk.base.ad;

import android.content.Context;

import com.gt.sdk.base.models.point.PointAdPrivacy;

public class PrivacyManager {

    private volatile static PrivacyManager instance;
    private Context context;
    /**
     * First value passed to setPersonalizedAdvertising(); null until then and never overwritten.
     */
    private Boolean personalizedSetting;
    private boolean personalizedOn;

    public static PrivacyManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new PrivacyManager();
                }
            }
        }

        return instance;
    }

    public static boolean isEnabled() {
        return true;
    }

    /**
     * Keeps the application context, so no Activity is held; a null argument leaves any earlier
     * context in place.
     */
    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public void setPersonalizedAdvertising(boolean enable, boolean reportPoint) {
        if (personalizedSetting == null) {
            personalizedSetting = enable;
        }

        if (personalizedOn != enable) {
            this.reset();
        }

        this.personalizedOn = enable;

        // is_unpersonalized is "0" when personalized ads are on and "1" when they are off.
        if (reportPoint) {
            PointAdPrivacy privacy = new PointAdPrivacy();
            privacy.setIs_unpersonalized(this.personalizedOn ? "0" : "1");
            privacy.setAc_type("102");
            privacy.setSub_category("personalized");
            privacy.setCategory("privacy");
            privacy.commit();
        }

    }

    public boolean isPersonalizedAdvertisingOn() {
        return personalizedOn;
    }

    /**
     * Short-circuits on null before the Boolean is unboxed. Example: set true, then false, gives
     * true.
     */
    public boolean hasChanged() {
        return personalizedSetting == null || personalizedSetting != personalizedOn;
    }

    private void reset() {

    }

    public Context getContext() {
        return this.context;
    }
}
