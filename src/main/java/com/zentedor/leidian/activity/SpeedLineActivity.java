/*
 * Shows the speed lines fetched from the server and returns the user's pick to the calling screen.
 * After loading, it marks as selected the row that matches the line saved in MMKV under
 * speed_line_info, or the first row when none is saved. Once VIPEntity has loaded, a tap first
 * checks membership. Non-members, and members without SVIP who accept the recharge prompt for the
 * SVIP line, end the screen with result code 10001. Any other tap saves the line to SPUtil and
 * MMKV and returns RESULT_OK with the line under the "line" extra.
 */
package com.zentedor.leidian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zentedor.leidian.BaseActivity;
import com.zentedor.leidian.R;
import com.zentedor.leidian.adapter.SpeedLineAdapter;
import com.zentedor.leidian.entity.LoginEntity;
import com.zentedor.leidian.entity.SpeedLineEntity;
import com.zentedor.leidian.entity.VIPEntity;
import com.zentedor.leidian.http.BaseListObserver;
import com.zentedor.leidian.http.BaseListResponse;
import com.zentedor.leidian.http.BaseObserver;
import com.zentedor.leidian.http.BaseResponse;
import com.zentedor.leidian.http.NetWorkUtils;
import com.zentedor.leidian.utils.SPUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class SpeedLineActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private SpeedLineAdapter mAdapter;
    /**
     * getSpeedLine fills this list once; the adapter holds the same list, so changes show after
     * notifyDataSetChanged.
     */
    private List<SpeedLineEntity> mSpeedLineEntities = new ArrayList<>();
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private int pos;
    private int one;
    //选中的线路
    private SpeedLineEntity mSelectedEntity;
    /**
     * Stays null until getVipInfo succeeds, which is only requested for a stored login; while it
     * is null, clicks skip the membership checks.
     */
    private VIPEntity mVIPEntity;

    @Override
    protected void initView() {
        // Starts as the line the caller passed under "line" and is replaced when a row is clicked.
        mSelectedEntity = (SpeedLineEntity) getIntent().getSerializableExtra("line");
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mTitleText.setText("选择线路");
        mAdapter = new SpeedLineAdapter(mSpeedLineEntities);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pos = SPUtil.getInt(this, "position", 0);
        // Runs asynchronously; the click listener set below reads the list and the VIP state as
        // they stand when a row is tapped.
        getSpeedLine();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Log.e("返回配置+点击", mSpeedLineEntities.get(position).getId() + "");
                Log.e("返回配置+点击", mSpeedLineEntities.get(position).getConfig() + "");
                SpeedLineEntity curLine = mSpeedLineEntities.get(position);
                if (mVIPEntity != null) {
                    if (mVIPEntity.getVipStatus() == 0) {//非会员，返回 10001 交由上一页处理
                        // Line id 99999 is treated as the SVIP-only line; picking it also stores
                        // switch_svip true in MMKV before returning 10001.
                        if (curLine.getId() == 99999) {
                            MMKV.defaultMMKV().encode("switch_svip", true);
                        }
                        Intent intent = new Intent();
                        setResult(10001, intent);
                        finish();
                        return;
                    }
                    if (mVIPEntity.getVipStatus() != 0 && mVIPEntity.getVipStatusSup() == 0) {//会员但不是SVIP，选择SVIP线路时弹框提示充值
                        // For members without SVIP, any other line falls through to the normal
                        // selection below.
                        if (curLine.getId() == 99999) {
                            AlertDialog.Builder b = new AlertDialog.Builder(SpeedLineActivity.this);
                            b.setTitle("温馨提示");
                            b.setMessage("SVIP专享线路，您还未成为SVIP会员");
                            // Both buttons close the dialog, but only the positive one sets
                            // switch_svip and finishes with 10001.
                            b.setPositiveButton("前往充值", (dialogInterface, i) -> {
                                // 去充值页面
                                MMKV.defaultMMKV().encode("switch_svip", true);
                                Intent intent = new Intent();
                                setResult(10001, intent);
                                finish();
                            });
                            b.setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss());
                            b.show();
                            return;
                        }
                    }
                }
                // Only the clicked row is marked and saved: routeID, config, country, picAddr,
                // position, and the line under speed_line_info for the next preselection.
                // finish() does not stop the loop, so the rows after it are still cleared.
                for (int j = 0; j < mSpeedLineEntities.size(); j++) {
                    if (j == position) {
                        SPUtil.putInt(SpeedLineActivity.this, "routeID", mSpeedLineEntities.get(j).getId());
                        SPUtil.putString(SpeedLineActivity.this, "config", mSpeedLineEntities.get(j).getConfig());
                        SPUtil.putString(SpeedLineActivity.this, "country", mSpeedLineEntities.get(j).getCountry());
                        SPUtil.putString(SpeedLineActivity.this, "picAddr", mSpeedLineEntities.get(j).getPicAddr());
                        SPUtil.putInt(SpeedLineActivity.this, "position", position);
                        mSpeedLineEntities.get(j).setSelected(true);
                        mSelectedEntity = mSpeedLineEntities.get(j);
                        MMKV.defaultMMKV().encode("speed_line_info", new Gson().toJson(mSelectedEntity));
                        Intent intent = new Intent();
                        intent.putExtra("line", mSelectedEntity);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        mSpeedLineEntities.get(j).setSelected(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Appends the server list, then marks one row selected from the line saved under
     * speed_line_info.
     */
    private void getSpeedLine() {
        NetWorkUtils.getSpeedLine(new BaseListObserver<SpeedLineEntity>(SpeedLineActivity.this) {

            @Override
            public void onSuccess(List<SpeedLineEntity> data) {
                mSpeedLineEntities.addAll(data);
                // VIP info is requested only when a login is stored.
                LoginEntity login = (LoginEntity) SPUtil.getObject(SpeedLineActivity.this, "login");
                if (login != null) {
                    getVipInfo();
                }
                String speedLineInfo = MMKV.defaultMMKV().decodeString("speed_line_info");
                // Gson returns null for a missing saved string, which leaves id at 0.
                SpeedLineEntity lineInfo = new Gson().fromJson(
                        speedLineInfo, SpeedLineEntity.class);
                int id = 0;
                if (lineInfo != null) {
                    id = lineInfo.getId();
                }
                // Id 0 selects the first row. Otherwise every row with the saved id is selected: a
                // saved id of 7 over rows 3, 7 and 9 marks the second row, and an id absent from
                // the list marks none.
                if (id == 0) {
                    if (!mSpeedLineEntities.isEmpty()) {
                        mSpeedLineEntities.get(0).setSelected(true);
                    }
                } else {
                    for (SpeedLineEntity item : mSpeedLineEntities) {
                        if (item.getId() == id) {
                            item.setSelected(true);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onFail(BaseListResponse<SpeedLineEntity> response) {

            }
        });
    }

    private void getVipInfo() {
        NetWorkUtils.getVipInfo(new JsonObject(), new BaseObserver<VIPEntity>(SpeedLineActivity.this) {
            @Override
            public void onSuccess(VIPEntity data) {
                mVIPEntity = data;
            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onFail(BaseResponse<VIPEntity> response) {

            }
        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_speed_line;
    }


    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending runnable so it cannot run after the activity is gone.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
    }
}
