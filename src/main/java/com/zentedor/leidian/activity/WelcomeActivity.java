/*
 * Runs at each launch before MainActivity. onCreate logs any deep-link query and styles the bars,
 * then calls askAgreement(). Until "is_agree" is stored, that shows a dialog whose accept callback
 * enables collection, initialises the verification, analytics and TopOn ad SDKs, and requests the
 * OAID, which getOAID() stores before calling launchandroid(). The guide or splash branch is
 * chosen in the same onCreate call, without waiting for the dialog. In the splash branch, the ad
 * callbacks and onPause/onResume share isAdClicked and isOpenOther, so after an ad click
 * MainActivity is opened from onResume instead of from onAdDismiss.
 */
package com.zentedor.leidian.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zentedor.leidian.MainActivity;
import com.zentedor.leidian.MyApplication;
import com.zentedor.leidian.R;
import com.zentedor.leidian.adapter.ImageAdapter;
import com.zentedor.leidian.entity.launchEntity;
import com.zentedor.leidian.http.BaseObserver;
import com.zentedor.leidian.http.BaseResponse;
import com.zentedor.leidian.http.NetWorkUtils;
import com.zentedor.leidian.popup.AgreementDialog;
import com.zentedor.leidian.utils.DemoHelper;
import com.zentedor.leidian.utils.SPUtil;
import com.umeng.commonsdk.UMConfigure;

import java.util.concurrent.TimeUnit;

/**
 * Launch screen. On first run it shows a three-page image guide; once "isfirstlogin" is stored, it
 * shows a splash ad instead. Both paths end in openMain(), which opens MainActivity and closes
 * this screen.
 */
public class WelcomeActivity extends AppCompatActivity {
    private static final String TAG = "广告状态";
    private DemoHelper helper;
    private ViewPager2 viewPager;
    private ImageAdapter adapter;
    // 引导页图片资源ID数组
    private int[] images = {R.drawable.landingpage1,
            R.drawable.landingpage2,
            R.drawable.landingpage3};
    private boolean inForeBackground = false;
    private boolean needShowSplashAd = false;
    /**
     * Set by onAdClick. The next onPause turns it into isOpenOther, and every onResume after that
     * calls openMain(), so coming back from whatever the click opened leads to MainActivity.
     */
    private boolean isAdClicked;
    /**
     * Once true, onAdDismiss no longer calls openMain(), and the move to MainActivity is left to
     * onResume.
     */
    private boolean isOpenOther;
    private ATSplashAd mATSplashAd;
    private FrameLayout flSplash;
    private Activity activity;
    private long hoursDifference;
    private ConstraintLayout logoBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //极光安全，认证初始化状态
        Log.e("极光安全认证", "");
        Intent intent = getIntent();
        Uri data = intent.getData();
        // Data is present only when the screen is started from a link. Its "source" and "ad_id"
        // query values are only logged, and a source of "alipay" adds a toast.
        if (data != null) {
            String source = data.getQueryParameter("source");
            String adId = data.getQueryParameter("ad_id");

            Log.d("DeepLink", "来源：" + source);
            Log.d("DeepLink", "广告 ID：" + adId);
            if ("alipay".equals(source)) {
                // 来自支付宝广告的唤醒逻辑
                Toast.makeText(this, "支付宝广告唤醒", Toast.LENGTH_SHORT).show();
            }
        }
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_transparent)
                .navigationBarDarkIcon(true)
                .fullScreen(true)
                .init();


        //隐私协议
        askAgreement();
        // The agreement dialog from askAgreement() has already been shown above. This branch is
        // taken only after openMain() has written "isfirstlogin".
        if (SPUtil.getBoolean(this,"isfirstlogin",false)){
            // 当前时间戳
            long startTime = System.currentTimeMillis();

            //首次登录完成
            //下面处理时间逻辑
            String criticalTime = "" + SPUtil.getString(this, "firstClickTime", "");
            // firstClickTime is stored by the guide branch as epoch milliseconds in a string.
            // Example: a stored 1000000 and a current 8200000 give 7200000 ms, which toHours turns
            // into 2. A missing or non-numeric value makes parseLong throw, and hoursDifference
            // then keeps its earlier value.
            try {
                // 计算距首次打开的时间差（毫秒）
                long timeDifference = startTime - Long.parseLong(criticalTime);
                // 将时间差转换为小时
                hoursDifference = TimeUnit.MILLISECONDS.toHours(timeDifference);
            } catch (Exception e) {
            }
            Log.e(TAG, "超过");
            setContentView(R.layout.activity_splash);
            activity = this;
            logoBar = findViewById(R.id.constraintLayout6);
            flSplash = findViewById(R.id.fl_splash);
            // In onCreate the container has usually not been laid out yet, so its width is 0. The
            // listener waits for the first layout pass so that loadSplash gets real sizes.
            if (flSplash.getWidth() == 0) {
                flSplash.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        loadSplash(flSplash.getWidth(), flSplash.getHeight());
                        // Layout passes repeat, so the listener removes itself after its first
                        // call and the ad is requested only once.
                        flSplash.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } else {
                loadSplash(flSplash.getWidth(), flSplash.getHeight());
            }
        }else {
            // Stored as a string of epoch milliseconds, which the splash branch of a later launch
            // parses back.
            SPUtil.putString(this,"firstClickTime",""+System.currentTimeMillis());
            setContentView(R.layout.activity_welcome);
            viewPager = findViewById(R.id.viewPager);
            // Index 2 is the last of the three images, so only a tap on the final page leaves the
            // guide.
            adapter = new ImageAdapter(this, images, position -> {
                // 点击最后一页进入主页
                if (position == 2) {
                    openMain();
                }
            });
            viewPager.setAdapter(adapter);
            // 注册页面变化回调
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // 最后一页禁止左右滑动
                    if (position == 2) {
                        viewPager.setUserInputEnabled(false); // 禁止左右滑动
                    }else {
                        viewPager.setUserInputEnabled(true); // 允许左右滑动
                    }
                }
            });
        }
    }

    /**
     * Creates the TopOn splash ad, starts loading it, and shows it in fl_splash together with the
     * logo bar as soon as it is ready. When no ad loads, or the loaded one is not ready,
     * openMain() runs instead of waiting.
     */
    private void loadSplash(int containerWidth, int containerHeight) {
        final long timeStart = System.currentTimeMillis();
        Log.e("广告请求日志：", "开屏调用start");

        mATSplashAd = new ATSplashAd(this, "YOUR_SPLASH_PLACEMENT_ID", new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean b) {
                Log.e("ly_ad", "onLoad");
                Log.e("广告请求日志：", "开屏回调onLoad,time:" + (System.currentTimeMillis() - timeStart));
                if (mATSplashAd.isAdReady()) {
                    mATSplashAd.show(WelcomeActivity.this, flSplash);
                    logoBar.setVisibility(View.VISIBLE);
                } else {
                    openMain();
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                long timeEnd = System.currentTimeMillis();
                Log.e("ly_ad", "onError");
                Log.e("广告请求日志：", "开屏回调onError,time:" + (timeEnd - timeStart));
                openMain();
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                Log.e("ly_ad", "onShow");
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                Log.e("ly_ad", "onClick");
                isAdClicked = true;
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                Log.e("ly_ad", "onClose");
                // Skipped after an ad click that paused this screen, because onResume then opens
                // MainActivity.
                if (!isOpenOther) {
                    openMain();
                }
            }

            @Override
            public void onAdLoadTimeout() {
            }
        });
        mATSplashAd.loadAd();
        // If the SDK already holds a ready ad right after loadAd(), it is shown at once instead of
        // waiting for onAdLoaded.
        if (mATSplashAd.isAdReady()) {
            mATSplashAd.show(this, flSplash);
            logoBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writing "isfirstlogin" makes later launches take the splash branch. finish() removes this
     * screen, so Back from MainActivity does not return here.
     */
    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        SPUtil.putBoolean(this, "isfirstlogin", true);
        this.finish();
    }

    /**
     * Runs the consent step until "is_agree" is stored, and switches collection off before the
     * dialog appears. Only the accept callback stores the flag, re-enables collection, sets the
     * verification options before JVerificationInterface.init, requests the OAID, and initialises
     * the analytics and ad SDKs. If the dialog is never accepted, none of these run.
     */
    private void askAgreement() {
        boolean is_agree = SPUtil.getBoolean(this, "is_agree", false);
        if (!is_agree) {
            //如果没同意隐私协议
            JCollectionAuth.setAuth(this, false);
            new AgreementDialog(this, () -> {
                SPUtil.putBoolean(this, "is_agree", true);
                //同意协议 回调true
                JCollectionAuth.setAuth(this, true);
                // 关闭定位
                JVerificationInterface.setLocationEanable(getApplicationContext(), false);
                // 关闭调试模式
                JVerificationInterface.setDebugMode(false);
                // 关闭自动唤醒
                JCollectionAuth.enableAutoWakeup(this, false);
                //授权
                JVerificationInterface.init(this);//同意后 再调用 初始化
                //极光安全，认证初始化状态
                Log.e("极光安全认证", "初始化成功");
                //同意协议,调用 setAuth  true
                Log.e("极光安全认证", "同意政策,调用 setAuth  true");
                getOAID();
                // 初始化 友盟
                UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "shandian", UMConfigure.DEVICE_TYPE_PHONE, "");

                //广告
                ATSDK.init(this, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
                ATSDK.start();
                ATSDK.setNetworkLogDebug(false);

            }).show();
        }
    }

    /**
     * Asks DemoHelper for device ids. Its callback stores the OAID under "oaid" through the
     * application context, then continues with executeNextSteps().
     */
    private void getOAID() {
        helper = new DemoHelper(new DemoHelper.AppIdsUpdater() {
            @Override
            public void onIdsValid(String oaid) {
                SPUtil.putString(MyApplication.getApplication().getApplicationContext(), "oaid", oaid);
                Log.e("WelcomeActivity", "onCreate:OAID" + oaid);
                executeNextSteps();

            }
        });
        helper.getDeviceIds(this, true, false, false);
    }

    /**
     * Sends the Android release string, for example "13", as "ua" through
     * NetWorkUtils.launchandroid. All three callbacks are empty, so the reply and any error are
     * ignored.
     */
    private void launchandroid() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ua", Build.VERSION.RELEASE);
        NetWorkUtils.launchandroid(jsonObject, new BaseObserver<launchEntity>(this) {
            @Override
            public void onError(String errMsg) {

            }

            @Override
            public void onFail(BaseResponse<launchEntity> t) {

            }

            @Override
            public void onSuccess(launchEntity launchEntity) {

            }
        });
    }

    /**
     * Reads the OAID back from storage, logs it and sends the launch request.
     */
    private void executeNextSteps() {
        // 在这里执行后续操作
        Log.e("WelcomeActivity", "onCreate:OAID" + SPUtil.getString(MyApplication.getApplication().getApplicationContext(), "oaid", ""));
        launchandroid();
    }

    /**
     * A pause after an ad click is taken to mean the click opened something in front of this
     * screen, so onAdDismiss is kept from navigating.
     */
    @Override
    protected void onPause() {
        super.onPause();
        inForeBackground = false;
        if (isAdClicked) {
            isOpenOther = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        inForeBackground = true;
        if (isAdClicked) {
            openMain();
        }
    }

    /**
     * Removes the ad views and detaches the ad object's listeners so it holds no callbacks into
     * this finished screen. It then drops the pager adapter and releases the DemoHelper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("WelcomeActivity", "onDestroy: ");
        if (flSplash != null) {
            flSplash.removeAllViews();
        }
        if (mATSplashAd != null) {
            mATSplashAd.setAdListener(null);
            mATSplashAd.setAdDownloadListener(null);
            mATSplashAd.setAdSourceStatusListener(null);
        }
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }
        adapter = null;
        if (helper != null) {
            helper.release();
            helper = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, and Home when it is delivered, are consumed, so this screen is left only through
        // openMain().
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
