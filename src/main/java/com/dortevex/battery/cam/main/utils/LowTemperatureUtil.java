/*
 * Decides whether a low-temperature tip may be shown from a do-not-show-again flag and a
 * last-shown time, kept under their own keys in the same private "status_data" preferences file
 * that BatteryNotChargeUtil uses. canShowTemperatureLowTipTip allows the tip only when the flag is
 * unset and at least a day has passed since the stored time.
 */
package com.dortevex.battery.cam.main.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortevex.cambase.log.MLog;

public class LowTemperatureUtil {

    private static String TAG = "LowTemperatureUtil";

    private static final String SHOW_LOW_TEMPERATURE = "show_low_temperature";
    private static final String SHOW_LOW_TEMPERATURE_TIP_TIME = "show_low_temperature_tip_time";

    private static final String STATUS_DATA = "status_data";

    public static final long DAY_TIME_SECONDS = 86400;

    public static void setShowTemperature(Context context, boolean isShow) {
        MLog.i(TAG, "setShowTemperature do_not_show:" + isShow);
        SharedPreferences.Editor editor = context.getSharedPreferences(STATUS_DATA, Context.MODE_PRIVATE).edit();
        // Stored as given; canShowTemperatureLowTipTip reads true as do not show again. apply
        // writes to disk in the background.
        editor.putBoolean(SHOW_LOW_TEMPERATURE, isShow);
        editor.apply();
    }

    public static boolean getTemperatureLow(Context context) {

        // A null context counts as the flag being unset and, since the time getter then returns 0,
        // lets the tip show.
        if (context == null)
            return false;

        boolean doNotShow = context.getSharedPreferences(STATUS_DATA, Context.MODE_PRIVATE).
                getBoolean(SHOW_LOW_TEMPERATURE, false);
        MLog.i(TAG, "getTemperatureLow do_not_show:" + doNotShow);
        return doNotShow;
    }


    public static void setShowTemperatureLowTipTime(Context context, long time) {
        MLog.i(TAG, "setShowTemperatureLowTipTime time:" + time);
        SharedPreferences.Editor editor = context.getSharedPreferences(STATUS_DATA, Context.MODE_PRIVATE).edit();
        // Expected in milliseconds from System.currentTimeMillis(), because it is subtracted from
        // that clock below.
        editor.putLong(SHOW_LOW_TEMPERATURE_TIP_TIME, time);
        editor.apply();
    }

    public static long getTemperatureLowTipTipTime(Context context) {

        if (context == null)
            return 0;

        long lastShowTemperatureTipTime = context.getSharedPreferences(STATUS_DATA, Context.MODE_PRIVATE)
                .getLong(SHOW_LOW_TEMPERATURE_TIP_TIME, 0);
        MLog.i(TAG, "getTemperatureLowTipTipTime time:" + lastShowTemperatureTipTime);
        return lastShowTemperatureTipTime;

    }


    public static boolean canShowTemperatureLowTipTip(Context context) {


        //如果用户点击不再显示，则不再显示
        boolean isDoNotShowAgain = getTemperatureLow(context);
        if (isDoNotShowAgain) {
            MLog.i(TAG, "canShowTemperatureLowTipTip user set do not show again");
            return false;
        }

        long lastShowTime = getTemperatureLowTipTipTime(context);
        MLog.i(TAG, "canShowTemperatureLowTipTip lastShowTime:" + lastShowTime);
        // A missing time reads as 0, so the first check passes; a stored time later than now gives
        // a negative gap and no tip.
        long deltaTime = System.currentTimeMillis() - lastShowTime;
        MLog.i(TAG, "canShowTemperatureLowTipTip deltaTime:" + deltaTime);

        long deltaSecond = deltaTime / 1000;

        // Seconds are truncated: 86,399,999 ms gives 86,399 s and false; 86,400,000 ms gives
        // exactly 86,400 and true.
        boolean canShowTip = deltaSecond >= DAY_TIME_SECONDS;

        MLog.i(TAG, "canShowTemperatureLowTipTip canShowTip:" + canShowTip);

        return canShowTip;

    }


}
