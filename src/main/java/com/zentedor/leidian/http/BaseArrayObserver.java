/*
 * Adapts an RxJava observer to list responses. onStart may open a loading dialog, onNext routes
 * each response to onSuccess or onFail, and onComplete or onError closes the dialog. Subclasses
 * supply the three abstract callbacks. showLoading and hideLoading share the dialog field, and
 * hideLoading clears it, so a later showLoading creates a new dialog.
 */
package com.zentedor.leidian.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zentedor.leidian.popup.LoadingDialog;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.List;

/**
 * Observer for list responses whose data is the list itself, so it is passed to onSuccess
 * directly.
 */
public abstract class BaseArrayObserver<T> extends DisposableObserver<BaseArrayResponse<T>> {
    /**
     * Null until showLoading runs, and set back to null by hideLoading.
     */
    private LoadingDialog mLoadingDialog;
    private Context context;
    /**
     * False with the one-argument constructor, so that form never shows a dialog.
     */
    private boolean isShowLoading;

    public BaseArrayObserver(Context context) {
        this.context = context;
    }

    public BaseArrayObserver(Context context, boolean isShowLoading) {
        this.context = context;
        this.isShowLoading = isShowLoading;
    }



    @Override
    protected void onStart() {
        super.onStart();
        // A context and the flag are both needed; if either is missing, no dialog is shown.
        if (context != null && isShowLoading) {
            showLoading();
        }
    }

    @Override
    public void onNext(BaseArrayResponse<T> baseResponse) {
        // A null response, or a success with null data, returns without a callback. The dialog is
        // cleared later by onComplete or onError.
        if(baseResponse == null || (baseResponse.getCode() == 200 && baseResponse.getData() == null))
            return;
        // Code 200 reaches onSuccess. Any other code goes to onFail, without a toast (this
        // response carries no message).
        if (baseResponse.getCode() == 200) {
            onSuccess(baseResponse.getData());
        } else {
            onFail(baseResponse);
        }
    }

    @Override
    public void onError(Throwable e) {
        // A transport failure logs, toasts and is handed on to onError(String).
        hideLoading();
        Log.e("onError", String.valueOf(e.getMessage()));
        // The toast text is fixed, whatever the error; the raw message goes only to the log and to
        // onError(String).
        Toast.makeText(context.getApplicationContext(), "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
        // String.valueOf turns a null message into the text "null", so subclasses never receive
        // null here.
        onError(String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {
        // On a normal end this runs after the last onNext, so the dialog closes even when onNext
        // returned early.
        hideLoading();
    }

    public abstract void onSuccess(List<T> bean);

    public abstract void onFail(BaseArrayResponse<T> listResponse);

    public abstract void onError(String errorMsg);

    /**
     * 显示LoadingDialog
     */
    public void showLoading(String msg) {
        // A dialog is only created when none is showing. A null or empty msg falls back to
        // "加载中...".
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
        // A second call finds the field null and does nothing.
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
    }

    public boolean isLoadingShow() {
        // True only while a dialog created here is still on screen.
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }
}
