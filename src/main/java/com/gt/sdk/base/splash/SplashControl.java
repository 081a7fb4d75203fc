/*
 * Holds splash display settings. The fields start with defaults, and the constructor copies the
 * bid's ad settings over them when the unit, its bid and the settings all exist. Getters return
 * the stored fields, except that total skip time and sensitivity are adjusted when read.
 */
package com.gt.sdk.base.splash;

import com.gt.sdk.base.adcontrol.AdControl;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.base.models.rtb.Bid;

public class SplashControl extends AdControl {
    /**
     * Fixed default that applyAdSettings does not overwrite.
     */
    public String adId = "2002001";
    public int skipTime = 5;
    public int btnStyle = 0;
    public int shakeType = 0;
    public int autoPlayMuted = 0;
    /**
     * 跳过按钮倒计时总时长
     */
    public int totalSkipTime = -1;
    //是否启用全屏点击
    private int fullScreenClick = 0;
    /**
     * 关闭按钮样式
     */
    public int closeStyle = 0;
    /**
     * 关闭按钮位置
     */
    public int closePosition = 0;
    /**
     * 误触率(%)
     */
    public int mistakeClickRate = 0;
    /**
     * 误触敏感度，实际取值“值+1”
     */
    public int sensitivity = 0;

    public boolean openInApp = false;

    protected SplashControl(BaseAdUnit baseAdUnit) {
        super(baseAdUnit);
        applyAdSettings(baseAdUnit);
    }

    public static SplashControl create(BaseAdUnit baseAdUnit) {
        return new SplashControl(baseAdUnit);
    }

    private void applyAdSettings(BaseAdUnit baseAdUnit) {
        // Any missing link leaves every field at its default. For example, totalSkipTime stays -1,
        // which getTotalSkipTime turns into 5.
        if(baseAdUnit==null) return;
        Bid ad = baseAdUnit.getAd();
        if(ad==null || ad.adSetting==null) return;
        this.skipTime = ad.adSetting.adSkipTime;
        this.btnStyle = ad.adSetting.adBtnStyle;
        this.shakeType = ad.adSetting.shakeAdType;
        this.autoPlayMuted = ad.adSetting.autoPlayMuted;
        this.totalSkipTime = ad.adSetting.skipTotalTime;
        this.fullScreenClick = ad.adSetting.enableFullScreenClick;
        this.closeStyle = ad.adSetting.close_style;
        this.closePosition = ad.adSetting.close_position;
        this.mistakeClickRate = ad.adSetting.mistake_click_rate;
        this.sensitivity = ad.adSetting.sensitivity;
        this.openInApp=ad.adSetting.isOpenInApp;
    }

    @Override
    public boolean isOpenInApp() {
        return openInApp;
    }

    public String getAdId() {
        return adId;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public int getBtnStyle() {
        return btnStyle;
    }

    public int getShakeType() {
        return shakeType;
    }

    public int getAutoPlayMuted() {
        return autoPlayMuted;
    }

    public int getTotalSkipTime() {
        // Any value under 3, including the -1 default, is replaced by 5 and stored back. So 2
        // reads as 5, while 3 and 8 pass through unchanged.
        if (this.totalSkipTime < 0 || totalSkipTime < 3) {
            this.totalSkipTime = 5;
        }
        return this.totalSkipTime;
    }

    /**
     * Returns the raw int; SplashBaseView treats 1 as enabled and then leaves background touches
     * unconsumed.
     */
    public int isFullScreenClickEnabled() {
        return fullScreenClick;
    }

    public int getCloseStyle() {
        return closeStyle;
    }

    public int getClosePosition() {
        return closePosition;
    }

    public int getMistakeClickRate() {
        return mistakeClickRate;
    }

    /**
     * Stored zero-based, so a stored 0 reads as level 1.
     */
    public int getSensitivityLevel() {
        return sensitivity + 1;
    }

}
