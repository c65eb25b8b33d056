/*
 * Builds mode, schedule and geofencing commands for a hub and queues them on ZMediaManager. Each
 * command method looks up the user id for the hub serial and wraps the request in a ZMediaCom
 * addressed by the account info's init string, DID and hub serial. It then tags the message with
 * the caller's transaction and its own command type, and hands it to putMsg without waiting for a
 * reply. Most send a Gson JSON body in mValueStr with the user id in mValueStrSub, while
 * setScheduleDefaultMode sends the mode id as an int. getFocusContent is a separate text-coloring
 * helper.
 */
package com.dortevex.battery.cam.guard.logic;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.guard.model.Mode;
import com.dortevex.battery.cam.guard.model.ModeActionRequest;
import com.dortevex.battery.cam.guard.model.ModeDevice;
import com.dortevex.battery.cam.guard.model.ModeRequest;
import com.dortevex.battery.cam.guard.model.Schedule;
import com.dortevex.battery.cam.guard.model.ScheduleRequest;
import com.dortevex.battery.cam.guard.net.AddGeofenceRequest;
import com.dortevex.battery.cam.guard.net.ChangeUserStatusRequest;
import com.dortevex.battery.cam.guard.net.UpdateGeofenceRequest;
import com.dortevex.battery.cam.guard.net.UpdateUserLocationSettingsRequest;
import com.dortevex.battery.cam.zmedia.ZMediaManager;
import com.dortevex.battery.cam.zmedia.model.FunctionType;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaCom;
import com.dortevex.cambase.log.MLog;

import java.util.List;

public class ModeManager {

    private String TAG = ModeManager.class.getSimpleName();

    /**
     * Packs the operate type, target mode id and mode list into a ModeRequest. account_id in the
     * JSON and mValueStrSub both hold the user id resolved from mediaAccountInfo.mHubSn.
     */
    public void setMode(String transaction, MediaAccountInfo mediaAccountInfo, int operate_type, int mode_id, List<Mode> modes) {

        String userId = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);

        ModeRequest modeRequest = new ModeRequest();
        modeRequest.account_id = userId;
        modeRequest.operate_type = operate_type;
        modeRequest.mode_id = mode_id;
        modeRequest.modes = modes;

        ZMediaCom zMediaCom = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        zMediaCom.transaction = transaction;
        // Command type and message type are set per method. With the string message type, the
        // payload travels in mValueStr and mValueStrSub rather than mValue.
        zMediaCom.mCommandType = 1256;
        zMediaCom.msgType = FunctionType.SET_COMMAND_WITH_STRING_TYPE;
        // A new Gson instance is created on every call. Default Gson settings omit null fields, so
        // a null modes list is left out of the JSON rather than sent as null.
        zMediaCom.mValueStr = new Gson().toJson(modeRequest);
        zMediaCom.mValueStrSub = userId;

        // The full JSON body, including the user id, goes to the info log.
        MLog.i(TAG, "setMode data:" + zMediaCom.mValueStr);

        ZMediaManager.getInstance().putMsg(zMediaCom);

    }

    /**
     * Same flow as setMode, but sends per-device actions for one mode id in a ModeActionRequest.
     */
    public void setModeAction(String transaction, MediaAccountInfo mediaAccountInfo, int mode_id, List<ModeDevice> modeAction) {

        String userId = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);

        ModeActionRequest modeRequest = new ModeActionRequest();
        modeRequest.account_id = userId;
        modeRequest.mode_id = mode_id;
        modeRequest.devices = modeAction;

        ZMediaCom zMediaCom = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        zMediaCom.transaction = transaction;
        zMediaCom.mCommandType = 1255;
        zMediaCom.msgType = FunctionType.SET_COMMAND_WITH_STRING_TYPE;
        zMediaCom.mValueStr = new Gson().toJson(modeRequest);
        zMediaCom.mValueStrSub = userId;

        MLog.i(TAG, "setModeAction data:" + zMediaCom.mValueStr);

        ZMediaManager.getInstance().putMsg(zMediaCom);
    }

    /**
     * Sends the whole schedule list for the user. ScheduleManager.mergeSchedules returns a list of
     * this type from custom and recommended schedules.
     */
    public void setSchedule(String transaction, MediaAccountInfo mediaAccountInfo, List<Schedule> schedules) {

        String userId = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);

        ScheduleRequest scheduleRequest = new ScheduleRequest();
        scheduleRequest.account_id = userId;
        scheduleRequest.schedules = schedules;

        ZMediaCom zMediaCom = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        zMediaCom.transaction = transaction;
        zMediaCom.mCommandType = 1254;
        zMediaCom.msgType = FunctionType.SET_COMMAND_WITH_STRING_TYPE;
        zMediaCom.mValueStr = new Gson().toJson(scheduleRequest);
        zMediaCom.mValueStrSub = userId;

        MLog.i(TAG, "setSchedule data:" + zMediaCom.mValueStr);

        ZMediaManager.getInstance().putMsg(zMediaCom);
    }

    /**
     * Unlike the other senders, this one has no JSON body. The int/string message type carries
     * mode_id in mValue and the user id in mValueStr instead of mValueStrSub.
     */
    public void setScheduleDefaultMode(String transaction, MediaAccountInfo mediaAccountInfo, int mode_id) {

        String userId = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);

        ZMediaCom zMediaCom = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        zMediaCom.transaction = transaction;
        zMediaCom.mCommandType = 1257;
        zMediaCom.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        zMediaCom.mValue = mode_id;
        zMediaCom.mValueStr = userId;

        MLog.i(TAG, "setScheduleDefaultMode mode_id:" + mode_id);

        ZMediaManager.getInstance().putMsg(zMediaCom);
    }

    /**
     * Static, unlike the mode and schedule senders, so callers need no instance. hub_id is passed
     * separately from mediaAccountInfo.mHubSn; the user id still comes from mHubSn, and the two
     * ids are never compared.
     */
    public static void geofencingChangeUserStatus(String transaction, MediaAccountInfo mediaAccountInfo, String hub_id, int geo_session, int user_geo_state) {
        String userId = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        ChangeUserStatusRequest changeUserStatusRequest = new ChangeUserStatusRequest(hub_id, geo_session, user_geo_state);

        ZMediaCom zMediaCom = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        zMediaCom.transaction = transaction;
        zMediaCom.mCommandType = 1258;
        zMediaCom.msgType = FunctionType.SET_COMMAND_WITH_STRING_TYPE;
        zMediaCom.mValueStr = new Gson().toJson(changeUserStatusRequest);
        zMediaCom.mValueStrSub = userId;
        ZMediaManager.getInstance().putMsg(zMediaCom);
    }

    /**
     * Serializes the caller's AddGeofenceRequest as given. The geofencing senders log nothing,
     * unlike the mode and schedule ones.
     */
    public static void geofencingAddGeofence(String transaction, MediaAccountInfo mediaAccountInfo, AddGeofenceRequest geofencePushRequest) {
        String userId = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);

        ZMediaCom zMediaCom = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        zMediaCom.transaction = transaction;
        zMediaCom.mCommandType = 1259;
        zMediaCom.msgType = FunctionType.SET_COMMAND_WITH_STRING_TYPE;
        zMediaCom.mValueStr = new Gson().toJson(geofencePushRequest);
        zMediaCom.mValueStrSub = userId;

        ZMediaManager.getInstance().putMsg(zMediaCom);
    }

    /**
     * Same as geofencingAddGeofence, with an UpdateGeofenceRequest body and its own command type.
     */
    public static void geofencingUpdateGeofence(String transaction, MediaAccountInfo mediaAccountInfo, UpdateGeofenceRequest updateGeofenceRequest) {
        String userId = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);

        ZMediaCom zMediaCom = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        zMediaCom.transaction = transaction;
        zMediaCom.mCommandType = 1260;
        zMediaCom.msgType = FunctionType.SET_COMMAND_WITH_STRING_TYPE;
        zMediaCom.mValueStr = new Gson().toJson(updateGeofenceRequest);
        zMediaCom.mValueStrSub = userId;

        ZMediaManager.getInstance().putMsg(zMediaCom);
    }

    /**
     * Same pattern again, sending the user location settings request under its own command type.
     */
    public static void geofencingUpdateUserLocationSettingsRequest(String transaction, MediaAccountInfo mediaAccountInfo, UpdateUserLocationSettingsRequest updateUserLocationSettingsRequest) {
        String userId = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);

        ZMediaCom zMediaCom = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        zMediaCom.transaction = transaction;
        zMediaCom.mCommandType = 1262;
        zMediaCom.msgType = FunctionType.SET_COMMAND_WITH_STRING_TYPE;
        zMediaCom.mValueStr = new Gson().toJson(updateUserLocationSettingsRequest);
        zMediaCom.mValueStrSub = userId;

        ZMediaManager.getInstance().putMsg(zMediaCom);
    }

    /**
     * 此方法设置内容中的指定文字颜色
     *
     * @param context   上下文
     * @param content   字符串
     * @param keyString 需要设置色改变的关键字
     * @return 设置了颜色的文本
     */
    public static SpannableStringBuilder getFocusContent(Context context, String content, String keyString) {
        // Colors only the first occurrence of keyString. For content "Tap here to retry" and key
        // "here", indexOf gives 4 and the span covers 4 to 8.
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        try {
            // A missing keyword gives -1, an empty one gives a zero-length exclusive span, and a
            // null one gives a NullPointerException. In each case indexOf or setSpan throws, the
            // catch logs it, and the text comes back uncolored.
            int keyWordIndex = content.indexOf(keyString);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.txt_FF2B92F9)), keyWordIndex,
                    +keyWordIndex + keyString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            MLog.e("getFocusContent", e.toString() + "");
        }

        return style;
    }
}
