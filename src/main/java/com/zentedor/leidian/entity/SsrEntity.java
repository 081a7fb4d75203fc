/*
 * Carries a config string together with a status, a multi-device flag, a region flag and an ip,
 * all plain fields with getters and setters.
 */
package com.zentedor.leidian.entity;

public class SsrEntity {
    /**
     * multiDevicePop : false
     * status : 0
     */

    private boolean multiDevicePop;
    /**
     * Stored as given and null until set; nothing here parses or checks it.
     */
    private String config;
    private int status;
    // 地域标志 0-普通地区 1-国内屏蔽地区 2-其他地区 3-大陆、香港、台湾、澳门、新加坡
    private int regionFlag;
    private String ip;

    /**
     * Returns the flag as stored. Values outside the 0–3 codes in the field comment are not
     * rejected, and an unset flag reads 0.
     */
    public int getRegionFlag() {
        return regionFlag;
    }

    public void setRegionFlag(int regionFlag) {
        this.regionFlag = regionFlag;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isMultiDevicePop() {
        return multiDevicePop;
    }

    public void setMultiDevicePop(boolean multiDevicePop) {
        this.multiDevicePop = multiDevicePop;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
