/*
 * Gives every SDK request the same User-Agent header and leaves parsing and delivery to the
 * subclasses.
 */
package com.gt.sdk.share.common.network;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the SDK's requests. Raw, so that each subclass names its own response type.
 */
@SuppressWarnings("rawtypes")
public abstract class AdsRequest extends Request {

    public AdsRequest(String url, int method, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    /**
     * Builds a new map on each call with one header: the platform's http.agent system property, or
     * "GtAdSdk" when that property is unset. A subclass that needs more headers must override this
     * and add to the map.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", System.getProperty("http.agent", "GtAdSdk"));
        return headers;
    }
}
