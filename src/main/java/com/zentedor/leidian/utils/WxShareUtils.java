/*
 * Each share creates a WeChat API object, registers the app id and sends a web-page message that
 * wraps the URL, with the app name as title and share_description as its text.
 */
package com.zentedor.leidian.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zentedor.leidian.R;

/**
 * Shares the app's link to WeChat as a web page.
 */
public class WxShareUtils {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final WxShareUtils INSTANCE = new WxShareUtils();

    private WxShareUtils() {
    }

    public static WxShareUtils getInstance() {
        return INSTANCE;
    }

    /**
     * scene 0 sends to a chat, 1 posts to Moments.
     */
    public void shareToWx(Context context, String url, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = context.getString(R.string.app_name);
        message.description = context.getString(R.string.share_description);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time makes each transaction tag distinct, and WeChat returns that tag in its
        // response to this request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Any scene other than 1, such as 0 or 2, sends the message to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
