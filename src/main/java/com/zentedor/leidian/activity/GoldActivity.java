/*
 * Shows the user's gold coin balance and daily task progress fetched from the server, and lets the
 * user run tasks: a check-in button, a rewarded video ad, sharing by WeChat or copied link, and
 * redeeming entries from a list. initView binds the views, calls loadScores and starts loading the
 * ad. loadScores hands the server result to dataProcess, which sets gold, the per-task counters
 * and the list. Every task goes through reportTask, whose callbacks call loadScores again, so gold
 * and the id_ counters are shared state that the server refreshes after each attempt.
 */
package com.zentedor.leidian.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.google.gson.JsonObject;
import com.zentedor.leidian.BaseActivity_Gold;
import com.zentedor.leidian.R;
import com.zentedor.leidian.adapter.ScoreshowAdapter;
import com.zentedor.leidian.entity.GoldUpdateResult;
import com.zentedor.leidian.entity.ScoreshowBean;
import com.zentedor.leidian.http.BaseObserver;
import com.zentedor.leidian.http.BaseResponse;
import com.zentedor.leidian.http.NetWorkUtils;
import com.zentedor.leidian.popup.LoadingDialog;
import com.zentedor.leidian.popup.ShareDialog;
import com.zentedor.leidian.utils.CustomProgressBar;
import com.zentedor.leidian.utils.WxShareUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also registered as the adapter's item click listener, so taps on list rows come back to
 * onItemClick. The WeChat event callbacks at the end of the class are empty.
 */
public class GoldActivity extends BaseActivity_Gold implements View.OnClickListener, IWXAPIEventHandler, ScoreshowAdapter.OnItemClickListener  {

    /**
     * Created and given its listener in loadAd, which initView calls. The bu_show click handler
     * reads it, and the listener reloads it each time playback starts.
     */
    private ATRewardVideoAd mATRewardVideoAd;
    private ConstraintLayout gradientBackground;
    private CustomProgressBar progressBar;
    private ImageView imageView27;
    private ImageView imageView28;
    private ImageView imageView29;
    private ImageView imageView30;
    private ImageView checkInButton;
    private TextView detailText;
    private TextView videoCountText;
    private TextView goldText;
    private TextView goldLabel;
    private TextView tvExchange;
    private Button buShare;
    private Button buShow;
    private RecyclerView recrec;
    /**
     * Last balance from the server. It is passed to the list adapter and to the breakdown screen.
     */
    private int gold = 0;
    // 各任务id的今日次数
    private int id_3000 =0;
    private int id_3001 =0;
    private int id_3002 =0;
    private int id_3003 =0;
    /**
     * Read by the check-in click guard. Only dataProcess sets it.
     */
    private int id_3100 =0;
    /**
     * Drives the video counter text and the progress bar, at 10 progress units per count.
     */
    private int id_3101 =0;
    private int id_3102 =0;
    /**
     * Assigned only when bu_show is clicked. The ad listener dismisses it when playback starts or
     * fails.
     */
    private LoadingDialog loadingDialog;
    private ConstraintLayout videobig;
    private boolean isAdLoaded = false;

    @Override
    protected void initView() {

        goldText = findViewById(R.id.textView40);
        goldLabel = findViewById(R.id.textView41);
        gradientBackground = findViewById(R.id.gradientBackground);
        imageView27 = findViewById(R.id.imageView27);
        imageView28 = findViewById(R.id.imageView28);
        imageView29 = findViewById(R.id.imageView29);
        imageView30 = findViewById(R.id.imageView30);
        checkInButton = findViewById(R.id.imageView31);
        tvExchange = findViewById(R.id.tv_exchange);
        detailText = findViewById(R.id.im_mingxi);
        videoCountText = findViewById(R.id.tv_index);
        buShare = findViewById(R.id.bu_share);
        buShow = findViewById(R.id.bu_show);
        videobig = findViewById(R.id.video_big);
        progressBar = findViewById(R.id.progressBar);
        recrec = findViewById(R.id.rec_rec);
        // loadScores is asynchronous. The next line therefore sees id_3101 still 0, and the bar
        // stays empty until dataProcess runs.
        loadScores();
        progressBar.setProgress(id_3101 * 10);

        detailText.setOnClickListener(this);
        checkInButton.setOnClickListener(this);
        goldLabel.setOnClickListener(this);
        goldText.setOnClickListener(this);
        tvExchange.setOnClickListener(this);
        buShare.setOnClickListener(this);
        buShow.setOnClickListener(this);
        // Starts the first ad load while the screen opens, so an ad may already be ready by the
        // time bu_show is tapped.
        loadAd();
    }

    /**
     * Fetches the balance and the task records. Errors and failures are ignored, so the screen
     * keeps whatever values it last showed.
     */
    public void loadScores() {
        Log.e("1111111111","Scoreshow");
        NetWorkUtils.getScoreShow(new BaseObserver<ScoreshowBean>(GoldActivity.this) {
            @Override
            public void onSuccess(ScoreshowBean scoreshowBean) {
                dataProcess(scoreshowBean);
            }
            @Override
            public void onError(String error) {
            }
            @Override
            public void onFail(BaseResponse<ScoreshowBean> response) {
            }
        });
    }

    /**
     * Turns one server snapshot into screen state: the balance text, the daily counters and a
     * fresh redemption list. A null snapshot returns before anything changes.
     */
    private void dataProcess(ScoreshowBean scoreshowBean) {
        if (scoreshowBean == null) {
            return;
        }
        List<ScoreshowBean.RecordsDTO> records = scoreshowBean.getRecords();
        Map<Integer, Integer> todayCountById = new HashMap<>();
        List<ScoreshowBean.RecordsDTO> gainRecords = new ArrayList<>();
        List<ScoreshowBean.RecordsDTO> lossRecords = new ArrayList<>();
        gainRecords.clear();
        lossRecords.clear();
        gold = scoreshowBean.getUserOwnGoldCoin();
        goldText.setText(String.valueOf(gold));
        // If two records share an id, the later record's todayCount overwrites the earlier one in
        // the map.
        for (ScoreshowBean.RecordsDTO record : records) {
            int taskId = record.getId();
            int todayCount = record.getTodayCount();
            todayCountById.put(taskId, todayCount);
            // A gainOrLoss of 1 or 2 picks the list. Records with any other value go into neither
            // list but still count in the map. Only lossRecords reach the adapter.
            if (record.getGainOrLoss() == 1){
                gainRecords.add(record);
            } else if (record.getGainOrLoss() == 2) {
                lossRecords.add(record);
            }
        }
        // getOrDefault needs API 24. Below that, the counters keep their previous values and the
        // video text is not updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            id_3000 = todayCountById.getOrDefault(3000, 0);
            id_3001 = todayCountById.getOrDefault(3001, 0);
            id_3002 = todayCountById.getOrDefault(3002, 0);
            id_3003 = todayCountById.getOrDefault(3003, 0);
            id_3100 = todayCountById.getOrDefault(3100, 0);
            id_3101 = todayCountById.getOrDefault(3101, 0);
            id_3102 = todayCountById.getOrDefault(3102, 0);
            // For example, a count of 3 shows "3/5" and sets the bar to 30.
            videoCountText.setText(id_3101 + "/5");
            progressBar.setProgress(id_3101 * 10);
        }
        // A new adapter is built on every refresh from the loss records and the current balance.
        // Its item clicks call onItemClick.
        ScoreshowAdapter adapter = new ScoreshowAdapter(lossRecords,gold,this);
        RecyclerView recyclerView = findViewById(R.id.rec_rec);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(ScoreshowBean.RecordsDTO recordsDTO) {
        Log.e("1111111111111",""+recordsDTO.getId());
        reportTask(recordsDTO.getId());
    }
    /**
     * Reports task id to the server. Success, failure and error all call loadScores again, so the
     * balance and daily counts are refetched after every attempt.
     */
    public void reportTask(int id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("taskId",id);
        NetWorkUtils.getUpdateResult(jsonObject, new BaseObserver<GoldUpdateResult>(GoldActivity.this) {
            @Override
            public void onSuccess(GoldUpdateResult result) {
                // A null result on success skips both the refresh and the message.
                if (result != null){
                    loadScores();
                    // Ids 3000 to 3003 show a redemption toast, and 3100 shows the coin dialog
                    // with the coins the server returned. 3101, 3102 and any other id show
                    // nothing.
                    switch (id){
                        case 3002:
                            showToast("180日会员体验兑换成功");
                            break;
                        case 3101:
                            break;
                        case 3100:
                            showFullScreenDialog(result.getGoldCoin());
                            break;
                        case 3001:
                            showToast("30日会员体验兑换成功");
                            break;
                        case 3003:
                            showToast("360日会员体验兑换成功");
                            break;
                        case 3000:
                            showToast("1日会员体验兑换成功");
                            break;
                    }
                }
            }
            @Override
            public void onFail(BaseResponse<GoldUpdateResult> response) {
                    loadScores();
            }
            @Override
            public void onError(String error) {
                       loadScores();
            }
        });

    }

    /**
     * Posting to the main looper lets this be called from the network callback whatever thread it
     * runs on.
     */
    private void showToast(String message) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Toast.makeText(GoldActivity.this, message, Toast.LENGTH_SHORT).show();
        }, 100); // 延迟0.1秒显示Toast
    }

    /**
     * A centred, content-sized dialog with a transparent window background, so only the layout's
     * own shape shows. It displays the coin amount and closes from its exit icon.
     */
    private void showFullScreenDialog(int goldCoin) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_fullscreen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
        ImageView exit = dialog.findViewById(R.id.exit);
        TextView coinText = dialog.findViewById(R.id.textView49);
        coinText.setText(String.valueOf(goldCoin));
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss(); // 关闭 Dialog
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.im_mingxi:
            case R.id.textView40:
            case R.id.textView41:
                intent = new Intent(this, CoinbreakdownActivity.class);
                // The breakdown screen receives the balance held at click time, under the key
                // "Gold".
                intent.putExtra("Gold",gold);
                startActivity(intent);
                break;
            case R.id.imageView31:
                // Task 3100 is allowed once a day on this screen, checked against the count from
                // the last loadScores.
                if (id_3100>=1){
                    Toast.makeText(this, "今天次数已用完", Toast.LENGTH_SHORT).show();
                }else {
                    reportTask(3100);
                }
                break;
            case R.id.tv_exchange:
                startActivity(new Intent(this, RedemptionhistoryActivity.class));
                break;
            case R.id.bu_share:
                share();
                break;
            case R.id.bu_show:
                // The loading dialog is dismissed by the ad listener when playback starts or
                // fails, and at once when no ad is ready.
                loadingDialog = LoadingDialog.show(this, "加载中", "");
                loadingDialog.show();
                // When no ad is ready, nothing else happens here. A new load is started only by
                // the listener after a playback start.
                if (mATRewardVideoAd.isAdReady()){
                        mATRewardVideoAd.show(this);
                } else {
                    loadingDialog.dismiss();
                }
                break;
        }
    }
    /**
     * The dialog callback passes -1 for copying the link and any other id as the WeChat share
     * target. Both paths report task 3102 once the share or copy has been started.
     */
    private void share() {
        ShareDialog shareDialog = new ShareDialog(this, id -> {
            if (id != -1) {
                IWXAPI api = WXAPIFactory.createWXAPI(GoldActivity.this, "YOUR_WECHAT_APP_ID");
                // Returning here skips the share and the 3102 report.
                if (!api.isWXAppInstalled()) {
                    //未安装微信
                    Toast.makeText(GoldActivity.this, getString(R.string.no_wechat), Toast.LENGTH_SHORT).show();
                    return;
                }
                WxShareUtils.getInstance().shareToWx(GoldActivity.this, getString(R.string.url_share), id);
                reportTask(3102);
            } else {
                //复制链接
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", getString(R.string.url_share));
                cm.setPrimaryClip(mClipData);
                Toast.makeText(GoldActivity.this, getString(R.string.copied), Toast.LENGTH_SHORT).show();
                reportTask(3102);
            }
        });
        shareDialog.show();
    }

    /**
     * Builds the reward ad and wires its listener. Loading is kicked off at the end, and each
     * playback start triggers the next load, so an ad can be ready for the following tap.
     */
    private void loadAd(){
        mATRewardVideoAd = new ATRewardVideoAd(this, "YOUR_ANYTHINK_PLACEMENT_ID");
        mATRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                // loadingDialog was set by the bu_show click that started this playback.
                loadingDialog.dismiss();
                // Fetches the next ad while the current one plays.
                mATRewardVideoAd.load();
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                loadingDialog.dismiss();
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                // reportTask is asynchronous, so the bar is set from the count already held here.
                // The new count reaches the bar later, when loadScores runs again and dataProcess
                // redraws it.
                reportTask(3101);
                progressBar.setProgress(id_3101 * 10);
                Toast.makeText(GoldActivity.this, "广告播放完成", Toast.LENGTH_SHORT).show();

            }
        });

        mATRewardVideoAd.load();
}
    @Override
    public void onReq(BaseReq baseReq) {

    }
    @Override
    public void onResp(BaseResp baseResp) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_gold;
    }
}
