/*
 * Inflates item_content for each of six cells and binds only a click handler. The listener can be
 * set or replaced at any time.
 */
package com.zentedor.leidian.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentedor.leidian.R;

/**
 * Cells of a news page. The news is not loaded from anywhere: every cell is the same fixed teaser,
 * and a tap reports its position.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    /**
     * The cell count never depends on any data.
     */
    private static final int ITEM_COUNT = 6;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            // If no listener is set, taps are ignored.
            if (onItemClickListener != null) {
                // The position is read when the tap happens, not when the cell was bound, so it
                // stays correct after moves. It is -1 (NO_POSITION) while the cell is being
                // removed.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return ITEM_COUNT;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
