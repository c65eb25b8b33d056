package com.dortevex.battery.cam.doorbell.log;

import android.os.Build;
import android.text.format.DateFormat;

import com.dortevex.battery.cam.CamApplication;
import com.nortetia.roav.log.VLog;
import com.nortetia.roav.utils.system.AppUtils;

import java.io.File;

/**
 * Static logger for the P2P tag. Every call is dropped until setDebug has built sLog, because each
 * path checks sLog for null first.
 */
public final class VDBP2PLog {

    public static final String TAG = "P2PLog";

    private static boolean mNeedLog;

    private static VLog sLog;

    public static void setDebug(boolean isDebug, File cacheDir, boolean consoleCache, boolean log) {
        File logFile;
        // A null cacheDir passes a null file to FileConfig; otherwise each setDebug call starts a
        // new file named like "yyyy-MM-dd-HH-mm-ss p2p.log".
        if (cacheDir == null) {
            logFile = null;
        } else {
            CharSequence time = DateFormat.format("yyyy-MM-dd-HH-mm-ss", System.currentTimeMillis());
            logFile = new File(cacheDir, time + " p2p.log");
        }

        VLog.FileConfig fileConfig = new VLog.FileConfig(logFile);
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

        // mNeedLog gates only the *Check variants. Plain v, d, i, e and wtf log whenever sLog
        // exists.
        mNeedLog = log;
    }

    public static void v(String str) {
        vLog(TAG, str);
    }

    public static void vCheck(String str) {
        if (mNeedLog) {
            vLog(TAG, str);
        }
    }

    /**
     * The sub tag is joined into the text with one space; VLog still receives TAG as its tag.
     */
    private static void v(String subTag, String str) {
        vLog(TAG, subTag + " " + str);
    }

    private static void vLog(String str, String str2) {
        if (sLog != null) {
            sLog.v(str, str2);
        }
    }

    public static void d(String str) {
        dLog(TAG, str);
    }

    public static void dCheck(String str) {
        if (mNeedLog) {
            dLog(TAG, str);
        }
    }

    private static void d(String str, String str2) {
        dLog(TAG, str + " " + str2);
    }

    private static void dLog(String str, String str2) {
        if (sLog != null) {
            sLog.d(str, str2);
        }
    }

    public static void i(String str) {
        iLog(TAG, str);
    }

    public static void iCheck(String str) {
        if (mNeedLog) {
            iLog(TAG, str);
        }
    }

    private static void i(String str, String str2) {
        iLog(TAG, str + " " + str2);
    }

    private static void iLog(String str, String str2) {
        if (sLog != null) {
            sLog.i(str, str2);
        }
    }

    public static void e(String str) {
        eLog(TAG, str);
    }

    public static void eCheck(String str) {
        if (mNeedLog) {
            eLog(TAG, str);
        }
    }

    private static void e(String str, String str2) {
        eLog(TAG, str + " " + str2);
    }

    private static void eLog(String str, String str2) {
        if (sLog != null) {
            sLog.e(str, str2);
        }
    }

    /**
     * Not gated by mNeedLog.
     */
    public static void wtf(Throwable th) {
        if (sLog != null) {
            sLog.wtf(th);
        }
    }
}
