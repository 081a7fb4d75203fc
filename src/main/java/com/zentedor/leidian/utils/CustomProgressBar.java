/*
 * Draws a horizontal milestone bar: a track split into segments between evenly spaced points, with
 * one label under each point. init() builds the paints and loads the drawable once, and onDraw()
 * reuses them on every frame. Each point's threshold is parsed from its label in the points array
 * and compared with the progress field. setProgress() and setProgressWithAnimation() change that
 * field and trigger a redraw.
 */
package com.zentedor.leidian.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zentedor.leidian.R;

public class CustomProgressBar extends View {

    private Paint linePaint;
    private Paint circleOuterPaint;
    private Paint circleInnerPaint;
    private Paint textPaint;
    /**
     * Compared against the number parsed from each label; with the default 30, the first three
     * points are reached.
     */
    private int progress = 30;
    /**
     * Each label must be an integer followed by the suffix that onDraw strips before
     * Integer.parseInt, or drawing throws NumberFormatException; values should ascend so reached
     * points form a prefix.
     */
    private String[] points = {"10金币", "20金币", "30金币", "40金币", "50金币"};
    /**
     * Drawn at unreached points, and skipped when the resource lookup yields null.
     */
    private Drawable unachievedDrawable;

    /**
     * This is the only constructor, the two-argument form used when the view is inflated from a
     * layout.
     */
    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(dp(8));

        circleOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleOuterPaint.setColor(Color.parseColor("#FE533D"));

        circleInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleInnerPaint.setColor(Color.WHITE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(dp(12));
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Load the drawable for unachieved
        unachievedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.glod_13);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Animates from the current progress to the new value over 500 ms, writing each intermediate
     * int into progress and redrawing, so the bar fills point by point.
     */
    public void setProgressWithAnimation(int newProgress) {
        ValueAnimator animator = ValueAnimator.ofInt(progress, newProgress);
        animator.setDuration(500); // Animation duration in milliseconds
        animator.addUpdateListener(animation -> {
            progress = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        int centerY = height / 2;
        // Leaves a 50 px raw-pixel margin on each side; with width 1080 the track spans
        // x=50..1030.
        int lineLength = width - 100; // Subtract padding
        int pointCount = points.length;
        // With five labels and width 1080 this is 980 / 4 = 245, placing points at 50, 295, 540,
        // 785 and 1030.
        int pointSpacing = lineLength / (pointCount - 1);

        // Draw line and set gradient if progress is achieved
        for (int i = 0; i < points.length - 1; i++) {
            int startX = 50 + i * pointSpacing;
            int endX = 50 + (i + 1) * pointSpacing;
            // A segment is judged by the point at its right end, so with progress 30 the segments
            // ending at 20 and 30 are filled and the last two are not.
            int pointProgress = Integer.parseInt(points[i + 1].replace("金币", ""));

            if (progress >= pointProgress) {
                LinearGradient gradient = new LinearGradient(
                        startX, centerY, endX, centerY,
                        Color.parseColor("#FFBA53"), Color.parseColor("#FD5D5D"),
                        Shader.TileMode.CLAMP);
                linePaint.setShader(gradient);
            } else {
                // The shader must be cleared because linePaint is shared across segments; a
                // gradient left from an earlier segment would otherwise override this flat color.
                linePaint.setColor(Color.parseColor("#F9E8DD"));
                linePaint.setShader(null);
            }
            canvas.drawLine(startX, centerY, endX, centerY, linePaint);
        }

        // Draw points and text
        for (int i = 0; i < points.length; i++) {
            int startX = 50 + i * pointSpacing;
            int pointProgress = Integer.parseInt(points[i].replace("金币", ""));

            if (progress >= pointProgress) {
                // A reached point is a 16 px circle with an 8 px white centre, drawn in raw pixels
                // rather than dp.
                canvas.drawCircle(startX, centerY, 16.0f, circleOuterPaint);
                canvas.drawCircle(startX, centerY, 8.0f, circleInnerPaint);
            } else {
                if (unachievedDrawable != null) {
                    // Adjust the drawable size based on the view's width and number of points
                    int drawableSize = (pointSpacing / 3); // Adjust this factor according to your needs
                    unachievedDrawable.setBounds(startX - drawableSize / 2, centerY - drawableSize / 2, startX + drawableSize / 2, centerY + drawableSize / 2);
                    unachievedDrawable.draw(canvas);
                }
            }

            // Draw text
            String text = points[i];
            Rect textBounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // The baseline sits dp(10) plus the text's own height below the centre line, so the
            // label hangs under the point.
            canvas.drawText(text, startX, centerY + dp(10) + textBounds.height(), textPaint);
        }
    }

    /**
     * Converts dp to pixels, adding 0.5 so the cast rounds; at density 2.75, dp(12) gives 33.5,
     * which becomes 33.
     */
    private int dp(int dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
