/*
 * Turns a parsed push into the text line of its notification, choosing the wording by the push's
 * event code and filling in device, station, mode or alarm names looked up through the data
 * managers. fetchContent covers the non-security events and returns null for security pushes.
 * fetchContentAccordingToUrl builds the security text after the face lookup has produced an image
 * URL or nothing. A null or empty result makes the display step post no notification, so each
 * early return here suppresses a notification rather than showing a blank one.
 */
package com.dortevex.battery.cam.push.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.guard.model.Mode;
import com.dortevex.battery.cam.push.model.PushInfo;

import java.util.List;

public class NotificationContentHelper {
    private static final String TAG = "NotificationContentHelper";

    public static String fetchContent(Context context, PushInfo info) {
        // Both lookups use the push's serial field info.s, so the same serial is tried as a device
        // and as a station. Either may be null, and each branch checks only the one it needs.
        QueryDeviceData deviceData =
                DataManager.getDeviceManager().getDeviceData(info.s);
        QueryStationData stationData = DataManager.getStationManager().getStationData(info.s);

        // Stays empty for event codes no case handles, and the display step drops an empty string
        // just as it drops null.
        String content = "";
        Resources resources = context.getResources();
        switch (info.a) {
            // Security text depends on a face lookup that happens later, in
            // fetchContentAccordingToUrl. Light-state pushes get no text at all.
            case PushInfo.PUSH_SECURITY_EVT:
            case PushInfo.PUSH_LIGHT_STATE_EVT:
                return null;
            case PushInfo.PUSH_TFCARD_EVT:
                if (stationData == null) {
                    return null;
                }

                // Guests of the station are not told about storage-card events.
                if (stationData.member != null && stationData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST) {
                    return null;
                }

                switch (info.getTfCardMode()) {
                    case TFCARD_NORMAL:
                        content = resources.getString(R.string.sdcard_success_format);
                        break;
                    case TFCARD_REMOVE:
                        content = resources.getString(R.string.sdcard_insert_sd);
                        break;
                    case TFCARD_MOUNT_FAIL:
                        content = resources.getString(R.string.sdcard_fail_read);
                        break;
                    case TFCARD_FORMAT_FAIL:
                        content = resources.getString(R.string.sdcard_fail_format);
                        break;
                    case TFCARD_NON_ORIGINAL:
                        content = resources.getString(R.string.sdcard_need_format);
                        break;
                    // An unknown card state yields null, so no notification is posted.
                    default:
                        content = null;
                        break;
                }
                break;

            case PushInfo.PUSH_DOOR_SENSOR_EVT:
                if (deviceData == null) {
                    return null;
                }

                if (info.isSensorOpen()) {
                    content =
                            String.format("%s %s", deviceData.device_name,
                                    context.getString(R.string.dev_sensor_is_opened));
                } else {
                    content =
                            String.format("%s %s", deviceData.device_name,
                                    context.getString(R.string.dev_sensor_is_closed));
                }

                break;

            case PushInfo.PUSH_CAM_STATE_EVT:
                if (deviceData == null) {
                    return null;
                }

                // Calling equalsIgnoreCase on the constant means a null info.m raises no
                // NullPointerException. Any state text other than offline or online falls through
                // to null.
                if (PushInfo.PUSH_CAMERA_OFFLINE.equalsIgnoreCase(info.m)) {
                    content =
                            String.format("%s %s", deviceData.device_name,
                                    context.getString(R.string.dev_camera_is_offline));
                } else if (PushInfo.PUSH_CAMERA_ONLINE.equalsIgnoreCase(info.m)) {
                    content =
                            String.format("%s %s", deviceData.device_name,
                                    context.getString(R.string.dev_camera_is_online));
                } else {
                    content = null;
                }
                break;
            case PushInfo.PUSH_GSENSOR_EVT:
                if (deviceData == null) {
                    return null;
                }
                // For a device named Porch this reads as the localized moving-camera phrase, a
                // space, Porch and an exclamation mark.
                content =
                        context.getString(R.string.smdt_someone_moving_camera)
                                + " " + deviceData.device_name + "!";
                break;
            case PushInfo.PUSH_BATTERY_LOW_EVT:
                if (deviceData == null) {
                    return null;
                }
                content =
                        deviceData.device_name
                                + " " + context.getString(R.string.smdt_in_low_battery);
                break;
            case PushInfo.PUSH_BATTERY_HOT_EVT:
                if (deviceData == null) {
                    return null;
                }
                content =
                        deviceData.device_name
                                + " " + context.getString(R.string.smdt_overheating);
                break;
            case PushInfo.PUSH_MODE_SWITCH:
                StringBuilder sb = new StringBuilder();

                if (deviceData == null){
                    return null;
                }
                // The station is found through the device's station_sn, not through info.s as in
                // the other cases.
                QueryStationData item = DataManager.getStationManager().getStationData(deviceData.station_sn);
                if (item == null) {
                    return null;
                }
                // Blank when none of the station's modes has this number.
                String modeName = getModeName(info.mode, item);

                // Only schedule and geofence arming produce text. Any other arming value leaves
                // the builder empty, and the method returns an empty string.
                if (info.arming == PushInfo.PUSH_PIR_SCHEDULE) {
                    sb.append(String.format(context.getString(R.string.notice_mode_switch_schedule), modeName));
                } else if (info.arming == PushInfo.PUSH_PIR_GEO) {
                    sb.append(String.format(context.getString((R.string.notice_mode_switch_geofencing)), modeName));
                }
                // The sound-alarm prompt is appended only after a mode line, so it never appears
                // alone.
                if (sb.length() > 0) {
                    if (info.alarm == 1) {
                        sb.append(context.getString(R.string.sound_alarm_prompt));
                    }
                }
                // Returns here instead of breaking, so content is not used for this event.
                return TextUtils.isEmpty(sb) ? "" : sb.toString();

            // Unlike most cases, this one needs no device record. Only the station name is looked
            // up, and it falls back to the generic home-base label.
            case PushInfo.PUSH_ALARM_EVT:
                StringBuilder mStringBuilder = new StringBuilder();
                QueryStationData stationItem = DataManager.getStationManager().getStationData(info.s);
                String station_name = context.getString(R.string.common_home_base);
                if (stationItem != null) {
                    station_name = stationItem.station_name;
                }
                // An unlisted alarm type appends nothing and yields an empty string. The
                // camera-alarm format takes only info.n, while the other three take the station
                // name first.
                switch (info.type) {
                    case PushInfo.PUSH_ALARM_GSENSOR:
                        mStringBuilder.append(String.format(context.getString(R.string.alarming_camera_anti_theft), station_name, info.n));
                        break;
                    case PushInfo.PUSH_ALARM_PIR:
                        mStringBuilder.append(String.format(context.getString(R.string.alarming_motion_detected), station_name, info.n));
                        break;
                    case PushInfo.PUSH_ALARM_DOOR:
                        mStringBuilder.append(String.format(context.getString(R.string.alarming_sensor_triggered), station_name, info.n));
                        break;
                    case PushInfo.PUSH_ALARM_CAMERA:
                        mStringBuilder.append(String.format(context.getString(R.string.alarming_camera), info.n));
                        break;
                }
                return mStringBuilder.toString();
            case PushInfo.PUSH_BATTERY_FULL_EVT:
                if (deviceData == null) {
                    return null;
                }
                content =
                        deviceData.device_name
                                + ": " + context.getString(R.string.camera_fully_charged);
                break;
        }

        return content;
    }

    /**
     * Parses the station's raw params into its mode list and returns the title of the first mode
     * whose number matches, or an empty string when none does. item must be non-null.
     */
    private static String getModeName(int mMode, QueryStationData item) {
        StationParams stationParams = new StationParams(item.params, item);
        List<Mode> modeList = stationParams.getModes();
        for (Mode mode : modeList) {
            if (mode.mode == mMode) {
                return mode.title;
            }
        }

        return "";
    }

    /**
     * Only security pushes get text here. Every other event code, and any push whose serial is not
     * a known device, yields null.
     */
    public static String fetchContentAccordingToUrl(Context context, PushInfo info, String url) {
        QueryDeviceData deviceData = DataManager.getDeviceManager().getDeviceData(info.s);
        if (deviceData == null) {
            return null;
        }

        String content = null;
        if (info.a == PushInfo.PUSH_SECURITY_EVT) {
            String deviceDesc = deviceData.device_name + " : ";
            // With no face id in info.i the push counts as plain motion. With a face id, url is
            // checked before info.p, so a known person's name is shown only when a face image URL
            // exists.
            if (TextUtils.isEmpty(info.i)) {
                content = deviceDesc + context.getString(R.string.smdt_motion_detected);
            } else {
                if (TextUtils.isEmpty(url)) {
                    // 未查询到人脸
                    content = deviceDesc + context.getString(R.string.smdt_someone_spotted);
                } else if (!TextUtils.isEmpty(info.p)) {
                    // 来了
                    content = deviceDesc + info.p + " " + context.getString(R.string.smdt_is_arriving);
                } else {
                    // 陌生人
                    content = deviceDesc + context.getString(R.string.smdt_stranger_detected);
                }
            }
        }

        return content;
    }
}
