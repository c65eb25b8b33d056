/*
 * Static logger for app-level messages, backed by a VLog instance that setDebug builds. Until
 * setDebug runs, sLog is null and every call is silently dropped. The plain methods always forward
 * to sLog, while the Check variants also need the main flag passed last to setDebug. Console and
 * file output depend on the flags given to setDebug.
 */
package com.dortevex.battery.cam.doorbell.log;

import android.os.Build;
import android.text.format.DateFormat;

import com.dortevex.battery.cam.CamApplication;
import com.nortetia.roav.log.VLog;
import com.nortetia.roav.utils.system.AppUtils;

import java.io.File;

/**
 * 允许的话, 可以设置不在控制台打印而在日志文件中打印
 */
public final class VDBAppLog {
    public static final String TAG = "VDBAppLog";

    /**
     * Replaced by a new instance on each setDebug call.
     */
    private static VLog sLog;

    /**
     * Gates only the Check methods; taken from setDebug's main argument.
     */
    private static boolean mNeedLog; //用户当前设置的日志状态

    /**
     * needLog goes to VLog.enable and consoleLog to the console config; a null saveDir gives a
     * FileConfig with a null file. The file name is the current time as yyyy-MM-dd-HH-mm-ss
     * followed by " app.log", so each call picks a new name.
     */
    public static void setDebug(boolean needLog, File saveDir, boolean consoleLog, boolean main) {
        File logFile = null;
        if (saveDir != null) {
            String fileName = DateFormat.format("yyyy-MM-dd-HH-mm-ss", System.currentTimeMillis()) + " " + "app" + ".log";
            logFile = new File(saveDir, fileName);
        }
        VLog.FileConfig fileConfig = new VLog.FileConfig(logFile);

        //模板头部信息
        String version = "version: " + AppUtils.getVersionName(CamApplication.getContext());
        String install = "install: " + AppUtils.getFormatInstallTime(CamApplication.getContext());
        String update = "update: " + AppUtils.getFormatUpdateTime(CamApplication.getContext());
        String system = "system: " + Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE;

        // Four header lines for the file: app version, install time, update time, and device
        // brand, model and OS release.
        fileConfig.headers = new String[]{version, install, update, system};

        sLog = VLog.get(new VLog.Builder()
                .tag(TAG)
                .enable(needLog)
                .consoleConfig(new VLog.ConsoleConfig(consoleLog))
                .fileConfig(fileConfig)
                .build());
        mNeedLog = main;
    }

    public static void v(String msg) {
        vLog(TAG, msg);
    }

    public static void vCheck(String msg) {
        if (mNeedLog) vLog(TAG, msg);
    }

    /**
     * Folds the given tag into the message text; the VLog tag stays TAG.
     */
    private static void v(String tag, String msg) {
        vLog(TAG, tag + " " + msg);
    }

    private static void vLog(String tag, String msg) {
        if (sLog != null) sLog.v(tag, msg);
    }

    public static void d(String msg) {
        dLog(TAG, msg);
    }

    public static void dCheck(String msg) {
        if (mNeedLog) dLog(TAG, msg);
    }

    private static void d(String tag, String msg) {
        dLog(TAG, tag + " " + msg);
    }

    private static void dLog(String tag, String msg) {
        if (sLog != null) sLog.d(tag, msg);
    }

    public static void i(String msg) {
        iLog(TAG, msg);
    }

    public static void iCheck(String msg) {
        if (mNeedLog) iLog(TAG, msg);
    }

    private static void i(String tag, String msg) {
        iLog(TAG, tag + " " + msg);
    }

    private static void iLog(String tag, String msg) {
        if (sLog != null) sLog.i(tag, msg);
    }

    public static void e(String msg) {
        eLog(TAG, msg);
    }

    public static void eCheck(String msg) {
        if (mNeedLog) eLog(TAG, msg);
    }

    private static void e(String tag, String msg) {
        eLog(TAG, tag + " " + msg);
    }

    private static void eLog(String tag, String msg) {
        if (sLog != null) sLog.e(tag, msg);
    }

    public static void wtf(Throwable t) {
        if (sLog != null) sLog.wtf(t);
    }
}
