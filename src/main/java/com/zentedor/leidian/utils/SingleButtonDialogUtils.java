/*
 * Builds and shows an AlertDialog with its own layout on each showConfirmDialog call, keeping it
 * and its view in fields of the shared instance. The listener field is read only when the button
 * is clicked, so setting a new listener also affects dialogs already on screen.
 */
package com.zentedor.leidian.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zentedor.leidian.R;

/**
 * Single-button variant of the confirm dialog. It is also a singleton, so clicks report whichever
 * dialog was shown last.
 */
public class SingleButtonDialogUtils {

    private static SingleButtonDialogUtils instance;
    /**
     * Overwritten by each showConfirmDialog; earlier dialogs stay open but are no longer
     * referenced here.
     */
    private AlertDialog alert;
    private SingleButtonDialogUtils() {

    }

    /**
     * Synchronized so two threads cannot each create an instance on the first call.
     */
    public static synchronized SingleButtonDialogUtils getInstance() {
        if (instance == null) {
            instance = new SingleButtonDialogUtils();
        }
        return instance;
    }



    private View view_custom;
    /**
     * The layout must contain imageView18, title and bt_Confirm. The content argument is accepted
     * but not displayed.
     */
    public void showConfirmDialog(Context context, String title,String content,int layoutResID,int iconResId) {
        alert = new AlertDialog.Builder(context).create();
        // Inflated without a parent, because the window's content is replaced with this view after
        // show.
        view_custom = LayoutInflater.from(context).inflate(layoutResID, null,
                false);
        ImageView iconView = view_custom.findViewById(R.id.imageView18);
        TextView titleView = view_custom.findViewById(R.id.title);
        titleView.setText(title);
        // iconResId must be a drawable resource id.
        iconView.setImageResource(iconResId);
        view_custom.findViewById(R.id.bt_Confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button does not close the dialog. Since it is non-cancelable, the
                // listener must dismiss it or it stays on screen.
                if (mOnDialogButtonClickListener != null) {
                    mOnDialogButtonClickListener.onPositiveButtonClick(alert);
                }
            }        });
        alert.setCancelable(false);
        alert.show();
        // Set after show() so the custom view replaces the layout installed while the dialog is
        // shown.
        alert.getWindow().setContentView(view_custom);
        // Stretches the dialog to the full width of the screen and fits its height to the view.
        alert.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shared by every dialog shown through the instance; while it is null, the button does
     * nothing.
     */
    private OnDialogButtonClickListener mOnDialogButtonClickListener;
    public interface OnDialogButtonClickListener {
        void onPositiveButtonClick(AlertDialog alert);

    }

    public void setOnDialogButtonClickListener(OnDialogButtonClickListener onDialogButtonClickListener) {
        this.mOnDialogButtonClickListener = onDialogButtonClickListener;
    }
}
