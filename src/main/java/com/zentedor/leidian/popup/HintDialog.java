/*
 * Shows a full-screen hint layout in a transparent-themed dialog that the back key cannot close.
 * The exit image dismisses it. The constructor keeps the content string and an OnOperationListener
 * in fields. show() centres the window and clears its background after the dialog has been
 * created.
 */
package com.zentedor.leidian.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.zentedor.leidian.R;

public class HintDialog extends AlertDialog {

    OnOperationListener mListener;
    String mContent ;

    private Context context;

    public HintDialog(Context context, String content, OnOperationListener listener) {
        // The dialog_transparent style is passed to the superclass, so the look comes from that
        // theme rather than the default alert style.
        super(context, R.style.dialog_transparent);
        this.context = context;
        this.mListener = listener;
        mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fullscreen);
        // The exit image is the only control wired to close the dialog.
        this.setCancelable(false);
        ImageView exit=findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // getWindow() is used after super.show(), when the window has been set up by the first
        // show.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Declares two callbacks, agree and leave; OnLeaveListener below declares the leave callback
     * on its own.
     */
    public interface OnOperationListener{
        void onAgreeListener();
        void onLeaveListener();
    }

    public interface OnLeaveListener{
        void onLeaveListener();
    }
}
