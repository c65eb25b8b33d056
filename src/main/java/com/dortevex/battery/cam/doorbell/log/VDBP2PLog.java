/*
 * Static logger for P2P messages, built on VLog. setDebug has to run first: until then sLog is
 * null and every call is dropped without output. The plain v/d/i/e methods always pass through to
 * sLog. The Check variants pass through only when the last setDebug call had log set to true. The
 * private subTag overloads join a prefix and the message with a space and log under the same tag.
 */
package com.dortevex.battery.cam.doorbell.log;

import android.os.Build;
import android.text.format.DateFormat;

import com.dortevex.battery.cam.CamApplication;
import com.nortetia.roav.log.VLog;
import com.nortetia.roav.utils.system.AppUtils;

import java.io.File;

public final class VDBP2PLog {

    public static final String TAG = "P2PLog";

    /**
     * Defaults to false, so the Check variants stay silent until setDebug passes log = true.
     */
    private static boolean mNeedLog;

    private static VLog sLog;

    /**
     * Each call builds a new VLog config and replaces sLog. When cacheDir is non-null, the file
     * name is the current time formatted as yyyy-MM-dd-HH-mm-ss followed by " p2p.log". When
     * cacheDir is null, FileConfig gets a null file.
     */
    public static void setDebug(boolean isDebug, File cacheDir, boolean consoleCache, boolean log) {
        File logFile;
        if (cacheDir == null) {
            logFile = null;
        } else {
            CharSequence time = DateFormat.format("yyyy-MM-dd-HH-mm-ss", System.currentTimeMillis());
            logFile = new File(cacheDir, time + " p2p.log");
        }

        VLog.FileConfig fileConfig = new VLog.FileConfig(logFile);
        // The header lines hold the app version, the install and update times, and the device
        // brand, model and OS release, read at configuration time.
        fileConfig.headers = new String[]{
                "version: " + AppUtils.getVersionName(CamApplication.getContext()),
                "install: " + AppUtils.getFormatInstallTime(CamApplication.getContext()),
                "update: " + AppUtils.getFormatUpdateTime(CamApplication.getContext()),
                "system: " + Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE};

        sLog = VLog.get(new VLog.Builder().tag(TAG)
                .enable(isDebug)
                .consoleConfig(new VLog.ConsoleConfig(consoleCache))
                .fileConfig(fileConfig)
                .build());

        // This is set after sLog is replaced, so a Check call made during setDebug uses the
        // previous flag.
        mNeedLog = log;
    }

    public static void v(String msg) {
        vLog(TAG, msg);
    }

    public static void vCheck(String msg) {
        if (mNeedLog) {
            vLog(TAG, msg);
        }
    }

    /**
     * For example, ("conn", "ok") logs "conn ok" under the tag "P2PLog".
     */
    private static void v(String subTag, String msg) {
        vLog(TAG, subTag + " " + msg);
    }

    /**
     * The null check lets logging calls made before setDebug return without doing anything.
     */
    private static void vLog(String tag, String msg) {
        if (sLog != null) {
            sLog.v(tag, msg);
        }
    }

    public static void d(String msg) {
        dLog(TAG, msg);
    }

    public static void dCheck(String msg) {
        if (mNeedLog) {
            dLog(TAG, msg);
        }
    }

    private static void d(String subTag, String msg) {
        dLog(TAG, subTag + " " + msg);
    }

    private static void dLog(String tag, String msg) {
        if (sLog != null) {
            sLog.d(tag, msg);
        }
    }

    public static void i(String msg) {
        iLog(TAG, msg);
    }

    public static void iCheck(String msg) {
        if (mNeedLog) {
            iLog(TAG, msg);
        }
    }

    private static void i(String subTag, String msg) {
        iLog(TAG, subTag + " " + msg);
    }

    private static void iLog(String tag, String msg) {
        if (sLog != null) {
            sLog.i(tag, msg);
        }
    }

    public static void e(String msg) {
        eLog(TAG, msg);
    }

    public static void eCheck(String msg) {
        if (mNeedLog) {
            eLog(TAG, msg);
        }
    }

    private static void e(String subTag, String msg) {
        eLog(TAG, subTag + " " + msg);
    }

    private static void eLog(String tag, String msg) {
        if (sLog != null) {
            sLog.e(tag, msg);
        }
    }

    public static void wtf(Throwable th) {
        if (sLog != null) {
            sLog.wtf(th);
        }
    }
}
