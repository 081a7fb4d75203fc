/*
 * Keeps a weak reference to the host's most recently resumed activity, registered once with the
 * Application; getTopActivity returns null before init or once that activity is destroyed or
 * collected.
 */
package com.gt.sdk.base.ad;

import android.app.Activity;
import android.app.Application;

import com.gt.sdk.base.activity.AdActivity;

import java.lang.ref.WeakReference;

/**
 * Knows the host's resumed activity.
 */
public class ActivityTracker extends AdActivity.LifecycleAdapter {
    private static ActivityTracker instance;
    /**
     * Weak, so the tracker never keeps a finished activity alive.
     */
    private WeakReference<Activity> top = new WeakReference<>(null);

    public static synchronized void init(Application application) {
        if (instance == null) {
            instance = new ActivityTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static Activity getTopActivity() {
        return instance != null ? instance.top.get() : null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears it; destroying any other activity leaves it set.
        if (top.get() == activity) {
            top = new WeakReference<>(null);
        }
    }
}
