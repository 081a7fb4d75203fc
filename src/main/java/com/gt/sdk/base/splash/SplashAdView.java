/*
 * Base container for splash creatives. create picks the subclass from the ad unit, checking video
 * before image, and returns null for any other kind. The base accepts, mute, resume and pause do
 * nothing, so subclasses override the ones they support.
 */
package com.gt.sdk.base.splash;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.gt.sdk.base.models.BaseAdUnit;

public class SplashAdView extends RelativeLayout{
    public SplashAdView(Context context){
        super(context);
    }
    /**
     * 根据广告类型创建对应的广告View
     */
    public static SplashAdView create(Context context, BaseAdUnit adUnit){
        if(adUnit.isVideoAd()){
            return new SplashVideoView(context,adUnit);
        }else if(adUnit.isImageAd()){
            return new SplashImageView(context,adUnit);
        }
        return null;
    }
    /**
     * 广告可见
     */
    public void show(){
        setVisibility(View.VISIBLE);
    }

    /**
     * Returns false here; subclasses load the creative and report whether it can be shown.
     */
    public boolean accepts(BaseAdUnit adUnit) {
        return false;
    }

    public void setVideoMute(boolean isMute) {

    }

    public void resume() {
    }

    public void pause() {
    }

}
