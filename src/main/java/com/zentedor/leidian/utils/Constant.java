/*
 * Shared string keys for navigation and account events, a page size of 10 and the request code
 * 10001 used for recharge navigation.
 */
package com.zentedor.leidian.utils;

public class Constant {

    public static final String HOME_TO_MINE = "HOME_TO_MINE";//首页跳转到个人中心
    public static final String HOME_TO_RECHARGE = "HOME_TO_RECHARGE";//首页跳转到充值

    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";//登录成功
    public static final String LOGOUT_SUCCESS = "LOGOUT_SUCCESS";//退出登录
    public static final String RECHARGE_SUCCESS = "RECHARGE_SUCCESS";//兑换成功
    public static final String SHARE_SUCCESS = "SHARE_SUCCESS";//分享成功

    public static final int PAGESIZE = 10;

    public static final int TO_RECHARGE_CODE = 10001;//跳转充值
}
