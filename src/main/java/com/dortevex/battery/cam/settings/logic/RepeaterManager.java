/*
 * Drives the repeater features of one station, chosen by serial number. The constructor looks up
 * the station's cached QueryStationData and builds the MediaAccountInfo that each command needs.
 * Each command method then fills a ZMediaCom with a command code, a message type, the hub user's
 * account id and the caller's transaction, and queues it on the ZMediaManager singleton without
 * waiting for a reply. WAN mode and RSSI are read synchronously from the stored station params.
 * Wi-Fi settings that are sent are also kept in shared preferences.
 */
package com.dortevex.battery.cam.settings.logic;

import android.text.TextUtils;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.account.ui.WifiSetRequest;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.zmedia.ZMediaManager;
import com.dortevex.battery.cam.zmedia.model.FunctionType;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaCom;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 中继模块
 */
public class RepeaterManager {

    /**
     * Fetched once in the constructor; it must be non-null for getWanMode and getWanRssi.
     */
    private QueryStationData mQueryStationData;
    /**
     * Stays null when no station data exists for the SN, and every command method dereferences it,
     * so commands require the station to have been found at construction.
     */
    private MediaAccountInfo mMediaAccountInfo;
    private String mSn;
    private String TAG = SdcardManager.class.getSimpleName();

    /**
     * mHubSn of the account info built here is the key later used to look up the user id for every
     * command.
     */
    public RepeaterManager(String sn) {
        mSn = sn;

        mQueryStationData = DataManager.getStationManager().getStationData(mSn);
        if (mQueryStationData != null) {
            mMediaAccountInfo = new MediaAccountInfo(mQueryStationData.app_conn, mQueryStationData.p2p_did,
                    mQueryStationData.station_sn);
        }
    }

    public QueryStationData getQueryStationData() {
        return mQueryStationData;
    }

    /**
     * This only queues the status query; getWanMode and getWanRssi read mQueryStationData, which
     * this class never reloads.
     */
    public void refrenshWanModeAndRssi(String transaction) {
        ZmediaUtil.queryStationStatus(transaction, mMediaAccountInfo);
    }

    /**
     * 获得 Wan mode
     *
     * @return
     */
    public String getWanMode() {
        // Builds a fresh StationParams view over the stored params on each call and returns the
        // value stored under key 1265.
        return new StationParams(mQueryStationData.params, mQueryStationData).getParamValue(1265);
    }

    /**
     * 获得 Wan rssi
     *
     * @return
     */
    public String getWanRssi() {
        return new StationParams(mQueryStationData.params, mQueryStationData).getParamValue(1266);
    }

    /**
     * mValue carries start as 1 and stop as 0, and mValueStr holds the account id of the user tied
     * to this hub.
     */
    public void getRepeaterSpeedTest(String transaction, boolean isStart) {
        ZMediaCom zMediaCom = new ZMediaCom(mMediaAccountInfo.mInitStr, mMediaAccountInfo.mDidStr, mMediaAccountInfo.mHubSn);
        zMediaCom.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        zMediaCom.mCommandType = 1269;
        zMediaCom.mValueStr = AnkerAccountManager.getInstance().getUserId(mMediaAccountInfo.mHubSn);//账户  id
        zMediaCom.mValue = isStart ? 1 : 0;
        zMediaCom.transaction = transaction;
        ZMediaManager.getInstance().putMsg(zMediaCom);
    }

    /**
     * Uses the same message type as the speed-test toggle but command 1268, and leaves mValue at
     * its default.
     */
    public void getRepeaterSpeedResult(String transaction) {
        ZMediaCom zMediaCom = new ZMediaCom(mMediaAccountInfo.mInitStr, mMediaAccountInfo.mDidStr, mMediaAccountInfo.mHubSn);
        zMediaCom.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        zMediaCom.mCommandType = 1268;
        zMediaCom.mValueStr = AnkerAccountManager.getInstance().getUserId(mMediaAccountInfo.mHubSn);//账户  id
        zMediaCom.transaction = transaction;
        ZMediaManager.getInstance().putMsg(zMediaCom);
    }

    /**
     * Here the account id goes in mValueStrSub, not mValueStr as in the speed-test commands, and
     * mValueStr stays unset.
     */
    public void getRepeaterWifiList(String transaction) {
        ZMediaCom zMediaCom = new ZMediaCom(mMediaAccountInfo.mInitStr, mMediaAccountInfo.mDidStr, mMediaAccountInfo.mHubSn);
        zMediaCom.mCommandType = 1263;
        zMediaCom.msgType = FunctionType.SET_COMMAND_WITH_STRING_TYPE;
        zMediaCom.mValueStrSub = AnkerAccountManager.getInstance().getUserId(mMediaAccountInfo.mHubSn);
        zMediaCom.transaction = transaction;
        ZMediaManager.getInstance().putMsg(zMediaCom);
    }

    /**
     * 设置中继状态
     */
    public void setRepeaterModeStatus(String transaction, WifiSetRequest request) {
        ZMediaCom zMediaCom = new ZMediaCom(mMediaAccountInfo.mInitStr, mMediaAccountInfo.mDidStr, mMediaAccountInfo.mHubSn);
        zMediaCom.mCommandType = 1264;
        zMediaCom.msgType = FunctionType.SET_COMMAND_WITH_2STR_INT;
        // account_id is written into the caller's request before serializing, so both the JSON
        // payload and the locally saved copy include it.
        request.account_id = AnkerAccountManager.getInstance().getUserId(mMediaAccountInfo.mHubSn);
        zMediaCom.mValueStr = JsonUtil.toJson(request);
        zMediaCom.mValueStrSub = AnkerAccountManager.getInstance().getUserId(mMediaAccountInfo.mHubSn);
        zMediaCom.transaction = transaction;
        ZMediaManager.getInstance().putMsg(zMediaCom);
        // Saved right after queuing, without waiting for any reply, so the stored list also holds
        // networks whose setup may later fail.
        saveWifiInLocal(request);
    }

    /**
     * 获得中继状态的结果，wifi的列表、wifi请求状态等等
     */
    public void getRepeaterResult(String transaction) {
        ZMediaCom zMediaCom = new ZMediaCom(mMediaAccountInfo.mInitStr, mMediaAccountInfo.mDidStr, mMediaAccountInfo.mHubSn);
        zMediaCom.msgType = FunctionType.SET_COMMAND_WITH_STRING_TYPE;
        zMediaCom.mCommandType = 1270;
        zMediaCom.mValueStrSub = AnkerAccountManager.getInstance().getUserId(mMediaAccountInfo.mHubSn);
        zMediaCom.transaction = transaction;
        ZMediaManager.getInstance().putMsg(zMediaCom);
    }


    /**
     * Keeps one entry per SSID: it reads the stored JSON list, drops entries with the same SSID as
     * request, appends request at the end and writes the list back. Example: stored [A, B] plus a
     * new B' gives [A, B']. request.ssid must be non-null.
     */
    private void saveWifiInLocal(WifiSetRequest request) {
        List<WifiSetRequest> mList = new ArrayList<>();
        String oldJson = SharedPreferenceHelper.getString(CamApplication.getContext(), "share_preference_table_default", "share_preference_wifi_added_infos");
        if (!TextUtils.isEmpty(oldJson)) {
            mList = JsonUtil.jsonToList(oldJson, WifiSetRequest.class);
            // Walks backwards so that removing index i does not shift entries that have not been
            // visited yet.
            for (int i = mList.size() - 1; i >= 0; i--) {
                WifiSetRequest wifiInfo = mList.get(i);
                if (request.ssid.equals(wifiInfo.ssid)) {
                    mList.remove(i);
                }
            }
        }
        mList.add(request);
        String json = JsonUtil.toJson(mList);
        SharedPreferenceHelper.putString(CamApplication.getContext(), "share_preference_table_default", "share_preference_wifi_added_infos", json);
    }

}
