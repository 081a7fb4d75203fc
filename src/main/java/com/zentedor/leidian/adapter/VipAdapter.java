/*
 * Renders VIP packages as cards with a selected or unselected background, a sale price in the
 * Impact font from assets, a struck-through original price, a total-price line and a discount
 * line. Selection and last-item state come from flags on each item, so the caller sets those flags
 * and rebinds to restyle. It implements LoadMoreModule so the BaseQuickAdapter load-more support
 * can be attached.
 */
package com.zentedor.leidian.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentedor.leidian.R;
import com.zentedor.leidian.entity.ComboEntity;
import com.zentedor.leidian.utils.SPUtil;
import com.zentedor.leidian.utils.ScreenUtils;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<ComboEntity.RecordsBean, BaseViewHolder> implements LoadMoreModule {
    public VipAdapter(@Nullable List<ComboEntity.RecordsBean> data) {
        super(R.layout.item_vip,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ComboEntity.RecordsBean item) {
        LinearLayout itemLayout = holder.getView(R.id.item_layout);
        if (item.isSelect()) {
            itemLayout.setBackgroundResource(R.drawable.shape_bg_vip_combo_selected);
        } else {
            itemLayout.setBackgroundResource(R.drawable.shape_bg_vip_combo_unselected);
        }

        View cl = holder.getView(R.id.layout_item);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cl.getLayoutParams();
        // Every card gets a 15dp left margin, and the last one also gets 15dp on the right so the
        // row ends with the same gap it starts with. Both branches set all four margins, so a
        // reused card drops an old right margin.
        if (item.isLastItem()) {
            lp.setMargins(ScreenUtils.getInstance().dip2px(15), 0, ScreenUtils.getInstance().dip2px(15), 0);
        } else {
            lp.setMargins(ScreenUtils.getInstance().dip2px(15), 0, 0, 0);
        }


        // The font file is read from assets again on every bind.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Impact.ttf");

        TextView mSalePrice = holder.getView(R.id.tv_sale_month);
        mSalePrice.setTypeface(typeface);
        SPUtil.getString(getContext(), "listname", item.getName());
        holder.setText(R.id.tv_type, item.getName());
        holder.setText(R.id.tv_original_month, "原价" + item.getOriginPrice());
        // Concatenating an empty string turns the price into text for setText.
        holder.setText(R.id.tv_sale_month, item.getSalePrice() + "");
        holder.setText(R.id.tv_total_sale_price, item.getTotalSaleContent());
        holder.setText(R.id.tv_discount, item.getDiscountContent());
        // The flag call below replaces all of the paint's flags with strike-through and
        // anti-aliasing rather than adding to the existing ones.
        TextView mOriginalMonth = holder.getView(R.id.tv_original_month);
        // strike through the original price
        mOriginalMonth.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);


    }
}
