/*
 * Each test drives one ad format into a failing load and waits for the matching code in calls. The
 * four cases are an empty bid URL written straight into SdkConfig, no active network, a creative
 * image the server answers with 404, and ads torn down while they load. The last test also proves
 * which callbacks still arrive after destroy or release.
 */
package com.gt.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.gt.sdk.api.AdError;
import com.gt.sdk.base.ad.InterstitialAd;
import com.gt.sdk.base.ad.NativeAd;
import com.gt.sdk.base.ad.SplashAd;
import com.gt.sdk.base.ad.SdkConfig;
import com.gt.sdk.base.models.config.SdkConfigResponse;

import org.junit.Test;

import java.util.Collections;

/** The load paths that end in an error, for each ad format. */
public class LoadErrorsTest extends SdkTestBase {

    @Test
    public void noLoadUrlIsABadRequest() {
        initSdk();
        // Replaces the config fetched by initSdk with one whose load URL is empty. The native load
        // then fails with ERROR_AD_BAD_REQUEST.
        SdkConfig.getInstance().update(new SdkConfigResponse("", null, 3000, 3000, ""));
        nativeAd("native-1").loadAd();
        waitForCall("error:native-1:" + AdError.ERROR_AD_BAD_REQUEST.getErrorCode());
    }

    @Test
    public void noNetworkIsANetworkError() {
        initSdk();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the SDK treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        interstitial("interstitial-1").loadAd();
        waitForCall("loadError:interstitial-1:" + AdError.ERROR_AD_NETWORK.getErrorCode());
    }

    @Test
    public void aCreativeThatCannotBeDownloadedFailsTheLoad() {
        initSdk();
        server.setImageStatus(404);
        splash("splash-1").loadAd();
        waitForCall("loadFail:splash-1:" + AdError.ERROR_AD_FILE_DOWNLOAD.getErrorCode());
    }

    @Test
    public void anAdDestroyedWhileLoadingCallsBackNoCachedAd() {
        initSdk();
        InterstitialAd interstitial = interstitial("interstitial-1");
        interstitial.loadAd();
        interstitial.destroy();
        NativeAd nativeAd = nativeAd("native-1");
        nativeAd.loadAd();
        nativeAd.destroy();
        SplashAd splash = splash("splash-1");
        splash.loadAd();
        splash.release();
        // The interstitial's load-success callback still arrives after destroy. Waiting for it,
        // then settling one more second, shows that no cached, native or splash callback follows
        // it.
        waitForCall("loaded:interstitial-1");
        settle(1000);
        assertEquals(Collections.singletonList("loaded:interstitial-1"), calls);
    }
}
