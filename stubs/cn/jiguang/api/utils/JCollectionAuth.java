/*
 * Stand-in for JPush's data-collection switch (JCore), which can't be had here: it keeps whether
 * the user has allowed collection and auto wake-up; nothing is collected.
 */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static boolean auth;
    private static boolean autoWakeup;

    /**
     * Only records the flag here, unlike JCore, which gates its data collection by it.
     */
    public static void setAuth(Context context, boolean isAuth) {
        auth = isAuth;
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
        autoWakeup = enable;
    }
}
