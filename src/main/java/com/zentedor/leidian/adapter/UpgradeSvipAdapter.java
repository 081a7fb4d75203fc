/*
 * Lists upgrade packages, each with a days-and-price label and a selected or unselected icon,
 * marking the item whose id equals the id last given to setSelectedPackageId.
 */
package com.zentedor.leidian.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentedor.leidian.R;
import com.zentedor.leidian.entity.ComboEntity;

import java.util.List;

public class UpgradeSvipAdapter extends BaseQuickAdapter<ComboEntity.RecordsBean, BaseViewHolder> {

    /**
     * Starts at 0, so until it is set only an item with id 0 is marked.
     */
    private int selectedPackageId;

    public UpgradeSvipAdapter(@Nullable List<ComboEntity.RecordsBean> data) {
        super(R.layout.item_vip_upgrade_popup, data);
    }

    /**
     * Only stores the id; rows restyle on their next bind, so the caller has to refresh the
     * adapter.
     */
    public void setSelectedPackageId(int selectedPackageId) {
        this.selectedPackageId = selectedPackageId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ComboEntity.RecordsBean item) {
        TextView mTvUpgradeDays = helper.getView(R.id.tv_upgrade_days);
        ImageView mImgSelected = helper.getView(R.id.iv_selected);

        // A duration of 30 and a price of 18 give 30天18元.
        mTvUpgradeDays.setText(item.getServiceDuration() + "天" + item.getSalePrice() + "元");

        if (item.getId() == selectedPackageId) {
            mImgSelected.setImageResource(R.drawable.ic_svip_selected);
        } else {
            mImgSelected.setImageResource(R.drawable.ic_svip_unselect);
        }
    }
}
