/*
 * Keeps the current user's station list in memory, persists it per user id, and tells listeners
 * when it changes. On construction the list is loaded from storage on a background job.
 * queryStations sends a request, and the matching StationsGetVo reply replaces the list,
 * re-applies cached live status, pushes language and default-mode corrections to admin stations,
 * saves the list and notifies observers. Live status events, TF-card pushes and sdcard updates
 * patch station params in place. Most list changes run under stationLock, and some methods also
 * hold the instance monitor.
 */
package com.dortevex.battery.cam.common.manager;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.arasthel.asyncjob.AsyncJob;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.binder.event.StationsGetEvent;
import com.dortevex.battery.cam.binder.manager.BinderNetManager;
import com.dortevex.battery.cam.binder.model.DeviceInfo;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParam;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.binder.vo.StationsGetVo;
import com.dortevex.battery.cam.common.Constants;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.guard.geofence.GeofencingManager;
import com.dortevex.battery.cam.guard.logic.ModeManager;
import com.dortevex.battery.cam.main.Event.RefreshDevicesUIEvent;
import com.dortevex.battery.cam.main.model.StationStatus;
import com.dortevex.battery.cam.main.model.StatusParam;
import com.dortevex.battery.cam.push.model.PushInfo;
import com.dortevex.battery.cam.zmedia.P2PConnection.P2PConnectParam;
import com.dortevex.battery.cam.zmedia.P2PConnection.event.StationStatusEvent;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.storage.Storage;
import com.dortevex.cambase.ui.Transactions;
import com.dortevex.cambase.util.ListUtil;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StationDataManager {

    private static final String TAG = StationDataManager.class.getName();

    /**
     * Set by queryStations and cleared by any reply for this manager's transaction. A request
     * still marked as pending for under 30 s blocks new requests.
     */
    private boolean isStationGetting;
    /**
     * Guarded by synchronizing on the list itself in register, remove and notify. The ErrorVo
     * handler iterates it without that lock.
     */
    private List<StationDataObserver> stationDataObservers = new ArrayList<>();
    /**
     * Creates the transaction id for each outgoing request, so the onVo handlers can drop replies
     * to requests they did not send.
     */
    private Transactions transactions;
    /**
     * The whole list is replaced by initStationData and the success reply, and changed in place
     * elsewhere. getStationDataList and the observer callbacks hand out this same object, not a
     * copy.
     */
    private List<QueryStationData> stationDatas = new ArrayList<>();
    /**
     * Set to the current time on every save, or read from storage at startup.
     * registerStationDataObserver compares a caller's time against it.
     */
    private long lastUpdateTime;

    /**
     * Shared by the writers, the background save job and the status handlers, so a save never
     * serializes a list that is half-modified.
     */
    private final Object stationLock = new Object();

    /**
     * 更新台首状态
     */
    public ArrayMap<String, StationStatus> stationStatusArrayMap = new ArrayMap<>();

    /**
     * 设备状态更新时间
     */
    public long lastStatusUpdateTime = 0;

    /**
     * Volatile so that the double-checked read in getInstance never sees a partly built instance.
     */
    private static volatile StationDataManager instance;

    private StationDataManager() {
        EventBus.getDefault().register(this);
        transactions = new Transactions();
        initStationFromStorage();
    }

    /**
     * Double-checked locking: only the first caller takes the class lock and builds the instance.
     */
    public static StationDataManager getInstance() {
        if (instance == null) {
            synchronized (StationDataManager.class) {
                if (instance == null) {
                    instance = new StationDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Unregisters from EventBus and drops all observers. The next getInstance builds a fresh
     * instance and reloads the list from storage.
     */
    public static void release() {
        if (instance == null) {
            return;
        }

        EventBus.getDefault().unregister(instance);
        instance.stationDataObservers.clear();
        instance = null;
    }

    /**
     * init Station From Storage
     */
    private void initStationFromStorage() {
        MLog.i(TAG, "initStationFromStorage()");
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                initStationData();
            }
        });
    }

    /**
     * Holds the instance monitor, the same one used by getStationData, updateStation and the
     * PushInfo handler. A missing stored list becomes an empty list. Device lists with two or more
     * entries are sorted by their natural order. The result is then handed to the account manager.
     */
    private synchronized void initStationData() {
        String userId = AnkerAccountManager.getInstance().getUserId();
        stationDatas = Storage.get(Constants.SCHEMA_STATION, userId, null);
        if (stationDatas != null) {
            for (QueryStationData stationData : stationDatas) {
                if(stationData.devices != null && stationData.devices.size() > 1){
                    Collections.sort(stationData.devices);
                }
            }
        } else {
            stationDatas = new ArrayList<>();
        }

        // Defaults to now when nothing is stored. An observer that registers with an earlier time
        // then gets the cached, possibly empty, list at once.
        lastUpdateTime = Storage.get(Constants.SCHEMA_STATION_TIME, userId, System.currentTimeMillis());
        if (stationDatas != null) {
            MLog.i(TAG, "get device from storage. the device size " + stationDatas.size());
        } else {
            MLog.e(TAG, "get device from storage. the device is null ");
        }
        updateAccountInfo(stationDatas);
    }

    /**
     * save Station to Storage
     */
    private void saveStationToStorage() {
        MLog.i(TAG, "saveStationToStorage()");
        // The save runs off the calling thread, so callers return before storage is written.
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                synchronized (stationLock) {
                // The timestamp records when the data was saved, not when it was fetched.
                lastUpdateTime = System.currentTimeMillis();
                String userId = AnkerAccountManager.getInstance().getUserId();
                boolean isSuccess;
                // An empty list deletes both keys instead of storing an empty list. The time key
                // is written or removed only after the list key succeeded, so the two stay in
                // step.
                if (ListUtil.isEmpty(stationDatas)) {
                    isSuccess = Storage.remove(Constants.SCHEMA_STATION, userId);
                    if (isSuccess) {
                        Storage.remove(Constants.SCHEMA_STATION_TIME, userId);
                    }
                } else {
                    isSuccess = Storage.put(Constants.SCHEMA_STATION, userId, stationDatas);
                    if (isSuccess) {
                        Storage.put(Constants.SCHEMA_STATION_TIME, userId, lastUpdateTime);
                    }
                }
                if (!isSuccess) {
                    MLog.e(TAG, "saveStationToStorage() fail.");
                }
                }
            }
        });
    }

    /**
     * 通知设备数据变更
     */
    private void notifyStationDataChange(boolean isServer) {
        // Posts StationDataRefreshEvent first, then calls each observer with the live list. One
        // observer throwing is logged, and the others are still called.
        MLog.d(TAG, "notifyStationDataChange() :  the stationDataObservers = " + stationDataObservers.size());
        EventBus.getDefault().post(new StationDataRefreshEvent());
        synchronized (stationDataObservers) {
            for (StationDataObserver stationDataObserver : stationDataObservers) {
                try {
                    if (stationDataObserver != null) {
                        stationDataObserver.onStationListChange(stationDatas, lastUpdateTime, isServer);
                    }
                } catch (Exception e) {
                    MLog.e(TAG, "notifyStationDataChange(): error " + e.getMessage());
                }
            }
        }
    }

    /**
     * Adds each observer at most once, then decides by time. Example with lastUpdateTime 1000:
     * time 500 gets an immediate callback with isServer false; time 2000 triggers queryStations;
     * time 1000, or a negative time, does neither.
     */
    public void registerStationDataObserver(StationDataObserver stationDataObserver, long time) {
        if (stationDataObserver == null) {
            return;
        }
        synchronized (stationDataObservers) {
            if (!stationDataObservers.contains(stationDataObserver)) {
                stationDataObservers.add(stationDataObserver);
            }
        }
        if (time >= 0 && time < lastUpdateTime) {
            stationDataObserver.onStationListChange(stationDatas, lastUpdateTime, false);
        } else if (time > lastUpdateTime) {
            queryStations();
        }
    }

    /**
     * Passes the list to the account manager after every load or fetch.
     */
    private void updateAccountInfo(List<QueryStationData> stationList) {
        AnkerAccountManager.getInstance().updateAccountInfo(stationList);
    }

    public void removeStationDataObserver(StationDataObserver stationDataObserver) {
        synchronized (stationDataObservers) {
            if (stationDataObserver != null) {
                stationDataObservers.remove(stationDataObserver);
            }
        }
    }

    /**
     * 刷新所有台首的在线状态
     */
    private void updateAllStationStatus() {
        // Called under stationLock after a fetch. The newly fetched station objects lack the live
        // values, so the last status cached for each station's serial is re-applied here without a
        // UI refresh.
        if (ListUtil.isEmpty(stationDatas)) {
            MLog.e(TAG, "stationDatas is null");
            return;
        }

        for (QueryStationData queryStationData : stationDatas) {
            queryStationData.isOnline = StationParamUtil.isStationOnline(queryStationData);
            StationStatus stationStatus = stationStatusArrayMap.get(queryStationData.station_sn);
            if (stationStatus != null) {
                // updateStationStatus walks every station itself and keeps only params whose
                // serial matches, so passing one station's status is enough.
                updateStationStatus(false, stationStatus);
            } else {
                MLog.e(TAG, "stationStatus is null : " + queryStationData.station_sn);
            }
        }
    }

    /**
     * 更新台首状态信息
     */
    private void updateStationStatus(boolean notifyRefresh, StationStatus stationStatus) {
        // Copies the parameter values in a live status into the matching station's params, and
        // recomputes isOnline for every station on each call.
        if (ListUtil.isEmpty(stationDatas)) {
            MLog.e(TAG, "stationDatas is empty");
            return;
        }

        // A status is stale once more than 3 minutes (180000 ms) have passed since the last status
        // event. Example: last event at t and a call at t+200000 means every param is skipped, but
        // isOnline is still recomputed.
        boolean isInvalid = System.currentTimeMillis() - lastStatusUpdateTime < 3 * 60 * 1000 ? false : true;
        for (QueryStationData stationData : stationDatas) {
            MLog.i(TAG, " before isOnline :" + stationData.isOnline);
            stationData.isOnline = StationParamUtil.isStationOnline(stationData);
            MLog.i(TAG, " after stationData.isOnline :" + stationData.isOnline);

            if (stationStatus == null) {
                MLog.e(TAG, "stationStatus is null");
                continue;
            }

            List<StatusParam> statusParams = stationStatus.params;

            if (com.dortevex.battery.cam.common.utils.ListUtil.isEmpty(statusParams)) {
                MLog.e(TAG, "statusParams is null");
                continue;
            }

            for (StatusParam statusParam : statusParams) {
                MLog.i(TAG, " stationData.isOnline :" + stationData.isOnline);
                if (isInvalid) {
                    MLog.i(TAG, "status p2p invalid!");
                    continue;
                }
                // Only parameter types that StationParamUtil accepts are merged; the rest are
                // ignored.
                if (!StationParamUtil.isParamNeedUpdate(statusParam.param_type)) {
                    continue;
                }

                MLog.i(TAG, "param_type:" + statusParam.param_type + " param_value:" + statusParam.param_value);
                // Entries whose dev_type is not 255 are skipped.
                if (statusParam.dev_type != 255) {
                    continue;
                }
                // Each entry carries its own station serial, so it lands only on the station it
                // names.
                if (!TextUtils.equals(statusParam.station_sn, stationData.station_sn)) {
                    MLog.i(TAG, "statusParam.station_sn :" + statusParam.station_sn + " stationData.station_sn:" + stationData.station_sn);
                    continue;
                }

                // Stations with no params get a new list holding just this value.
                if (ListUtil.isEmpty(stationData.params)) {
                    stationData.params = new ArrayList<>();
                    StationParam stationParam = new StationParam(stationData.station_sn, statusParam.param_type, statusParam.param_value);
                    stationData.params.add(stationParam);
                } else {
                    boolean hasParam = false;
                    // A matching type has its value overwritten and the search stops. For type
                    // 1224 the stored value is left as it is and the search goes on. Either way,
                    // hasParam stops a duplicate entry from being added.
                    for (StationParam stationParam : stationData.params) {
                        if (stationParam.param_type == statusParam.param_type) {
                            hasParam = true;
                            if (stationParam.param_type != 1224) {
                                stationParam.param_value = statusParam.param_value;
                                MLog.i(TAG, "param_type:" + stationParam.param_type + " param_value:" + stationParam.param_value);
                                break;
                            }

                        }
                    }

                    if (!hasParam) {
                        StationParam stationParam = new StationParam(stationData.station_sn, statusParam.param_type, statusParam.param_value);
                        stationData.params.add(stationParam);
                    }
                }

            }
        }

        // Only the status-event path asks for a refresh. The fetch path notifies observers
        // instead.
        if (notifyRefresh) {
            MLog.i(TAG, "post   RefreshDevicesUIEvent 4");
            EventBus.getDefault().post(new RefreshDevicesUIEvent());
        }
    }

    /**
     * Stores the status as text under param type 1135, the same type the TF-card push writes; for
     * example, 2 is stored as "2". Nothing is saved or announced, and no lock is taken.
     */
    public void updateStationSdcardStatus(String homebase_sn, int sdcardStatus) {

        MLog.i(TAG, "updateStationSdcardStatus homebaseSn:" + homebase_sn + " status:" + sdcardStatus);

        if (ListUtil.isEmpty(stationDatas)) {
            MLog.e(TAG, "stationDatas is empty");
            return;
        }

        for (QueryStationData stationData : stationDatas) {
            if (TextUtils.equals(stationData.station_sn, homebase_sn)) {
                List<StationParam> params = stationData.params;
                if (!ListUtil.isEmpty(params)) {
                    boolean hasParam = false;
                    for (StationParam param : params) {
                        if (param.param_type == 1135) {
                            hasParam = true;
                            param.param_value = sdcardStatus + "";
                            MLog.i(TAG, "param_type:" + param.param_type + " param_value:" + param.param_value);
                            break;
                        }
                    }

                    if (!hasParam) {
                        StationParam param = new StationParam(stationData.station_sn, 1135, sdcardStatus + "");
                        stationData.params.add(param);
                    }
                } else {
                    stationData.params = new ArrayList<>();
                    StationParam param = new StationParam(stationData.station_sn, 1135, sdcardStatus + "");
                    MLog.i(TAG, "params is empty add sdcard status param");
                    stationData.params.add(param);
                    break;
                }
            }
        }

    }

    /**
     * Runs on an EventBus background thread. Events with a null status are ignored. Otherwise the
     * status is cached per station serial, stamped with the current time so the 3-minute check
     * treats it as fresh, and merged with a UI refresh event.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onStationStatusEvent(StationStatusEvent event) {
        MLog.i(TAG, "onStationStatusEvent homebaseSN:" + event.homebaseSn);
        if (event.stationStatus != null) {
            synchronized (stationLock) {
                stationStatusArrayMap.put(event.homebaseSn, event.stationStatus);
                lastStatusUpdateTime = System.currentTimeMillis();
                updateStationStatus(true, event.stationStatus);
            }
        }
    }

    /**
     * Replaces an entry with the same serial or adds a new one. The lookup runs before the lock is
     * taken, and the new object always goes to the end of the list rather than into the old slot.
     * The list is then saved and observers are told with isServer false.
     */
    public void putStationData(QueryStationData stationData) {
        if (stationData == null) {
            return;
        }

        QueryStationData stationDataTemp = getStationData(stationData.station_sn);
        synchronized (stationLock) {
            if (stationDatas == null) {
                stationDatas = new ArrayList<>();
            }
            if (stationDataTemp != null) {
                stationDatas.remove(stationDataTemp);
            }
            stationDatas.add(stationData);
        }
        saveStationToStorage();
        notifyStationDataChange(false);
    }

    /**
     * Returns the live list, not a copy. A later fetch replaces it, and the edits made by other
     * methods show up in it.
     */
    public List<QueryStationData> getStationDataList() {
        return stationDatas;
    }

    /**
     * Admin-member stations only, leaving out integrated devices.
     */
    public List<QueryStationData> getOwnStationDataList() {
        List<QueryStationData> list = new ArrayList<>();
        if (stationDatas != null && stationDatas.size() > 0) {
            for (QueryStationData stationData : stationDatas) {
                if (stationData.member != null && !stationData.isIntegratedDevice() && stationData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADMIN) {
                    list.add(stationData);
                }
            }
        }
        return list;
    }

    /**
     * Admin-member stations, integrated devices included.
     */
    public List<QueryStationData> getFormatStationDataList() {
        List<QueryStationData> list = new ArrayList<>();
        if (stationDatas != null && stationDatas.size() > 0) {
            for (QueryStationData stationData : stationDatas) {
                if (stationData.member != null && stationData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADMIN) {
                    list.add(stationData);
                }
            }
        }
        return list;
    }


    /**
     * Uses the same admin-member filter as getFormatStationDataList.
     */
    public List<QueryStationData> getAllDataList() {
        List<QueryStationData> list = new ArrayList<>();
        if (stationDatas != null && stationDatas.size() > 0) {
            for (QueryStationData stationData : stationDatas) {
                if (stationData.member != null && stationData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADMIN) {
                    list.add(stationData);
                }
            }
        }
        return list;
    }

    /**
     * A null or empty list is returned as the same reference. Otherwise, non-integrated stations
     * whose serial starts with "t8001" in any letter case are kept; for example, "T8001AB" passes.
     */
    public List<QueryStationData> getStationDataListWithAI() {
        if (stationDatas == null || stationDatas.size() == 0) {
            return stationDatas;
        }
        List<QueryStationData> list = new ArrayList<>();
        for (QueryStationData stationData : stationDatas) {
            if (!TextUtils.isEmpty(stationData.station_sn) && !stationData.isIntegratedDevice() && stationData.station_sn.toLowerCase().startsWith("t8001")) {
                list.add(stationData);
            }
        }
        return list;
    }

    /**
     * Builds new parameter objects from a snapshot taken under the lock, so callers never iterate
     * the live list.
     */
    public List<P2PConnectParam> getP2PConnectParamList() {
        List<P2PConnectParam> list = new ArrayList<>();
        synchronized (stationLock) {
            if (ListUtil.isEmpty(stationDatas)) {
                return list;
            }
            for (QueryStationData stationData : stationDatas) {
                P2PConnectParam param = new P2PConnectParam();
                param.station_sn = stationData.station_sn;
                param.app_conn = stationData.app_conn;
                param.p2p_did = stationData.p2p_did;
                list.add(param);
            }
            return list;
        }
    }

    /**
     * remove station by station sn
     */
    public void removeStation(String stationSn) {
        // Removes the station's devices from DeviceDataManager first, then the station entry
        // itself. The geofence is removed even when no station matched.
        if (TextUtils.isEmpty(stationSn) || stationDatas == null) {
            return;
        }

        DeviceDataManager.getInstance().removeDeviceByStation(stationSn);
        synchronized (stationLock) {
            for (QueryStationData stationData : stationDatas) {
                if (stationSn.equals(stationData.station_sn)) {
                    // Breaking straight after the removal keeps the for-each iterator from
                    // continuing after the list has changed.
                    stationDatas.remove(stationData);
                    saveStationToStorage();
                    notifyStationDataChange(false);
                    break;
                }
            }
        }

        GeofencingManager.getInstance().removeStation(stationSn);
    }

    /**
     * remove all station data
     */
    public void removeAllData() {
        // Clears the list in place, so lists handed out earlier also become empty. The save then
        // deletes the stored keys, because the list is empty.
        if (stationDatas == null) {
            return;
        }
        synchronized (stationLock) {
            stationDatas.clear();
        }
        saveStationToStorage();
        notifyStationDataChange(false);
    }


    /**
     * Finds the station and then the device by serial, renames the device and saves. Returns true
     * on the first match. Returns false when the input is null or nothing matches. notify only
     * controls whether observers are called.
     */
    public boolean renewStationDeviceName(QueryDeviceData deviceData, boolean notify) {
        if (deviceData == null || stationDatas == null) {
            return false;
        }

        synchronized (stationLock) {
            for (QueryStationData stationData : stationDatas) {
                if (stationData.station_sn.equals(deviceData.station_sn)) {
                    if (stationData.devices != null) {
                        for (DeviceInfo info : stationData.devices) {
                            if (info.device_sn.equals(deviceData.device_sn)) {
                                info.device_name = deviceData.device_name;
                                saveStationToStorage();
                                if (notify) {
                                    notifyStationDataChange(false);
                                }
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Uses the same search as renewStationDeviceName, but removes the device and returns straight
     * away, so iteration stops after the change. Returns true on removal or when the input or list
     * is null, and false when no device matched.
     */
    public boolean removeStationDevice(QueryDeviceData deviceData, boolean notify) {
        if (deviceData == null || stationDatas == null) {
            return true;
        }

        synchronized (stationLock) {
            for (QueryStationData stationData : stationDatas) {
                if (stationData.station_sn.equals(deviceData.station_sn)) {
                    if (stationData.devices != null) {
                        for (DeviceInfo info : stationData.devices) {
                            if (info.device_sn.equals(deviceData.device_sn)) {
                                stationData.devices.remove(info);
                                saveStationToStorage();
                                if (notify) {
                                    notifyStationDataChange(false);
                                }
                                return true;
                            }
                        }
                    }
                }
            }

            return false;
        }
    }

    /**
     * according to station_sn to get the station data.
     */
    public synchronized QueryStationData getStationData(String station_sn) {
        if (TextUtils.isEmpty(station_sn) || stationDatas == null) {
            return null;
        }
        synchronized (stationLock) {
            for (QueryStationData stationData : stationDatas) {
                if (TextUtils.equals(station_sn, stationData.station_sn)) {
                    return stationData;
                }
            }
        }
        return null;
    }

    /**
     * 更新Station信息
     */
    public synchronized void updateStation(QueryStationData station, boolean notify) {
        if (station == null || stationDatas == null) {
            return;
        }

        synchronized (stationLock) {
            for (int i = 0; i < stationDatas.size(); i++) {
                if (stationDatas.get(i).station_sn.equals(station.station_sn)) {
                    stationDatas.remove(i);
                    stationDatas.add(i, station);
                    saveStationToStorage();
                    break;
                }
            }
        }


        if (notify) {
            notifyStationDataChange(false);
        }
    }

    /**
     * Time the last request was sent; drives the 30 s timeout in queryStations.
     */
    private long queryStationsTime = 0;

    /**
     * request stations data
     */
    public void queryStations() {
        if (isStationGetting) {
            if (System.currentTimeMillis() - queryStationsTime > 30 * 1000) {
                MLog.e(TAG, "last query stations over 30s");
            } else {
                MLog.i(TAG, "already query devices station data.");
                return;
            }
        }

        MLog.i(TAG, "queryStations() refresh stations data");
        StationsGetEvent event = new StationsGetEvent();
        event.transaction = transactions.createTransaction();
        event.station_sn = "";
        event.device_sn = "";
        event.page = 0;
        event.num = 1000;
        event.orderby = "";
        isStationGetting = true;
        queryStationsTime = System.currentTimeMillis();
        // The reply comes back through EventBus as a StationsGetVo or an ErrorVo tagged with this
        // transaction.
        BinderNetManager.getInstance().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(StationsGetVo vo) {
        if (!transactions.isMyTransaction(vo)) {
            return;
        }
        isStationGetting = false;
        if (vo.response != null && vo.response.isSuccess()) {
            synchronized (stationLock) {
                stationDatas = vo.getResponse().data != null ? vo.getResponse().data : new ArrayList<QueryStationData>();
            // One timestamp is shared by every station from the same fetch.
            Long deviceQueryTime = System.currentTimeMillis();
            if (stationDatas != null) {
                for (QueryStationData stationData : stationDatas) {
                    stationData.time_stamp = deviceQueryTime;
                    if(stationData.devices != null && stationData.devices.size() > 1){
                        Collections.sort(stationData.devices);
                    }
                }
            }
            }

            updateAccountInfo(stationDatas);
            synchronized (stationLock) {
                updateAllStationStatus();
            }
            updateStationConfig();
            saveStationToStorage();
            notifyStationDataChange(true);
        } else {
            MLog.e(TAG, "onVo(StationsGetVo) query station fail");
        }
    }

    /**
     * Only admin-member stations are touched. Each one's language and default schedule mode are
     * read from its params and corrected over the media connection when needed.
     */
    private void updateStationConfig() {
        MLog.i(TAG, "updateStationConfig");
        if (ListUtil.isEmpty(stationDatas)) {
            MLog.i(TAG, "stationDatas is empty");
            return;
        }

        for (QueryStationData queryStationData : stationDatas) {
            if (queryStationData.member != null && queryStationData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADMIN) {
                StationParams stationParams = new StationParams(queryStationData.params, queryStationData);

                int language = stationParams.getStationLanguage();

                //update language
                MediaAccountInfo accountInfo = new MediaAccountInfo(queryStationData.app_conn, queryStationData.p2p_did, queryStationData.station_sn);
                updateLanguage(language, accountInfo);

                int defaultMode = stationParams.getScheduleModeDefault();
                // Both flags are looked up in remote config against the station's main firmware
                // version.
                boolean customSupport = RemoteConfig.getInstance().getSupportBoolean("hb_mode_custom_support_version", queryStationData.main_sw_version);
                boolean supportDisarm = RemoteConfig.getInstance().getSupportBoolean("hb_mode_custom_support_disarm_version", queryStationData.main_sw_version);

                updateDefaultMode(defaultMode, accountInfo, customSupport, supportDisarm);

            }

        }
    }

    /**
     * Maps the phone language to the station's code: fr 3, es 2, de 4, it 5, nl 6, ar 7, "zh" 1,
     * anything else 0. It writes only when the station differs. Example: phone in "de" with the
     * station reporting 0 sends 4.
     */
    private void updateLanguage(int language, MediaAccountInfo mediaAccountInfo) {
        Locale locale = Locale.getDefault();
        if (locale == null) {
            return;
        }
        String languageStr = locale.getLanguage();
        if (TextUtils.isEmpty(languageStr)) {
            return;
        }
        languageStr = languageStr.toLowerCase();

        MLog.i(TAG, "language str:" + languageStr);


        int nativeLan = 0;

        if (languageStr.equals("fr")) {
            nativeLan = 3;
        } else if (languageStr.equals("de")) {
            nativeLan = 4;
        } else if (languageStr.equals("it")) {
            nativeLan = 5;
        } else if (languageStr.equals("es")) {
            nativeLan = 2;
        } else if (languageStr.equals("nl")) {
            nativeLan = 6;
        } else if (languageStr.equals("ar")) {
            nativeLan = 7;
        } else if (languageStr.equals("zh")) {
            nativeLan = 1;
        } else {
            nativeLan = 0;
        }

        if (language != nativeLan) {
            MLog.i(TAG, "setLanguage nativeLan:" + nativeLan);
            MLog.i(TAG, "setLanguage language:" + language);
            String optionId = "0";
            ZmediaUtil.setLanguage(optionId, mediaAccountInfo, nativeLan);
        }
    }

    /**
     * @param isSupportCustomMode   support custom mode
     * @param isSupportDisarmDefult support disarm mode
     */
    private void updateDefaultMode(int defaultMode, MediaAccountInfo accountInfo, boolean isSupportCustomMode, boolean isSupportDisarmDefult) {
        /*
          custom mode is not supported but the disarm default is, so reset the default mode to 1
         */
        if (!isSupportCustomMode && isSupportDisarmDefult && defaultMode != 1) {
            MLog.i(TAG, "updateDefaultMode() defaultMode :" + defaultMode);
            ModeManager modeManager = new ModeManager();
            String optionId = "0";
            modeManager.setScheduleDefaultMode(optionId, accountInfo, 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!transactions.isMyTransaction(vo)) {
            return;
        }

        if (StationsGetVo.class.getName().equals(vo.vo_class)) {
            isStationGetting = false;
            for (StationDataObserver stationDataObserver : stationDataObservers) {
                if (stationDataObserver != null) {
                    stationDataObserver.onStationError(vo);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onVo(PushInfo data) {
        synchronized (stationLock) {
        switch (data.type) {
            case PushInfo.PUSH_TFCARD_EVT:
                for (QueryStationData stationData : stationDatas) {
                    if (!TextUtils.isEmpty(stationData.station_sn) && stationData.station_sn.equals(data.s)) {
                        List<StationParam> stationParams = stationData.params;

                        if (stationParams == null) {
                            stationParams = new ArrayList<>();
                            stationData.params = stationParams;
                        }
                        StationParam currentParam = null;
                        int tfCardStatus;
                        for (StationParam param : stationParams) {
                            if (1135 == param.param_type) {
                                currentParam = param;
                            }
                        }

                        if (currentParam == null) {
                            currentParam = new StationParam();
                            currentParam.station_sn = data.s;
                            currentParam.param_type = 1135;
                            stationParams.add(currentParam);
                        }
                        switch (data.getTfCardMode()) {
                            case TFCARD_NON_ORIGINAL:
                                tfCardStatus = 1;
                                break;
                            case TFCARD_MOUNT_FAIL:
                                tfCardStatus = 2;
                                break;
                            case TFCARD_FORMAT_FAIL:
                                tfCardStatus = 3;
                                break;
                            case TFCARD_REMOVE:
                                tfCardStatus = 4;
                                break;
                            default:
                                tfCardStatus = 0;
                                break;
                        }
                        currentParam.param_value = String.valueOf(tfCardStatus);

                    }
                }
                break;
        }
        }
    }

    /**
     * onStationError is called for failed list requests. onStationListChange receives the live
     * list and lastUpdateTime, with isServer true only after a server fetch.
     */
    public interface StationDataObserver {

        void onStationError(ErrorVo errorVo);

        void onStationListChange(List<QueryStationData> stationDataList, long serverTime, boolean isServer);

    }

}
