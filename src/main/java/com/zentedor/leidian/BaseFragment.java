/*
 * Fragment version of the page shell. onCreateView inflates base_fragment and offsets its title
 * bar by the status bar height. It sets up the bars for this fragment, inflates getLayoutView()
 * into lay_content, and then calls initView(view) and setListener(). The title fields exist only
 * after onCreateView has run. setTitleText guards against that, while icon and title expect the
 * view to be created.
 */
package com.zentedor.leidian;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 基类Fragment
 */
public abstract class BaseFragment extends Fragment {

    protected String TAG;
    protected RelativeLayout lay_title;
    protected TextView mTitleText;
    protected ImageView mRightImage;
    protected ImageView iv_close;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TAG = getClass().getName();
        //  ***************** 设置基础布局***************
        View view = inflater.inflate(R.layout.base_fragment, container, false);
        if (view.getBackground() instanceof ColorDrawable) {
            ColorDrawable d = (ColorDrawable) view.getBackground();
            d.getColor();
        }


        // The cast requires lay_title's parent to be a LinearLayout. The height comes from
        // ImmersionBar here rather than from ScreenUtils, as in the activity bases.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.findViewById(R.id.lay_title).getLayoutParams(); //取标题栏当前的布局参数
        linearParams.setMargins(0, ImmersionBar.getStatusBarHeight(getContext()), 0, 0);

        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)  //导航栏颜色
                .navigationBarDarkIcon(true)
                .init();  //必须调用方可应用以上配置

        mTitleText = view.findViewById(R.id.tv_title);
        mRightImage = view.findViewById(R.id.iv_right);
        iv_close = view.findViewById(R.id.iv_close);
        lay_title = view.findViewById(R.id.lay_title);

        // The close button finishes the whole host activity, not just this fragment.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            getActivity().finish();
        });
        FrameLayout contentFrameLayout = view.findViewById(R.id.lay_content);        // 基础内容布局
        // Passing the frame as parent with attachToRoot false keeps the subclass layout's root
        // layout_* attributes, unlike the activity bases.
        contentFrameLayout.addView(inflater.inflate(getLayoutView(), contentFrameLayout, false));
        // The shell view is passed, not the content view; subclass views are still found through
        // it because the content is one of its descendants.
        initView(view);
        setListener();

        return view;
    }

    protected abstract int getLayoutView();

    protected abstract void initView(View view);

    protected void setListener() {
    }

    /**
     * 动态设置标题文本内容
     *
     * @param title
     */
    protected void setTitleText(String title) {
        // This is a no-op before onCreateView, when mTitleText is still null, and for a null
        // title, so the current text stays.
        if (mTitleText != null && title != null) {
            mTitleText.setText(title);
        }
    }

    protected void icon(Boolean isVisible) {
        // The close button is only ever hidden; passing true does not bring back a button that was
        // hidden earlier.
        if (!isVisible) {
            iv_close.setVisibility(View.GONE);
        }

    }

    protected void title(Boolean isVisible) {
        // As with icon, true leaves the title bar's current visibility unchanged and never
        // restores a hidden title bar.
        if (!isVisible) {
            lay_title.setVisibility(View.GONE);
        }
    }


}
