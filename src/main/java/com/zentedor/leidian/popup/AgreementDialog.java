/*
 * Shows the user-agreement prompt as a dialog that the back key cannot close. The prompt text has
 * two tappable spans, and each opens AgreementActivity with a different "type" extra. The agree
 * button notifies the OnCloseListener and then dismisses. The cancel button dismisses and then
 * ends the app's own process. The close icon just dismisses. show() widens the window to full
 * width and makes its background transparent once the dialog exists.
 */
package com.zentedor.leidian.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zentedor.leidian.R;
import com.zentedor.leidian.activity.AgreementActivity;

public class AgreementDialog extends AlertDialog {

    /**
     * Called by the agree button with no null check, so the constructor must be given a non-null
     * listener.
     */
    private OnCloseListener mOnCloseListener;
    TextView mTextView;

    public AgreementDialog(Context context, OnCloseListener close) {
        super(context);

        mOnCloseListener = close;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        // With cancel disabled, the user leaves through the agree button, the cancel button or the
        // close icon.
        this.setCancelable(false);

        mTextView = findViewById(R.id.tv_agreement);

        setAgreementTextView();

        // The listener runs before dismiss(), so it acts while the dialog is still showing.
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            mOnCloseListener.close();
            dismiss();
        });

        // Dismisses first, then kills this process; System.exit(1) follows as a second exit path.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        });

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
    }

    private void setAgreementTextView() {
        // The span offsets below are counted on this exact string. "请认真阅读" takes indices 0–4, so
        // 5..11 (end exclusive) covers 《用户协议》. "和" sits at 11, so 12..18 covers 《隐私政策》. Any change
        // to the text needs the offsets recomputed.
        String s = "请认真阅读" + "《用户协议》" + "和" + "《隐私政策》" + "的所有条款";
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(s);
        //设置"《用户协议》"可点击
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), AgreementActivity.class);
                // This span passes type 1 and the second passes type 2, so the one activity can
                // tell which link was tapped.
                intent.putExtra("type", 1);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //点击事件去掉下划线
                ds.setColor(getContext().getResources().getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        }, 5, 11, 0);
        //设置"《隐私政策》"可点击
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), AgreementActivity.class);
                intent.putExtra("type", 2);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //点击事件去掉下划线
                ds.setColor(getContext().getResources().getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        }, 12, 18, 0);
        // Without LinkMovementMethod, taps on the TextView are not routed to
        // ClickableSpan.onClick.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setText(style);
        //去掉点击事件后的高亮
        mTextView.setHighlightColor(Color.parseColor("#00000000"));
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show(), which runs onCreate on the first show.
        // MATCH_PARENT width stretches the dialog across the screen, and the transparent
        // background lets the layout draw its own shape.
        super.show();

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Implemented by the caller to learn that the user tapped agree.
     */
    public interface OnCloseListener {
        void close();
    }
}
