/*
 * A mutable record that pairs an event name with the URL to request. It also has a one-way flag
 * that TrackManager sets once a send is attempted.
 */
package com.gt.sdk.share.common.track;

/**
 * One tracking URL of an ad event.
 */
public class AdTracker {
    public enum MessageType {
        TRACKING_URL
    }

    private String url;
    private final String event;
    private final MessageType messageType;
    /**
     * Starts false and can only be switched to true. Nothing in this class resets it.
     */
    private boolean tracked;

    public AdTracker(String url, String event, MessageType messageType) {
        this.url = url;
        this.event = event;
        this.messageType = messageType;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The only field besides the flag that can change after construction.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getEvent() {
        return event;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public boolean isTracked() {
        return tracked;
    }

    public void setTracked() {
        tracked = true;
    }
}
