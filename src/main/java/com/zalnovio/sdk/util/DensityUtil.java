/*
 * Converts dp to pixels at the system density, rounding by +0.5: 4dp at density 2.75 is 11.5, so
 * 11.
 */
package com.zalnovio.sdk.util;

import android.content.res.Resources;

public class DensityUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }
}
