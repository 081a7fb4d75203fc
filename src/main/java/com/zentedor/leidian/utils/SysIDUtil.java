/*
 * Two static reads from the platform, the build's model string and the secure-settings Android ID,
 * neither of them cached.
 */
package com.zentedor.leidian.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device identifiers sent with logins.
 */
public class SysIDUtil {

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * The Android ID, or "" where the device gives none.
     */
    public static String getDeviceId(Context context) {
        // Settings.Secure.getString may return null, which the next line turns into "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
