/*
 * Page shell built on base_activity_white, with the same flow as BaseActivity. The status bar
 * color comes from root_layout's ColorDrawable background and falls back to white. The title bar
 * is offset by the status bar height, getLayoutView() is inflated into lay_content, and initView()
 * then setListener() are called. The title bar view is private here, so subclasses change its
 * background only through setTitleBack.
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
public abstract class BaseActivity_white extends AppCompatActivity {

    protected String TAG;
    protected TextView mTitleText;
    protected ImageView mRightImage;
    private RelativeLayout titleLayout;
    private LinearLayout rootLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getName();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        setContentView(R.layout.base_activity_white);     // 设置基础界面
        View barView = findViewById(R.id.root_layout);
        // The field assignment requires root_layout to be a LinearLayout, so that layout must keep
        // that type.
        rootLayout = findViewById(R.id.root_layout);
        // Starts as white and is replaced only by a plain ColorDrawable background; for example, a
        // drawable image background keeps the bar white.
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
        // The cast requires lay_title's parent in base_activity_white to be a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) findViewById(R.id.lay_title).getLayoutParams(); //取标题栏当前的布局参数
        linearParams.setMargins(0, ScreenUtils.getInstance().getStatusBarHeight(this), 0, 0);// 顶部留出状态栏高度

        // Kept private, unlike mTitleText and mRightImage; setTitleBack is the only path that
        // recolors it.
        titleLayout = findViewById(R.id.lay_title);
        mTitleText = findViewById(R.id.tv_title);           // 标题文本
        mRightImage = findViewById(R.id.iv_right);


        findViewById(R.id.iv_close).setOnClickListener(v -> {
            finish();
        });

        FrameLayout contentFrameLayout = findViewById(R.id.lay_content);        // 基础内容布局
        // With a null parent, the root layout_* attributes of the subclass layout are ignored, and
        // the frame applies its default params.
        View contentView = View.inflate(this, getLayoutView(), null);
        contentFrameLayout.addView(contentView);

        // The content is attached before this runs, so initView can find subclass views.
        // setListener runs only after initView has set them up.
        initView();
        setListener();
    }


    protected abstract int getLayoutView();

    protected abstract void initView();

    /**
     * Optional hook with an empty default; subclasses override it only when they need click
     * wiring.
     */
    protected void setListener() {
    }


    /**
     * 动态设置标题文本内容
     *
     * @param title
     */
    protected void setTitleText(String title) {
        // Concatenating "" makes a null title display as "null".
        mTitleText.setText(title + "");
    }

    /**
     * 动态设置标题背景
     * @param title_back
     */
    protected void setTitleBack(String title_back) {
        try {
            // A string such as "#FFFFFF" works; an unparseable one is caught and printed, and the
            // previous background is kept.
            titleLayout.setBackgroundColor(Color.parseColor(title_back));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }





}
