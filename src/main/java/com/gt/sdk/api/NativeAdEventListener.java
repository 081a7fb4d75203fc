/*
 * Host callbacks for a native ad's exposure and click events.
 */
package com.gt.sdk.api;

public interface NativeAdEventListener {

    void onAdExposed();

    void onAdClicked();
}
