/*
 * Shared keys for settings parameters, a naming scheme for voice response files and integer codes
 * for recording quality, notification style, notification switches and video quality used by the
 * doorbell settings code.
 */
package com.dortevex.battery.cam.doorbell.setting;

import android.os.Environment;

public interface VDBSettingConstants {
    String SCHEMA_SETTING = "Doolbell.sestting";
    String PARAM_TYPE = "operation_type";
    String PARAM_RESPONSE = "response";
    String PARAM_VOICE_URL = "voice_url";
    String PARAM_VOICE_ID = "voice_id";
    String PARAM_DEVICE_SN = "device_sn";

    String PREFIX_VOICE_RESPONSE = "voice_response_";
    String SUFFIX_VOICE_RESPONSE = ".wav";
    /**
     * Built once when the interface is initialized, from the external storage root; it ends with a
     * slash, so prefix, name and suffix can be appended directly.
     */
    String DIR_VOICE_RESPONSE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/audio/";

    int RECORD_QUALITY_LOW = 1;
    int RECORD_QUALITY_NORMAL = 2;
    int RECORD_QUALITY_HIGH = 3;

    int NOTIFICATION_STYLE_TEXT = 1;
    int NOTIFICATION_STYLE_THUMB = 2;
    /**
     * ALL equals TEXT | THUMB numerically.
     */
    int NOTIFICATION_STYLE_ALL = 3;

    int NOTIFICATION_ALL_CLOSE = 0;
    int NOTIFICATION_RING_OPEN = 1;
    int NOTIFICATION_MOTION_OPEN = 2;
    /**
     * ALL_OPEN equals RING_OPEN | MOTION_OPEN, and ALL_CLOSE is 0.
     */
    int NOTIFICATION_ALL_OPEN = 3;

    int QUALITY_AUTO = 0;
    int QUALITY_LOW = 1;
    int QUALITY_MEDIUM = 2;
    int QUALITY_HIGH = 3;
}
