/*
 * Picks one of four agreement URLs from string resources according to the launch extra, sets a
 * matching title and loads the page into a WebView. Each URL is first resolved against the server
 * through RetrofitServiceManager.onServer.
 */
package com.zentedor.leidian.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentedor.leidian.BaseActivity;
import com.zentedor.leidian.R;
import com.zentedor.leidian.http.RetrofitServiceManager;

/**
 * Shows one agreement in a WebView. Extra "type": 1 user agreement, 2 privacy policy, 3 member
 * service agreement, 4 purchase agreement.
 */
public class AgreementActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {
        // A missing extra, or any value other than 2, 3 or 4, falls through to the user agreement.
        int type = getIntent().getIntExtra("type", 1);
        webView = findViewById(R.id.web_agreement);
        // Links inside an agreement open in this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        switch (type) {
            case 2:
                setTitleText("隐私政策");
                webView.loadUrl(getAgreementUrl(R.string.url_privacy11));
                break;
            case 3:
                setTitleText("会员服务协议");
                webView.loadUrl(getAgreementUrl(R.string.url_member11));
                break;
            case 4:
                setTitleText("购买协议");
                webView.loadUrl(getAgreementUrl(R.string.url_purchase11));
                break;
            default:
                setTitleText("用户协议");
                webView.loadUrl(getAgreementUrl(R.string.url_user11));
                break;
        }
    }

    /**
     * The agreement pages live on the app's server.
     */
    private String getAgreementUrl(int urlRes) {
        // The resource string goes through onServer before loading, and onServer decides the final
        // URL.
        return RetrofitServiceManager.onServer(getString(urlRes));
    }
}
