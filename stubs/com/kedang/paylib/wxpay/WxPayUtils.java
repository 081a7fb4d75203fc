/*
 * Stand-in for the kedang pay library's WeChat Pay part, which can't be had here (billing). It
 * builds the PayReq from the server's order; no payment is made: every order is answered UNPAID
 * (-2, which the app reads as "cancelled"), on the main Looper. Only a test's own call to
 * setResultForTest may set another answer. It holds no key and checks nothing.
 */
package com.kedang.paylib.wxpay;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WxPayUtils {

    public static final int PAID = 0;
    public static final int UNPAID = -2;

    private static final WxPayUtils INSTANCE = new WxPayUtils();
    private static int result = UNPAID;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPayListener listener;

    public interface OnPayListener {
        void onPayResult(String data, int code);
    }

    public static WxPayUtils getInstance() {
        return INSTANCE;
    }

    /** For tests only: the answer that the next orders get. */
    public static void setResultForTest(int code) {
        result = code;
    }

    public PayReq getPayReq(WxPayEntity entity, OnPayListener payListener) {
        PayReq req = new PayReq();
        req.appId = entity.getAppid();
        req.partnerId = entity.getPartnerid();
        req.prepayId = entity.getPrepayid();
        req.packageValue = entity.getPackageValue();
        req.nonceStr = entity.getNoncestr();
        req.timeStamp = entity.getTimestamp();
        req.sign = entity.getSign();
        listener = payListener;
        int code = result;
        handler.post(() -> {
            if (listener != null) {
                listener.onPayResult(req.prepayId, code);
            }
        });
        return req;
    }

    public void setOnPayListener(OnPayListener payListener) {
        listener = payListener;
    }
}
