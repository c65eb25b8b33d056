/*
 * Converts dp to pixels, rounding half up: 10 dp at density 2.75 gives 28.
 */
package com.nortetia.roav.utils.ui;

import android.content.Context;

/**
 * Density conversions.
 */
public class DimenUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
