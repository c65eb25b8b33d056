/*
 * Holds app and system details gathered once per process and shared through a lazily created
 * singleton; VideoLogRequest copies these fields into its request body.
 */
package com.dortevex.battery.cam.logging.utils;

import android.content.Context;

import com.dortevex.cambase.util.AndroidUtil;

public class AppInfo {

    private static AppInfo mAppInfo;

    public String app_name;
    public String app_version;
    public String device_sn;
    public String device_type;
    public String language;
    public String model;
    public String os;
    public String product_name;
    public String version;

    /**
     * Double-checked locking: the first check skips the lock once the instance exists, and the
     * second check inside the lock stops two racing threads from both constructing it. Only the
     * call that creates the instance uses its context; later contexts are ignored.
     */
    public static AppInfo getInstance(Context context) {
        if (mAppInfo == null) {
            synchronized (AppInfo.class) {
                if (mAppInfo == null) {
                    mAppInfo = new AppInfo(context);
                }
            }

        }
        return mAppInfo;
    }

    /**
     * device_sn is never assigned here and stays null, so toString prints it as null and callers
     * that need a serial number must supply their own.
     */
    private AppInfo(Context context) {
        app_name = AndroidUtil.getAppName(context);
        app_version = AndroidUtil.getVersionName(context);

        device_type = "app";
        language = AndroidUtil.getSystemLanguage();
        product_name = "Eufy Security";

        model = AndroidUtil.getSystemModel();
        os = "Android";
        version = AndroidUtil.getSystemVersion();
        //app_version 属性我们取包的 versionName
        //device_type 属性给定值 "app"
        //language 属性给系统当前的语言
        //product_name 属性给定值 "Eufy Security"
        //model 属性给系统当前机型即可
        //os 属性值给定值 "Android"
        //version 属性值给当前系统的版本
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "app_name='" + app_name + '\'' +
                ", app_version='" + app_version + '\'' +
                ", device_sn='" + device_sn + '\'' +
                ", device_type='" + device_type + '\'' +
                ", language='" + language + '\'' +
                ", model='" + model + '\'' +
                ", os='" + os + '\'' +
                ", product_name='" + product_name + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
