package com.nortetia.roav.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * Toasts, tap throttling and activity state.
 */
public class UIKit {

    private static final long DEFAULT_CLICK_INTERVAL = 1000;
    private static long sLastClickTime;

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_CLICK_INTERVAL);
    }

    /** True when the previous tap was less than intervalMs ago; every call counts as a tap. */
    public static synchronized boolean isFastClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = sLastClickTime != 0 && now - sLastClickTime < intervalMs;
        sLastClickTime = now;
        return fast;
    }

    /** True when the activity is finishing or destroyed. */
    public static boolean isDead(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }
}
