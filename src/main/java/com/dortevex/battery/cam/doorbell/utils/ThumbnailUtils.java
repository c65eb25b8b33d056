/*
 * Stores a thumbnail URL for each device serial in one named shared-preferences table through
 * SharedPreferenceHelper, using the application context. Single saves, batch saves and lookups all
 * use the serial as the key.
 */
package com.dortevex.battery.cam.doorbell.utils;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.cambase.common.SharedPreferenceHelper;

import java.util.HashMap;
import java.util.Map;

public class ThumbnailUtils {

    private static final String TABLE_NAME = "thumbnail_table";
    private static Map<String, String> map = new HashMap<>();

    public static void saveThumbnail(String sn, String url) {
        SharedPreferenceHelper.putString(CamApplication.getContext(), TABLE_NAME, sn, url);
    }

    public static void saveThumbnails(Map<String, String> data) {
        // Each map entry goes through saveThumbnail, with the serial as key and the URL as value.
        for (Map.Entry<String, String> info : data.entrySet()) {
            saveThumbnail(info.getKey(), info.getValue());
        }
    }

    public static String getUrl(String sn) {
        // Reads back from the same table and key that saveThumbnail wrote.
        return SharedPreferenceHelper.getString(CamApplication.getContext(), TABLE_NAME, sn);
    }
}
