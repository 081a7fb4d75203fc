package com.gt.sdk.api;

/**
 * The advertised app of a download ad.
 */
public class AdAppInfo {
    private final String appName;
    private final String appVersion;
    private final String developer;
    private final String privacyUrl;
    private final String permissionUrl;

    public AdAppInfo(String appName, String appVersion, String developer, String privacyUrl, String permissionUrl) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.developer = developer;
        this.privacyUrl = privacyUrl;
        this.permissionUrl = permissionUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }
}
