package com.zentedor.leidian.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zentedor.leidian.popup.LoadingDialog;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.List;

/**
 * Observer for paged list responses. On code 200 it unwraps data.records. A loading dialog appears
 * only when the constructor is given isShowLoading true.
 */
public abstract class BaseListObserver<T> extends DisposableObserver<BaseListResponse<T>> {
    private LoadingDialog mLoadingDialog;
    private Context context;
    private boolean isShowLoading;

    public BaseListObserver(Context context) {
        this.context = context;
    }

    public BaseListObserver(Context context, boolean isShowLoading) {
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
    public void onNext(BaseListResponse<T> baseResponse) {
        // A null response, or a success with null data, returns without any callback or toast. A
        // failure usually has no data and still reaches onFail. The dialog stays up until
        // onComplete or onError.
        if(baseResponse == null || (baseResponse.getCode() == 200 && baseResponse.getData() == null))
            return;
        if (baseResponse.getCode() == 200) {
            // Only the records field of data reaches onSuccess.
            onSuccess(baseResponse.getData().records);
        } else {
            // The expired-login message is checked but triggers no action here
            if(baseResponse.getMessage().equals("登录过期，请重新登录")){
            }
            // A message equal to "10020" suppresses the toast, but onFail still runs.
            if(!baseResponse.getMessage().equals("10020"))
            Toast.makeText(context.getApplicationContext(), baseResponse.msg, Toast.LENGTH_SHORT).show();
            onFail(baseResponse);
        }
    }

    @Override
    public void onError(Throwable e) {
        // A transport failure logs, toasts and is handed on to onError(String); onFail is not
        // invoked for it.
        hideLoading();
        Log.e("onError", String.valueOf(e.getMessage()));
        Toast.makeText(context.getApplicationContext(), "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
        onError(String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    public abstract void onSuccess(List<T> bean);

    public abstract void onFail(BaseListResponse<T> listResponse);

    public abstract void onError(String errorMsg);

    /**
     * 显示LoadingDialog
     */
    public void showLoading(String msg) {
        // A new dialog is created only when none is showing, so repeated calls never stack
        // dialogs. A null or empty msg falls back to "加载中...".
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
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // Clearing the field lets the next showLoading build a fresh dialog and makes repeated
            // hide calls no-ops.
            mLoadingDialog = null;
        }
    }

    public boolean isLoadingShow() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }
}
