/*
 * Shows short messages in one reused Toast, and a shared Handler cancels it after 1 second
 * (LENGTH_SHORT), 3 seconds (LENGTH_LONG) or any other duration taken directly as milliseconds.
 * Each call first removes the pending cancel, then updates or creates the toast, schedules a new
 * cancel and shows it, so a new message gets its full time.
 */
package com.dortevex.cambase.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Throws even when reached through reflection, so the class is used only through its static
     * methods.
     */
    private ToastUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    /**
     * The no-argument Handler binds to the Looper of the thread that loads this class, and it
     * throws if that thread has no Looper.
     */
    private static Handler handler = new Handler();

    private static Toast toast = null;
    private static Runnable run = new Runnable() {
        public void run() {
            toast.cancel();
        }
    };

    private static void toast(Context context, CharSequence text, int duration) {
        handler.removeCallbacks(run);

        // The switch has no default, so any duration other than 0 or 1 is used as milliseconds,
        // e.g. 5000 schedules the cancel after 5 seconds.
        switch (duration) {
            case LENGTH_SHORT:
                duration = 1000;
                break;
            case LENGTH_LONG:
                duration = 3000;
                break;
        }

        if(toast!=null)
        {
            toast.setText(text);
        }else
        {
            // Uses the application context, so the cached toast keeps no reference to the calling
            // screen.
            toast =Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        }

        handler.postDelayed(run, duration);
        toast.show();
    }

    public static void showShort(Context context, CharSequence text) {
        toast(context, text, LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        toast(context, context.getResources().getString(resId), LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text) {
        toast(context, text, LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        toast(context, context.getResources().getString(resId), LENGTH_LONG);
    }

    public static void show(Context context, CharSequence text, int duration) {
        toast(context, text, duration);
    }

    public static void show(Context context, int resId, int duration) {
        toast(context, context.getResources().getString(resId), duration);
    }
}
