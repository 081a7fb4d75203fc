/*
 * Wraps an AlertDialog built from pop_order_pop_up that contains one text input and cancel/confirm
 * buttons. showDialog() inflates a fresh view and dialog on every call. Both buttons call the
 * optional OnButtonClickListener and then dismiss. getInputText() reads the input field kept from
 * the latest showDialog().
 */
package com.zentedor.leidian.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zentedor.leidian.R;

public class OrderPop {
    /**
     * Replaced on every showDialog(), so it refers to the most recently shown dialog.
     */
    private AlertDialog alertDialog;
    private EditText editTextInput;
    private Context context;

    public OrderPop(Context context) {
        this.context = context;
    }

    public void showDialog() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.pop_order_pop_up, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);

        // button5 is wired as cancel and button6 as confirm.
        Button btnCancel = dialogView.findViewById(R.id.button5);
        Button btnConfirm = dialogView.findViewById(R.id.button6);
        editTextInput = dialogView.findViewById(R.id.editText2);

        // The listener is read when the button is tapped, so a listener set after showDialog()
        // still receives the click. The callback runs before dismiss().
        btnCancel.setOnClickListener(view -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.onCancelClick(); // 触发取消操作
            }
            alertDialog.dismiss();
        });

        btnConfirm.setOnClickListener(view -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.onConfirmClick(); // 触发确认操作
            }
            alertDialog.dismiss();
        });

        // The dialog is assigned before it is shown, so it is set by the time any button lambda
        // can run.
        alertDialog = builder.create();
        alertDialog.show();
    }

    public String getInputText() {
        // Returns "" before the first showDialog(). Because onConfirmClick runs before dismiss(),
        // calling this inside the callback reads the typed text.
        return editTextInput != null ? editTextInput.getText().toString() : "";
    }
    public interface OnButtonClickListener {
        void onCancelClick();

        void onConfirmClick();
    }

    private OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }
}
