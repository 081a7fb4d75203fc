/*
 * Callbacks a view controller uses to ask its host to dismiss, change orientation, start an
 * Activity with a request code and extras, handle back, or set a content view.
 */
package com.gt.sdk.base.adcontrol;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public interface AdViewControllerListener {

    void onDismiss();

    void onOrientationChanged(int orientation);

    void onLaunchActivity(final Class<? extends Activity> clazz,
                          final int requestCode, final Bundle extras);

    void onBackPressed();

    void onSetContentView(View view);
}
