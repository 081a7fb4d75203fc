/*
 * Wraps a VideoView in a FrameLayout and turns its prepared, completion, error and buffering
 * callbacks into VideoPlayerState values for a single VideoPlayerStatusListener. The caller sets
 * the listener, calls setUp with a path, and calls start after STATE_PREPARED. start also begins a
 * progress loop, which release stops. The MediaPlayer is kept from prepare until release so
 * setMute can change the volume.
 */
package com.gt.sdk.base.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * The ads' video player: a VideoView that reports its state and, while playing, its progress
 * every 500 ms.
 */
public class AdEventListener extends FrameLayout implements com.gt.sdk.base.listener.AdEventListener {
    private final VideoView videoView;
    private VideoPlayerStatusListener listener;
    private MediaPlayer player;
    private boolean mute;
    private int errorCode;
    private String errorMessage;
    /**
     * Re-posts itself every 500 ms from start until release, reporting only while the video plays,
     * so pause stops the reports but not the loop.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (listener != null && videoView.isPlaying()) {
                listener.onProgress(videoView.getCurrentPosition(), videoView.getDuration());
            }
            postDelayed(this, 500);
        }
    };

    public AdEventListener(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The stored mute flag is applied here, because a setMute call before prepare had no
        // player to set the volume on.
        videoView.setOnPreparedListener(mp -> {
            player = mp;
            setMute(mute);
            notify(VideoPlayerState.STATE_PREPARED);
        });
        videoView.setOnCompletionListener(mp -> notify(VideoPlayerState.STATE_AUTO_COMPLETE));
        videoView.setOnErrorListener((mp, what, extra) -> {
            // what becomes the error code, and both values go into the message; what 1 and extra
            // -1004 give "media error 1/-1004".
            errorCode = what;
            errorMessage = "media error " + what + "/" + extra;
            notify(VideoPlayerState.STATE_ERROR);
            // Returning true marks the error handled, so VideoView shows no error dialog of its
            // own.
            return true;
        });
        videoView.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                notify(VideoPlayerState.STATE_BUFFERING_START);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                notify(VideoPlayerState.STATE_BUFFERING_END);
            }
            // Returning false leaves the info event to VideoView's own handling.
            return false;
        });
    }

    private void notify(VideoPlayerState state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public void setVideoPlayerStatusListener(VideoPlayerStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void setUp(String pathOrUrl) {
        videoView.setVideoPath(pathOrUrl);
    }

    @Override
    public void start() {
        videoView.start();
        // Removing the pending runnable first keeps a second start from running two loops.
        removeCallbacks(progress);
        post(progress);
        notify(VideoPlayerState.STATE_PLAYING);
    }

    @Override
    public void pause() {
        videoView.pause();
    }

    @Override
    public void resume() {
        // Continues from the paused position without a new STATE_PLAYING; the progress loop was
        // never stopped.
        videoView.start();
    }

    @Override
    public void release() {
        removeCallbacks(progress);
        videoView.stopPlayback();
        // Once the player is dropped, later setMute calls only store the flag.
        player = null;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    @Override
    public long getDuration() {
        return videoView.getDuration();
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
