/*
 * Carries a user's account state: a numeric id and several int flags, a name, a phone number, an
 * avatar kind, a daily coin total, a vip end text and a nested token object. Every field is a
 * plain value with a getter and setter and no checks, so unset values fall back to Java defaults
 * (0, false or null). The class is Serializable, so a whole instance, including its TokenEntity,
 * can be written out as one object.
 */
package com.zentedor.leidian.entity;

import java.io.Serializable;

public class LoginEntity implements Serializable {
    /**
     * id : 3
     */
    private int id;
    private String userName;
    private int avatarType; // 哪种头像

    /**
     * multiDevicePop : false
     * status : 0
     * isNewUser : 0
     * userFlag : null
     * channel : 2
     * currentUserStatus : 1
     * inviteNewUser : 0
     * phoneNumber : null
     * tokenEntity : {"accessToken":"","invalidTime":0,"tokenBeanList":[{"countryAbbreviation":"CN","createDate":1616660871000,"id":3,"isCurrentCountry":0,"isHaveCountry":0,"regionFlag":0,"regionName":"中国","updateDate":1625723484000,"userId":"3"}],"tokenType":"","userId":"3"}
     */
    private boolean multiDevicePop;
    /**
     * status and the other int flags below read 0 when unset, which matches most sample values, so
     * an unset flag and a real 0 cannot be told apart.
     */
    private int status;
    private int isNewUser;
    /**
     * userFlag and phoneNumber are Strings that may be null, as the sample shows; callers must
     * check before using them.
     */
    private String userFlag;
    private int channel;
    private int currentUserStatus;
    private int inviteNewUser;
    private String phoneNumber;
    /**
     * In the sample this nested object carries an access token, a validity time and a per-country
     * list. It is null until setTokenEntity runs. Serializing this entity also serializes the
     * token object, which only works if TokenEntity is serializable too.
     */
    private TokenEntity tokenEntity;
    /**
     * 今日累计获取金币
     */
    private int totalGetScore;

    public int getAvatarType() {
        return avatarType;
    }

    /**
     * vip到期时间
     */
    private String vipEndTime;

    public boolean isMultiDevicePop() {
        return multiDevicePop;
    }

    public void setMultiDevicePop(boolean multiDevicePop) {
        this.multiDevicePop = multiDevicePop;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public String getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getCurrentUserStatus() {
        return currentUserStatus;
    }

    public void setCurrentUserStatus(int currentUserStatus) {
        this.currentUserStatus = currentUserStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInviteNewUser() {
        return inviteNewUser;
    }

    public void setInviteNewUser(int inviteNewUser) {
        this.inviteNewUser = inviteNewUser;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public TokenEntity getTokenEntity() {
        return tokenEntity;
    }

    public void setTokenEntity(TokenEntity tokenEntity) {
        this.tokenEntity = tokenEntity;
    }

    /**
     * Returns the stored coin total unchanged; nothing here adds to it or resets it.
     */
    public int getTotalGetScore() {
        return totalGetScore;
    }

    public void setTotalGetScore(int totalGetScore) {
        this.totalGetScore = totalGetScore;
    }

    /**
     * Returns the end time as the raw text it was stored with; nothing here parses or validates
     * it.
     */
    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Any int is stored as the avatar kind; no range is checked.
     */
    public void setAvatarType(int avatarType) {
        this.avatarType = avatarType;
    }
}
