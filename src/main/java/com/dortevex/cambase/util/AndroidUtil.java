/*
 * Static helpers that read app facts from the package manager, device facts from Build, and locale
 * facts from the default Locale and the SIM. Only isFastClick keeps state: one shared time stamp,
 * so every caller shares a single click history.
 */
package com.dortevex.cambase.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * App, device and locale facts.
 */
public class AndroidUtil {

    /**
     * The elapsed-realtime time of the last isFastClick call, 0 until the first call.
     */
    private static long sLastClickTime;

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks for basic info only. A missing package maps to null, which the callers
            // turn into "" or 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The SIM's country code, else the locale's, upper-cased. */
    public static String country(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM gives a lower-case ISO code such as "de", or an empty string when there is no
        // SIM; that case falls through to the locale.
        String country = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Upper-casing with Locale.US keeps results such as "DE" unchanged under locales whose
        // case rules differ.
        return country == null ? "" : country.toUpperCase(Locale.US);
    }

    /** True when the default locale is written right to left. */
    public static boolean isRTL() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** True when the previous call was less than intervalMs ago; every call counts as a click. */
    public static synchronized boolean isFastClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        // With intervalMs 500 and calls at 1000 and 1300 ms, the second call is fast. The first
        // call never is, since the stamp starts at 0. The stamp moves on fast clicks too, so taps
        // every 300 ms stay fast.
        boolean fast = sLastClickTime != 0 && now - sLastClickTime < intervalMs;
        sLastClickTime = now;
        return fast;
    }

    /** Opens this app's page in the system settings. */
    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a context that is not an Activity start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
