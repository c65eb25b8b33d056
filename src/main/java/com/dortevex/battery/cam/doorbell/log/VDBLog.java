/*
 * Console logger with mandatory tags, sharing one VLog built at class load with enable(false) and
 * console output on. The single-argument methods log under the fixed tag VDBLog. The two-argument
 * methods take a caller tag and throw a RuntimeException when it is null or empty, before anything
 * reaches VLog.
 */
package com.dortevex.battery.cam.doorbell.log;

import android.text.TextUtils;

import com.nortetia.roav.log.VLog;

public final class VDBLog {
    private static final String TAG = "VDBLog";

    /**
     * Built without a tag or file config; nothing in this class replaces it.
     */
    private static VLog sVLog = VLog.get(new VLog.Builder()
            .enable(false)
            .consoleConfig(new VLog.ConsoleConfig(true))
            .build());

    /**
     * No instances; all members are static.
     */
    private VDBLog() {
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void wtf(Throwable t) {
        wtf(TAG, t);
    }

    public static void v(String tag, String msg) {
        // TextUtils.isEmpty treats both null and "" as empty; every two-argument method repeats
        // this check.
        if (TextUtils.isEmpty(tag)) {
            throw new RuntimeException("tag must not be empty!");
        }

        if (sVLog != null) sVLog.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (TextUtils.isEmpty(tag)) {
            throw new RuntimeException("tag must not be empty!");
        }

        if (sVLog != null) sVLog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (TextUtils.isEmpty(tag)) {
            throw new RuntimeException("tag must not be empty!");
        }

        if (sVLog != null) sVLog.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (TextUtils.isEmpty(tag)) {
            throw new RuntimeException("tag must not be empty!");
        }

        if (sVLog != null) sVLog.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (TextUtils.isEmpty(tag)) {
            throw new RuntimeException("tag must not be empty!");
        }

        if (sVLog != null) sVLog.e(tag, msg);
    }

    public static void wtf(String tag, Throwable t) {
        if (TextUtils.isEmpty(tag)) {
            throw new RuntimeException("tag must not be empty!");
        }

        if (sVLog != null) sVLog.wtf(tag, t);
    }
}
