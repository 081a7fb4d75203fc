/*
 * Shows the detail_activity layout and sets a fixed news title; initView does nothing else.
 */
package com.zentedor.leidian.activity;

import com.zentedor.leidian.BaseActivity_white;
import com.zentedor.leidian.R;

/**
 * 详情
 */
public class DetailActivity extends BaseActivity_white {

    @Override
    protected void initView() {


        setTitleText("雷电加速资讯");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.detail_activity;
    }
}
