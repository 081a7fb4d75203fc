/*
 * Checks initialisation against the local AdServer. A successful init sends the app id and SDK
 * version, then stores the bid URL and one load timeout that serves all three ad formats. A bad
 * config address reaches the listener as a Volley error. The failure cases go through
 * configFailure, which calls init itself instead of using initSdk, because initSdk turns any
 * config error into an assertion failure.
 */
package com.gt.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.gt.sdk.base.ad.SdkConfig;
import com.gt.sdk.base.models.config.SdkConfigResponse;
import com.gt.sdk.base.network.ConfigRequest;

import org.junit.Test;

/** G1: init posts the config request; the SDK takes the load URL and timeouts from the answer. */
public class ConfigTest extends SdkTestBase {

    @Test
    public void initTakesLoadUrlAndTimeoutsFromTheAdServer() {
        // Set before initSdk so the config answer already carries 1234. The three timeout checks
        // then show that this one value fills the general, interstitial and native timeouts.
        server.setLoadTimeoutMs(1234);
        initSdk();
        assertEquals("app-1", server.configRequests().get(0).appId);
        assertEquals(GtAdSdk.getVersion(), server.configRequests().get(0).sdkVersion);
        assertEquals(server.url() + "/bid", SdkConfig.getInstance().getLoadAdUrl());
        assertEquals(1234, SdkConfig.getInstance().getLoadTimeout());
        assertEquals(1234, SdkConfig.getInstance().getInterstitialLoadTimeout());
        assertEquals(1234, SdkConfig.getInstance().getNativeLoadTimeout());
    }

    @Test
    public void aFailingConfigAddressReportsItsError() {
        assertEquals(404, configFailure(server.url() + "/missing").networkResponse.statusCode);
        // The /landing address does not fail on status; Volley cannot turn its answer into the
        // config and reports a ParseError, so there is no status code to check.
        assertTrue(configFailure(server.url() + "/landing") instanceof ParseError);
    }

    private VolleyError configFailure(String configUrl) {
        // A one-element array lets the anonymous listener hand the error back, because inner
        // classes may only capture effectively final locals.
        final VolleyError[] failure = {null};
        GtAdSdk.sharedAds().init(app(), "app-1", configUrl, new ConfigRequest.ConfigListener() {
            @Override
            public void onResponse(SdkConfigResponse response) {
                // A parsed config here means the address worked after all, which the test treats
                // as a failure.
                throw new AssertionError("no config expected");
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                failure[0] = error;
            }
        });
        waitFor(() -> failure[0] != null);
        return failure[0];
    }
}
