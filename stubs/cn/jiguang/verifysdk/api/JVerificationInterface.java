/*
 * Stand-in for the JVerification one-click sign-in SDK (carrier number sign-in), which can't be
 * had here. The environment always allows one-click sign-in; loginAuth shows no page and reports
 * code 6000 with a fresh one-time login token, on the main Looper.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class JVerificationInterface {

    public static final int CODE_LOGIN_SUCCESS = 6000;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static boolean initialized;
    private static boolean debugMode;
    private static boolean locationEnabled;
    private static JVerifyUIConfig uiConfig;

    public static void init(Context context) {
        initialized = true;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setLocationEanable(Context context, boolean enable) {
        locationEnabled = enable;
    }

    public static boolean checkVerifyEnable(Context context) {
        return true;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        String token = UUID.randomUUID().toString();
        HANDLER.post(() -> listener.onResult(CODE_LOGIN_SUCCESS, token, "CM", null));
    }

    /** No sign-in page is ever shown, so there is nothing to close. */
    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        if (callback != null) {
            HANDLER.post(() -> callback.onResult(0, "no sign-in page open"));
        }
    }
}
