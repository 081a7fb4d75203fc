/*
 * Shows an image as a normal ImageView, or plays a GIF decoded into a Movie, scaled to fit and
 * centred. The frame comes from the time since start. pause freezes that clock at pausedAt, and
 * resume moves start forward by the paused time. Redrawing repeats only while the GIF is not
 * paused.
 */
package com.gt.sdk.base.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * An ImageView that also plays GIF bytes, scaled to fit; pause() holds the frame.
 */
@SuppressWarnings("deprecation")
public class ScalableImageView extends ImageView {
    private Movie movie;
    private long start;
    private long pausedAt;
    private boolean paused;

    public ScalableImageView(Context context) {
        super(context);
    }

    public void setBytes(byte[] gif) {
        // Passing null clears the GIF so the view draws as a plain ImageView; resetting start
        // makes playback begin at the first frame.
        movie = gif != null ? Movie.decodeByteArray(gif, 0, gif.length) : null;
        start = SystemClock.uptimeMillis();
        invalidate();
    }

    public void pause() {
        if (!paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            // For example, a pause at 5000 that lasts 2000 ms moves start forward 2000, so the GIF
            // continues from the held frame.
            start += SystemClock.uptimeMillis() - pausedAt;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A missing or undecodable GIF falls back to the normal ImageView drawing.
        if (movie == null || movie.width() == 0 || movie.height() == 0) {
            super.onDraw(canvas);
            return;
        }
        long now = paused ? pausedAt : SystemClock.uptimeMillis();
        // A GIF with no duration is treated as 1000 ms long, so the modulo never divides by zero.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) ((now - start) % duration));
        // The smaller ratio keeps the whole frame visible; a 100x50 GIF in a 300x300 view scales
        // by 3 and is centred with 75 px bands above and below.
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, (getWidth() / scale - movie.width()) / 2, (getHeight() / scale - movie.height()) / 2);
        canvas.restore();
        if (!paused) {
            postInvalidateOnAnimation();
        }
    }
}
