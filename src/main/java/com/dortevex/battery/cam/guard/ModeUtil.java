/*
 * Keeps small flags in the private SharedPreferences file mode_data: one global first-schedule
 * flag and, for each sn string, a geo-user-info-uploaded flag and an integer geo session, stored
 * under a key prefix followed by sn. Every accessor opens the same file by name, so a value
 * written by one method is seen by the others. Reads return a default when nothing has been
 * stored.
 */
package com.dortevex.battery.cam.guard;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortevex.cambase.log.MLog;

public class ModeUtil {

    private static final String MODE_DATA = "mode_data";
    private static final String IS_FIRST_SET_SCHEDULE = "is_first_set_schedule";
    private static final String GEO_USER_INFO_UPLOADED = "geo_user_info_uploaded_";
    private static String TAG = "ModeUtil";
    private static final String GEO_SESSION = "geo_session_";

    //第一次设置schedule模式
    public static void setFirstSchedule(Context context, boolean isFirstSchedule) {
        MLog.i(TAG, "setFirstSchedule firstSchedule:" + isFirstSchedule);
        SharedPreferences preferences = context.getSharedPreferences(MODE_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_FIRST_SET_SCHEDULE, isFirstSchedule);
        // apply() writes to disk in the background, but the in-memory preferences update at once,
        // so getFirstSchedule sees the new value straight away.
        editor.apply();
    }

    /**
     * 是否第一次设置schedule模式
     */
    public static boolean getFirstSchedule(Context context) {
        // A null context reports false, the opposite of the true default used when the key is
        // simply absent.
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(MODE_DATA, Context.MODE_PRIVATE);
        boolean isFirstSchedule = sp.getBoolean(IS_FIRST_SET_SCHEDULE, true);
        MLog.i(TAG, "getFirstSchedule isFirstSchedule:" + isFirstSchedule);
        return isFirstSchedule;
    }

    public static boolean isGeoUserInfoUploaded(Context context, String sn) {
        SharedPreferences preferences = context.getSharedPreferences(MODE_DATA, Context.MODE_PRIVATE);
        // Stays false until setGeoUserInfoUploaded runs for this same sn; nothing here ever resets
        // it.
        return preferences.getBoolean(GEO_USER_INFO_UPLOADED + sn, false);
    }

    public static void setGeoUserInfoUploaded(Context mContext, String sn) {
        SharedPreferences preferences = mContext.getSharedPreferences(MODE_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(GEO_USER_INFO_UPLOADED+sn,true);
        edit.apply();
    }

    public static void putGeoSession(Context context, int key, String sn) {
        SharedPreferences preferences = context.getSharedPreferences(MODE_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(GEO_SESSION + sn,key);
        // commit() blocks the calling thread until the write finishes, unlike the apply() used by
        // the other setters.
        edit.commit();
    }

    // -1 when no session has been stored for this sn
    public static int getGeoSession(Context context,String sn) {
        SharedPreferences preferences = context.getSharedPreferences(MODE_DATA, Context.MODE_PRIVATE);
        // A stored session of -1 therefore reads the same as no session.
        return preferences.getInt(GEO_SESSION + sn, -1);
    }
}
