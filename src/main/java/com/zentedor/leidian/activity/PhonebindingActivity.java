/*
 * Shows the phone binding screen, whose one button opens a single-button dialog that always
 * reports a binding failure and closes when its button is pressed.
 */
package com.zentedor.leidian.activity;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.zentedor.leidian.BaseActivity;
import com.zentedor.leidian.R;
import com.zentedor.leidian.utils.SingleButtonDialogUtils;

public class PhonebindingActivity extends BaseActivity {
    private Button bt_binding;
    @Override
    protected int getLayoutView() {
        return R.layout.activity_phonebinding;
    }

    @Override
    protected void initView() {
        setTitleText("手机号绑定");
        bt_binding=findViewById(R.id.bt_binding);
        bt_binding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No binding request is made; the dialog's text and image are fixed, and the
                // listener is attached after the dialog is shown, its only button just closing it.
                SingleButtonDialogUtils dialogUtils = SingleButtonDialogUtils.getInstance();
                dialogUtils.showConfirmDialog(PhonebindingActivity.this, "绑定失败", "", R.layout.alert_dialog_defaut1, R.drawable.pop_binding);
                dialogUtils.setOnDialogButtonClickListener(new SingleButtonDialogUtils.OnDialogButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }
}
