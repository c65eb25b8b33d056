/*
 * Converts dp to whole pixels with the display metrics, rounding to nearest; for example, 16 dp at
 * density 2.0 gives 32.
 */
package com.dortevex.battery.cam.common.zoomlayout;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversions.
 */
public class UnitUtils {

    public static int dpToPx(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
