/*
 * Binds VIP and SVIP packages to cards whose price text, unit, colors, selected icon and
 * upgrade-days label depend on the product type and the item's select flag. Type 1 gets the blue
 * VIP styling, and every other type gets the orange SVIP styling. Within that, type 2 shows a
 * monthly price and type 3 a total price. Name, sale text and the optional discount tag are set
 * the same way for all types.
 */
package com.zentedor.leidian.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentedor.leidian.R;
import com.zentedor.leidian.entity.ComboEntity;

import java.util.List;

public class VipPackageAdapter extends BaseQuickAdapter<ComboEntity.RecordsBean, BaseViewHolder> {

    public VipPackageAdapter(@Nullable List<ComboEntity.RecordsBean> data) {
        super(R.layout.item_vip_package, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComboEntity.RecordsBean item) {
        ConstraintLayout mLayContent = helper.getView(R.id.lay_content);
        TextView mTvName = helper.getView(R.id.tv_vip_name);
        TextView mTvUpgradeDays = helper.getView(R.id.tv_upgrade_days);
        TextView mTvDesc = helper.getView(R.id.tv_vip_desc);
        TextView mTvPrice = helper.getView(R.id.tv_vip_price);
        TextView mTvYuan = helper.getView(R.id.tv_yuan);
        TextView mTvDiscount = helper.getView(R.id.tv_discount);
        ImageView mImgSelected = helper.getView(R.id.iv_selected);

        // For type 1, service type 2 shows the whole sale price with 元, and any other service type
        // shows the monthly price with 元/月. A null price throws on toString.
        if (item.getProductType() == 1) {
            if (item.getServiceType() == 2) {
                mTvPrice.setText(item.getSalePrice().toString());
                mTvYuan.setText("元");
            } else {
                mTvPrice.setText(item.getSaleMonthPrice().toString());
                mTvYuan.setText("元/月");
            }

            // The selected and unselected branches set the same views, so a recycled card always
            // gets the colors, icon visibility and background that match this item.
            if (item.isSelect()) {
                mLayContent.setBackgroundResource(R.drawable.shape_vip_vip_selected);
                mImgSelected.setVisibility(View.VISIBLE);
                mImgSelected.setImageResource(R.drawable.ic_vip_vip_selected);
                mTvName.setTextColor(Color.parseColor("#3B8DFF"));
                mTvDesc.setTextColor(Color.parseColor("#67B6FF"));
                mTvPrice.setTextColor(Color.parseColor("#3B8DFF"));
                mTvYuan.setTextColor(Color.parseColor("#3B8DFF"));
            } else {
                mLayContent.setBackgroundResource(R.drawable.shape_vip_vip_unselected);
                mImgSelected.setVisibility(View.GONE);
                mTvName.setTextColor(Color.parseColor("#333333"));
                mTvDesc.setTextColor(Color.parseColor("#999999"));
                mTvPrice.setTextColor(Color.parseColor("#333333"));
                mTvYuan.setTextColor(Color.parseColor("#333333"));
            }

            mTvUpgradeDays.setVisibility(View.GONE);
        } else {
            if (item.isSelect()) {
                mLayContent.setBackgroundResource(R.drawable.shape_vip_svip_selected);
                mImgSelected.setVisibility(View.VISIBLE);
                mImgSelected.setImageResource(R.drawable.ic_vip_svip_selected);
                mTvName.setTextColor(Color.parseColor("#FB961A"));
                mTvDesc.setTextColor(Color.parseColor("#FFA317"));
                mTvPrice.setTextColor(Color.parseColor("#FB961A"));
                mTvYuan.setTextColor(Color.parseColor("#FB961A"));
            } else {
                mLayContent.setBackgroundResource(R.drawable.shape_vip_svip_unselected);
                mImgSelected.setVisibility(View.GONE);
                mTvName.setTextColor(Color.parseColor("#333333"));
                mTvDesc.setTextColor(Color.parseColor("#999999"));
                mTvPrice.setTextColor(Color.parseColor("#333333"));
                mTvYuan.setTextColor(Color.parseColor("#333333"));
            }

            if (item.getProductType() == 2) {
                mTvUpgradeDays.setVisibility(View.GONE);
                mTvPrice.setText(item.getSaleMonthPrice().toString());
                mTvYuan.setText("元/月");
            } else if (item.getProductType() == 3) {
                if (item.isSelect()) {
                    mTvUpgradeDays.setVisibility(View.VISIBLE);
                    mTvPrice.setText(item.getSalePrice().toString());
                    mTvYuan.setText("元");
                }
            }
        }

        mTvName.setText(item.getName());
        mTvDesc.setText(item.getSaleText());

        // A null tag hides the discount view; an empty tag still shows it, with no text.
        if (item.getSaleTag() != null) {
            mTvDiscount.setVisibility(View.VISIBLE);
            mTvDiscount.setText(item.getSaleTag());
        } else {
            mTvDiscount.setVisibility(View.GONE);
        }
    }
}
