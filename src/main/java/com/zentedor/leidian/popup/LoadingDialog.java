/*
 * Loading overlay built around an AVLoadingIndicatorView with a message line and an optional hint
 * line. The constructors inflate the layout right away, so the setters work before the dialog is
 * shown. The static show helpers create, fill, show and return the dialog so the caller can
 * dismiss it later. show() and dismiss() also start and stop the indicator's fade animation.
 */
package com.zentedor.leidian.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zentedor.leidian.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * @description: 加载对话框
 */
public class LoadingDialog extends Dialog {

    private TextView mTvMessage;
    private AVLoadingIndicatorView mAviLoading;
    private TextView mTvHint;


    /**
     * Returns the dialog already showing; the caller keeps the reference and calls dismiss() when
     * loading ends.
     */
    public static LoadingDialog show(Context context, String message) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(message);
        loadingDialog.show();
        return loadingDialog;
    }

    public static LoadingDialog show(Context context, String message, String hint) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(message);
        loadingDialog.setHint(hint);
        loadingDialog.show();
        return loadingDialog;
    }

    public LoadingDialog(Context context) {
        // Uses the transparent style by default; the second constructor lets callers pass a
        // different theme.
        super(context, R.style.dialog_transparent);
        initView();
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs on the first show(), so the cancel flags take effect from then on.
        super.onCreate(savedInstanceState);

        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    private void initView() {
        // Called from the constructors so that every view field is set before any setter can run.
        setContentView(R.layout.dialog_loading);
        mAviLoading = findViewById(R.id.avi_loading);
        mTvMessage = findViewById(R.id.tv_message);
        mTvHint = findViewById(R.id.tv_loading_hint);
    }

    public void setMessage(String message) {
        // Null or empty text is ignored, leaving whatever text the layout already has.
        if (mTvMessage != null && !TextUtils.isEmpty(message)) {
            mTvMessage.setText(message);
        }
    }

    public void setHint(String hint) {
        if (mTvHint != null && !TextUtils.isEmpty(hint)) {
            // The hint view becomes visible only when a non-empty hint is given, and nothing here
            // hides it again.
            mTvHint.setVisibility(View.VISIBLE);
            mTvHint.setText(hint);
        }
    }

    public void setIndicatorColor(int color) {
        if (mAviLoading != null) {
            mAviLoading.setIndicatorColor(color);
        }
    }

    @Override
    public void show() {
        super.show();
        if (mAviLoading != null) {
            // The indicator starts fading in after the window is on screen.
            mAviLoading.smoothToShow();
        }
    }

    @Override
    public void dismiss() {
        // The window is dismissed first, and the fade-out is then requested on the indicator.
        super.dismiss();
        if (mAviLoading != null) {
            mAviLoading.smoothToHide();
        }
    }

}
