/*
 * Shows each static banner entry as an app tile, with a rounded logo loaded through Glide and the
 * entry's name underneath, using the item_speed_app layout.
 */
package com.zentedor.leidian.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentedor.leidian.R;
import com.zentedor.leidian.entity.BannerEntity;

import java.util.List;

public class SpeedAppAdapter extends BaseQuickAdapter<BannerEntity.DataDTO.StaticBannerDTO, BaseViewHolder> {

    public SpeedAppAdapter(@Nullable List<BannerEntity.DataDTO.StaticBannerDTO> data) {
        super(R.layout.item_speed_app, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BannerEntity.DataDTO.StaticBannerDTO item) {
        // The radius is 24 pixels, not dp.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(24));

        // asBitmap makes the RoundedCorners transform apply to a decoded bitmap; the logo goes
        // into iv_app and the name into tv_app_name from the same item.
        Glide.with(getContext()).asBitmap().apply(options).load(item.getLogoUrl()).into((ImageView) helper.findView(R.id.iv_app));
        helper.setText(R.id.tv_app_name, item.getLogoName());
    }
}
