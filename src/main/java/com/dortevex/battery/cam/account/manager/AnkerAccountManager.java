/*
 * Keeps the signed-in account's SimplePassportData in memory, stores it as JSON through
 * SecurityUtil under one key, and copies its auth token into XAuthToken. Reads go through
 * getSimplePassportData(), which reloads from storage whenever the in-memory copy is null, so
 * state survives a restart without an explicit init() call. setPassportData saves new data,
 * removePassportData and logOut erase all three copies, and updateAccountInfo fills the
 * station-to-admin map that getUserId(String) reads. Every public method is synchronized on the
 * single instance, and reentrant monitors let the nested calls proceed.
 */
package com.dortevex.battery.cam.account.manager;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.account.model.FullPassportData;
import com.dortevex.battery.cam.account.model.SimplePassportData;
import com.dortevex.battery.cam.account.ui.LoginActivity;
import com.dortevex.battery.cam.account.utils.DomainUtil;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.SecurityUtil;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.logging.LogReport;
import com.dortevex.battery.cam.logging.model.AppOperateData;
import com.dortevex.battery.cam.push.PushManager;
import com.dortevex.battery.cam.zmedia.P2PConnection.P2PStatusManager;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.XAuthToken;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc : 用户信息管理类
 */
public class AnkerAccountManager {

    private static final String TAG = "AnkerAccountManager";

    /**
     * In-memory copy of the stored account; null means logged out or not yet loaded.
     */
    private SimplePassportData mSimplePassportData;
    /**
     * Maps station_sn to admin_user_id and is rebuilt on each updateAccountInfo call.
     */
    private Map<String, String> mUserIdMap = new HashMap<>();

    private FullPassportData mFullPassportData;

    /**
     * Storage key for the encrypted JSON, used by init, savePassportData, removePassportData and
     * logOut.
     */
    private static final String ACCOUNT_DATA_KEY = "account_data_key";

    private AnkerAccountManager() {

    }

    public static AnkerAccountManager getInstance() {
        return AccountManagerHolder.instance;
    }

    static class AccountManagerHolder {
        static AnkerAccountManager instance = new AnkerAccountManager();
    }

    public synchronized void init() {
        // An empty stored value leaves the field as it was. Any exception, such as malformed JSON,
        // is logged and swallowed, so callers just see no account.
        try {
            String simplePassportSave = SecurityUtil.decryptString(ACCOUNT_DATA_KEY);
            if (!TextUtils.isEmpty(simplePassportSave)) {
                mSimplePassportData = new Gson().fromJson(simplePassportSave, SimplePassportData.class);
                XAuthToken.getInstance().setToken(mSimplePassportData.auth_token);
            }
        } catch (Exception e) {
            MLog.e(TAG, e.getMessage());
        }
    }

    private synchronized void savePassportData(SimplePassportData simplePassportData) {
        // Saves only data with a non-empty token, so a tokenless object never overwrites the
        // stored account.
        if (simplePassportData == null || TextUtils.isEmpty(simplePassportData.auth_token)) {
            return;
        }
        SecurityUtil.encryptString(new Gson().toJson(simplePassportData), ACCOUNT_DATA_KEY);
    }

    //用户登录状态
    public synchronized boolean isLogin() {
        return getSimplePassportData() != null;
    }

    //用户自动登录
    public synchronized boolean isAutoLogin() {

        // Test mode needs only the auth_login flag. Otherwise ab_code and domain must also be
        // non-empty, so auth_login true with an empty domain gives false.
        if (DomainUtil.isTestMode(CamApplication.sCamApplication)) {
            SimplePassportData data = getSimplePassportData();
            return !(data == null || !data.auth_login);
        } else {
            SimplePassportData data = getSimplePassportData();
            return !(data == null || !data.auth_login || TextUtils.isEmpty(data.ab_code) || TextUtils.isEmpty(data.domain));
        }
    }

    public synchronized SimplePassportData getSimplePassportData() {
        // While nothing is in memory, each call retries init(), so every check made while logged
        // out reads storage again.
        if (mSimplePassportData == null) {
            init();
        }

        return mSimplePassportData;
    }

    // 用户权限
    public synchronized boolean isPrivilege() {
        if (getSimplePassportData() == null) {
            return false;
        }
        // Only a privilege of exactly 1 counts; 0 or any other value means no privilege.
        return getSimplePassportData().privilege == 1;
    }

    public synchronized String getToken() {
        // This getter and the ones below return an empty string when no account is loaded;
        // otherwise they return the stored field as it is.
        return getSimplePassportData() == null ? "" : getSimplePassportData().auth_token;
    }

    public synchronized String getABCode() {
        return getSimplePassportData() == null ? "" : getSimplePassportData().ab_code;
    }

    public synchronized String getDomain() {
        return getSimplePassportData() == null ? "" : getSimplePassportData().domain;
    }

    public synchronized String getUserId() {
        return getSimplePassportData() == null ? "" : getSimplePassportData().user_id;
    }

    public synchronized String getEmail() {
        return getSimplePassportData() == null ? "" : getSimplePassportData().email;
    }

    public synchronized void setFullPassportData(FullPassportData data) {
        // Null is ignored, so an earlier value is kept.
        if (data == null) {
            return;
        }
        mFullPassportData = data;
    }

    // 获取stationid 对应的user_id；无对应记录时返回当前登录用户的id
    public synchronized String getUserId(String stationId) {
        // Empty ids and stations not in the map fall back to the logged-in user's id. Stored
        // values are never empty, because updateAccountInfo skips empty admin ids.
        if (!TextUtils.isEmpty(stationId) && mUserIdMap.containsKey(stationId)) {
            return mUserIdMap.get(stationId);
        }

        return getSimplePassportData() == null ? "" : getSimplePassportData().user_id;
    }

    // 更新用户信息, 主要为了获取stationid对应的user_id
    public synchronized void updateAccountInfo(List<QueryStationData> stationDataList) {
        // The map is cleared first, so a null or empty list leaves no old station entries. If a
        // station_sn repeats, the last non-empty admin id wins.
        mUserIdMap.clear();
        if (stationDataList == null || stationDataList.size() == 0) {
            return;
        }

        for (QueryStationData queryStationData : stationDataList) {
            if (queryStationData == null || queryStationData.member == null) {
                continue;
            }
            if (!TextUtils.isEmpty(queryStationData.member.admin_user_id)) {
                mUserIdMap.put(queryStationData.station_sn, queryStationData.member.admin_user_id);
            }
        }
    }

    //保存基本账号信息
    public synchronized void setPassportData(SimplePassportData simplePassportData) {
        if (simplePassportData == null || TextUtils.isEmpty(simplePassportData.auth_token)) {
            return;
        }
        // For the same user_id, the old auth_login is kept and overrides whatever the new object
        // carried; for a different user, the new object's flag stands.
        if (mSimplePassportData != null && TextUtils.equals(mSimplePassportData.user_id, simplePassportData.user_id)) {
            //同一用户时沿用之前的自动登录设置
            simplePassportData.auth_login = mSimplePassportData.auth_login;
        }
        // The object is set in memory, then its token goes to XAuthToken, then it is saved, so all
        // three hold the same account.
        mSimplePassportData = simplePassportData;
        XAuthToken.getInstance().setToken(simplePassportData.auth_token);
        savePassportData(simplePassportData);
    }

    public synchronized void setPassportData(SimplePassportData simplePassportData, boolean isAutoLogin) {
        if (simplePassportData == null || TextUtils.isEmpty(simplePassportData.auth_token)) {
            return;
        }

        // Unlike the one-argument form, the flag always comes from isAutoLogin. It is written into
        // the caller's object, which becomes the stored instance.
        mSimplePassportData = simplePassportData;
        mSimplePassportData.auth_login = isAutoLogin;

        XAuthToken.getInstance().setToken(simplePassportData.auth_token);
        savePassportData(simplePassportData);
    }

    //去除授权信息
    public synchronized void removePassportData() {
        mSimplePassportData = null;
        XAuthToken.getInstance().setToken("");
        // Storage must be cleared too, or the next getSimplePassportData() would reload the old
        // account through init().
        SecurityUtil.removeString(ACCOUNT_DATA_KEY);
    }

    //退出登录
    private synchronized void logOut(Activity activity, boolean isExpire, int isBanned) {

        // Clears the account state just as removePassportData does before leaving the current
        // screen.
        mSimplePassportData = null;
        XAuthToken.getInstance().setToken("");
        SecurityUtil.removeString(ACCOUNT_DATA_KEY);
        // NEW_TASK with CLEAR_TASK starts LoginActivity in a fresh task and removes the previous
        // activities. The extras pass the expiry flag and the banned value.
        Intent intent = new Intent(activity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("KEY_IS_EXPIRE", isExpire);
        intent.putExtra("KEY_IS_BANNED", isBanned);
        activity.startActivity(intent);

        //退出时清除设备信息
        PushManager.getInstance().registerDIDs(null, true);
        P2PStatusManager.getInstance().releaseConnect();
        // getSystemService may return null, hence the check before cancelling all of the app's
        // notifications.
        NotificationManager nm = (NotificationManager) CamApplication.sCamApplication.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != nm) {
            nm.cancelAll();
        }
        DataManager.getInstance().removeAllData();

        LogReport.report(new AppOperateData("Push Subscribe", "BC_USER_LOGOUT", 0, ""));
    }

    public synchronized void logOut(Activity activity) {
        // A voluntary logout: not expired, and a banned value of 0.
        logOut(activity, false, 0);
    }

    //session过期时强制登出
    public synchronized boolean isSessionExpired(Activity activity, ErrorVo errorVo) {
        // Logs out only when the error says the session expired and an account is loaded. Because
        // logOut clears the account, later expired errors still return true without opening
        // LoginActivity again.
        if (errorVo.isSessionExpired() && isLogin()) {
            MLog.d(TAG, "log out");
            logOut(activity, true, errorVo.banned);
        }

        return errorVo.isSessionExpired();
    }

}
