/*
 * Base body for the log upload requests: the constructor fills in fixed app labels and the current
 * device's identifier, app version, language, model and OS release, so subclasses only add their
 * own payload fields.
 */
package com.dortevex.battery.cam.logging.net;

import android.os.Build;
import android.provider.Settings;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.cambase.network.BaseRequest;
import com.dortevex.cambase.util.AndroidUtil;

import java.util.Locale;

/**
 * 底层日志设备基本信息
 */
public class BaseLogRequest extends BaseRequest {
    public String app_name;
    public String app_version;
    public String device_sn;
    public String device_type;
    public String language;
    public String model;
    public String os;
    public String product_name;
    public String version;

    public BaseLogRequest(String transaction) {
        super(transaction);
        app_name = "com.dortevex.battery.cam";
        device_type = "app";
        os = "android";
        product_name = "EufyCam";
        // Reads the platform ANDROID_ID through the application's content resolver, so
        // CamApplication.sCamApplication must already be set before any log request is built.
        device_sn = Settings.Secure.getString(CamApplication.sCamApplication.getContentResolver(), Settings.Secure.ANDROID_ID);
        app_version = AndroidUtil.getVersionName(CamApplication.sCamApplication);
        // Sends only the language code of the default locale, e.g. "en" for an en_US locale.
        language = Locale.getDefault().getLanguage();
        model = android.os.Build.MODEL;//机型
        version = android.os.Build.VERSION.RELEASE;// 系统版本号
    }
}
