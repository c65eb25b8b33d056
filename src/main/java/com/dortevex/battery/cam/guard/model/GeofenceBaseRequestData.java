/*
 * Fills the common geofence request fields through field initializers, so each new instance
 * snapshots the values at construction time. The fields are the user id from the account manager,
 * device model, OS type and SDK level, and app version. They also include the Settings.Secure
 * ANDROID_ID as openudid, plus country and language.
 */
package com.dortevex.battery.cam.guard.model;

import android.os.Build;
import android.provider.Settings;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.cambase.util.AndroidUtil;

import java.util.Locale;

public class GeofenceBaseRequestData {
    public String user_id = AnkerAccountManager.getInstance().getUserId();
    public String phone_model = Build.MODEL;
    public String os_type = "android";
    public String os_version = String.valueOf(Build.VERSION.SDK_INT);
    public String app_version = AndroidUtil.getVersionName(CamApplication.getContext());
    public String openudid = Settings.Secure.getString(CamApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    public String country = AndroidUtil.country(CamApplication.getContext());
    public String language = Locale.getDefault().getLanguage();

}
