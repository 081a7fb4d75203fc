/*
 * Lists speed lines, each with a flag image, a country name, a selected mark and a delay readout.
 * When a line has a positive delay, the row first shows a progress bar; a posted runnable swaps it
 * for the delay in milliseconds one second later. The entity stored as the delay view's tag lets
 * that runnable see whether the row still shows the same line.
 */
package com.zentedor.leidian.adapter;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentedor.leidian.R;
import com.zentedor.leidian.entity.SpeedLineEntity;

import java.util.List;

public class SpeedLineAdapter extends BaseQuickAdapter<SpeedLineEntity, BaseViewHolder> {

    public SpeedLineAdapter(@Nullable List<SpeedLineEntity> data) {
        super(R.layout.item_speed_line, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeedLineEntity speedLineEntity) {
        ImageView lineIcon = helper.getView(R.id.iv_speed_line);
        String flagImage = speedLineEntity.getPicAddr();
        // With no picture address, the bundled auto-line icon is shown instead of a Glide load.
        if (flagImage != null) {
            Glide.with(getContext()).load(flagImage).into(lineIcon);
        } else {
            lineIcon.setImageResource(R.drawable.ic_speed_line_auto);
        }

        helper.setText(R.id.tv_speed_line, speedLineEntity.getCountry());
        // Both states set an image, so a recycled row never keeps another line's mark.
        helper.<ImageView>getView(R.id.iv_line_selected).setImageResource(speedLineEntity.isSelected() ? R.drawable.ic_selected : R.drawable.ic_unselected);

        TextView mTvSpeedTime = helper.getView(R.id.tv_delay_time);
        ProgressBar mProgressBar = helper.getView(R.id.line_pro);
        Log.e("line", "speedLineEntity.getDelayTime()=" + speedLineEntity.getDelayTime());
        // The row keeps the line it shows now, so a callback left from an earlier binding of a
        // recycled row leaves it alone.
        mTvSpeedTime.setTag(speedLineEntity);

        // A delay of 0 or below hides both the bar and the text; a delay of 85 shows the bar, then
        // 85ms after one second.
        if (speedLineEntity.getDelayTime() > 0) {
            mProgressBar.setVisibility(View.VISIBLE);
            mTvSpeedTime.setVisibility(View.GONE);
            new Handler().postDelayed(()->{
                // The check compares references, so only the very same entity object counts; if
                // any other object was bound since, the runnable returns.
                if (mTvSpeedTime.getTag() != speedLineEntity) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                mTvSpeedTime.setVisibility(View.VISIBLE);
                mTvSpeedTime.setText(speedLineEntity.getDelayTime() +  "ms");
            },1000);
        } else {
            mTvSpeedTime.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
