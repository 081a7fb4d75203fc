/*
 * Converts density-independent pixels to whole pixels, rounding to the nearest: 10 dips at density
 * 2.75 gives 27.5 + 0.5, which becomes 28.
 */
package com.gt.sdk.share.common.utils;

import android.content.Context;

public class Dips {
    public static int dipsToIntPixels(float dips, Context context) {
        return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
