/*
 * Keeps a per-device hidden-snooze flag as a JSON list of serial numbers stored under one
 * shared-preference key in the default table. The setter toggles membership and writes the whole
 * list back, and the getter only reports membership.
 */
package com.dortevex.battery.cam.floodlight.manager;

import android.text.TextUtils;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingManager {

    /**
     * Toggles rather than sets: a serial number already in the list is removed, otherwise it is
     * added, so two calls restore the first state. Example: stored ["A"] with "A" becomes [], and
     * with "B" becomes ["A","B"].
     */
    public void setDiviceSnoozeHide(String sn){
        String data = SharedPreferenceHelper.getString(CamApplication.getContext(), "share_preference_table_default", "share_preference_setting_hide_snooze");
        List<String> dataList = new ArrayList<>();
        if(!TextUtils.isEmpty(data)){
            dataList = JsonUtil.jsonToList(data,String.class);
            if(dataList.contains(sn)){
                dataList.remove(sn);
            }else{
                dataList.add(sn);
            }
        }else{
            dataList.add(sn);
        }
        SharedPreferenceHelper.putString(CamApplication.getContext(), "share_preference_table_default", "share_preference_setting_hide_snooze",JsonUtil.toJson(dataList));
    }

    /**
     * Returns true only when stored data is non-empty and its parsed list contains sn; an absent
     * key gives false.
     */
    public boolean getDiviceSnoozeHide(String sn){
        String data = SharedPreferenceHelper.getString(CamApplication.getContext(), "share_preference_table_default", "share_preference_setting_hide_snooze");
         if(!TextUtils.isEmpty(data)){
             List<String> dataList = new ArrayList<>();
             dataList = JsonUtil.jsonToList(data,String.class);
             if(dataList.contains(sn)){
                 return true;
             }
         }
         return false;

    }
}
