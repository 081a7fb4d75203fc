/*
 * Pairs one URL with its event name, always typed as a tracking URL for AdTracker.
 */
package com.gt.sdk.base.adcontrol;

import com.gt.sdk.share.common.track.AdTracker;

/**
 * A tracking URL that the ad server gave for one event of an ad.
 */
public class TrackerEntry extends AdTracker {
    public TrackerEntry(String url, String event) {
        super(url, event, MessageType.TRACKING_URL);
    }
}
