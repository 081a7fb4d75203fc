/*
 * Holds a gain status code and a ttl number, each with a plain getter and setter. ttl is a long,
 * so values beyond the int range fit without overflow.
 */
package com.zentedor.leidian.entity;

public class ShowUserInfo {

    /**
     * userGainStatus : 1
     * ttl : 123
     */

    private int userGainStatus;
    private long ttl;

    public int getUserGainStatus() {
        return userGainStatus;
    }

    public void setUserGainStatus(int userGainStatus) {
        this.userGainStatus = userGainStatus;
    }

    public long getTtl() {
        return ttl;

    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }
}
