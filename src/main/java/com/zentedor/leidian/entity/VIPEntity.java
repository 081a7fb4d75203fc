/*
 * Holds membership state: new-user and status flags, a pop flag, end time text, vip status and
 * remaining time, plus a second set of the same values with the Sup suffix. isNewUser and
 * surplusTime are Integer, so they can be null. The other numbers are primitives that read 0 when
 * unset.
 */
package com.zentedor.leidian.entity;

public class VIPEntity {

    /**
     * isNewUser : 1
     * popFlag : false
     * surplusTime : 0
     * vipEndTime : 2021-01-25
     * vipStatus : null
     * status : 0
     * userFlag : 111
     * vipEndTimeSup : null
     * vipStatusSup : 0
     * surplusTimeSup : 0
     */

    private Integer isNewUser;
    private boolean popFlag;
    /**
     * surplusTime is an Integer while surplusTimeSup is an int, so only the first can be null.
     */
    private Integer surplusTime;
    private String vipEndTime; // 会员到期时间(2021-01-25)
    /**
     * The sample shows vipStatus as null, but this field is an int, so it always holds a number
     * and reads 0 when unset.
     */
    private int vipStatus; // 会员状态 1.vip会员,2.普通会员
    private int status; // 是否是新用户 0-是, 1-否
    private String userFlag; // 用户标识 （1-那伽,2-普通,3-其他）
    /**
     * vipEndTimeSup is text that may be null, as in the sample; it is kept without any date
     * parsing.
     */
    private String vipEndTimeSup;
    private int vipStatusSup;
    private int surplusTimeSup;

    /**
     * Returns the boxed value. Assigning it to an int while it is null throws
     * NullPointerException.
     */
    public Integer getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(Integer isNewUser) {
        this.isNewUser = isNewUser;
    }

    public boolean isPopFlag() {
        return popFlag;
    }

    public void setPopFlag(boolean popFlag) {
        this.popFlag = popFlag;
    }

    /**
     * Returns the boxed value, which may be null. As with getIsNewUser, unbox it only after a null
     * check.
     */
    public Integer getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(Integer surplusTime) {
        this.surplusTime = surplusTime;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
    }

    public int getVipStatusSup() {
        return vipStatusSup;
    }

    public void setVipStatusSup(int vipStatusSup) {
        this.vipStatusSup = vipStatusSup;
    }

    public String getVipEndTimeSup() {
        return vipEndTimeSup;
    }

    public void setVipEndTimeSup(String vipEndTimeSup) {
        this.vipEndTimeSup = vipEndTimeSup;
    }

    public int getSurplusTimeSup() {
        return surplusTimeSup;
    }

    public void setSurplusTimeSup(int surplusTimeSup) {
        this.surplusTimeSup = surplusTimeSup;
    }
}
