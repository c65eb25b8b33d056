/*
 * Remembers, per base-station serial, when an SD-card format tip was last shown. The record is a
 * JSON list of serial and timestamp entries, kept in shared preferences under a key the caller
 * chooses. saveSdCardFlite writes an entry. isNeedShowFormat24h allows the tip again after a day,
 * while isNeedShowForver blocks it once any entry exists. A check only sees saves made with the
 * same preferenceKey.
 */
package com.dortevex.battery.cam.main.utils;

import android.text.TextUtils;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.main.model.SdCardInfoOfDialogEntity;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.util.JsonUtil;
import com.dortevex.cambase.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class SdCardDialogUtil {
    /**
     * 判断是否需要显示格式化的温馨Tip, 每天显示一次
     * @return true 表示需要显示
     */
    public static boolean isNeedShowFormat24h(String hbSn, String preferenceKey) {
        // True when nothing is stored yet, or when this serial's entry is more than 86,400,000 ms
        // (24 h) old. A stored list that lacks this serial also returns true.
        boolean isNeedShow = false;

        // Read from the default preference table. An empty string means nothing was ever saved
        // under this key.
        String dialog_show_info = SharedPreferenceHelper.getString(CamApplication.getContext(), "share_preference_table_default", preferenceKey);
        if(!TextUtils.isEmpty(dialog_show_info)) { //判断是否需要显示间隔时间
            List<SdCardInfoOfDialogEntity> list = JsonUtil.jsonToList(dialog_show_info, SdCardInfoOfDialogEntity.class);
            SdCardInfoOfDialogEntity entity = isFilterSdcard(hbSn, list);
            // Example: saved at 10:00 and checked at 10:01 the next day, the gap is 86,460,000 ms,
            // so the tip shows again.
            if(entity == null || System.currentTimeMillis() - entity.saveTime > 24 * 60 * 60 * 1000) {
                isNeedShow = true;
            }
        } else{
            isNeedShow = true;
        }
        return isNeedShow;
    }

    /**
     * 永远不要显示格式化的温馨Tip
     * @return true 表示需要显示
     */
    public static boolean isNeedShowForver(String hbSn, String preferenceKey) {
        boolean isNeedShow = true;

        String dialog_show_info = SharedPreferenceHelper.getString(CamApplication.getContext(), "share_preference_table_default", preferenceKey);
        if(!TextUtils.isEmpty(dialog_show_info)) {
            List<SdCardInfoOfDialogEntity> list = JsonUtil.jsonToList(dialog_show_info, SdCardInfoOfDialogEntity.class);
            SdCardInfoOfDialogEntity entity = isFilterSdcard(hbSn, list);
            if(entity != null ) {
                isNeedShow = false;
            }
        } else{
            isNeedShow = true;
        }
        return isNeedShow;
    }

    /**
     * 存储显示的 Dialog
     */
    public static void saveSdCardFlite(String hbSn, String preferenceKey) {
        String dialog_show_info = SharedPreferenceHelper.getString(CamApplication.getContext(), "share_preference_table_default", preferenceKey);
        List<SdCardInfoOfDialogEntity> list = new ArrayList<>();
        if(!TextUtils.isEmpty(dialog_show_info)) {
            list = JsonUtil.jsonToList(dialog_show_info, SdCardInfoOfDialogEntity.class);
            // Walks backward so remove(i) only shifts elements already visited.
            for(int i = list.size() - 1; i >= 0; i --) {
                if(hbSn.equals(list.get(i).hbSn)) {
                    list.remove(i);
                }
            }
        }
        list.add(new SdCardInfoOfDialogEntity(hbSn, System.currentTimeMillis()));
        SharedPreferenceHelper.putString(CamApplication.getContext(), "share_preference_table_default", preferenceKey, JsonUtil.toJson(list));
    }

    /**
     * Returns the first entry whose hbSn equals the serial, or null for an empty list or no match.
     */
    private static SdCardInfoOfDialogEntity isFilterSdcard(String hbSn, List<SdCardInfoOfDialogEntity> list) {
        if(ListUtil.isEmpty(list)) {
            return null;
        }

        for(SdCardInfoOfDialogEntity entity : list) {
            if(hbSn.equals(entity.hbSn)) {
                return entity;
            }
        }

        return null;
    }
}
