/*
 * Holds the latest server config answer and derives from it the load URL, log URL and per-format
 * load timeouts; until the first answer arrives the URL getters return null and the timeouts the
 * default.
 */
package com.gt.sdk.base.ad;

import com.gt.sdk.base.models.config.SdkConfigResponse;

/**
 * The ad server's config, as its last answer gave it. Timeouts are in ms.
 */
public class SdkConfig {
    private static final long DEFAULT_TIMEOUT = 5000;
    private static final SdkConfig instance = new SdkConfig();

    /**
     * Volatile so a response stored by update on one thread is seen by readers on any other.
     */
    private volatile SdkConfigResponse config;

    public static SdkConfig getInstance() {
        return instance;
    }

    public void update(SdkConfigResponse response) {
        config = response;
    }

    public String getLoadAdUrl() {
        return config != null ? config.ad_url : null;
    }

    public String getLogUrl() {
        return config != null ? config.log_url : null;
    }

    public long getLoadTimeout() {
        return timeout(config != null && config.splash != null ? config.splash.ad_load_timeout : null);
    }

    public long getInterstitialLoadTimeout() {
        return timeout(config != null ? config.interstitial_load_timeout : null);
    }

    public long getNativeLoadTimeout() {
        return timeout(config != null ? config.native_load_timeout : null);
    }

    private static long timeout(Integer ms) {
        // A missing or non-positive value means 5000: 3000 gives 3000, while 0, -1 or null give
        // 5000.
        return ms != null && ms > 0 ? ms : DEFAULT_TIMEOUT;
    }
}
