/*
 * Holds one VIP end time string, readable through a getter only.
 */
package com.zentedor.leidian.entity;

public class GainMember {

    /**
     * vip到期时间 after the free gift
     */
    private String vipEndTime;

    public String getVipEndTime() {
        return vipEndTime;
    }
}
