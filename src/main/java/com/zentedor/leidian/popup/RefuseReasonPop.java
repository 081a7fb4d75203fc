/*
 * Wraps an AlertDialog that is built on each showDialog call: the layout is inflated, the text
 * view filled and the button wired, and then the dialog is created and shown. The listener may be
 * set before or after showDialog, because the click handler reads the field only when the button
 * is clicked.
 */
package com.zentedor.leidian.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zentedor.leidian.R;

/**
 * Read-only dialog showing a reason, with a single button that runs the optional listener and
 * dismisses.
 */
public class RefuseReasonPop {
    private AlertDialog alertDialog;
    private TextView reasonText;
    private Context context;
    private String reason;


    public RefuseReasonPop(Context context, String reason) {
        this.context = context;
        this.reason = reason;

    }

    public void showDialog() {
        // Inflated with no parent, because the builder attaches the view to the dialog.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.pop_order_pop_up_1, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);

        // The layout must contain button5 and editText2, since both are used without a null check.
        Button btnCancel = dialogView.findViewById(R.id.button5);
        // A null or whitespace-only reason shows the fallback text instead; for example "  "
        // counts as empty.
        reasonText = dialogView.findViewById(R.id.editText2);

        // 检查reason是否为null或者为空白字符串
        if (reason == null || reason.trim().isEmpty()) {
            // 设置默认文本
            reasonText.setText("暂无原因，请联系客服询问");
        } else {
            // A non-blank reason is shown as given, without trimming.
            reasonText.setText(reason);
        }

        btnCancel.setOnClickListener(view -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.onCancelClick(); // 触发取消操作
            }
            // Set just before show(), so it is non-null when the button is clicked.
            alertDialog.dismiss();
        });

        // Calling showDialog again stores another dialog in this field, and every button then
        // dismisses the one stored last.
        alertDialog = builder.create();
        alertDialog.show();
    }

    public interface OnButtonClickListener {
        void onCancelClick();
    }

    /**
     * Null until set; with no listener, the button only dismisses.
     */
    private OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }
}
