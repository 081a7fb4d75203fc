package com.zentedor.leidian.activity;

import android.widget.TextView;

import com.zentedor.leidian.BaseActivity;
import com.zentedor.leidian.R;
import com.zentedor.leidian.entity.ComboEntity;

/**
 * Bank card payment for the package passed in the Serializable extra "PackageData".
 */
public class BankPayActivity extends BaseActivity {

    private ComboEntity.RecordsBean packageData;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_bank_pay;
    }

    @Override
    protected void initView() {
        setTitleText("银行卡支付");
        packageData = (ComboEntity.RecordsBean) getIntent().getSerializableExtra("PackageData");
        TextView tvName = findViewById(R.id.tv_bank_combo_name);
        TextView tvAmount = findViewById(R.id.tv_bank_amount);
        if (packageData != null) {
            tvName.setText(packageData.getName());
            tvAmount.setText(packageData.getSalePrice() + "元");
        }
    }
}
