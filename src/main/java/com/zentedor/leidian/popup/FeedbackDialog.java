/*
 * A plain Dialog that inflates dialog_feedback and turns cancelling off, so neither the back key
 * nor an outside touch closes it.
 */
package com.zentedor.leidian.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.zentedor.leidian.R;

/**
 * Thanks the user once feedback has been submitted. The caller closes it.
 */
public class FeedbackDialog extends Dialog {

    public FeedbackDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);
        setCancelable(false);
    }
}
