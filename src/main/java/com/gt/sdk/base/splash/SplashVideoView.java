/*
 * Shows a splash ad's cached video in a full-size player. It tells the presenter about playing and
 * play errors through broadcasts keyed by the ad's uuid. accepts checks the file, attaches the
 * state listener and starts loading, while playback itself begins only once the player reports
 * prepared. Mute, pause and resume go straight to the player.
 */
package com.gt.sdk.base.splash;

import android.content.Context;
import android.widget.RelativeLayout;

import com.gt.sdk.base.adcontrol.AdBroadcastReceiver;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.base.video.AdEventListener;
import com.gt.sdk.base.video.VideoPlayerState;
import com.gt.sdk.base.video.VideoPlayerStatusListener;

import java.util.HashMap;
import java.util.Map;

/**
 * A splash video: plays the cached file and reports play or play error by broadcast.
 */
public class SplashVideoView extends SplashAdView {
    private final AdEventListener player;

    public SplashVideoView(Context context, BaseAdUnit adUnit) {
        super(context);
        player = new AdEventListener(context);
        addView(player, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean accepts(final BaseAdUnit adUnit) {
        // Without a readable cached file the ad is refused, and no listener is attached.
        if (adUnit == null || adUnit.getVideoFile() == null || !adUnit.getVideoFile().canRead()) {
            return false;
        }
        player.setVideoPlayerStatusListener(new VideoPlayerStatusListener() {
            @Override
            public void onProgress(long position, long duration) {
            }

            @Override
            public void onStateChanged(VideoPlayerState state) {
                // Playback starts only when the player is prepared, and the play broadcast follows
                // start, so the presenter's onAdLoaded means start has been called.
                if (state == VideoPlayerState.STATE_PREPARED) {
                    player.start();
                    AdBroadcastReceiver.sendBroadcast(getContext(), adUnit.getUuid(), "action.splash.play");
                } else if (state == VideoPlayerState.STATE_ERROR) {
                    Map<String, Object> error = new HashMap<>();
                    // The extra reads "code:message"; for example, what 1 and extra -1004 on the
                    // player give "1:media error 1/-1004".
                    error.put("error", player.getErrorCode() + ":" + player.getErrorMessage());
                    AdBroadcastReceiver.sendBroadcastWithExtras(getContext(), adUnit.getUuid(), error, "action.splash.play.error");
                }
            }
        });
        // Loading begins only after the listener is set, so the prepared state cannot fire
        // unheard.
        player.setUp(adUnit.getVideoFile().getAbsolutePath());
        return true;
    }

    @Override
    public void setVideoMute(boolean isMute) {
        player.setMute(isMute);
    }

    @Override
    public void resume() {
        player.resume();
    }

    @Override
    public void pause() {
        player.pause();
    }
}
