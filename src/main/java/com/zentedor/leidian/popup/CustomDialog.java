/*
 * Builds a confirm/cancel dialog from dialog_layout entirely in the constructor, filling in the
 * given title and content. Neither the back key nor an outside touch closes it. OK starts the
 * given activity class with a plain explicit intent and then dismisses. Cancel calls the optional
 * CancelListener and then dismisses.
 */
package com.zentedor.leidian.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentedor.leidian.R;

public class CustomDialog extends AlertDialog {
    private Context context;
    private TextView dialogTitle;
    private TextView dialogContent;
    private Button okButton;
    private Button cancelButton;
    private Class<?> targetActivity; // 要跳转到的目标Activity

    public CustomDialog(Context context, String title, String content, Class<?> targetActivity, CancelListener cancelListener) {
        super(context);
        this.context = context;
        this.targetActivity = targetActivity;

        // The view is inflated and attached here rather than in onCreate, so the views can be
        // filled in and wired before show() is called.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        setView(view);

        this.cancelListener = cancelListener;
        dialogTitle = view.findViewById(R.id.dialogTitle);
        dialogContent = view.findViewById(R.id.dialogContent);
        okButton = view.findViewById(R.id.okButton);
        cancelButton = view.findViewById(R.id.cancelButton);

        dialogTitle.setText(title);
        dialogContent.setText(content);

        setCancelable(false); // 设置对话框不可取消
        setCanceledOnTouchOutside(false); // 设置点击对话框外部不会取消对话框

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and cancel then just dismisses. The callback runs
                // before dismiss().
                if (cancelListener != null) {
                    cancelListener.onCancel(); // 调用取消按钮的回调方法
                }
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 在确定按钮点击后执行跳转操作
                Intent intent = new Intent(context, targetActivity);
                context.startActivity(intent);
                dismiss();
            }
        });
    }

    /**
     * Set once in the constructor; there is no setter, so it cannot be changed later.
     */
    private CancelListener cancelListener;

    // 定义一个接口来处理取消按钮的点击事件
    public interface CancelListener {
        void onCancel();
    }
}
