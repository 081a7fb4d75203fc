/*
 * Both values are fixed in the constructor, and no getters are declared, so code outside the class
 * cannot read them.
 */
package com.zentedor.leidian.entity;

/**
 * EventBus event posted after a login: the user (phone number or user name) and the VIP end time.
 */
public class LoginInfoEvent {

    private String userName;
    private String vipEndTime;

    public LoginInfoEvent(String userName, String vipEndTime) {
        this.userName = userName;
        this.vipEndTime = vipEndTime;
    }
}
