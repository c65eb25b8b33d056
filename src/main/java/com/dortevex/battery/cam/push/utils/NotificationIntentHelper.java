/*
 * Builds the Intent a notification opens when tapped, chosen by the push's event code. Most events
 * open the main screen on its history or camera tab, and card events open a storage-management
 * screen. A null result, returned only for card events whose station is unknown, makes the display
 * step skip the notification.
 */
package com.dortevex.battery.cam.push.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.history.model.LivingRecordInfo;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.push.model.PushInfo;
import com.dortevex.battery.cam.settings.ui.StorageManagementActivity;
import com.dortevex.battery.cam.settings.ui.StorageManagementOldActivity;
import com.dortevex.battery.cam.settings.utils.SdUtil;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;

public class NotificationIntentHelper {
    public static Intent getIntent(Context context, PushInfo info) {
        Intent intent = new Intent();
        switch (info.a) {
            // The history tab also receives a LivingRecordInfo built from the same push.
            case PushInfo.PUSH_SECURITY_EVT:
                intent.setComponent(new ComponentName(context, CamMainActivity.class));
                intent.putExtra("KEY_CURRENT_PAGE", CamMainActivity.TAB_TYPE_HISTORY);
                intent.putExtra("KEY_LIVING_RECORD",
                        LivingRecordInfo.genLivingRecordInfo(info));
                break;
            case PushInfo.PUSH_TFCARD_EVT:
                QueryStationData data = DataManager.getStationManager().getStationData(info.s);
                if (data != null){
                    // The station's main firmware version picks the screen. Newer stations get the
                    // full station record, and older ones get a MediaAccountInfo of its connection
                    // fields. Both go under the same KEY_STATION_INFO extra, so each screen must
                    // read the type it is sent.
                    if (SdUtil.isSupportNewFormat(data.main_sw_version)){
                        intent.setComponent(new ComponentName(context, StorageManagementActivity.class));
                        intent.putExtra("KEY_STATION_INFO", data);
                    } else {
                        intent.setComponent(new ComponentName(context, StorageManagementOldActivity.class));
                        MediaAccountInfo info1 = new MediaAccountInfo(data.app_conn, data.p2p_did,
                                data.station_sn);
                        intent.putExtra("KEY_STATION_INFO", info1);
                    }
                } else {
                    // With no station record there is nothing to open, and the null intent
                    // suppresses the notification.
                    intent = null;
                }

                break;
            case PushInfo.PUSH_GSENSOR_EVT:
                intent.setComponent(new ComponentName(context, CamMainActivity.class));
                // All four alarm types open the camera tab, and any other type value opens
                // history.
                switch (info.type){
                    case PushInfo.PUSH_ALARM_GSENSOR:              // 防盗报警
                        intent.putExtra("KEY_CURRENT_PAGE", CamMainActivity.TAB_TYPE_CAMERA);
                        break;
                    case PushInfo.PUSH_ALARM_PIR:              // 移动报警
                        intent.putExtra("KEY_CURRENT_PAGE", CamMainActivity.TAB_TYPE_CAMERA);
                        break;
                    case PushInfo.PUSH_ALARM_DOOR:
                        intent.putExtra("KEY_CURRENT_PAGE", CamMainActivity.TAB_TYPE_CAMERA);
                        break;
                    case PushInfo.PUSH_ALARM_CAMERA:              // 自带摄像机报警
                        intent.putExtra("KEY_CURRENT_PAGE", CamMainActivity.TAB_TYPE_CAMERA);
                        break;
                    default:
                        intent.putExtra("KEY_CURRENT_PAGE",
                                CamMainActivity.TAB_TYPE_HISTORY);
                        break;
                }
                break;
            case PushInfo.PUSH_BATTERY_LOW_EVT:
                intent.setComponent(new ComponentName(context, CamMainActivity.class));
                intent.putExtra("KEY_CURRENT_PAGE", CamMainActivity.TAB_TYPE_CAMERA);
                break;
            case PushInfo.PUSH_BATTERY_HOT_EVT:
                intent.setComponent(new ComponentName(context, CamMainActivity.class));
                intent.putExtra("KEY_CURRENT_PAGE", CamMainActivity.TAB_TYPE_CAMERA);
                break;
            // Every event without its own case opens the camera tab, including door sensor, camera
            // state, mode switch, alarm and battery-full pushes.
            default:
                intent.setComponent(new ComponentName(context, CamMainActivity.class));
                intent.putExtra("KEY_CURRENT_PAGE", CamMainActivity.TAB_TYPE_CAMERA);
                break;
        }

        return intent;
    }
}
