/*
 * Stateless helpers behind one eagerly created instance.
 */
package com.zentedor.leidian.utils;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Screen measures. dp are converted with the display's density, so no Context is needed.
 */
public class ScreenUtils {

    private static final ScreenUtils INSTANCE = new ScreenUtils();

    private ScreenUtils() {
    }

    public static ScreenUtils getInstance() {
        return INSTANCE;
    }

    public int dip2px(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    public int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 for an unknown name, so a platform without status_bar_height
        // yields 0.
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }
}
