/*
 * Callback interface through which an interstitial ad reports its lifecycle: load success or
 * failure, material caching, showing or a show failure, click, skip, close and play end. Every
 * method receives a platform code string, and the two failure methods also receive an AdError.
 */
package com.gt.sdk.api;

public interface InterstitialAdListener {

    /**
     * 广告加载成功
     */
     void onInterstitialAdLoadSuccess(final String platformCode);

    /**
     * 广告加载失败
     */
     void onInterstitialAdLoadError(final String platformCode, final AdError error);

    /**
     * 广告素材缓存成功
     */
     void onInterstitialAdCacheSuccess(final String platformCode);

    /**
     * 广告显示失败
     */
     void onInterstitialAdShowError(final String platformCode, final AdError errCode);

    /**
     * 广告显示
     */
     void onInterstitialAdPlay(final String platformCode);

    /**
     * 广告被点击
     */
     void onInterstitialAdClick(final String platformCode);


    /**
     * 广告点击跳过
     */
     void onInterstitialAdSkip(final String platformCode);

    /**
     * 广告关闭
     */
     void onInterstitialAdClosed(final String platformCode);

    /**
     * 广告播放结束
     */
     void onInterstitialAdPLayEnd(final String platformCode);

}
