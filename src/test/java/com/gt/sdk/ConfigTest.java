package com.gt.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.android.volley.VolleyError;
import com.gt.sdk.base.ad.SdkConfig;
import com.gt.sdk.base.models.config.SdkConfigResponse;
import com.gt.sdk.base.network.ConfigRequest;

import org.junit.Test;

/** G1: init posts the config request; the SDK takes the load URL and timeouts from the answer. */
public class ConfigTest extends SdkTestBase {

    @Test
    public void initTakesLoadUrlAndTimeoutsFromTheAdServer() {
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
        final VolleyError[] failure = {null};
        GtAdSdk.sharedAds().init(app(), "app-1", server.url() + "/missing", new ConfigRequest.ConfigListener() {
            @Override
            public void onResponse(SdkConfigResponse response) {
                throw new AssertionError("no config expected");
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                failure[0] = error;
            }
        });
        waitFor(() -> failure[0] != null);
        assertEquals(404, failure[0].networkResponse.statusCode);
    }
}
