/*
 * Handles a raw push message: it decodes the Base64 JSON into a PushInfo, builds the title, text,
 * tap intent and a fresh id through the helper classes, and hands them to NotificationShowHelper.
 * Afterwards, card events are posted on the default EventBus and door-sensor events trigger a
 * device refresh.
 */
package com.dortevex.battery.cam.push.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.push.model.PushInfo;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class PushHelper {
    private static final String TAG = "PushHelper";

    public static void processPushMsg(Context context, String base64Msg) {
        PushInfo info = parsePushMsg(base64Msg);
        if (info == null) {
            MLog.e(TAG, "==message info is null==");
            return;
        }

        String title = context.getResources().getString(R.string.app_name);
        String content = NotificationContentHelper.fetchContent(context, info);

        Intent intent = NotificationIntentHelper.getIntent(context, info);
        // A unique id per push keeps each notification from replacing an earlier one.
        int id = NotificationIdHelper.getUniqueNotificationId();
        NotificationShowHelper.showNotification(context, id, title, content, info, intent);

        switch (info.a) {
            case PushInfo.PUSH_TFCARD_EVT:
                EventBus.getDefault().post(info);
                break;
            case PushInfo.PUSH_DOOR_SENSOR_EVT:
                DataManager.getDeviceManager().queryDevices();
                break;
        }
    }

    /**
     * Returns null for an empty message, or when decoding or JSON parsing throws. Every backslash
     * is removed from the decoded text first, so an escaped body such as {\"a\":1} parses as
     * {"a":1}.
     */
    private static PushInfo parsePushMsg(String base64Msg) {
        PushInfo mInfo = null;
        if (TextUtils.isEmpty(base64Msg)) {
            MLog.e(TAG, "==messageBody is null==");
            return null;
        }

        try {
            byte[] b = Base64.decode(base64Msg, Base64.NO_PADDING);
            String json = StringUtils.byteArrayToStr(b);
            if (json.contains("\\")) {
                json = json.replaceAll("\\\\", "");
            }
            MLog.e(TAG, json);
            mInfo = new Gson().fromJson(json, PushInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mInfo;
    }
}
