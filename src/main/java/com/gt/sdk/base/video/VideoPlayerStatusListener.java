package com.gt.sdk.base.video;

/**
 * Receives the ad video player's state changes and, every 500 ms while it plays, its position and
 * duration in milliseconds.
 */
public interface VideoPlayerStatusListener {
    void onProgress(long position, long duration);

    void onStateChanged(VideoPlayerState state);
}
