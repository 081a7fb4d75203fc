package com.gt.sdk.base.view.action;

/**
 * Callbacks an ad view sends to its owner on resume, pause and click; the click carries its
 * coordinates as a string.
 */
public interface AdViewActionListener {
    void onResume();

    void onPause();

    void onClick(String clickCoordinate);
}
