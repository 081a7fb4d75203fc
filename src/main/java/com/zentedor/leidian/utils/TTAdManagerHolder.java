/*
 * Initialises the ad SDK once, using a configuration built from a JSON file in the app's assets,
 * and asks the SDK to start with callbacks that only log. The static flag sInit makes repeated
 * init calls no-ops, and start refuses to run until init has set it. doInit already issues a start
 * request, so a later start call sends a second one. sStart is set true as soon as start is
 * requested and reset only if the fail callback arrives. Two private builders produce fixed
 * segment user info and a privacy controller whose overrides all return the SDK's own defaults.
 */
package com.zentedor.leidian.utils;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.zentedor.leidian.MyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 广告gm工具类
 */
public class TTAdManagerHolder {

    /**
     * Set after the SDK init and start calls are issued, whether or not the start callback later
     * reports success.
     */
    private static boolean sInit;
    private static boolean sStart;

    /**
     * Static, so after a failed asset read it keeps whatever an earlier read stored, or the empty
     * string.
     */
    private static String configJsonStr = "";

    /**
     * Logs on every call before returning the SDK's manager.
     */
    public static TTAdManager get() {
        Log.d(TAG, "获取 TTAdManager 实例");
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        Log.d(TAG, "开始初始化穿山甲 SDK");
        doInit(context);
    }

    private static final String TAG = "广告Manager";

    private static void doInit(Context context) {
        if (sInit) {
            Log.w(TAG, "穿山甲 SDK 已经初始化过了");
            return;
        }
        Log.d(TAG, "穿山甲 SDK 初始化中...");
        TTAdSdk.init(context,
                buildConfig(context));
        // Runs right after init, before the start callback arrives, and uses the application
        // context rather than the argument.
        TTAdManagerHolder.get().requestPermissionIfNecessary(MyApplication.getApplication());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.i(TAG, "success: " + TTAdSdk.isSdkReady());
            }

            @Override
            public void fail(int code, String msg) {
                Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
            }
        });
        sInit = true;
        Log.d(TAG, "穿山甲 SDK 初始化成功");
    }


    public static void start(Context context) {
        if (!sInit){
            Log.e(TAG, "SDK 未初始化，请先初始化 SDK");
            return;
        }
        Log.d(TAG, "穿山甲 SDK 启动中...");
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.i(TAG, "SDK 启动成功，SDK 是否准备好: " + TTAdSdk.isSdkReady());
            }

            @Override
            public void fail(int code, String msg) {
                TTAdManagerHolder.sStart = false;
                Log.e(TAG, "SDK 启动失败，错误代码: " + code + " 错误信息: " + msg);
            }
        });
        // Set optimistically here; the fail callback, which runs later, is the only place that
        // puts it back to false.
        TTAdManagerHolder.sStart = true;
    }

    private static TTAdConfig buildConfig(Context context) {
        Log.d(TAG, "构建穿山甲 SDK 配置信息");

        // 读取 JSON 文件
        try {
            // Read through the application's assets, not through the context argument.
            InputStream is = MyApplication.getApplication().getAssets().open("site_config_5633283");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder stringBuilder = new StringBuilder();

            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without newlines, which does not affect JSON parsing.
                stringBuilder.append(line);
            }

            configJsonStr = stringBuilder.toString();
            reader.close();
            is.close();
            Log.d("Config JSON",configJsonStr);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 解析 JSON 字符串
        JSONObject jsonObject;
        try {
            // An empty or malformed string throws here, so the mediation config receives a null
            // local config.
            jsonObject = new JSONObject(configJsonStr);
        } catch (JSONException e) {
            jsonObject = null;
        }

        // The JSON config goes in through setCustomLocalConfig under the mediation settings, and
        // mediation is switched on.
        return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID") // appID 请填正确的应用 ID
                .appName("雷电加速器")// appName 使用自己的应用名称
                .setMediationConfig(new MediationConfig.Builder()
                        .setCustomLocalConfig(jsonObject) // 使用解析后的配置
                        .build())
                .debug(true)// 测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .useMediation(true)
                .build();
    }

    /**
     * 构建用于流量分组的用户信息
     * **/
    private static MediationConfigUserInfoForSegment getUserInfoForSegment() {
        Log.d(TAG, "获取用户信息用于流量分组");
        // All fields are fixed literals, so every caller gets identical segment data.
        MediationConfigUserInfoForSegment userInfoForSegment = new MediationConfigUserInfoForSegment();
        userInfoForSegment.setUserId("msdk-demo");//用户id
        userInfoForSegment.setGender("male");//性别
        userInfoForSegment.setChannel("msdk-channel");//渠道
        userInfoForSegment.setSubChannel("msdk-sub-channel");
        userInfoForSegment.setAge(999);//用户年龄
        userInfoForSegment.setUserValueGroup("msdk-demo-user-value-group");//设置用户分群标签
        Map<String, String> customInfos = new HashMap<>();
        customInfos.put("aaaa", "test111");
        customInfos.put("bbbb", "test222");
        userInfoForSegment.setCustomInfos(customInfos);
        return userInfoForSegment;
    }

    /**
     * 以自定义穿山甲广告 Controller 方式设置合规信息
     */
    private static TTCustomController getTTCustomController() {
        Log.d(TAG, "获取自定义控制器");
        // Each override returns the superclass result, so the SDK's default permissions and
        // identifiers apply unchanged.
        return new TTCustomController() {

            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                Log.d(TAG, "获取隐私配置");
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return super.isLimitPersonalAds();
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return super.isProgrammaticRecommend();
                    }

                };
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return super.isCanUsePermissionRecordAudio();
            }

        };
    }


}
