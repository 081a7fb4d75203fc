/*
 * Blurs a bitmap cheaply. It shrinks the bitmap to a quarter of each side, runs three
 * row-then-column box-blur passes over its pixels, and returns the small ARGB copy. The caller
 * gets the small bitmap, not one at the source size.
 */
package com.gt.sdk.base.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A box blur (three passes) of a down-scaled copy.
 */
public class BlurUtil {

    public static Bitmap blur(Context context, Bitmap source, float radius) {
        // Each side becomes a quarter, with a minimum of 1; for example, 1080x1920 gives 270x480.
        int w = Math.max(1, source.getWidth() / 4), h = Math.max(1, source.getHeight() / 4);
        // copy yields a mutable ARGB_8888 bitmap, so setPixels can write into it.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        // The radius shrinks with the image, with a minimum of 1; a radius of 25 gives 6.
        int r = Math.max(1, (int) (radius / 4));
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            pixels = boxBlur(pixels, w, h, r);
            // Swapping w and h reads the transposed output, so this call blurs the former columns
            // and transposes back; after each pair the array is row-major w by h again.
            pixels = boxBlur(pixels, h, w, r);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Blurs each row, and writes the result transposed so the next call blurs the columns. */
    private static int[] boxBlur(int[] in, int w, int h, int r) {
        int[] out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts the pixels in it, so edge pixels
                // average fewer neighbours instead of reading outside the row.
                for (int k = Math.max(0, x - r); k <= Math.min(w - 1, x + r); k++, n++) {
                    int c = in[y * w + k];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                // The channel averages are packed back into one ARGB int; each is 0..255, so the
                // shifted fields cannot overlap.
                out[x * h + y] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        return out;
    }
}
