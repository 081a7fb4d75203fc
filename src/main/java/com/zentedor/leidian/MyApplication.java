/*
 * Keeps a static reference to itself for code that has no Context, and starts MMKV on every launch
 * before the consent check. The remaining SDK setup depends on the stored is_agree flag.
 */
package com.zentedor.leidian;

import android.app.Application;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.anythink.core.api.ATSDK;
import com.tencent.mmkv.MMKV;
import com.zentedor.leidian.utils.SPUtil;

/**
 * Sets up what the screens use before any of them opens. The SDKs are set up here only once the
 * user has agreed to the privacy policy; on the first launch WelcomeActivity does it when the
 * user agrees.
 */
public class MyApplication extends Application {

    private static MyApplication application;

    public static MyApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getApplication is non-null for anything that runs later in this method.
        application = this;
        MMKV.initialize(this);
        // A missing flag counts as not agreed.
        if (SPUtil.getBoolean(this, "is_agree", false)) {
            initSdk();
        }
    }

    /**
     * The same SDK setup as WelcomeActivity's consent callback.
     */
    private void initSdk() {
        // Collection authorisation is granted before the verification SDK's init, and location and
        // auto-wakeup are switched off before it starts.
        JCollectionAuth.setAuth(this, true);
        JVerificationInterface.setLocationEanable(this, false);
        JVerificationInterface.setDebugMode(false);
        JCollectionAuth.enableAutoWakeup(this, false);
        JVerificationInterface.init(this);
        ATSDK.init(this, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        // The ad SDK is initialised with its app id and key, then started, and its network logging
        // is turned off.
        ATSDK.start();
        ATSDK.setNetworkLogDebug(false);
    }
}
