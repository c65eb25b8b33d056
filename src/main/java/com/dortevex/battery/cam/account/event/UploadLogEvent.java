/*
 * Prepares a log upload: addFileParts refills parts with one files[] part per existing file and
 * sets body to a JSON form part with the pairs key plus app, OS and phone details. request()
 * itself carries only the transaction, so parts and body stay on the event's fields and must be
 * filled by addFileParts first. Both overloads build the same JSON.
 */
package com.dortevex.battery.cam.account.event;

import android.os.Build;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.account.net.AppLogRequest;
import com.dortevex.cambase.event.BaseEvent;
import com.dortevex.cambase.util.AndroidUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads app log files together with a JSON part describing the app and the phone.
 */
public class UploadLogEvent extends BaseEvent {

    /**
     * Rebuilt from scratch by each addFileParts call.
     */
    public List<MultipartBody.Part> parts = new ArrayList<>();
    // Form part carrying the JSON with pairs_key, app and phone information
    public MultipartBody.Part body = null;

    public AppLogRequest request() {
        return new AppLogRequest(transaction);
    }

    public void addFileParts(File[] files, String pairsKey) {
        // Cleared before the null check, so a null array leaves no parts and keeps body from any
        // earlier call, or null.
        parts.clear();
        if (files == null) {
            return;
        }

        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file == null || !file.exists()) {
                continue;
            }

            RequestBody requestFileCsv = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The index is appended to the name, e.g. app.log at index 2 becomes app.log2, so
            // same-named files still get different part names.
            parts.add(MultipartBody.Part.createFormData("files[]", file.getName() + i, requestFileCsv));
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pairs_key", pairsKey);
        jsonObject.addProperty("app_name", "com.example.homecamera");
        jsonObject.addProperty("app_version", AndroidUtil.getVersionName(CamApplication.sCamApplication));
        // The phone's ANDROID_ID is sent in the device_sn slot.
        jsonObject.addProperty("device_sn", Settings.Secure.getString(CamApplication.sCamApplication.getContentResolver(), Settings.Secure.ANDROID_ID));
        jsonObject.addProperty("device_type", "app");
        // Language code only, taken from the default locale.
        jsonObject.addProperty("language", Locale.getDefault().getLanguage());
        jsonObject.addProperty("model", Build.MODEL);
        jsonObject.addProperty("os", "android");
        jsonObject.addProperty("product_name", "Example Cam App");
        jsonObject.addProperty("version", Build.VERSION.RELEASE);
        // Assigned last, so body stays as it was whenever the method returns early.
        body = MultipartBody.Part.createFormData("body", jsonObject.toString());

    }

    /**
     * Single-file variant: the part keeps the plain file name, and a file that does not exist adds
     * no part while body is still built.
     */
    public void addFileParts(File file, String pairsKey) {
        parts.clear();
        if (file == null) {
            return;
        }

        if (file.exists()) {
            RequestBody requestFileCsv = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            parts.add(MultipartBody.Part.createFormData("files[]", file.getName(), requestFileCsv));
        }


        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pairs_key", pairsKey);
        jsonObject.addProperty("app_name", "com.example.homecamera");
        jsonObject.addProperty("app_version", AndroidUtil.getVersionName(CamApplication.sCamApplication));
        jsonObject.addProperty("device_sn", Settings.Secure.getString(CamApplication.sCamApplication.getContentResolver(), Settings.Secure.ANDROID_ID));
        jsonObject.addProperty("device_type", "app");
        jsonObject.addProperty("language", Locale.getDefault().getLanguage());
        jsonObject.addProperty("model", Build.MODEL);
        jsonObject.addProperty("os", "android");
        jsonObject.addProperty("product_name", "Example Cam App");
        jsonObject.addProperty("version", Build.VERSION.RELEASE);
        body = MultipartBody.Part.createFormData("body", jsonObject.toString());

    }
}
