/*
 * Groups three callback interfaces: outcomes of an ad unit (loaded, error with a reason, clicked,
 * closed), playback volume, mute and visibility changes, and a view being shown or hidden; the
 * enclosing abstract class holds no state or behavior of its own.
 */
package com.gt.sdk.base.adcontrol;

import com.gt.sdk.base.models.BaseAdUnit;

public abstract class AdListeners {

    public interface AdUnitListener {

        public void onAdLoaded(BaseAdUnit adUnit);

        public void onAdError(BaseAdUnit adUnit, String reason);

        public void onAdClicked(BaseAdUnit adUnit);

        public void onAdClosed(BaseAdUnit adUnit);
    }

    public interface PlaybackListener {

        public void onVolumeChanged(boolean isMuted, long streamMs);

        public void onVisibilityChanged(boolean isVisible);

        public void onVisibilityChangedDelayed(boolean isVisible, long stream);

        public void onMuteChanged(boolean isMuted);

        public void onMuteChangedDelayed(boolean isMuted, long stream);

    }

    public interface ViewListener {

        public void onShown();

        public void onHidden();

    }
}
