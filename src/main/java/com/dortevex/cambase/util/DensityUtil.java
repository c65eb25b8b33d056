/*
 * Converts dp to pixels by multiplying by density, adding 0.5 and truncating: 3 dp at 1.5 gives 5.
 */
package com.dortevex.cambase.util;

import android.content.Context;

/**
 * Density conversions.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
