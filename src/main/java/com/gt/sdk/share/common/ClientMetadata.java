/*
 * A singleton that reads device identifiers, carrier, location and orientation from Android
 * services. Each call reads afresh through the SDK's shared context. The IMEI and location reads
 * catch runtime failures and return null in that case.
 */
package com.gt.sdk.share.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.gt.sdk.GtAdSdk;

/**
 * What the SDK reads from the device itself. Each read that Android refuses gives null.
 */
public class ClientMetadata {
    private static final ClientMetadata instance = new ClientMetadata();

    public static ClientMetadata getInstance() {
        return instance;
    }

    private Context context() {
        return GtAdSdk.sharedAds().getContext();
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceId() {
        // The no-argument form reads slot 0.
        return getDeviceId(0);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getDeviceId(int slot) {
        try {
            // A SecurityException from a missing permission is a RuntimeException, so it ends as
            // null here.
            return telephony().getImei(slot);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Android has no OAID of its own; it comes only from the host's GtCustomController.
     */
    public String getOAID() {
        return null;
    }

    public String getNetworkOperatorForUrl() {
        return telephony().getNetworkOperator();
    }

    public String getNetworkOperatorName() {
        return telephony().getNetworkOperatorName();
    }

    @SuppressLint("MissingPermission")
    public Location getLocation() {
        try {
            LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
            Location gps = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Takes the GPS fix first and the network fix if GPS has none; both are last known
            // fixes, not fresh ones, and either may be null.
            return gps != null ? gps : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public int getOrientationInt() {
        // Returns the Configuration constant, where ORIENTATION_PORTRAIT is 1 and
        // ORIENTATION_LANDSCAPE is 2.
        return context().getResources().getConfiguration().orientation;
    }
}
