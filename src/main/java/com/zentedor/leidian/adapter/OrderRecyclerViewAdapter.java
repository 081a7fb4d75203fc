/*
 * Renders order records as rows that show service name, pay time, duration in days, order time and
 * amount, plus two optional labels: a payment or refund status and a subscription action.
 * refundShowFlag, payType, status, serviceType and the subscription flags decide which labels
 * appear. Taps on either label go to one OnItemClickListener with the tapped view and the order,
 * so the caller tells the actions apart by the view. Every path through a bind sets the visibility
 * of all three labels, because rows are reused.
 */
package com.zentedor.leidian.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentedor.leidian.R;
import com.zentedor.leidian.entity.OrderManagerList;

import java.util.List;

public class OrderRecyclerViewAdapter extends RecyclerView.Adapter<OrderRecyclerViewAdapter.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports 0 rows.
     */
    private List<OrderManagerList.RecordsDTO> orderList;
    private OnItemClickListener onItemClickListener;

    // 定义一个回调接口
    public interface OnItemClickListener {
        void onItemClick(View clickedView, OrderManagerList.RecordsDTO item);
    }

    public OrderRecyclerViewAdapter(List<OrderManagerList.RecordsDTO> orderList, OnItemClickListener listener) {
        this.orderList = orderList;
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载item布局
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 获取当前订单数据
        OrderManagerList.RecordsDTO order = orderList.get(position);

        // 绑定数据到ViewHolder
        holder.text_Title.setText(order.getServiceName());

        // 根据 refundShowFlag 显示不同的状态
        if (order.getRefundShowFlag()) {
            // The refunded label starts hidden and the status label visible, with no text or
            // background from an earlier order of a reused row; cases 2 and 5 swap them.
            holder.text_Refunded.setVisibility(View.GONE);
            holder.text_Status.setVisibility(View.VISIBLE);
            holder.text_Status.setText("");
            holder.text_Status.setBackground(null);
            // Only pay types 1 and 2 get a status. Any other type hides both labels even when
            // refundShowFlag is set.
            if (order.getPayType() == 1 || order.getPayType() == 2) {
                // A status not listed below keeps the reset state: a visible status label with no
                // text and no background. Example: status 7 shows a blank label.
                switch (order.getStatus()) {
                    case 0:
                        holder.text_Status.setText("待支付");
                        break;
                    // Status 1 shows the tappable refund label and hides text_Refunded. Statuses 2
                    // and 5 do the reverse.
                    case 1:
                        holder.text_Status.setText("申请退款");
                        holder.text_Status.setBackgroundResource(R.drawable.btn_refund);
                        holder.text_Refunded.setVisibility(View.GONE);
                        holder.text_Status.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                    case 5:
                        holder.text_Status.setText("已退款");
                        holder.text_Refunded.setVisibility(View.VISIBLE);
                        holder.text_Status.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.text_Status.setText("沙盒支付");
                        break;
                    case 4:
                        holder.text_Status.setText("审核中");
                        holder.text_Status.setBackgroundResource(R.drawable.btn_refund);
                        break;
                    case 6:
                        holder.text_Status.setText("驳回退款");
                        holder.text_Status.setBackgroundResource(R.drawable.btn_refund_1);
                        break;
                }
            } else {
                holder.text_Refunded.setVisibility(View.GONE);
                holder.text_Status.setVisibility(View.GONE);
            }
        } else {
            holder.text_Refunded.setVisibility(View.GONE);
            holder.text_Status.setVisibility(View.GONE);
        }

        // Only serviceType 2 gets a subscription label. An active subscription shows an opaque
        // blue "取消订阅" when subShowFlag is set and nothing otherwise, and an inactive one shows an
        // opaque red "已取消订阅".
        if (order.getServiceType() == 2) {
            if (order.isSubscriptioning()) {
                if (order.isSubShowFlag()) {
                    holder.tvSubStatus.setVisibility(View.VISIBLE);
                    holder.tvSubStatus.setText("取消订阅");
                    holder.tvSubStatus.setTextColor(0xFF2074EA);
                } else {
                    holder.tvSubStatus.setVisibility(View.GONE);
                }
            } else {
                holder.tvSubStatus.setVisibility(View.VISIBLE);
                holder.tvSubStatus.setText("已取消订阅");
                holder.tvSubStatus.setTextColor(0xFFFF4848);
            }
        } else {
            holder.tvSubStatus.setVisibility(View.GONE);
        }

        // 点击事件处理
        holder.text_Status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.text_Status, order); // 传递点击的项
                }
            }
        });

        // 点击事件处理
        holder.tvSubStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.tvSubStatus, order); // 传递点击的项
                }
            }
        });

        // 设置其他信息
        holder.trading_Hours.setText("交易时间：" + order.getPayTime());
        // serviceDuration is shown as a count of days, for example 30 becomes "购买时长：30 天".
        holder.Duration.setText("购买时长：" + order.getServiceDuration() + " 天");
        holder.effective.setText("有效时间：" + order.getOrderTime());
        holder.payment.setText("实际付款：" + order.getPayAmount());
    }

    @Override
    public int getItemCount() {
        return orderList == null ? 0 : orderList.size();
    }

    // ViewHolder类用于绑定item中的View
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_Icon;
        TextView text_Title;
        TextView text_Status;
        TextView text_Refunded;
        TextView trading_Hours;
        TextView Duration;
        TextView effective;
        TextView payment;
        TextView tvSubStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            // 初始化item中的View
            image_Icon = itemView.findViewById(R.id.imageView24);
            text_Title = itemView.findViewById(R.id.textView35);
            text_Status = itemView.findViewById(R.id.staut);
            trading_Hours = itemView.findViewById(R.id.textView36);
            Duration = itemView.findViewById(R.id.textView37);
            effective = itemView.findViewById(R.id.textView38);
            payment = itemView.findViewById(R.id.payment);
            text_Refunded = itemView.findViewById(R.id.staut_1);
            tvSubStatus = itemView.findViewById(R.id.tv_sub_status);
        }
    }
}
