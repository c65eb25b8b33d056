/*
 * Two home-screen helpers: one maps a push message's TF card mode to a localized tip text, and one
 * opens this app's Google Play listing, trying the market scheme first, then a web address, then
 * showing a toast.
 */
package com.dortevex.battery.cam.main.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.push.model.PushInfo;
import com.dortevex.cambase.log.MLog;

public class HomeUtil {

    private static String TAG = "HomeUtil";

    public static String getSdCardStatus(Context context, PushInfo pushInfo, String deviceName) {
        String sdText = "";
        MLog.i(TAG, "TfCardMode: " + pushInfo.getTfCardMode());
        // pushInfo must be non-null; only the six listed modes produce text, and any other mode
        // returns the initial empty string.
        switch (pushInfo.getTfCardMode()) {
            case TFCARD_NON_ORIGINAL:
                sdText = context.getString(R.string.sdcard_need_format);
                break;
            case TFCARD_MOUNT_FAIL:
                sdText = context.getString(R.string.sdcard_fail_read);
                break;
            case TFCARD_FORMAT_FAIL:
                sdText = context.getString(R.string.sdcard_fail_format);
                break;
            case TFCARD_REMOVE:
                // The device name fills the placeholder of this message only; the other cases
                // ignore it.
                sdText = context.getString(R.string.sdcard_insert_sd_into_hb, deviceName);
                break;
            case TFCARD_FORMATING:
                sdText = context.getString(R.string.sdcard_formatting);
                break;
            case TFCARD_BUSY:
                sdText = context.getString(R.string.sdcard_formatting_try_later);
                break;
            default:
                break;
        }
        MLog.i(TAG, "sdcard tips : " + sdText);
        return sdText;
    }

    //跳转Google Play应用详情页面
    public static void jumpGooglePlay(Context context) {
        String googlePackaged = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        MLog.i(TAG, "jumpGooglePlay " + googlePackaged);
        intent.setData(Uri.parse("market://details?id=" + googlePackaged));
        // Lets the activity start from a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // resolveActivity returns null when no installed app handles the intent, so each URI is
        // checked before startActivity is called.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + googlePackaged));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "Need download Google Play first", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
