/*
 * Template for full-screen pages that share one shell. onCreate installs base_activity, with a
 * title bar above a content frame, and takes the status bar color from the root view's background.
 * It then pushes the title bar down by the status bar height and inflates the subclass layout from
 * getLayoutView() into lay_content. Last it calls initView() and then setListener(). The title
 * fields are assigned before those hooks run, so subclasses can use them there.
 */
package com.zentedor.leidian;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.zentedor.leidian.utils.ScreenUtils;

/**
 * 基础的Activity
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected String TAG;
    protected RelativeLayout mBaseTitleLayout;
    protected TextView mTitleText;
    protected ImageView mRightImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() is resolved at run time, so TAG holds the concrete subclass's full name
        // rather than BaseActivity's.
        TAG = getClass().getName();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        setContentView(R.layout.base_activity);     // 设置基础界面
        View barView = findViewById(R.id.root_layout);
        // Starts as white and is replaced only when root_layout's background is a plain
        // ColorDrawable; a gradient or image background leaves the status bar white.
        int statusBarColor = Color.WHITE;
        if (barView.getBackground() instanceof ColorDrawable) {
            ColorDrawable d = (ColorDrawable) barView.getBackground();
            statusBarColor = d.getColor();
        }
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .statusBarColorInt(statusBarColor)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)  //导航栏颜色
                .navigationBarDarkIcon(true)
                .init();  //必须调用方可应用以上配置
        // The cast requires lay_title to sit directly in a LinearLayout in base_activity; any
        // other parent throws ClassCastException here.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) findViewById(R.id.lay_title).getLayoutParams(); //取标题栏当前的布局参数
        linearParams.setMargins(0, ScreenUtils.getInstance().getStatusBarHeight(this), 0, 0);// 顶部留出状态栏高度

        mBaseTitleLayout = findViewById(R.id.lay_title);    // 基础title
        mTitleText = findViewById(R.id.tv_title);           // 标题文本
        mRightImage = findViewById(R.id.iv_right);

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            finish();
        });

        FrameLayout contentFrameLayout = findViewById(R.id.lay_content);        // 基础内容布局
        // Inflating with a null parent drops the root layout_* attributes of the subclass layout,
        // so the view is added with the frame's default layout params.
        View contentView = View.inflate(this, getLayoutView(), null);
        contentFrameLayout.addView(contentView);

        // The content is already attached at this point, so findViewById in initView can reach the
        // subclass's own views.
        initView();
        setListener();
    }


    protected abstract int getLayoutView();
    protected abstract void initView();
    protected void setListener(){}


    /**
     * 动态设置标题文本内容
     *
     * @param title
     */
    protected void setTitleText(String title) {
        // Appending "" turns a null title into the literal text "null".
        mTitleText.setText(title + "");
    }

    /**
     * 动态设置标题背景
     * @param title_back
     */
    protected void setTitleBack(String title_back) {
        try {
            // Color.parseColor takes strings such as "#FF0000" or "#80FF0000"; an unparseable
            // string is caught and printed, and the background stays as it was.
            mBaseTitleLayout.setBackgroundColor(Color.parseColor(title_back));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
