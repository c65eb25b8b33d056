/*
 * Reads this app's own package data and label, and asks the package manager how an action
 * resolves. The version and time getters share packageInfo, which turns a missing package into
 * null, and then each returns an empty string. The two times are epoch milliseconds rendered by
 * format in the device's default time zone.
 */
package com.nortetia.roav.utils.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Facts about this app and the activities of others.
 */
public class AppUtils {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getFormatInstallTime(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : format(info.firstInstallTime);
    }

    public static String getFormatUpdateTime(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : format(info.lastUpdateTime);
    }

    private static String format(long time) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads;
        // Locale.US keeps ASCII digits, so 0 in a UTC zone gives 1970-01-01 00:00:00.
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date(time));
    }

    public static String getAppName(Context context) {
        CharSequence label = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        return label == null ? "" : label.toString();
    }

    /** True when some exported activity handles the action. */
    public static boolean activityActionExported(Context context, String action) {
        // Only the single match that resolveActivity returns is checked; no match at all gives
        // false.
        ResolveInfo info = context.getPackageManager().resolveActivity(new Intent(action), 0);
        if (info == null) {
            return false;
        }
        ActivityInfo activity = info.activityInfo;
        return activity != null && activity.exported;
    }
}
