/*
 * Bottom-anchored share chooser. Each of three rows reports a share code to
 * OnShareTypeSelectListener and then dismisses. Cancel dismisses without any callback. show()
 * moves the window to the bottom edge at full width after the dialog has been created.
 */
package com.zentedor.leidian.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.zentedor.leidian.R;

/**
 * @description: 分享选择的对话框
 */
public class ShareDialog extends AlertDialog {

    OnShareTypeSelectListener mSelectListener;

    public ShareDialog(Context context, OnShareTypeSelectListener selectListener) {
        super(context, R.style.AlertDialog_PopupWindow);
        // Called without a null check in every row handler, so a non-null listener is required.
        mSelectListener = selectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popupwindow_share);

        findViewById(R.id.ll_wx_friend).setOnClickListener(view -> {
            // The codes are 0 for a friend, 1 for the circle and -1 for copying the link, matching
            // the interface's own documentation.
            mSelectListener.onSelectListener(0);
            dismiss();
        });
        findViewById(R.id.ll_wx_circle).setOnClickListener(view -> {
            mSelectListener.onSelectListener(1);
            dismiss();
        });
        findViewById(R.id.ll_copy_link).setOnClickListener(view -> {
            mSelectListener.onSelectListener(-1);
            dismiss();
        });
        //取消按钮
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            // No callback here, so the listener cannot tell a cancel apart from the dialog never
            // being shown.
            dismiss();
        });
    }

    @Override
    public void show() {
        super.show();

        // Placement is set after super.show(), when the window exists. Bottom gravity with
        // MATCH_PARENT width and WRAP_CONTENT height gives a full-width panel pinned to the bottom
        // edge.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

    }

    public interface OnShareTypeSelectListener {
        /**
         * 选择监听回调
         *
         * @param shareType 分享 0 朋友  1 朋友圈  -1 复制链接
         */
        void onSelectListener(int shareType);
    }
}
