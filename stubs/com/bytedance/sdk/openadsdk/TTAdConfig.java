/*
 * Stand-in for the Pangle (GroMore) ad SDK, which can't be had here: just what the app's
 * TTAdManagerHolder compiles against; it serves no ads.
 */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

/**
 * Only stores what the builder is given; nothing here reads it, whereas the Pangle SDK initializes
 * from this config.
 */
public class TTAdConfig {

    private String appId;
    private String appName;
    private MediationConfig mediationConfig;
    private boolean debug;
    private boolean useMediation;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setMediationConfig(MediationConfig mediationConfig) {
            config.mediationConfig = mediationConfig;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            config.useMediation = useMediation;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
