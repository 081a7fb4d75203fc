/*
 * Immutable description of one ad request from the host: placement id plus requested width and
 * height.
 */
package com.gt.sdk.api;

/**
 * What the host asks for: a placement, and the size of the space it has for the ad (0 fits the
 * container).
 */
public class AdRequest {
    private final String placementId;
    private final int width;
    private final int height;

    public AdRequest(String placementId) {
        // Delegates with 0 for both sizes, so new AdRequest(id) equals new AdRequest(id, 0, 0).
        this(placementId, 0, 0);
    }

    public AdRequest(String placementId, int width, int height) {
        this.placementId = placementId;
        this.width = width;
        this.height = height;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
