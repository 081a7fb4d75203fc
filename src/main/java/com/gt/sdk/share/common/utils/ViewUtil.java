/*
 * Finds the Activity behind a view by unwrapping context wrappers, and detaches a view from its
 * parent.
 */
package com.gt.sdk.share.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {

    /**
     * The Activity that hosts the view: its own context first, then its root view's.
     */
    public static Activity getActivityFromViewTop(View view) {
        if (view == null) {
            return null;
        }
        Activity activity = getActivity(view.getContext());
        // The root view's context is the fallback for a view inflated with a non-Activity context
        // but attached to an Activity's window.
        return activity != null ? activity : getActivity(view.getRootView().getContext());
    }

    private static Activity getActivity(Context context) {
        // Walks down the wrapper chain and gives null at the first context that is not a
        // ContextWrapper, such as the base context under an Application.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void removeFromParent(View view) {
        // A null view, or one whose parent is not a ViewGroup, is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
