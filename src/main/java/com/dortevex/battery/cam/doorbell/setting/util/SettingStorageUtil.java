package com.dortevex.battery.cam.doorbell.setting.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortevex.battery.cam.CamApplication;

/**
 * Remembers where the voice file of a quick response lies on this phone, keyed by the response's
 * key prefix and the doorbell serial, so a response that was recorded or downloaded once plays
 * without another download.
 */
public class SettingStorageUtil {
    private static final String TABLE_VOICE_PATH = "vdb_voice_response_path";

    private static SharedPreferences getPreferences() {
        return CamApplication.getContext().getSharedPreferences(TABLE_VOICE_PATH, Context.MODE_PRIVATE);
    }

    private static String buildKey(String keyPrefix, String deviceSn) {
        return deviceSn + "_" + keyPrefix;
    }

    public static void saveLocalVoicePath(String keyPrefix, String deviceSn, String localPath) {
        getPreferences().edit().putString(buildKey(keyPrefix, deviceSn), localPath).apply();
    }

    /**
     * Returns "" when no path is kept for this response.
     */
    public static String getLocalVoicePath(String keyPrefix, String deviceSn) {
        return getPreferences().getString(buildKey(keyPrefix, deviceSn), "");
    }
}
