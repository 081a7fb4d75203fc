/*
 * Receives native ad load results: a NativeAdData list on success, or an AdError on failure.
 */
package com.gt.sdk.api;

import java.util.List;

public interface NativeAdLoadListener {

     void onAdLoad(final String platformCode, final List<NativeAdData> nativeList);

     void onAdError(final String platformCode, final AdError errCode);

    }
