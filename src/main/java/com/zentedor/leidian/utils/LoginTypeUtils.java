/*
 * Runs phone-number one-tap login through the JVerification SDK, and opens LoginActivity when the
 * environment check fails or the auth result is neither 6000 nor 6002. login debounces the call
 * and picks the path, and oneTapLogin installs the custom auth page from setUIConfig before it
 * asks for a token. A successful token goes to quickLogin. Before the first such call, a channel
 * lookup runs and its result is cached in SPUtil. The returned LoginEntity is stored, then VIP
 * data is fetched, merged into that stored entity and broadcast through EventBus. One lazily
 * created instance holds the debounce timestamp and a main-thread Handler.
 */
package com.zentedor.leidian.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;

import com.google.gson.JsonObject;
import com.zentedor.leidian.MyApplication;
import com.zentedor.leidian.R;
import com.zentedor.leidian.activity.LoginActivity;
import com.zentedor.leidian.entity.ChannelEntity;
import com.zentedor.leidian.entity.LoginInfoEvent;
import com.zentedor.leidian.entity.LoginEntity;
import com.zentedor.leidian.entity.VIPEntity;
import com.zentedor.leidian.http.BaseObserver;
import com.zentedor.leidian.http.BaseResponse;
import com.zentedor.leidian.http.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginTypeUtils {
    /**
     * Created on the first getInstance call and returned by every later call, so all callers share
     * lastLoginClick and mHandler.
     */
    private static LoginTypeUtils mInstance;
    /**
     * Bound to the main looper, so anything runOnUiThread posts here runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Private so that instances come only from getInstance.
     */
    private LoginTypeUtils() {
    }

    public static LoginTypeUtils getInstance() {
        if (mInstance == null) {
            mInstance = new LoginTypeUtils();
        }
        return mInstance;
    }

    public void login(Context context) {
        // Two-second debounce: calls within 2000 ms of the last accepted one are dropped.
        // lastLoginClick starts at 0, so the first call always passes.
        if (System.currentTimeMillis() - lastLoginClick >= 2000) {
            lastLoginClick = System.currentTimeMillis();
            // When the SDK reports that one-tap verification is not possible, the code-based
            // LoginActivity opens directly and no auth page is shown.
            if (JVerificationInterface.checkVerifyEnable(MyApplication.getApplication())) {
                Log.d("极光安全认证", "环境允许");
                oneTapLogin(context);
            } else {
                Log.d("极光安全认证", "环境不允许");
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        }
    }

    /**
     * Wall-clock millis of the last login call that passed the debounce check, and 0 before the
     * first one.
     */
    private long lastLoginClick;

    //一键登录
    private void oneTapLogin(Context context) {
        // 自定义授权布局
        setUIConfig(context);
        // setUIConfig runs first so that loginAuth opens the auth page with the custom layout. The
        // result callback is wrapped in runOnUiThread, so the branch below runs on the main thread
        // whether or not the SDK calls back there.
        JVerificationInterface.loginAuth(context, true, (code, token, operator, object) -> {
            Log.e("极光安全认证", "onResult: code=" + code + ",token=" + token + ",operator=" + operator);

            runOnUiThread(() -> {
                // Only 6000 is treated as a success that carries a token. For 6002 nothing
                // happens, and any other code falls back to LoginActivity.
                if (code == 6000) {
                    // The flag defaults to true, so the first successful login goes through
                    // baiduChannel. Once a lookup succeeds, the cached getChannel value is sent
                    // directly, and "0" is sent if nothing was cached.
                    if (SPUtil.getBoolean(context, "first_channel_login", true)) {
                        baiduChannel(context, token);
                    } else pushToken(context, token, SPUtil.getString(context, "getChannel", "0"));
                    Log.e("登录", "onResult: loginSuccess");
                } else if (code != 6002) {
                    Log.e("登录", "onResult: loginError");
                    Intent intent = new Intent(context, LoginActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when context is not
                    // an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }, new AuthPageEventListener() {
            @Override
            public void onEvent(int i, String s) {
                Log.d("登录", "[onEvent]. [" + i + "]message=" + s);
            }
        });
    }

    /**
     * Registers the auth page layout with the SDK. Custom views are placed with dp converted
     * through dip2px, while the SDK's own fields take plain numbers. From the top the page stacks
     * the title at 25, the logo at 188, the number at 287, the one-tap button at 389, the
     * code-login button at 465 and the privacy text at 650.
     */
    private void setUIConfig(Context context) {
        List<PrivacyBean> privacyBeanList = new ArrayList<>();
        // Each entry pairs a display name with a URL from string resources and uses "、" as the
        // separator that follows it in the privacy text.
        privacyBeanList.add(new PrivacyBean("服务协议", context.getResources().getString(R.string.url_user11), "、"));
        privacyBeanList.add(new PrivacyBean("隐私协议", context.getResources().getString(R.string.url_privacy11), "、"));

        // 添加自定义控件
        TextView titleView = new TextView(context);
        titleView.setText("登录");
        titleView.setTextSize(17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(context.getResources().getColor(R.color.black));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.setMargins(0, ScreenUtils.getInstance().dip2px(25), 0, 0);
        titleView.setLayoutParams(titleParams);
        ImageView logo = new ImageView(context);
        logo.setImageResource(R.drawable.logo_leidian);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(ScreenUtils.getInstance().dip2px(80), ScreenUtils.getInstance().dip2px(80));
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoParams.setMargins(0, ScreenUtils.getInstance().dip2px(188), 0, 0);
        logo.setLayoutParams(logoParams);
        TextView yzmLoginBtn = new TextView(context);
        yzmLoginBtn.setText("验证码登录");
        yzmLoginBtn.setTextColor(context.getResources().getColor(R.color.black));
        yzmLoginBtn.setBackgroundResource(R.drawable.shape_bg_button_mine);
        RelativeLayout.LayoutParams codeLoginParams = new RelativeLayout.LayoutParams(
                ScreenUtils.getInstance().dip2px(320),
                ScreenUtils.getInstance().dip2px(44));
        codeLoginParams.setMargins(0, ScreenUtils.getInstance().dip2px(465), 0, 0);
        codeLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        yzmLoginBtn.setLayoutParams(codeLoginParams);
        yzmLoginBtn.setGravity(Gravity.CENTER);

        ImageView backLogin = new ImageView(context);
        backLogin.setImageResource(R.drawable.ic_login_close);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.setMargins(
                ScreenUtils.getInstance().dip2px(25),
                ScreenUtils.getInstance().dip2px(20), 0, 0);
        backLogin.setLayoutParams(closeParams);

        // setPrivacyState(false) leaves the agreement checkbox unchecked at first, and the hint
        // toast is shown when the user tries to log in without checking it, because the check
        // dialog is disabled.
        JVerificationInterface.setCustomUIWithConfig(new JVerifyUIConfig.Builder()
                .setAuthBGImgPath("icon_login_qqq")
                .setStatusBarTransparent(true)//透明状态栏
                .setStatusBarDarkMode(true)//状态栏深色模式
                .setVirtualButtonTransparent(true)//底部虚拟导航键透明
                .setNavHidden(true)
                //关闭按钮
                .addCustomView(backLogin, true, null)
                .addCustomView(titleView, false, null)
                .addCustomView(logo, false, null)
                .setLogoHidden(true)
                .setNumberColor(0xFF333333)
                .setNumberSize(25)
                .setNumberTextBold(true)
                .setNumFieldOffsetY(287)
                .setSloganHidden(true)
                //手机登陆按钮
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnImgPath("button_acc_bg1")
                .setLogBtnHeight(44)
                .setLogBtnWidth(320)
                .setLogBtnOffsetY(389)
                .addCustomView(yzmLoginBtn, true, (context1, view) -> {
                    // The code-login button opens LoginActivity and then closes the auth page. The
                    // dismiss result is only logged.
                    context1.startActivity(new Intent(context1, LoginActivity.class));
                    JVerificationInterface.dismissLoginAuthActivity(false, (i, s) ->
                            Log.i("PhoneOnceHelper", "[dismissLoginAuthActivity] code =" + i + "desc =" + s));
                })
                .setPrivacyState(false)
                .setPrivacyTopOffsetY(650)
                .setPrivacyNameAndUrlBeanList(privacyBeanList)
                .setPrivacyWithBookTitleMark(true)
                .setPrivacyTextSize(14)
                .setPrivacyMarginL(20)
                .setPrivacyMarginR(20)
                .setAppPrivacyColor(0xFF999999, 0xFF2074EA)
                .setUncheckedImgPath("ic_unselected")
                .setCheckedImgPath("ic_selected")
                .setPrivacyCheckboxSize(16)
                .setPrivacyNavColor(Color.BLACK)
                .setPrivacyNavTitleTextColor(Color.WHITE)
                .enableHintToast(true, Toast.makeText(context, "请阅读并同意页面下方协议", Toast.LENGTH_SHORT))
                .enablePrivacyCheckDialog(false)
                .build());
    }

    /**
     * Asks the backend for a channel value and sends the OS release version. On success it clears
     * first_channel_login, so later logins skip this call, and it sends the token with the
     * returned channel and caches that channel. onFail sends the token with "0" and leaves the
     * flag set, so the next login tries the lookup again. onError does nothing, so the login stops
     * there.
     */
    private void baiduChannel(Context context, String token) {
        JsonObject object = new JsonObject();
        object.addProperty("ua", android.os.Build.VERSION.RELEASE);//手机系统版本号
        NetWorkUtils.baiduChannel(object, new BaseObserver<ChannelEntity>(context) {
            @Override
            public void onSuccess(ChannelEntity t) {
                SPUtil.putBoolean(context, "first_channel_login", false);
                pushToken(context, token, t.getChannel());
                SPUtil.putString(context, "getChannel", t.getChannel());
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFail(BaseResponse<ChannelEntity> t) {
                pushToken(context, token, "0");
            }
        });
    }


    /**
     * Exchanges the one-tap token for a session through quickLogin and sends the device ID, phone
     * model, a fixed source of 1 and the channel with it.
     */
    private void pushToken(Context context, String token, String channel) {
        JsonObject object = new JsonObject();
        object.addProperty("loginToken", token);//一键登录令牌
        object.addProperty("equipmentNo", SysIDUtil.getDeviceId(context));//设备编号
        object.addProperty("brand", SysIDUtil.getPhoneModel());//手机型号
        object.addProperty("source", 1);
        object.addProperty("channelType", channel);
        NetWorkUtils.quickLogin(object, new BaseObserver<LoginEntity>(context) {

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(LoginEntity loginEntity) {
                // When the backend flags a multi-device conflict, only a hint dialog is shown.
                // Nothing is stored and no VIP fetch follows.
                if (loginEntity.isMultiDevicePop()) {
                    Log.i("配置11111111111", "333333");
                    Log.i("isMultiDevicePop", loginEntity.isMultiDevicePop() + "");
                    showHintDialog(true, "已超过两台设备同时连接上限，断开连接一分钟后尝试连接。", "确认", context);
                } else {
                    // The whole entity must be saved under "login" before getVipInfo runs, because
                    // getVipInfo reads that stored object back and changes it.
                    SPUtil.setObject(context, "login", loginEntity);
                    SPUtil.putInt(context, "SVIP", loginEntity.getChannel());
                    SPUtil.putString(context, "phone", loginEntity.getPhoneNumber());
                    SPUtil.putString(context, "token", loginEntity.getTokenEntity().getToken());
                    SPUtil.putString(context, "username", loginEntity.getUserName());
                    getVipInfo(context);
                }
            }

            @Override
            public void onFail(BaseResponse<LoginEntity> t) {

            }
        });
    }

    /**
     * Does nothing when show is false. Both buttons only dismiss the dialog.
     */
    private void showHintDialog(boolean show, String text, String buttonText, Context context) {
        if (!show) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage(text);
        //设置正面按钮
        builder.setPositiveButton(buttonText, (dialog, which) -> dialog.dismiss());
        //设置反面按钮
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.show();
    }


    /**
     * Fetches VIP data with an empty request body. On success it reloads the LoginEntity stored by
     * pushToken, copies four VIP fields onto it, posts a LoginInfoEvent and writes the object
     * back, then signals LOGIN_SUCCESS and shows a toast.
     */
    private void getVipInfo(Context context) {
        NetWorkUtils.getVipInfo(new JsonObject(), new BaseObserver<VIPEntity>(context) {
            @Override
            public void onSuccess(VIPEntity o) {
                LoginEntity object = ((LoginEntity) SPUtil.getObject(context, "login"));
                object.setVipEndTime(o.getVipEndTime());
                object.setCurrentUserStatus(o.getVipStatus());
                object.setStatus(o.getStatus());
                object.setUserFlag(o.getUserFlag());
                EventBus.getDefault().post(new LoginInfoEvent(object.getUserName(),object.getVipEndTime()));
                SPUtil.setObject(context, "login", object);

                Intent intent = new Intent();
                intent.setAction("LOGIN_SUCCESS");
                // Posted as a sticky event so that subscribers that register after login still get
                // the LOGIN_SUCCESS intent.
                EventBus.getDefault().postSticky(intent);
                Toast.makeText(context,"登录成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFail(BaseResponse<VIPEntity> t) {

            }
        });
    }

    /**
     * On the main thread the runnable runs at once and synchronously. From any other thread it is
     * queued on mHandler and runs later on the main looper.
     */
    private void runOnUiThread(Runnable runnable) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            if (mHandler != null) mHandler.post(runnable);
        }
    }
}
