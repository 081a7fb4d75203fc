/*
 * Binds a list of exchange records to rows that each show a task name, a subtitle and one button,
 * styling the button from the user's coin balance given at construction. onBindViewHolder compares
 * that balance with each record's coin cost to pick the label, background and text color, and for
 * the record with id 3000 it also checks today's count. A tap passes the bound record to the
 * listener handed in at construction.
 */
package com.zentedor.leidian.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentedor.leidian.R;
import com.zentedor.leidian.entity.ScoreshowBean;

import java.util.List;

public class ScoreshowAdapter extends RecyclerView.Adapter<ScoreshowAdapter.ViewHolder> {
    private List<ScoreshowBean.RecordsDTO> mData;
    /**
     * Coin balance fixed when the adapter is built; nothing here changes it, so rows are only
     * restyled against a new balance by building a new adapter.
     */
    private int muserOwnGoldCoin;
    private OnItemClickListener mListener;
    public interface OnItemClickListener {
        void onItemClick(ScoreshowBean.RecordsDTO data);
    }
    public ScoreshowAdapter(List<ScoreshowBean.RecordsDTO> data,int userOwnGoldCoin, OnItemClickListener listener) {
        mData = data;
        muserOwnGoldCoin = userOwnGoldCoin;
        mListener = listener;

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gold_activity_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ScoreshowBean.RecordsDTO record = mData.get(position);
        Log.e("muserOwnGoldCoin",""+muserOwnGoldCoin);
        Log.e("record.getGoldCoin",""+record.getGoldCoin());
        // A record counts as affordable when the balance is at least its cost, equality included:
        // with 300 coins, a record costing 300 takes the active branch and one costing 301 takes
        // the greyed one.
        if(muserOwnGoldCoin>=record.getGoldCoin()){
            // Record 3000 is also limited by today's count: a count of 0 gives the active gradient
            // style and a count above 0 the grey one. So with 500 coins and a cost of 300, a count
            // of 1 still shows greyed.
            if(record.getId() == 3000){
                if(record.getTodayCount()==0){
                    holder.button.setText("去兑换");
                    holder.button.setBackgroundResource(R.drawable.gradient_button);
                    holder.button.setTextColor(Color.parseColor("#FFFFFF"));
                }else if(record.getTodayCount()>0){
                    holder.button.setText("已兑换");
                    holder.button.setBackgroundResource(R.drawable.shape_19dp_corners_order);
                    holder.button.setTextColor(Color.parseColor("#999999"));
                }
            }else{
                holder.button.setText("兑换");
                holder.button.setBackgroundResource(R.drawable.gradient_button);
                holder.button.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }else {
            // The grey style of the layout, so a reused row loses an earlier active style.
            holder.button.setText("余额不足");
            holder.button.setBackgroundResource(R.drawable.shape_19dp_corners_order);
            holder.button.setTextColor(Color.parseColor("#999999"));
        }
        holder.taskName.setText(record.getTaskName());
        holder.subhead.setText(record.getSubhead());

        // The listener is checked at click time, and the whole record is passed so the receiver
        // can read its id and cost.
        holder.button.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(record);
            }
        });
    }


    @Override
    public int getItemCount() {
        Log.d("Scoreshow", "mExchangeList size: " + mData.size());
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView taskName,subhead;
        Button button;

        public ViewHolder(View itemView) {
            super(itemView);
            taskName = itemView.findViewById(R.id.textView43);
            subhead = itemView.findViewById(R.id.textView44);
            button = itemView.findViewById(R.id.button);
        }
    }
}
