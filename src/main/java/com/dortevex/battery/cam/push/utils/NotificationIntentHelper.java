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
            case 1:
                intent.setComponent(new ComponentName(context, CamMainActivity.class));
                intent.putExtra("KEY_CURRENT_PAGE", 1);
                intent.putExtra("KEY_LIVING_RECORD",
                        LivingRecordInfo.genLivingRecordInfo(info));
                break;
            case 2:
                QueryStationData data = DataManager.getStationManager().getStationData(info.s);
                if (data != null){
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
                    intent = null;
                }

                break;
            case 5:
                intent.setComponent(new ComponentName(context, CamMainActivity.class));
                switch (info.type){
                    case 2:              // 防盗报警
                        intent.putExtra("KEY_CURRENT_PAGE", 0);
                        break;
                    case 3:              // 移动报警
                        intent.putExtra("KEY_CURRENT_PAGE", 0);
                        break;
                    case 6:
                        intent.putExtra("KEY_CURRENT_PAGE", 0);
                        break;
                    case 7:              // 自带摄像机报警
                        intent.putExtra("KEY_CURRENT_PAGE", 0);
                        break;
                    default:
                        intent.putExtra("KEY_CURRENT_PAGE",
                                1);
                        break;
                }
                break;
            case 6:
                intent.setComponent(new ComponentName(context, CamMainActivity.class));
                intent.putExtra("KEY_CURRENT_PAGE", 0);
                break;
            case 7:
                intent.setComponent(new ComponentName(context, CamMainActivity.class));
                intent.putExtra("KEY_CURRENT_PAGE", 0);
                break;
            default:
                intent.setComponent(new ComponentName(context, CamMainActivity.class));
                intent.putExtra("KEY_CURRENT_PAGE", 0);
                break;
        }

        return intent;
    }
}
