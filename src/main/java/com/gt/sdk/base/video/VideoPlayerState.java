package com.gt.sdk.base.video;

/**
 * States that the ad video player passes to its listener, from prepare through playing and
 * buffering to the end or an error.
 */
public enum VideoPlayerState {
    STATE_PREPARED,
    STATE_PLAYING,
    STATE_ERROR,
    STATE_AUTO_COMPLETE,
    STATE_BUFFERING_START,
    STATE_BUFFERING_END
}
