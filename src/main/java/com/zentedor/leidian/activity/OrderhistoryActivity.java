/*
 * Shows the user's orders page by page and lets a row start a refund request, show a refusal
 * reason or cancel a monthly subscription. initView wires pull-to-refresh and an end-of-list
 * scroll listener, then calls fetchSubscriptionFlag, each of whose three callbacks leads to the
 * first load of page 1. fetchOrderHistory asks for 10 records of currentPage and, on success, adds
 * them to orderList after stamping each with the activity's isSubscriptioning flag. Row taps come
 * back through onItemClick; a finished refund request and a cancelled subscription both end in a
 * reload of page 1, the latter after the flag is read again.
 */
package com.zentedor.leidian.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.zentedor.leidian.BaseActivity;
import com.zentedor.leidian.R;
import com.zentedor.leidian.adapter.OrderRecyclerViewAdapter;
import com.zentedor.leidian.entity.ApplyBean;
import com.zentedor.leidian.entity.OrderManagerList;
import com.zentedor.leidian.entity.RefuseReasonBean;
import com.zentedor.leidian.http.BaseObserver;
import com.zentedor.leidian.http.BaseResponse;
import com.zentedor.leidian.http.NetWorkUtils;
import com.zentedor.leidian.popup.OrderPop;
import com.zentedor.leidian.popup.RefuseReasonPop;
import com.zentedor.leidian.utils.DialogUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives row taps from the adapter, which gets this activity as its listener when it is built in
 * initView.
 */
public class OrderhistoryActivity extends BaseActivity implements OrderRecyclerViewAdapter.OnItemClickListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ImageView ivEmpty;
    private TextView tvEmpty;
    private OrderRecyclerViewAdapter adapter;
    /**
     * The list handed to the adapter when it is built; it is changed in place here (cleared on
     * refresh, appended on each page), and each change is followed by notifyDataSetChanged.
     */
    private List<OrderManagerList.RecordsDTO> orderList = new ArrayList<>();
    /**
     * Page number sent as "page", starting at 1; it is raised before a scroll load, lowered again
     * if that load fails, and set back to 1 by any refresh.
     */
    private int currentPage = 1;
    /**
     * Blocks further scroll loads while one is in flight; only the scroll listener sets it, and
     * every callback of fetchOrderHistory clears it.
     */
    private boolean isLoading = false;
    /**
     * Last known subscription state, copied onto each record as its page arrives; rows already in
     * the list keep the value they were stamped with until they are loaded again.
     */
    private boolean isSubscriptioning=false;
    @Override
    protected int getLayoutView() {
        return R.layout.activity_orderhistory;
    }

    @Override
    protected void initView() {
        setTitleText("订单记录");
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        //图片
        ivEmpty = findViewById(R.id.imageView23);
        tvEmpty = findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new OrderRecyclerViewAdapter(orderList, this);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh starts again from page 1 and replaces the list instead of appending to
        // it.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            fetchOrderHistory(true);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires once the last row is on screen: after pages 1 and 2 are in, 20 rows are
                // loaded, and the last visible index 19 plus 1 equals the count of 20, so page 3
                // is asked for; isLoading keeps later scroll events from asking again until a
                // callback clears it.
                if (layoutManager != null && !isLoading &&
                        (layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount())) {
                    isLoading = true;
                    currentPage++;
                    fetchOrderHistory(false);
                }
            }
        });
        // The first page load is not made here but from fetchSubscriptionFlag, so when the flag
        // read succeeds, the first rows are stamped with the value from the server.
        fetchSubscriptionFlag();
    }
    private void fetchOrderHistory(boolean isRefresh) {
        if (isRefresh) {
            swipeRefreshLayout.setRefreshing(true);
            // A refresh always starts again at page 1, whatever page the caller had set.
            currentPage = 1;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("limit",10);
        jsonObject.addProperty("page",currentPage);
        NetWorkUtils.getorderManagerList(jsonObject,new BaseObserver<OrderManagerList>(this){

            @Override
            public void onSuccess(OrderManagerList orderManagerList) {
                // A null body or a null record list leaves orderList and the empty view as they
                // were, but the spinner and isLoading are still reset below.
                if (orderManagerList != null && orderManagerList.getRecords() != null) {
                    if (isRefresh) {
                        orderList.clear();
                    }
                    List<OrderManagerList.RecordsDTO> newOrders = orderManagerList.getRecords();
                    // onItemClick reads this per-row flag to decide whether a tap on the status
                    // label offers cancellation.
                    for(int i=0;i<newOrders.size();i++){
                        newOrders.get(i).setSubscriptioning(isSubscriptioning);
                    }
                    orderList.addAll(newOrders);
                    adapter.notifyDataSetChanged();
                    // 显示图片和文本或者隐藏它们
                    if (orderList.isEmpty()) {
                        ivEmpty.setVisibility(View.VISIBLE);
                        tvEmpty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        ivEmpty.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                }
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
            }

            @Override
            public void onFail(BaseResponse<OrderManagerList> response) {
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                // A failed scroll load gives its page back, so the next scroll asks for it again.
                if (!isRefresh) {
                    currentPage--;
                }
                // 显示图片和文本或者隐藏它们
                if (orderList.isEmpty()) {
                    ivEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                if (!isRefresh) {
                    currentPage--;
                }
                // Rows loaded earlier stay on screen after a failure; the empty view is shown only
                // when no row has loaded.
                if (orderList.isEmpty()) {
                    ivEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Reads the subscription flag, then reloads page 1 so every row carries the new value; when
     * the flag can't be read, page 1 still loads with the flag as it was.
     */
    private void fetchSubscriptionFlag(){
        // Called from initView for the first load and from unsubscribe after a successful
        // cancellation.
        NetWorkUtils.isSubscriptioning(new BaseObserver<Boolean>(this){

            @Override
            public void onSuccess(Boolean aBoolean) {
                isSubscriptioning=aBoolean;
                fetchOrderHistory(true);
            }

            @Override
            public void onError(String msg) {
                fetchOrderHistory(true);
            }

            @Override
            public void onFail(BaseResponse<Boolean> response) {
                fetchOrderHistory(true);
            }
        });
    }

    @Override
    public void onItemClick(View view, OrderManagerList.RecordsDTO order) {
        // A tap on the subscription label is handled apart from the status switch below and always
        // returns; for a row that is not subscribed it does nothing.
        if(view.getId()==R.id.tv_sub_status){
            if(order.isSubscriptioning()){
                DialogUtils.getInstance().showConfirmDialog(this,"是否取消连续包月套餐？","",R.layout.alert_dialog_defaut, R.drawable.pop_logout);
                // The listener is set on the instance from getInstance() after the dialog is
                // shown; the positive button cancels by this row's order number and then closes
                // the dialog.
                DialogUtils.getInstance().setOnDialogButtonClickListener(new DialogUtils.OnDialogButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick(AlertDialog dialog) {
                        unsubscribe(order.getOrderNumber());
                        dialog.dismiss();
                    }
                    @Override
                    public void onNegativeButtonClick(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
            return;
        }
        // Only statuses 1, 4 and 6 act; a tap on a row with any other status does nothing.
        switch (order.getStatus()) {
            case 1:
                // The text typed into this popup becomes the refund reason sent with the order
                // number.
                OrderPop orderPop = new OrderPop(this);
                orderPop.setOnButtonClickListener(new OrderPop.OnButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        String input = orderPop.getInputText();
                        // An empty reason only shows a toast, so no request is sent.
                        if (TextUtils.isEmpty(input)) {
                            Toast.makeText(OrderhistoryActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            JsonObject jsonObject=new JsonObject();
                            jsonObject.addProperty("orderNumber",order.getOrderNumber());
                            jsonObject.addProperty("refundReason",input);
                            // A plain Observer is used here, so onNext sees every reply code: the
                            // server message is logged and toasted, a code of 200 adds the
                            // confirmation dialog, and the list is loaded again from page 1
                            // whatever the code; a transport error only shows a toast and leaves
                            // the list as it is.
                            NetWorkUtils.getapplyRefund(jsonObject, new Observer<ApplyBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(ApplyBean applyBean) {
                                        Log.e("OrderhistoryLog",applyBean.getMsg());
                                        Toast.makeText(OrderhistoryActivity.this, applyBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        if (applyBean.getCode() == 200) {
                                            showConfirmationDialog();
                                        }
                                        currentPage = 1;
                                        fetchOrderHistory(true);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(OrderhistoryActivity.this, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                orderPop.showDialog();
                break;
            // Status 4 only shows a toast; no request is made.
            case 4:
                Toast.makeText(OrderhistoryActivity.this, "已经在审核中啦！", Toast.LENGTH_SHORT).show();
                break;
            // Status 6 fetches the refusal reason for this order and shows it in a popup; a failed
            // fetch shows nothing.
            case 6:
                JsonObject jsonObject=new JsonObject();
                jsonObject.addProperty("orderNumber",order.getOrderNumber());
                NetWorkUtils.getRefuseReason(jsonObject, new BaseObserver<RefuseReasonBean>(OrderhistoryActivity.this){

                    @Override
                    public void onSuccess(RefuseReasonBean refuseReasonBean) {
                        RefuseReasonPop refuseReasonPop = new RefuseReasonPop(OrderhistoryActivity.this,refuseReasonBean.getReason());
                        refuseReasonPop.setOnButtonClickListener(new RefuseReasonPop.OnButtonClickListener() {
                            @Override
                            public void onCancelClick() {

                            }
                        });
                        refuseReasonPop.showDialog();
                    }

                    @Override
                    public void onFail(BaseResponse<RefuseReasonBean> response) {

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
                break;

        }
    }
    /**
     * Cancels by order number. On success the flag is cleared at once and then read again from the
     * server, whose callback reloads page 1 so every row is stamped again; a failure leaves
     * everything as it was, with no message.
     */
    private void unsubscribe(String orderNumber){
        NetWorkUtils.unsubscribe(orderNumber, new BaseObserver<String[]>(this){

            @Override
            public void onSuccess(String[] strings) {
                Toast.makeText(OrderhistoryActivity.this, "已取消订阅", Toast.LENGTH_SHORT).show();
                isSubscriptioning=false;
                fetchSubscriptionFlag();
            }

            @Override
            public void onFail(BaseResponse<String[]> response) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }
    /**
     * Shown after a refund request is answered with code 200; neither the back key nor a tap
     * outside closes it, only its single button.
     */
    private void showConfirmationDialog() {
        new AlertDialog.Builder(OrderhistoryActivity.this)
                .setTitle("温馨提示")
                .setMessage("您的退款申请已提交，预计一个工作日内完成受理，耐心等待哦~")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false) // 防止点击对话框外部时进行关闭
                .show();
    }
}
