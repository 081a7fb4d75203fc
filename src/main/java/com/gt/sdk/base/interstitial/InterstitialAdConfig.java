/*
 * Holds the display settings for one interstitial ad. They are copied once, at construction, from
 * the ad setting of the unit's bid, and read afterwards through getters. Fields start at fixed
 * defaults, and those stay whenever the unit, its bid or the bid's setting is null. Two getters
 * derive their value instead of returning the field as stored.
 */
package com.gt.sdk.base.interstitial;

import com.gt.sdk.base.adcontrol.BaseAdConfig;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.base.models.rtb.Bid;

public class InterstitialAdConfig extends BaseAdConfig {
    /**
     * 跳过时长
     */
    public int skipAdTime = 5;
    /**
     * 按钮样式
     */
    public int btnStyle = 0;
    /**
     * 摇一摇样式 1=无
     */
    public int shakeAdType = 0;
    /**
     * 模板中的声音  0=默认静音，1=默认发声
     */
    public int autoPlayMuted = 0;
    /**
     * 跳过的总时长 -1=默认10秒
     */
    public int skipTotalTime = -1;

    /**
     * 全屏点击开关
     */
    private int enableFullScreenClick = 0;

    /**
     * 原生广告是否自动关闭
     */
    private int nativeAutoClose = 0;

    /**
     * 关闭按钮样式
     */
    public int closeStyle = 0;

    /**
     * 关闭按钮位置 '0':右上角,'1':左上角
     */
    public int closePosition = 0;

    /**
     * 误触率 - mistake_click_rate
     */
    public int mistakeClickRate = 0;

    /**
     * 摇一摇灵敏度等级
     */
    public int sensitivity = 0;

    /**
     * Reported through isOpenInApp; false unless the ad setting sets it.
     */
    public boolean openInApp = false;

    protected InterstitialAdConfig(BaseAdUnit baseAdUnit) {
        super(baseAdUnit);
        applyAdSetting(baseAdUnit);
    }

    public static InterstitialAdConfig create(BaseAdUnit baseAdUnit) {
        return new InterstitialAdConfig(baseAdUnit);
    }

    /**
     * Either all twelve fields are copied from the setting or none are, so a present setting
     * replaces every default at once.
     */
    private void applyAdSetting(BaseAdUnit baseAdUnit) {
        if (baseAdUnit != null) {
            Bid ad = baseAdUnit.getAd();
            if (ad != null && ad.adSetting != null) {
                skipAdTime = ad.adSetting.adSkipTime;
                btnStyle = ad.adSetting.adBtnStyle;
                shakeAdType = ad.adSetting.shakeAdType;
                autoPlayMuted = ad.adSetting.autoPlayMuted;
                skipTotalTime = ad.adSetting.skipTotalTime;
                enableFullScreenClick = ad.adSetting.enableFullScreenClick;

                closeStyle = ad.adSetting.close_style;
                closePosition = ad.adSetting.close_position;
                mistakeClickRate = ad.adSetting.mistake_click_rate;
                sensitivity = ad.adSetting.sensitivity;
                nativeAutoClose = ad.adSetting.nativeIsAutoClose;
                openInApp = ad.adSetting.isOpenInApp;
            }
        }
    }

    @Override
    public boolean isOpenInApp() {
        return openInApp;
    }

    public int getSkipAdTime() {
        return skipAdTime;
    }

    public int getBtnStyle() {
        return btnStyle;
    }

    public int getShakeAdType() {
        return shakeAdType;
    }

    public int getAutoPlayMuted() {
        return autoPlayMuted;
    }

    public int getSkipTotalTime() {
        // A negative total, such as the -1 default, is replaced by 10 and written back, so later
        // calls return 10 directly; 0 and positive values pass through unchanged.
        if (skipTotalTime < 0) {
            skipTotalTime = 10;
        }
        return skipTotalTime;
    }

    public int getEnableFullScreenClick() {
        return enableFullScreenClick;
    }

    public int getNativeAutoClose() {
        return nativeAutoClose;
    }

    public int getCloseStyle() {
        return closeStyle;
    }


    public int getClosePosition() {
        return closePosition;
    }

    public int getMistakeClickRate(){
        return mistakeClickRate;
    }

    public int getSensitivityLevel() {
        // The stored level counts from zero, but the shake detector receives it one higher: a
        // setting of 0 yields 1, and 2 yields 3.
        return sensitivity + 1;
    }


}
