/*
 * Host callbacks covering a splash ad's load, show, click and close, each carrying a platformCode
 * string.
 */
package com.gt.sdk.api;

public interface SplashAdListener {

    void onSplashAdLoadSuccess(final String platformCode);

    void onSplashAdLoadFail(final String platformCode, final AdError error);

    void onSplashAdShow(final String platformCode);

    void onSplashAdShowError(final String platformCode, final AdError error);

    void onSplashAdClick(final String platformCode);

    void onSplashAdClose(final String platformCode);
}
