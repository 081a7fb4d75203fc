/*
 * Payment confirmation dialog that the back key cannot close. The agree button calls
 * OnAgreeListener.agree() and then dismisses. The cancel button and the close icon only dismiss.
 */
package com.zentedor.leidian.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.zentedor.leidian.R;

public class PayDialog extends AlertDialog {

    private Context context;
    private OnAgreeListener mOnAgreeListener;

    public PayDialog(Context context, OnAgreeListener agree) {
        super(context);
        this.context = context;
        mOnAgreeListener = agree;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        this.setCancelable(false);

        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            // No null check is made, so the listener given to the constructor must be non-null. It
            // runs before dismiss().
            mOnAgreeListener.agree();
            dismiss();
        });

        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public void show() {
        super.show();

        // Sets the window's current attributes back on it unchanged, then clears the background so
        // the layout's own shape shows. Both steps run after super.show().
        getWindow().setAttributes(getWindow().getAttributes());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public interface OnAgreeListener {
        void agree();
    }
}
