/*
 * Process-wide holder of the application context. init must run first, since getInstance returns
 * null until then, and later init calls keep the first instance.
 */
package com.gt.sdk.base.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Blurs a snapshot of a view.
 */
public class BlurUtil {
    private static BlurUtil instance;
    private final Context context;

    private BlurUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new BlurUtil(context);
        }
    }

    public static BlurUtil getInstance() {
        return instance;
    }

    public Bitmap blur(View view, int radius) {
        // Width and height are at least 1, so a view not yet laid out still yields a 1x1 bitmap
        // instead of failing.
        Bitmap snapshot = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(snapshot));
        return com.gt.sdk.base.util.BlurUtil.blur(context, snapshot, radius);
    }
}
