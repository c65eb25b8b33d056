/*
 * Decides whether a battery-not-charging tip may be shown from two values in the private
 * "status_data" preferences: a do-not-show-again flag and the time the tip was last shown.
 * canShowBatteryNotChargeTipTip reads both and allows the tip only when the flag is unset and at
 * least a day has passed since that time.
 */
package com.dortevex.battery.cam.main.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortevex.cambase.log.MLog;

public class BatteryNotChargeUtil {

    private static String TAG = "BatteryNotChargeUtil";

    private static final String SHOW_NOT_CHARGE = "show_not_charge";
    private static final String SHOW_NOT_CHARGE_TIP_TIME = "show_not_charge_tip_time";

    private static final String STATUS_DATA = "status_data";

    public static final long DAY_TIME_SECONDS = 86400;

    public static void setBatteryNotCharge(Context context, boolean isShow) {
        MLog.i(TAG, "setBatteryNotCharge do_not_show:" + isShow);
        SharedPreferences.Editor editor = context.getSharedPreferences(STATUS_DATA, Context.MODE_PRIVATE).edit();
        // Stored as given; canShowBatteryNotChargeTipTip reads true as do not show again. apply
        // updates memory at once and writes to disk in the background.
        editor.putBoolean(SHOW_NOT_CHARGE, isShow);
        editor.apply();
    }

    public static boolean getBatteryNotCharge(Context context) {

        // A null context counts as the flag being unset.
        if (context == null)
            return false;

        boolean doNotShow = context.getSharedPreferences(STATUS_DATA, Context.MODE_PRIVATE).
                getBoolean(SHOW_NOT_CHARGE, false);
        MLog.i(TAG, "getBatteryNotCharge do_not_show:" + doNotShow);
        return doNotShow;
    }


    public static void setBatteryNotChargeTipTime(Context context, long time) {
        MLog.i(TAG, "setBatteryNotChargeTipTime time:" + time);
        SharedPreferences.Editor editor = context.getSharedPreferences(STATUS_DATA, Context.MODE_PRIVATE).edit();
        // Must be a System.currentTimeMillis() value, because canShowBatteryNotChargeTipTip
        // subtracts it from that clock.
        editor.putLong(SHOW_NOT_CHARGE_TIP_TIME, time);
        editor.apply();
    }

    public static long getBatteryNotChargeTipTime(Context context) {

        if (context == null)
            return 0;

        long lastShowBatteryNotChargeTime = context.getSharedPreferences(STATUS_DATA, Context.MODE_PRIVATE)
                .getLong(SHOW_NOT_CHARGE_TIP_TIME, 0);
        MLog.i(TAG, "getBatteryNotChargeTipTime time:" + lastShowBatteryNotChargeTime);
        return lastShowBatteryNotChargeTime;

    }


    public static boolean canShowBatteryNotChargeTipTip(Context context) {


        //如果用户点击不再显示，则不再显示
        boolean isDoNotShowAgain = getBatteryNotCharge(context);
        if (isDoNotShowAgain) {
            MLog.i(TAG, "canShowBatteryNotChargeTipTip user set do not show again");
            return false;
        }

        long lastShowTime = getBatteryNotChargeTipTime(context);
        MLog.i(TAG, "canShowBatteryNotChargeTipTip lastShowTime:" + lastShowTime);
        // With no stored time the default 0 makes the gap the whole current epoch time, so the
        // first check passes; a stored time later than now gives a negative gap and no tip.
        long deltaTime = System.currentTimeMillis() - lastShowTime;
        MLog.i(TAG, "canShowBatteryNotChargeTipTip deltaTime:" + deltaTime);

        long deltaSecond = deltaTime / 1000;

        // Example: a tip last shown 23 hours ago gives 82,800 seconds, below 86,400, so false; 25
        // hours ago gives 90,000 seconds and true.
        boolean canShowTip = deltaSecond >= DAY_TIME_SECONDS;

        MLog.i(TAG, "canShowBatteryNotChargeTipTip canShowTip:" + canShowTip);

        return canShowTip;

    }


}
