/*
 * Shows the chosen package's name and price and lists the banks from BankDataGenerator. A tap runs
 * two server calls in sequence: bankPreOrder with the package id and the bank's code, then bankPay
 * with the order number that comes back. When the pay call succeeds, the screen opens
 * BankPayWebActivity and finishes. onFail and onError do nothing here, so the user stays on the
 * bank list.
 */
package com.zentedor.leidian.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zentedor.leidian.BaseActivity;
import com.zentedor.leidian.R;
import com.zentedor.leidian.adapter.BankAdapter;
import com.zentedor.leidian.entity.BankListBean;
import com.zentedor.leidian.entity.BankPayBean;
import com.zentedor.leidian.entity.BankPreOrderBean;
import com.zentedor.leidian.entity.ComboEntity;
import com.zentedor.leidian.http.BaseObserver;
import com.zentedor.leidian.http.BaseResponse;
import com.zentedor.leidian.http.NetWorkUtils;
import com.zentedor.leidian.utils.BankDataGenerator;

/**
 * Bank card payment for the package passed in the Serializable extra "PackageData": tapping a bank
 * pre-orders the package with it, pays the order, and opens the bank's page for the order number.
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
        // Null when the extra is missing. The labels then keep their layout text.
        packageData = (ComboEntity.RecordsBean) getIntent().getSerializableExtra("PackageData");
        TextView tvName = findViewById(R.id.tv_bank_combo_name);
        TextView tvAmount = findViewById(R.id.tv_bank_amount);
        if (packageData != null) {
            tvName.setText(packageData.getName());
            // Uses BigDecimal's text form, so a sale price of 29.90 shows as 29.90元.
            tvAmount.setText(packageData.getSalePrice() + "元");
        }
        RecyclerView rvBank = findViewById(R.id.rv_bank);
        BankAdapter adapter = new BankAdapter(BankDataGenerator.generateBankList());
        rvBank.setLayoutManager(new LinearLayoutManager(this));
        rvBank.setAdapter(adapter);
        // Each tap starts a new pre-order for the bank in the tapped row.
        adapter.setOnItemClickListener((a, view, position) -> preOrder(adapter.getItem(position)));
    }

    private void preOrder(BankListBean bank) {
        JsonObject params = new JsonObject();
        // packageData must be non-null here, because the request needs its id.
        params.addProperty("productId", packageData.getId());
        params.addProperty("bankCode", bank.getBankCode());
        NetWorkUtils.bankPreOrder(params, new BaseObserver<BankPreOrderBean>(this, true) {
            @Override
            public void onSuccess(BankPreOrderBean bean) {
                // The second call depends on the first: only the order number from a successful
                // pre-order is paid.
                pay(bean.getOrderNumber());
            }

            @Override
            public void onFail(BaseResponse<BankPreOrderBean> response) {
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    private void pay(String orderNumber) {
        JsonObject params = new JsonObject();
        params.addProperty("orderNumber", orderNumber);
        NetWorkUtils.bankPay(params, new BaseObserver<BankPayBean>(this, true) {
            @Override
            public void onSuccess(BankPayBean bean) {
                Intent intent = new Intent(BankPayActivity.this, BankPayWebActivity.class);
                // The order number is taken from the pay answer, not from the pre-order answer.
                intent.putExtra("orderNum", bean.getOrderNumber());
                startActivity(intent);
                // Finished after the bank page starts, so Back from that page skips this list.
                finish();
            }

            @Override
            public void onFail(BaseResponse<BankPayBean> response) {
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }
}
