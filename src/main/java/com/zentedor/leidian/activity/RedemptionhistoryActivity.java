/*
 * Loads up to 100 records in a single request and shows them in a list, or shows an image and text
 * when none come back. initView starts the request and then looks up the three views the callback
 * toggles; there is no paging or refresh.
 */
package com.zentedor.leidian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zentedor.leidian.BaseActivity_Redemption;
import com.zentedor.leidian.R;
import com.zentedor.leidian.adapter.DetailOrChangeAdapter;
import com.zentedor.leidian.entity.DetailOrChangeBean;
import com.zentedor.leidian.http.BaseObserver;
import com.zentedor.leidian.http.BaseResponse;
import com.zentedor.leidian.http.NetWorkUtils;

import java.util.List;

public class RedemptionhistoryActivity extends BaseActivity_Redemption {
    private ImageView ivEmpty;private RecyclerView rec;private TextView tvEmpty;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_redemptionhistoryy;
    }

    @Override
    protected void initView() {
        setTitleText("兑换记录");
        // The request starts before the views below are found; the success callback needs ivEmpty,
        // rec and tvEmpty to be assigned by the time it runs.
        detailOrChange();
        ivEmpty = findViewById(R.id.imageView33);
        rec = findViewById(R.id.rec);
        tvEmpty = findViewById(R.id.text);
    }

    public void detailOrChange() {
        JsonObject jsonObject = new JsonObject();
        // A single page of up to 100 records with checkType 2; records past the first 100 are not
        // asked for.
        jsonObject.addProperty("checkType",2);
        jsonObject.addProperty("limit",100);
        jsonObject.addProperty("page",1);
        NetWorkUtils.getDetailOrChange(jsonObject, new BaseObserver<DetailOrChangeBean>(RedemptionhistoryActivity.this) {
            @Override
            public void onSuccess(DetailOrChangeBean detailOrChangeBean) {
                // Each success builds a new adapter and layout manager from the returned list.
                if (detailOrChangeBean.getRecords().size() > 0) {
                    ivEmpty.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.GONE);
                    rec.setVisibility(View.VISIBLE);
                    List<DetailOrChangeBean.RecordsDTO> list = detailOrChangeBean.getRecords();
                    DetailOrChangeAdapter adapter = new DetailOrChangeAdapter(list);
                    rec.setLayoutManager(new LinearLayoutManager(RedemptionhistoryActivity.this));
                    rec.setAdapter(adapter);
                } else {
                    ivEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.VISIBLE);
                    rec.setVisibility(View.GONE);
                }
            }

            // A failure leaves the views as the layout first set them.
            @Override
            public void onFail(BaseResponse<DetailOrChangeBean> response) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
