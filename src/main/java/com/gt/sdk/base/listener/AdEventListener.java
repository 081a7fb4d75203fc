/*
 * Control surface for a player: attach a status listener, setUp a path or URL, then start, pause,
 * resume and release; errors are read back by code and message.
 */
package com.gt.sdk.base.listener;

import com.gt.sdk.base.video.VideoPlayerStatusListener;

/**
 * The video player as an ad view drives it.
 */
public interface AdEventListener {
    void setVideoPlayerStatusListener(VideoPlayerStatusListener listener);

    void setUp(String pathOrUrl);

    void start();

    void pause();

    void resume();

    void release();

    void setMute(boolean mute);

    long getDuration();

    int getErrorCode();

    String getErrorMessage();
}
