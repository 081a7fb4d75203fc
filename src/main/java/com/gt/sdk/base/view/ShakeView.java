/*
 * Base view for the shake hint: subclasses draw the shape, and this class rocks it by animating
 * its rotation. startAnimation creates one animator and reuses it on later calls, and
 * stopAnimation cancels it and resets the angle.
 */
package com.gt.sdk.base.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

/**
 * The "shake" hint: a view that rocks from side to side while its animation runs.
 */
public abstract class ShakeView extends View {
    private ObjectAnimator animator;

    public ShakeView(Context context) {
        super(context);
    }

    public void startAnimation() {
        if (animator == null) {
            // Swings from -20° to 20° in 400 ms and reverses forever, so one full rock takes 800
            // ms.
            animator = ObjectAnimator.ofFloat(this, "rotation", -20f, 20f);
            animator.setDuration(400);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        // Cancelling leaves the view at its last angle, so it is set back upright here.
        setRotation(0);
    }
}
