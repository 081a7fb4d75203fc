/*
 * About-us screen. initView binds the views and sets fixed logo and text images. It then wires the
 * website text: a tap opens the registration record site through an ACTION_VIEW intent, and a long
 * press copies a fixed registration number to the clipboard.
 */
package com.zentedor.leidian.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentedor.leidian.BaseActivity;
import com.zentedor.leidian.R;

public class ConcerningActivity extends BaseActivity {

    private TextView tvWebsite;
    private ImageView imgLogo;
    private ImageView imgText;
    /**
     * Assigned in initView to the full class name and used by every log call here.
     */
    private String TAG;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_concerning;
    }

    @Override
    protected void initView() {
        TAG = getClass().getName();
        setTitleText("关于我们");
        tvWebsite = findViewById(R.id.tv_text);
        imgLogo = findViewById(R.id.imageView10);
        imgText = findViewById(R.id.imageView11);
        // 配置图片资源
        configureImages();
        Log.d(TAG, "根据产品类型配置图片资源完成。");
        // 设置链接点击事件
        tvWebsite.setOnClickListener(v -> {
            Log.d(TAG, "备案网址点击事件触发。");
            openWebsite("https://beian.miit.gov.cn/#/home");
        });
        tvWebsite.setOnLongClickListener(v -> {
            Log.d(TAG, "备案号长按事件触发。");
            copyToClipboard("浙ICP备2024087172号-2A");
            Toast.makeText(this, getString(R.string.copied), Toast.LENGTH_SHORT).show();
            // Returning true consumes the long press, so the tap listener does not also fire. A
            // long press shows two toasts, one from copyToClipboard and one from the line above.
            return true;
        });
    }

    private void configureImages() {
        Log.d(TAG, "配置图片资源方法被调用。");
        // The same two images are set every time, with no branching.
        imgLogo.setImageResource(R.drawable.title_1);
        imgText.setImageResource(R.drawable.ic_about_us_text);
        Log.d(TAG, "为非华为产品设置图片资源完成。");
    }

    private void openWebsite(String url) {
        Log.d(TAG, "打开网址方法被调用，网址为：" + url);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The intent is implicit, so the system picks whichever app can view the link.
        startActivity(intent);
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Plain-text clip labelled "label". Setting it replaces the current primary clip.
        ClipData clipData = ClipData.newPlainText("label", text);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
    }

}
