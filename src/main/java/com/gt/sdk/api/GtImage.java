/*
 * Immutable holder for the URL of one native-ad image.
 */
package com.gt.sdk.api;

/**
 * One image of a native ad.
 */
public class GtImage {
    private final String url;

    public GtImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
