/*
 * Turns an AdTracker into a one-shot Volley GET on the shared queue. The outcome comes back
 * through Listener together with the same tracker, so one listener can serve many trackers. The
 * queue must already have been built by Networking.getRequestQueue; if it has not, the error path
 * fires at once.
 */
package com.gt.sdk.share.common.track;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.gt.sdk.share.common.network.Networking;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends tracking URLs (GET) and tells the listener how each went.
 */
public class TrackManager {

    public interface Listener {
        void onErrorResponse(AdTracker tracker, VolleyError error);

        void onSuccess(AdTracker tracker, NetworkResponse response);
    }

    /**
     * The tracker is marked tracked when sent. In the queue a failed send is retried twice;
     * otherwise it is tried once.
     */
    public static void sendTracking(final AdTracker tracker, final Map<String, String> headers, boolean isMulti,
                                    boolean inQueue, final Listener listener) {
        RequestQueue queue = Networking.getAdRequestQueue();
        // Reported synchronously on the caller's thread, before any network work. In this case the
        // tracker is not marked as tracked.
        if (queue == null) {
            listener.onErrorResponse(tracker, new VolleyError("request queue is null"));
            return;
        }
        // Marked before the request is queued, so the tracker counts as tracked even if the send
        // later fails.
        tracker.setTracked();
        Request<NetworkResponse> request = new Request<NetworkResponse>(Request.Method.GET, tracker.getUrl(),
                error -> listener.onErrorResponse(tracker, error)) {
            @Override
            public Map<String, String> getHeaders() {
                // Only the caller's headers are sent. A null map sends none.
                return headers != null ? headers : new HashMap<>();
            }

            @Override
            protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
                // Passes the raw response through unchanged; the parsed cache headers have no
                // effect because caching is switched off below.
                return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(NetworkResponse response) {
                // Runs on Volley's delivery thread, which is the main thread for a queue built the
                // way Networking builds it.
                listener.onSuccess(tracker, response);
            }
        };
        // Each tracking hit has to reach the server, and a cached response would skip the request.
        request.setShouldCache(false);
        // The initial timeout is 5000 ms with a backoff multiplier of 1, so every retry also waits
        // 5000 ms. With inQueue true that allows up to three attempts in all.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, inQueue ? 2 : 0, 1f));
        queue.add(request);
    }
}
