/*
 * Shows the gold balance passed in the "Gold" extra, then requests page 1 of up to 100 records
 * with checkType 1 through NetWorkUtils.getDetailOrChange. On success it either fills the
 * RecyclerView with DetailOrChangeAdapter or shows the empty-state image and text in its place.
 * The error and fail callbacks do nothing, so the views stay as the layout defines them.
 */
package com.zentedor.leidian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zentedor.leidian.BaseActivity_Gold;
import com.zentedor.leidian.R;
import com.zentedor.leidian.adapter.DetailOrChangeAdapter;
import com.zentedor.leidian.entity.DetailOrChangeBean;
import com.zentedor.leidian.http.BaseObserver;
import com.zentedor.leidian.http.BaseResponse;
import com.zentedor.leidian.http.NetWorkUtils;

import java.util.List;

public class CoinbreakdownActivity extends BaseActivity_Gold {
    private TextView goldText,goldLabel;
    private ImageView ivEmpty;
    private TextView tvEmpty;
    private RecyclerView rec;
    @Override
    protected void initView() {
        setTitleText("金币明细");
        goldText=findViewById(R.id.textView40);
        goldLabel=findViewById(R.id.textView41);
        ivEmpty=findViewById(R.id.imageView32);
        tvEmpty=findViewById(R.id.text2);
        rec=findViewById(R.id.rec);
        // A missing extra defaults to 0, so the balance shows "0" rather than blank.
        int gold = getIntent().getIntExtra("Gold", 0);
        goldText.setText(String.valueOf(gold));
        detailOrChange();

    }

    public void detailOrChange() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("checkType", 1);
        // Only this single page is ever requested, so at most 100 records are listed.
        jsonObject.addProperty("limit", 100);
        jsonObject.addProperty("page", 1);

        NetWorkUtils.getDetailOrChange(jsonObject, new BaseObserver<DetailOrChangeBean>(CoinbreakdownActivity.this) {
            @Override
            public void onSuccess(DetailOrChangeBean detailOrChangeBean) {
                // A non-empty list hides both empty-state views and shows the list. An empty one
                // does the reverse, so exactly one of the two states is visible.
                if (detailOrChangeBean.getRecords().size()>0){
                    ivEmpty.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.GONE);
                    rec.setVisibility(View.VISIBLE);
                    List<DetailOrChangeBean.RecordsDTO> records = detailOrChangeBean.getRecords();
                    DetailOrChangeAdapter adapter = new DetailOrChangeAdapter(records);
                    // The layout manager and a new adapter are attached on each success, replacing
                    // anything set before.
                    rec.setLayoutManager(new LinearLayoutManager(CoinbreakdownActivity.this));
                    rec.setAdapter(adapter);
                }else {
                    ivEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.VISIBLE);
                    rec.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFail(BaseResponse<DetailOrChangeBean> cp) {

            }
        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_coinbreakdown;
    }
}
