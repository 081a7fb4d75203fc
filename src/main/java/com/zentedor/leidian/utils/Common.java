/*
 * Holds mutable static values for the whole process: ad identifiers, a shared Activity and an init
 * flag.
 */
package com.zentedor.leidian.utils;

import android.app.Activity;

public class Common {

    public static String AppKey = "YOUR_APP_KEY";//应用id
    public static String Splash = "YOUR_SPLASH_AD_ID";//开屏
    public static String RewardVideo = "YOUR_REWARD_VIDEO_AD_ID";//激励视频
    public static Activity activity;

    public static boolean isInit = false;
}
