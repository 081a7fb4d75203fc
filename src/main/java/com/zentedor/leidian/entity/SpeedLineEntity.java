/*
 * Describes one selectable line: id, country, picture address, config text, a selected flag and a
 * delay time. It is Serializable, so a whole line can be passed on as one object.
 */
package com.zentedor.leidian.entity;

import java.io.Serializable;

public class SpeedLineEntity implements Serializable {
    /**
     * The field is public and also has getId and setId, so code can change it directly without
     * going through the setter.
     */
    public int id;
    private String country;
    private String picAddr;
    private String config;
    /**
     * Starts false. setSelected changes only this instance, so keeping a single line selected
     * across a list is left to the caller.
     */
    private boolean isSelected;
    /**
     * Holds whatever delay value is set, as a long; it reads 0 until set.
     */
    private long delayTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPicAddr() {
        return picAddr;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }
}
