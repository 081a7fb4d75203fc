/*
 * Puts each subclass screen inside a shared title frame and then hands control to the subclass.
 * onCreate fixes the order of steps: lock portrait, set the frame layout, style the system bars,
 * offset the layout, find the title views, inflate the subclass layout, then call initView and
 * setListener.
 */
package com.zentedor.leidian;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.zentedor.leidian.utils.ScreenUtils;

/**
 * 兑换记录界面的基础Activity
 */
public abstract class BaseActivity_Redemption extends AppCompatActivity {

    protected String TAG;
    protected RelativeLayout mBaseTitleLayout;

    protected TextView mTitleText;

    protected ImageView mRightImage;
    protected ImageView imageView22;


    /**
     * Same frame as BaseActivity_Gold, but built from base_activitygold_1. It uses light
     * status-bar text, a black navigation bar, and an offset for the whole layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set to the runtime subclass name, so logs show which screen wrote them.
        TAG = getClass().getName();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.base_activitygold_1);     // 设置基础界面

        mBaseTitleLayout = findViewById(R.id.lay_title);
        ImmersionBar.with(this)
                .transparentStatusBar()     //透明状态栏
                .statusBarDarkFont(false) //状态栏字体为浅色
                .navigationBarColor(R.color.black)  //导航栏颜色
                .navigationBarDarkIcon(false)  //导航栏图标为浅色
                .init();  //必须调用方可应用以上配置
        // The cast requires lay_all's parent to be a FrameLayout. The top margin equals the
        // status-bar height so content clears the transparent bar.
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) findViewById(R.id.lay_all).getLayoutParams(); //取整体布局当前的布局参数
        linearParams.setMargins(0, ScreenUtils.getInstance().getStatusBarHeight(this), 0, 0);// 顶部留出状态栏高度

        mTitleText = findViewById(R.id.tv_title);           // 标题文本
        mRightImage = findViewById(R.id.iv_right);
        imageView22 = findViewById(R.id.imageView22);

        // Closing finishes only this Activity and returns no result.
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            finish();
        });

        FrameLayout contentFrameLayout = findViewById(R.id.lay_content);        // 基础内容布局
        // Inflated with a null root, so the layout_ parameters on the subclass layout's root are
        // dropped and the FrameLayout gives it default ones.
        View contentView = View.inflate(this, getLayoutView(), null);
        contentFrameLayout.addView(contentView);

        // initView runs after the subclass layout is attached to lay_content, so it can find its
        // own views.
        initView();
        setListener();
    }


    /**
     * The layout resource that is inflated into lay_content before initView runs.
     */
    protected abstract int getLayoutView();

    protected abstract void initView();

    /**
     * Empty by default. It is called last in onCreate, after initView, so an override can use the
     * views that initView found.
     */
    protected void setListener() {
    }

    /**
     * 动态设置标题文本内容
     *
     * @param title
     */
    protected void setTitleText(String title) {
        // A null title shows as empty text.
        mTitleText.setText(title);
    }

}
