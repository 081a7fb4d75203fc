/*
 * Collects a point's fields through setters and sends them in one commit. Every String field of
 * the runtime class and its superclasses becomes a JSON property. The object is then posted to the
 * log URL from SdkConfig on the Volley queue from Networking. Subclasses only add String fields
 * and need no code of their own to report them.
 */
package com.gt.sdk.base.models.point;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.gt.sdk.base.ad.SdkConfig;
import com.gt.sdk.share.common.network.Networking;
import com.gt.sdk.share.logger.AdLog;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/**
 * An event "point" of the SDK's own reporting: its fields go as JSON to the config's log URL.
 */
public class PointAd {
    private String ac_type;
    private String category;
    private String sub_category;
    private String event_type;
    private String placement_id;
    private String request_id;
    private String ad_id;
    private String url;

    public void setAc_type(String ac_type) {
        this.ac_type = ac_type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSub_category(String sub_category) {
        this.sub_category = sub_category;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public void setPlacement_id(String placement_id) {
        this.placement_id = placement_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void commit() {
        final JSONObject json = new JSONObject();
        try {
            // Walks from the runtime class up to Object, subclass fields first, so
            // PointAdPrivacy's field is included; any String field, static ones too, is sent.
            for (Class<?> c = getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.getType() == String.class) {
                        field.setAccessible(true);
                        // putOpt skips null values, so unset fields are left out rather than sent
                        // as null.
                        json.putOpt(field.getName(), field.get(this));
                    }
                }
            }
        } catch (Exception e) {
            AdLog.e("point: " + e.getMessage());
            return;
        }
        AdLog.d("point " + json);
        String logUrl = SdkConfig.getInstance().getLogUrl();
        RequestQueue queue = Networking.getAdRequestQueue();
        // With no log URL or no request queue the point is only logged, never sent.
        if (TextUtils.isEmpty(logUrl) || queue == null) {
            return;
        }
        // The response is ignored, and a failure is only logged.
        queue.add(new StringRequest(Request.Method.POST, logUrl, response -> { }, error -> AdLog.w("point not sent: " + error)) {
            @Override
            public byte[] getBody() {
                // The body is the JSON built above, encoded as UTF-8 to match the declared content
                // type.
                return json.toString().getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        });
    }
}
