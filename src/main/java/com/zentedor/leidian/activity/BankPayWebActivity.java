/*
 * Shows a bank-card payment page in a WebView. initView reads the "orderNum" extra, appends it to
 * a fixed payment page address, passes the result through RetrofitServiceManager.onServer, then
 * logs and loads it. configureWebViewSettings runs before loadUrl, so script, DOM storage and
 * no-cache settings apply from the first page. The client it installs keeps followed links inside
 * this WebView.
 */
package com.zentedor.leidian.activity;

import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentedor.leidian.BaseActivity;
import com.zentedor.leidian.R;
import com.zentedor.leidian.http.RetrofitServiceManager;

public class BankPayWebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_bank_pay_web;
    }

    @Override
    protected void initView() {

        webView = findViewById(R.id.web);
        setTitleText("银行卡支付");

        // 设置WebView的属性
        WebSettings settings = webView.getSettings();
        configureWebViewSettings(settings);

        // 获取传递的订单号
        String orderNum = getIntent().getStringExtra("orderNum");

        // 加载支付URL
        String url = RetrofitServiceManager.onServer("https://share.payhost.example/#/orderjump?orderNumber=" + orderNum);
        Log.e(TAG, "initView: url = "+url );
        // Without an orderNum extra, the concatenation above puts the text "null" into the address
        // instead of failing.
        webView.loadUrl(url);
    }

    private void configureWebViewSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true); // 启用JavaScript
        settings.setDomStorageEnabled(true); // 启用DOM Storage，用于HTML5 localStorage和sessionStorage
        settings.setDatabaseEnabled(true); // 启用数据库
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 禁用缓存

        // 设置混合内容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setScrollContainer(false);

        // 设置WebView客户端，在当前WebView内加载跳转的页面
        webView.setWebViewClient(new WebViewClient() {
            // 当页面需要跳转时调用此方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation in this view instead
                // of handing it to another app.
                view.loadUrl(url);
                return true;
            }

        });
    }
}
