/*
 * Resets the activity (hot) zone on camera devices whose station firmware lies inside a remotely
 * configured version range. The public method keeps only camera-type devices. The private overload
 * checks the version range and decodes the current zone from the device's detect parameter. If no
 * zone decodes, or its MoveDetStatus is 1, it sends a new zone through ZmediaUtil.setHotZone with
 * MoveDetStatus 0, a remotely configured sensitivity and an empty point list.
 */
package com.dortevex.battery.cam.main.logic;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.DeviceParam;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.camera.model.HotZoneInfo;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.ListUtil;
import com.dortevex.cambase.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityZoneLogic {
    public String TAG = ActivityZoneLogic.class.getSimpleName();

    public void deleteActivityZone(String openApiKey, List<QueryDeviceData> deviceDataList) {
        MLog.i(TAG, "deleteActivityZone()");
        if (!ListUtil.isEmpty(deviceDataList)) {
            for (QueryDeviceData item : deviceDataList) {
                // Sensor, floodlight, doorbell and other types are skipped.
                if (item.device_type == QueryDeviceData.TYPE_DEVICE_CAMERA) {
                    deleteActivityZone(openApiKey, item);
                }
            }
        } else {
            MLog.i(TAG, "deviceDataList is empty");
        }
    }

    private void deleteActivityZone(String openApiKey, QueryDeviceData mQueryDeviceData) {
        // station_conn supplies the firmware version and connection fields used below, so entries
        // without it are skipped.
        if (mQueryDeviceData == null || mQueryDeviceData.station_conn == null) {
            MLog.i(TAG, "mQueryDeviceData or mQueryDeviceData.station_conn is null");
            return;
        }
        // Two remote-config keys give the lower and upper firmware bounds; outside them nothing is
        // sent.
        boolean supportDelete = RemoteConfig.getInstance().getBetweenSupportBoolean("hb_delete_activity_zone_low_version",
                "hb_delete_activity_zone_high_version",
                mQueryDeviceData.station_conn.main_sw_version);
        MLog.i(TAG, "supportDelete:" + supportDelete);
        MLog.i(TAG, "deviceSn:" + mQueryDeviceData.device_sn);
        if (supportDelete) {
            HotZoneInfo hotZoneInfo = getHotZoneInfo(mQueryDeviceData);
            // A null result (no detect parameter, empty value or a parse failure) is handled like
            // MoveDetStatus 1, so a reset is still sent.
            if (hotZoneInfo == null || hotZoneInfo.MoveDetStatus == 1) {
                HotZoneInfo hotZone = new HotZoneInfo();
                hotZone.MoveDetStatus = 0;
                // The remote long is narrowed to int for DetSensitivity.
                int level = (int) RemoteConfig.getInstance().getLong("hb_activity_zone_sensitivity");
                MLog.i(TAG, "sensitivity : " + level);
                hotZone.DetSensitivity = level;
                hotZone.account = AnkerAccountManager.getInstance().getUserId(mQueryDeviceData.station_sn);
                hotZone.points = new ArrayList<>();
                MediaAccountInfo mediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn, mQueryDeviceData.station_conn.p2p_did, mQueryDeviceData.station_sn);
                MLog.i(TAG, " ZmediaUtil.setHotZone()");
                // The zone is sent as JSON to the device's own channel on the station.
                ZmediaUtil.setHotZone(openApiKey, mediaAccountInfo, new Gson().toJson(hotZone), mQueryDeviceData.device_channel);
            } else {
                MLog.i(TAG, "mHotZoneInfo is null or MoveDetStatus != 1");
            }
        }
    }

    private HotZoneInfo getHotZoneInfo(QueryDeviceData mQueryDeviceData) {
        // Mutates the caller's device data: a null params becomes an empty list before
        // CameraParams is built, and that change persists.
        if (mQueryDeviceData.params == null) {
            mQueryDeviceData.params = new ArrayList<>();
        }
        CameraParams cameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
        DeviceParam deviceParam = cameraParams.getDetectParam();
        HotZoneInfo hotZoneInfo = null;
        if (deviceParam != null) {
            try {
                if (!TextUtils.isEmpty(deviceParam.param_value)) {
                    // param_value is Base64 without padding; the decoded bytes become a string
                    // that is parsed as JSON into HotZoneInfo.
                    String paramBase64Str = StringUtils.byteArrayToStr(Base64.decode(deviceParam.param_value, Base64.NO_PADDING));
                    hotZoneInfo = new Gson().fromJson(paramBase64Str, HotZoneInfo.class);
                }
            } catch (Exception e) {
                // Any decode or parse error is only printed, leaving hotZoneInfo null.
                e.printStackTrace();
            }
        }
        return hotZoneInfo;
    }
}
