/*
 * Converts dp to pixels with the screen density, rounding to nearest: 10 dp at density 2.75 gives
 * 28.
 */
package com.dortevex.cambase.util;

import android.content.Context;

/**
 * Helpers that need a Context.
 */
public class ContextUtil {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
