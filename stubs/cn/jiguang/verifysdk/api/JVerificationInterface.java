/*
 * Stand-in for the JVerification one-click sign-in SDK (carrier number sign-in), which can't be
 * had here. The environment always allows one-click sign-in; loginAuth shows no page: it asks the
 * verification server (the leidian.server setting; the backend stand-in plays it) for a one-time
 * login token for the SIM's number, as the carrier would, and reports code 6000 with it on the
 * main Looper, or 6001 when there is no number or no answer.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class JVerificationInterface {

    public static final int CODE_LOGIN_SUCCESS = 6000;
    public static final int CODE_GET_TOKEN_FAILED = 6001;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static boolean initialized;
    private static boolean debugMode;
    private static boolean locationEnabled;
    private static JVerifyUIConfig uiConfig;

    /**
     * Only sets a flag, unlike JVerification, whose init starts the SDK's own setup.
     */
    public static void init(Context context) {
        initialized = true;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setLocationEanable(Context context, boolean enable) {
        locationEnabled = enable;
    }

    /**
     * Always true here, unlike JVerification, which checks the network and carrier before allowing
     * one-click sign-in.
     */
    public static boolean checkVerifyEnable(Context context) {
        return true;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        String phone = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        String server = System.getProperty("leidian.server");
        new Thread(() -> {
            String token = null;
            if (server != null && phone != null && !phone.isEmpty()) {
                try {
                    token = requestToken(server, phone);
                } catch (IOException | JSONException e) {
                    token = null;
                }
            }
            String result = token;
            HANDLER.post(() -> {
                if (result != null) {
                    listener.onResult(CODE_LOGIN_SUCCESS, result, "CM", null);
                } else {
                    listener.onResult(CODE_GET_TOKEN_FAILED, "fetch loginToken failed", "CM", null);
                }
            });
        }).start();
    }

    private static String requestToken(String server, String phone) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server + "/jverify/loginToken").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(new JSONObject().put("phone", phone).toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("loginToken");
        }
    }

    /** No sign-in page is ever shown, so there is nothing to close. */
    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        if (callback != null) {
            HANDLER.post(() -> callback.onResult(0, "no sign-in page open"));
        }
    }
}
