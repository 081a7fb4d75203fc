/*
 * Confirmation dialog for stopping, using the dialog_stop_speed layout; the back key cannot close
 * it. The agree button calls OnAgreeListener and then dismisses. The cancel button and the close
 * icon only dismiss.
 */
package com.zentedor.leidian.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.zentedor.leidian.R;

public class StopSpeedDialog extends AlertDialog {

    OnAgreeListener mListener;

    public StopSpeedDialog(Context context, OnAgreeListener agree) {
        super(context);
        mListener = agree;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_stop_speed);
        this.setCancelable(false);

        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            // No null check is made, so the constructor's listener must be non-null. It is called
            // before dismiss().
            mListener.onAgreeListener();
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

        // Runs after super.show(). It sets the current attributes back on the window and clears
        // the background so the layout draws its own frame.
        getWindow().setAttributes(getWindow().getAttributes());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public interface OnAgreeListener {
        void onAgreeListener();
    }
}
