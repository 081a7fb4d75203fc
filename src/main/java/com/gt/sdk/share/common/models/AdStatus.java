/*
 * The stages an ad can be in, from nothing loaded through loading, ready, playing and clicked, to
 * closed.
 */
package com.gt.sdk.share.common.models;

public enum AdStatus {
    AdStatusNone,
    AdStatusLoading,
    AdStatusReady,
    AdStatusPlaying,
    AdStatusClick,
    AdStatusClose
}
