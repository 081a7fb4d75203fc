/*
 * Runs an in-app purchase through WeChat Pay or Alipay and then refreshes the stored membership
 * state. pay() stores the payment type and product id on the shared singleton, creates a WeChat
 * API handle and calls startPay, which chooses a branch by type. Each branch asks the backend for
 * an order through NetWorkUtils and passes the reply to the matching payment SDK. It then waits
 * for that SDK's result code and shows a result dialog. On success, updateVip fetches membership
 * data, writes it into the saved login object and posts a sticky RECHARGE_SUCCESS intent on
 * EventBus.
 */
package com.zentedor.leidian.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.kedang.paylib.alipay.AlipayUtils;
import com.kedang.paylib.wxpay.WxPayEntity;
import com.kedang.paylib.wxpay.WxPayUtils;
import com.zentedor.leidian.R;
import com.zentedor.leidian.entity.LoginEntity;
import com.zentedor.leidian.entity.VIPEntity;
import com.zentedor.leidian.http.BaseObserver;
import com.zentedor.leidian.http.BaseResponse;
import com.zentedor.leidian.http.NetWorkUtils;
import com.zentedor.leidian.popup.PayDialog;
import com.zentedor.leidian.popup.PayResultDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class PayHelper {

    /**
     * Both fields are overwritten by every pay() call and read when the order request is built.
     */
    private int payType;
    private int comboId;

    /**
     * Replaced on each pay() call and used later, when the WeChat order arrives, so that request
     * goes through the handle from the most recent pay().
     */
    private IWXAPI mApi;

    private PayHelper() {

    }

    /**
     * The holder idiom creates INSTANCE lazily on the first getInstance() call, and JVM class
     * initialisation makes that creation happen only once across threads.
     */
    public static PayHelper getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final PayHelper INSTANCE = new PayHelper();
    }

    public void pay(Context context, int payType, int comboId) {
        this.payType = payType;
        this.comboId = comboId;
        mApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        startPay(context);
    }

    /**
     * The dialog's confirm callback reruns startPay with whatever payType and comboId are
     * currently stored.
     */
    private void payDialog(Context context) {
        new PayDialog(context, () -> {
            startPay(context);
        }).show();
    }

    // payType: 2 = WeChat Pay, 1 = Alipay
    private void startPay(Context context) {
        // A payType other than 1 or 2 falls through both branches and does nothing.
        if (2 == payType) {
            Log.e("wxpay","isInstalledWechat="+isInstalledWechat()+"  isSupportWechatPay="+isSupportWechatPay());
            // If either check fails, a toast is shown and no order is requested.
            if (!isInstalledWechat() || !isSupportWechatPay()) {
                Toast.makeText(context, context.getString(R.string.latest_version_WeChat), Toast.LENGTH_SHORT).show();
                return;
            }
            wxPay(context);

        } else if (1 == payType) {
            aliPay(context);
        }

    }

    private boolean isInstalledWechat() {
        return mApi.isWXAppInstalled();
    }

    // Minimum WeChat SDK API level that supports payment
    private boolean isSupportWechatPay() {
        return mApi.getWXAppSupportAPI() >= 570425345;
    }

    /**
     * The order request sends productId and payType, and the server's order string is handed
     * unchanged to the Alipay SDK.
     */
    private void aliPay(Context context) {
        JsonObject param = new JsonObject();
        param.addProperty("productId", comboId);
        param.addProperty("payType", payType);
        NetWorkUtils.aliPayNew(param, new BaseObserver<String>(context, true) {
            @Override
            public void onSuccess(String data) {
                aliPayResultHandle(context, data);
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onFail(BaseResponse<String> response) {

            }
        });
    }

    private void aliPayResultHandle(Context context, String orderInfo) {
        // The callback first detaches itself from the shared AlipayUtils instance; only codes -1
        // and 0 show a dialog, and any other code is silently ignored.
        AlipayUtils.getInstance().aliPayV2(context, orderInfo, (data, code) -> {
            AlipayUtils.getInstance().setOnPayListener(null);
            switch (code) {
                case -1:
                    //支付失败
                    new PayResultDialog(context, "购买失败", R.drawable.pop_purchasefailed).show();
                    break;
                case 0:
                    //支付成功
                    new PayResultDialog(context, "购买成功", R.drawable.pop_purchase_successful).show();
                    updateVip(context);
                    break;

            }
        });

    }

    private void wxPay(Context context) {
        JsonObject param = new JsonObject();
        param.addProperty("productId", comboId);
        // Unlike the Alipay request, only productId is sent here.
        NetWorkUtils.wxPayNew(param, new BaseObserver<WxPayEntity>(context, true) {
            @Override
            public void onSuccess(WxPayEntity data) {
                wxPayResultHandle(context, data);
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onFail(BaseResponse<WxPayEntity> response) {

            }
        });
    }

    private void wxPayResultHandle(Context context, WxPayEntity data) {
        // getPayReq builds the WeChat request and registers the callback, which runs only after
        // WeChat reports back; this path also handles -2 for a cancelled payment.
        PayReq payReq = WxPayUtils.getInstance().getPayReq(data, (data1, code) -> {
            WxPayUtils.getInstance().setOnPayListener(null);
            switch (code) {
                case -1:
                    //支付失败
                    new PayResultDialog(context, "购买失败", R.drawable.pop_purchasefailed).show();
                    break;
                case 0:
                    //支付成功
                    new PayResultDialog(context, "购买成功", R.drawable.pop_purchase_successful).show();
                    updateVip(context);
                    break;
                case -2:
                    //支付取消
                    new PayResultDialog(context, "取消购买", R.drawable.pop_purchasefailed).show();
                    break;

            }
        });
        // The request is sent through mApi, so pay() must have set it first.
        mApi.sendReq(payReq);
    }

    private void updateVip(Context context) {
        NetWorkUtils.getVipInfo(new JsonObject(), new BaseObserver<VIPEntity>(context) {
            @Override
            public void onSuccess(VIPEntity data) {
                // The saved login object is read, patched with the fresh VIP data and isNewUser
                // fixed to 1, then written back before the success event is posted.
                LoginEntity loginEntity = (LoginEntity) SPUtil.getObject(context, "login");
                loginEntity.setVipEndTime(data.getVipEndTime());
                loginEntity.setCurrentUserStatus(data.getVipStatus());
                loginEntity.setIsNewUser(1);
                loginEntity.setUserFlag(data.getUserFlag());
                SPUtil.setObject(context, "login", loginEntity);
                success();
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onFail(BaseResponse<VIPEntity> response) {

            }
        });

    }

    private void success() {
        Intent intent = new Intent();
        intent.setAction("RECHARGE_SUCCESS");
        // Posted sticky so a subscriber that registers after the payment still receives the latest
        // recharge event.
        EventBus.getDefault().postSticky(intent);
    }
}
