/*
 * Immutable pair of app name and privacy-page URL; BaseAdConfig.onPrivacyClick opens getPrivacyUrl
 * inside the SDK's own screen.
 */
package com.gt.sdk.api;

/**
 * The advertised app of a download ad.
 */
public class AdAppInfo {
    private final String appName;
    private final String privacyUrl;

    public AdAppInfo(String appName, String privacyUrl) {
        this.appName = appName;
        this.privacyUrl = privacyUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }
}
