/*
 * Handles BaseResponse replies for Rx calls: code 200 goes to onSuccess, and every other code goes
 * to onFail after a toast or a forced logout. A loading dialog opens in onStart only when
 * isShowLoading is true and context is non-null, and it closes in onComplete or onError; onNext
 * leaves it showing. When the message is the token-expired text, logout wipes stored login and VPN
 * data and posts a sticky event, and then LoginTypeUtils starts login again.
 */
package com.zentedor.leidian.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.zentedor.leidian.popup.LoadingDialog;
import com.zentedor.leidian.utils.LoginTypeUtils;
import com.zentedor.leidian.utils.SPUtil;
import com.tencent.mmkv.MMKV;

import io.reactivex.rxjava3.observers.DisposableObserver;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseObserver<T> extends DisposableObserver<BaseResponse<T>> {
    private LoadingDialog mLoadingDialog;
    private Context context;
    private boolean isShowLoading;

    public BaseObserver(Context context) {
        this.context = context;
    }

    public BaseObserver(Context context, boolean isShowLoading) {
        this.context = context;
        this.isShowLoading = isShowLoading;
    }



    @Override
    protected void onStart() {
        super.onStart();
        if (context != null && isShowLoading) {
            showLoading();
        }
    }

    @Override
    public void onNext(BaseResponse<T> baseResponse) {
        // These codes are only logged under the tag zxcvb; they then go down the same branches as
        // any other code.
        if(baseResponse.getCode() == 444 || baseResponse.getCode() == 431 || baseResponse.getCode() == 445 ||baseResponse.getCode() == 432  || baseResponse.getCode() == 500){
            Log.e("zxcvb",baseResponse.getCode()+"");
        }
        // Code 200 passes getData() on unchecked, so onSuccess can receive null data.
        if (baseResponse.getCode() == 200) {
            onSuccess(baseResponse.getData());
        } else {
            // The message must match this exact text; it shows no toast, and a message of exactly
            // "10020" also suppresses the toast.
            if(baseResponse.getMessage().equals("10021token已过期,请重新登录")){
                logout();
                LoginTypeUtils.getInstance().login(context);
            }
            else if(!baseResponse.getMessage().equals("10020"))
            Toast.makeText(context.getApplicationContext(), baseResponse.msg, Toast.LENGTH_SHORT).show();
            // Runs for every non-200 code, including the token-expired case after the logout.
            onFail(baseResponse);
        }
    }
    /**
     * Clears the saved login object and VPN credentials and sets SVIP to -1. It then erases every
     * key in the default MMKV store and posts a LOGOUT_SUCCESS intent.
     */
    private void  logout(){
        SPUtil.setObject(context, "login", null);
        SPUtil.putString(context, "vpn_account", "");
        SPUtil.putString(context, "vpn_password", "");
        SPUtil.putString(context, "vpn_gateway", "");
        SPUtil.putInt(context,"SVIP",-1);
        //清空存储
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.clearAll();
        Intent intent = new Intent();
        intent.setAction("LOGOUT_SUCCESS");
        // A sticky post is kept by EventBus, so a subscriber that registers after this call still
        // receives the intent.
        EventBus.getDefault().postSticky(intent);
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        // JSON parse failures are logged without a toast. All other errors show the
        // network-failure toast. Both then reach the subclass's onError(String).
        if (e instanceof JsonSyntaxException) {
            // JSON 解析错误
            Log.e("onError", "JSON parsing error: " + e.getMessage());
        } else {
            Log.e("onError", "Error: ", e);
            Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
        onError(String.valueOf(e.getMessage()));

    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    public abstract void onSuccess(T bean);

    public abstract void onFail(BaseResponse<T> response);

    public abstract void onError(String errorMsg);

    /**
     * 显示LoadingDialog
     */
    public void showLoading(String msg) {
        // An empty or null msg falls back to the default text; a dialog that is already showing is
        // kept, so repeated calls do not stack dialogs.
        if (!TextUtils.isEmpty(msg)) {
            if (mLoadingDialog == null || !mLoadingDialog.isShowing())
                mLoadingDialog = LoadingDialog.show(context, msg);
        } else {
            if (mLoadingDialog == null || !mLoadingDialog.isShowing())
                mLoadingDialog = LoadingDialog.show(context, "加载中...");
        }
    }

    /**
     * 显示LoadingDialog
     */
    public void showLoading() {
        showLoading(null);
    }

    /**
     * 隐藏LoadingDialog
     */
    public void hideLoading() {
        // Setting the field to null means the next showLoading creates a new dialog; with no
        // dialog present, the call does nothing.
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
    }

    public boolean isLoadingShow() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }
}
