/*
 * Stand-in for the kedang pay library's Alipay part, which can't be had here (billing). No payment
 * is made: every order is answered UNPAID (-1, which the app reads as "not paid"), on the main
 * Looper. Only a test's own call to setResultForTest may set another answer. It holds no key and
 * checks nothing.
 */
package com.kedang.paylib.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AlipayUtils {

    public static final int PAID = 0;
    public static final int UNPAID = -1;

    private static final AlipayUtils INSTANCE = new AlipayUtils();
    private static int result = UNPAID;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPayListener listener;

    public interface OnPayListener {
        void onPayResult(String data, int code);
    }

    public static AlipayUtils getInstance() {
        return INSTANCE;
    }

    /** For tests only: the answer that the next orders get. */
    public static void setResultForTest(int code) {
        result = code;
    }

    public void aliPayV2(Context context, String orderInfo, OnPayListener payListener) {
        listener = payListener;
        int code = result;
        handler.post(() -> {
            if (listener != null) {
                listener.onPayResult(orderInfo, code);
            }
        });
    }

    public void setOnPayListener(OnPayListener payListener) {
        listener = payListener;
    }
}
