/*
 * Binds each BankListBean to an item_bank row, setting only its bank name in tv_bank_name. The
 * list passed in becomes the base adapter's data.
 */
package com.zentedor.leidian.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentedor.leidian.R;
import com.zentedor.leidian.entity.BankListBean;

import java.util.List;

public class BankAdapter extends BaseQuickAdapter<BankListBean, BaseViewHolder> {

    public BankAdapter(List<BankListBean> data) {
        super(R.layout.item_bank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankListBean item) {
        helper.<TextView>findView(R.id.tv_bank_name).setText(item.getBankName());
    }

}
