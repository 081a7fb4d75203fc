/*
 * Shows a non-cancelable confirmation dialog from a caller-supplied layout and reports its two
 * buttons to one shared listener. getInstance() lazily creates a single shared object, so the
 * listener and the most recent dialog are shared by every caller. Each call to showConfirmDialog()
 * builds a new dialog. The button handlers pass that dialog to the listener, which must close it,
 * since neither the buttons nor the back key do.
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

public class DialogUtils {

    private static DialogUtils instance;
    /**
     * Overwritten by each showConfirmDialog call, so it always refers to the most recently built
     * dialog.
     */
    private AlertDialog alert;
    private DialogUtils() {

    }

    /**
     * Synchronized, so concurrent first calls cannot create two instances.
     */
    public static synchronized DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }



    private View view_custom;
    /**
     * The layout must contain the ids imageView18, title, title_1, bt_Cancel_1 and bt_Confirm; a
     * missing one makes findViewById return null and the call throw.
     */
    public void showConfirmDialog(Context context, String title,String content,int layoutResID,int iconResId) {
        alert = new AlertDialog.Builder(context).create();
        view_custom = LayoutInflater.from(context).inflate(layoutResID, null,
                false);
        ImageView iconView = view_custom.findViewById(R.id.imageView18);
        TextView titleView = view_custom.findViewById(R.id.title);
        TextView contentView = view_custom.findViewById(R.id.title_1);
        titleView.setText(title);
        contentView.setText(content);
        iconView.setImageResource(iconResId);
        view_custom.findViewById(R.id.bt_Cancel_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one registered after the dialog is shown
                // still receives the click.
                if (mOnDialogButtonClickListener != null) {
                    mOnDialogButtonClickListener.onNegativeButtonClick(alert);
                }
            }        });
        view_custom.findViewById(R.id.bt_Confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogButtonClickListener != null) {
                    mOnDialogButtonClickListener.onPositiveButtonClick(alert);
                }
            }        });
        alert.setCancelable(false);
        alert.show();
        // Set after show() so the custom view replaces the layout AlertDialog installs when it is
        // first shown.
        alert.getWindow().setContentView(view_custom);
        // Stretches the window to the full screen width while keeping the content's height.
        alert.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private OnDialogButtonClickListener mOnDialogButtonClickListener;
    public interface OnDialogButtonClickListener {
        void onPositiveButtonClick(AlertDialog alert);

        void onNegativeButtonClick(AlertDialog alert);
    }

    /**
     * Replaces any earlier listener for all later clicks, including clicks on dialogs that are
     * already showing.
     */
    public void setOnDialogButtonClickListener(OnDialogButtonClickListener onDialogButtonClickListener) {
        this.mOnDialogButtonClickListener = onDialogButtonClickListener;
    }
}
