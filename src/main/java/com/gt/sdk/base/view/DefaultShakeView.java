/*
 * Draws a fixed phone shape for the shake hint, sized in fractions of the view so it scales to any
 * size. The rocking motion comes from ShakeView.
 */
package com.gt.sdk.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A phone outline (white, with a screen) as the shake hint.
 */
public class DefaultShakeView extends ShakeView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DefaultShakeView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        paint.setColor(Color.WHITE);
        // The body spans 30–70% of the width and 15–85% of the height, with corner radii of 6% of
        // the width; a 100x200 view gives 30,30 to 70,170.
        canvas.drawRoundRect(w * 0.3f, h * 0.15f, w * 0.7f, h * 0.85f, w * 0.06f, w * 0.06f, paint);
        paint.setColor(Color.DKGRAY);
        // The screen is inset inside the body, leaving a wider band below it than above.
        canvas.drawRect(w * 0.34f, h * 0.22f, w * 0.66f, h * 0.72f, paint);
    }
}
