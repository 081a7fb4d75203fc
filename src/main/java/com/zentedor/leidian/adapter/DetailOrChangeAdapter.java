/*
 * Binds a list of coin record DTOs to rows of item_detail_or_change, one record per row.
 */
package com.zentedor.leidian.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentedor.leidian.R;
import com.zentedor.leidian.entity.DetailOrChangeBean;

import java.util.List;

/**
 * Rows of gold-coin details and of redemption records: what, when, and the coins gained (+) or
 * spent (-).
 */
public class DetailOrChangeAdapter extends RecyclerView.Adapter<DetailOrChangeAdapter.ViewHolder> {

    private List<DetailOrChangeBean.RecordsDTO> records;

    /**
     * The list is kept by reference, not copied, so the owner must notify the adapter after
     * changing it.
     */
    public DetailOrChangeAdapter(List<DetailOrChangeBean.RecordsDTO> records) {
        this.records = records;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_or_change, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DetailOrChangeBean.RecordsDTO record = records.get(position);
        holder.tvName.setText(record.getTaskName());
        holder.tvTime.setText(record.getCreateTime());
        // gainOrLoss 1 is a gain and 2 a spend, as in the gold-coin task list.
        if (record.getGainOrLoss() == 2) {
            holder.tvCoin.setText("-" + record.getGoldCoin());
            // The colour is set in both branches because a recycled row could otherwise keep the
            // colour from its previous record.
            holder.tvCoin.setTextColor(Color.parseColor("#FF4848"));
        } else {
            // Any value other than 2 ends up here, including 0 from a missing field. For example,
            // goldCoin 50 with gainOrLoss 1 shows as +50 in blue.
            holder.tvCoin.setText("+" + record.getGoldCoin());
            holder.tvCoin.setTextColor(Color.parseColor("#2074EA"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return records == null ? 0 : records.size();
    }

    /**
     * Static, so it holds no reference to the adapter. Its views are found once per holder and
     * reused on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvCoin;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_detail_name);
            tvTime = itemView.findViewById(R.id.tv_detail_time);
            tvCoin = itemView.findViewById(R.id.tv_detail_coin);
        }
    }
}
