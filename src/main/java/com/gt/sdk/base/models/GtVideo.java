/*
 * Immutable width and height of an ad's video, as BaseAdUnit copies them from the bid.
 */
package com.gt.sdk.base.models;

public class GtVideo {
    private final int width;
    private final int height;

    public GtVideo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
