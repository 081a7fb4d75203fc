/*
 * Volley POST request that fetches the SDK configuration. getBody encodes an SdkConfigRequest
 * carrying the app id and SDK version, parseNetworkResponse decodes the reply bytes into an
 * SdkConfigResponse, and deliverResponse hands that to the ConfigListener. Failures, including
 * decode errors, go through Volley's error path to the same listener, since it is also an error
 * listener.
 */
package com.gt.sdk.base.network;

import com.gt.sdk.GtAdSdk;
import com.gt.sdk.base.util.GtLog;
import com.gt.sdk.base.models.config.SdkConfigRequest;
import com.gt.sdk.base.models.config.SdkConfigResponse;
import com.gt.sdk.share.common.network.AdsRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

/**
 * @Description: 广告服务配置文件请求
 */

public class ConfigRequest extends AdsRequest {

    private final ConfigListener listener;

    private final SdkConfigRequest.Builder requestBuilder;

    public ConfigRequest(final String url, final ConfigListener listener) {
        super(url, Method.POST, listener);
        this.listener = listener;
        // Each attempt times out at twice Volley's default. The 0 backoff multiplier keeps that
        // timeout from growing, so with the 2 retries there are up to 3 attempts of 5000 ms each.
        setRetryPolicy(new DefaultRetryPolicy(2 * DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 2, 0));
        // Config responses are never served from Volley's cache.
        setShouldCache(false);
        requestBuilder = new SdkConfigRequest.Builder();
    }

    public ConfigListener getListener() {
        return listener;
    }

    public void notifyListener(final SdkConfigResponse response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public void deliverResponse(final Object response) {
        notifyListener((SdkConfigResponse) response);
    }

    @Override
    public byte[] getBody() {
        // The builder is reused, and the app id and version are set again on each call, so the
        // body reflects current values whenever Volley asks for it.
        requestBuilder.appId(GtAdSdk.sharedAds().getAppId());
        requestBuilder.sdkVersion(GtAdSdk.getVersion());
        final SdkConfigRequest request = requestBuilder.build();
        GtLog.log(GtLog.TAG, getUrl() + " send config request:" + request);
        return request.encode();
    }

    @Override
    public String getBodyContentType() {
        return "application/octet-stream";
    }

    @Override
    public Map<String, String> getHeaders() {
        return super.getHeaders();
    }

    @Override
    public Response<SdkConfigResponse> parseNetworkResponse(final NetworkResponse networkResponse) {
        try {
            // Any Throwable while decoding becomes a ParseError, so malformed bytes reach the
            // error listener instead of propagating.
            final SdkConfigResponse configResponse = SdkConfigResponse.ADAPTER.decode(networkResponse.data);
            return Response.success(configResponse,
                    HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (final Throwable e) {
            GtLog.error(e.getMessage());
            return Response.error(new ParseError(e));
        }
    }

    public interface ConfigListener extends Response.ErrorListener {

        void onResponse(SdkConfigResponse response);
    }
}
