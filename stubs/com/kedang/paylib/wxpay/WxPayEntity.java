/*
 * Stand-in for the kedang pay library's WeChat Pay part, which can't be had here (billing): the
 * server's WeChat pay order, as Gson reads it, from which WxPayUtils builds the PayReq.
 */
package com.kedang.paylib.wxpay;

public class WxPayEntity {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
