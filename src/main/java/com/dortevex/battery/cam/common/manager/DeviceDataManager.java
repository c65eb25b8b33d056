/*
 * Keeps the signed-in user's device list in memory: it is loaded from Storage when the singleton
 * is built, replaced by server query results, and written back to Storage with a timestamp after
 * each change. Queries go out through BinderNetManager as transaction-tagged events. Their
 * replies, success or error, come back through EventBus onVo handlers that accept only this
 * manager's transactions and then call the registered observers. Connection events also feed a
 * per-station cache of status parameters, which is copied into the matching devices' params before
 * a UI refresh event is posted. When a device is removed, StationDataManager is told to drop it
 * from its station as well.
 */
package com.dortevex.battery.cam.common.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.binder.event.DevicesGetEvent;
import com.dortevex.battery.cam.binder.manager.BinderNetManager;
import com.dortevex.battery.cam.binder.model.DeviceInfo;
import com.dortevex.battery.cam.binder.model.DeviceParam;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.vo.DevicesGetVo;
import com.dortevex.battery.cam.common.Constants;
import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.battery.cam.common.utils.TimeUtil;
import com.dortevex.battery.cam.common.utils.WifiUtil;
import com.dortevex.battery.cam.doorbell.log.VDBMqttLog;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.main.Event.RefreshDevicesUIEvent;
import com.dortevex.battery.cam.main.model.StationStatus;
import com.dortevex.battery.cam.main.model.StatusParam;
import com.dortevex.battery.cam.zmedia.P2PConnection.event.CameraChargeEvent;
import com.dortevex.battery.cam.zmedia.P2PConnection.event.CameraRunningStateEvent;
import com.dortevex.battery.cam.zmedia.P2PConnection.event.StationStatusEvent;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.storage.Storage;
import com.dortevex.cambase.ui.Transactions;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lazily created singleton. The constructor registers it on the default EventBus, and it stays
 * registered until release() is called.
 */
public class DeviceDataManager {
    private static final String TAG = DeviceDataManager.class.getName();
    private static DeviceDataManager instance;

    /**
     * Set to true when a query is sent and back to false when a DevicesGetVo or a DevicesGetVo
     * error for one of our transactions arrives. Together with queryDeviceTime it holds back
     * repeat queries for 30 seconds.
     */
    private boolean isDeviceGetting = false;
    private Object devicenLock = new Object();
    /**
     * Wall-clock millis at which the last query was sent; only queryDevices reads it.
     */
    private long queryDeviceTime = 0;

    /**
     * Set to the current time at the start of every save, before the storage result is known, and
     * handed to every observer callback so observers can compare it in registerDeviceDataObserver.
     */
    private long mLastUpdateTime; // 上次更新的时间

    /**
     * Read once in the constructor and used as the key for both storage entries, so the list
     * belongs to whoever was signed in when the singleton was built. After release(), the next
     * getInstance reads the user again.
     */
    private final String mUserId;

    /**
     * SharedPreferences table and keys used by saveMaxWeekPirModeSn: a boolean flag under the
     * first key, and the chosen device sn under the second.
     */
    public static final String DEVICE_BATTERY_OPRATION_TABLE = "device_battery_opration_table";
    public static final String DEVICE_BATTERY_OPRATION_KEY = "device_battery_opration_key";
    public static final String DEVICE_BATTERY_OPRATION_SN_KEY = "device_battery_opration_sn_key";

    /**
     * 设备列表
     */
    private List<QueryDeviceData> mDeviceDataList;

    /**
     * Target of outgoing DevicesGetEvent queries; the replies come back as EventBus posts to the
     * onVo handlers.
     */
    private BinderNetManager mBinderNetManager;
    /**
     * Creates the transaction id stamped on each query and checks incoming Vo objects against it,
     * so replies to other components' queries are ignored.
     */
    private Transactions mTransactions;
    /**
     * Registered observers, with duplicates kept out by registerDeviceDataObserver. The list-wide
     * notify and the error path walk it by descending index.
     */
    private List<DeviceDataObserver> mDeviceDataChangeListeners;

    /**
     * The user id must be set before initDeviceFormStorage runs, because both storage reads are
     * keyed by it.
     */
    private DeviceDataManager() {
        EventBus.getDefault().register(this);

        mUserId = AnkerAccountManager.getInstance().getUserId();

        mDeviceDataChangeListeners = new ArrayList<>();

        mTransactions = new Transactions();

        mBinderNetManager = BinderNetManager.getInstance();

        initDeviceFormStorage();
    }

    public static DeviceDataManager getInstance() {
        if (instance == null) {
            // The lock taken here is DataManager.class, not this class.
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DeviceDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 接口回调
     */
    public interface DeviceDataObserver {

        /**
         * Receives the manager's own list object, not a copy, plus mLastUpdateTime; the list may
         * be null.
         */
        void onDeviceListChange(List<QueryDeviceData> deviceDatas, long updateTime);

        /**
         * delete is true when removeDeviceByDeviceSn or removeDeviceStationBySn drops the device,
         * and false when updateDevice replaces it.
         */
        void onDeviceChange(QueryDeviceData deviceData, boolean delete, long updateTime);

        /**
         * Called only for failed DevicesGetVo transactions that this manager started.
         */
        void onDeviceError(ErrorVo errorVo);
    }

    /**
     * The list stays null when nothing is stored. With two or more entries it is sorted by
     * QueryDeviceData's natural order, so the cached order matches the order used after a server
     * query.
     */
    private void initDeviceFormStorage() {
        mDeviceDataList = Storage.get(Constants.SCHEMA_DEVICE, mUserId, null);
        if (mDeviceDataList != null && mDeviceDataList.size() > 1) {
            Collections.sort(mDeviceDataList);
        }

        // With no stored time the default is now, so a first run reports the current moment as the
        // last update.
        mLastUpdateTime = Storage.get(Constants.SCHEMA_DEVICE_TIME, mUserId, System.currentTimeMillis());

        if (mDeviceDataList != null) {
            VDBMqttLog.i("get device from storage. the device size " + mDeviceDataList.size());
            MLog.d(TAG, "get device from storage. the device size " + mDeviceDataList.size());
        } else {
            VDBMqttLog.i("get device from storage. the device is null ");
            MLog.d(TAG, "get device from storage. the device is null ");
        }
    }

    /**
     * A null list removes both storage entries, and any other list is written in full. The time
     * entry is written or removed only when the list operation succeeded. Callers in this class
     * ignore the returned result.
     */
    private boolean saveDevicesToStorage() {
        MLog.d(TAG, "seve device to Storage");

        boolean saveSuccess = false;

        mLastUpdateTime = System.currentTimeMillis();

        if (mDeviceDataList == null) {
            VDBMqttLog.i("save device to Storage mDeviceDataList = null");
            saveSuccess = Storage.remove(Constants.SCHEMA_DEVICE, mUserId);
            if (saveSuccess)
                Storage.remove(Constants.SCHEMA_DEVICE_TIME, mUserId);
        } else {
            VDBMqttLog.i("save device to Storage mDeviceDataList = " + mDeviceDataList.size());
            saveSuccess = Storage.put(Constants.SCHEMA_DEVICE, mUserId, mDeviceDataList);
            if (saveSuccess)
                Storage.put(Constants.SCHEMA_DEVICE_TIME, mUserId, mLastUpdateTime);
        }

        if (!saveSuccess) {
            MLog.d(TAG, "seve device to Storage fail.");
        }

        return saveSuccess;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onVo(ErrorVo errorVo) {
        // Runs on the main thread. Errors for transactions this manager did not create are dropped
        // here.
        if (!mTransactions.isMyTransaction(errorVo))
            return;

        // Matched by class name string, so only failures of the device list query clear the
        // in-flight flag and reach observers.
        if (DevicesGetVo.class.getName().equals(errorVo.vo_class)) {
            isDeviceGetting = false;
            // Walked backwards, as in notifyDeviceDataChange, so a listener may remove itself.
            for (int i = mDeviceDataChangeListeners.size() - 1; i >= 0; i--) {
                DeviceDataObserver deviceDataChangeListener = mDeviceDataChangeListeners.get(i);
                if (deviceDataChangeListener != null) {
                    deviceDataChangeListener.onDeviceError(errorVo);
                }
            }
        }
    }


    /**
     * 根据基站的sn删除摄像头
     *
     * @param stationSn
     */
    public void removeDeviceByStation(String stationSn) {
        if (TextUtils.isEmpty(stationSn) || mDeviceDataList == null) {
            return;
        }

        boolean deleteSuccess = false;

        // Walking by descending index lets entries be removed without shifting the ones not yet
        // visited.
        for (int i = mDeviceDataList.size() - 1; i >= 0; i--) {
            QueryDeviceData deviceData = mDeviceDataList.get(i);
            if (stationSn.equals(deviceData.station_sn)) {
                mDeviceDataList.remove(deviceData);
                deleteSuccess = true;
            }
        }

        // Storage is written and observers are told only when at least one device matched.
        // Observers get the list-wide callback, not onDeviceChange.
        if (deleteSuccess) {
            saveDevicesToStorage();
            notifyDeviceDataChange();
        }

    }

    /**
     * 获取设备列表
     */
    public void queryDevices() {
        // A query younger than 30 s blocks a new one. For example, with a query sent at t=0, a
        // call at t=20 s returns here, while a call at t=31 s logs an error and sends a fresh
        // query.
        if (isDeviceGetting
                && System.currentTimeMillis() - queryDeviceTime <= 30 * 1000) {
            MLog.d(TAG, "already query devices.");
            return;
        }

        if(isDeviceGetting){
            MLog.e(TAG,"last query devices over 30s");
        }
        // Requests page 0 with up to 1000 devices; the sn and order fields are set to empty
        // strings.
        DevicesGetEvent getDeviceEvent = new DevicesGetEvent();
        getDeviceEvent.transaction = mTransactions.createTransaction();
        getDeviceEvent.station_sn = "";
        getDeviceEvent.device_sn = "";
        getDeviceEvent.page = 0;
        getDeviceEvent.num = 1000;
        getDeviceEvent.orderBy = "";
        // The flag and the timestamp are set before dispatch, so a reply delivered during onEvent
        // still finds them set and clears the flag.
        isDeviceGetting = true;
        queryDeviceTime = System.currentTimeMillis();

        MLog.d(TAG, "start query devices.");

        mBinderNetManager.onEvent(getDeviceEvent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onVo(DevicesGetVo vo) {
        // Runs on the main thread and accepts only replies to our own transaction.
        if (!mTransactions.isMyTransaction(vo))
            return;

        isDeviceGetting = false;

        // On failure only the flag is cleared: the list, storage and observers are left as they
        // were, and no error callback is made from this path.
        if (vo.response != null && vo.response.isSuccess()) {
            VDBMqttLog.i("DevicesGetVo mDeviceDataList " + (mDeviceDataList == null ? "null" : mDeviceDataList.size()));
            // The list is replaced wholesale. A null data field leaves the list null, and the
            // following save then removes both storage entries.
            mDeviceDataList = vo.getResponse().data;
            // Status is reapplied whenever the new list holds at least one device.
            if (mDeviceDataList != null && mDeviceDataList.size() > 0) {
                Collections.sort(mDeviceDataList);
                refreshAllDeviceStatus();
            }
            // Saving first refreshes mLastUpdateTime, so observers receive the new time.
            saveDevicesToStorage();
            //  通知数据改变回调方法
            notifyDeviceDataChange();
        } else {
            MLog.d(TAG, "onVo(DevicesGetVo) query station fail");
        }
    }

    /**
     * Each observer's exception is caught and logged, so one failing observer does not stop the
     * rest from being called.
     */
    public synchronized void notifyDeviceDataChange() {
        for (int i = mDeviceDataChangeListeners.size() - 1; i >= 0; i--) {
            DeviceDataObserver deviceDataChangeListener = mDeviceDataChangeListeners.get(i);
            if (deviceDataChangeListener != null) {
                try {
                    deviceDataChangeListener.onDeviceListChange(mDeviceDataList, mLastUpdateTime);
                } catch (Exception e) {
                    MLog.e(TAG, "notifyDeviceDataChange(): error " + e.getMessage());
                }
            }
        }
    }

    /**
     * Iterates forward over the listener list, catching each observer's exception separately.
     */
    public synchronized void notifyDeviceDataChange(QueryDeviceData deviceData, boolean delete) {
        for (DeviceDataObserver deviceDataChangeListener : mDeviceDataChangeListeners) {
            if (deviceDataChangeListener != null) {
                try {
                    deviceDataChangeListener.onDeviceChange(deviceData, delete, mLastUpdateTime);
                } catch (Exception e) {
                    MLog.e(TAG, "notifyDeviceDataChange(): error " + e.getMessage());
                }
            }
        }
    }

    /**
     * 获取设备列表
     *
     * @return
     */
    public List<QueryDeviceData> getDeviceDataList() {
        // Returns the field itself, possibly null. Changes a caller makes to it change the
        // manager's list, though nothing is saved or notified.
        return mDeviceDataList;
    }
    
    /**
     * 只返回自己的摄像头设备集合
     *
     * @return
     */
    public List<QueryDeviceData> getOwnDeviceDataList() {
        // Keeps devices with no member record, or whose member type is neither guest nor advanced.
        // A new list is built on each call and is empty, never null, when there is nothing to
        // return.
        List<QueryDeviceData> inviteDeviceDataList = new ArrayList<>();
        if (mDeviceDataList != null) {
            for (QueryDeviceData deviceData : mDeviceDataList) {
                if (deviceData.member == null || (deviceData.member.member_type != QueryRelatedMemberData.MEMBER_TYPE_GUEST && deviceData.member.member_type != QueryRelatedMemberData.MEMBER_TYPE_ADVANCED)) {
                    inviteDeviceDataList.add(deviceData);
                }
            }
        }

        return inviteDeviceDataList;
    }

    /**
     * Same member filter as getOwnDeviceDataList, then keeps only devices whose type is
     * TYPE_DEVICE_CAMERA.
     */
    public List<QueryDeviceData> getOwnCameraDataList() {
        List<QueryDeviceData> inviteDeviceDataList = new ArrayList<>();
        if (mDeviceDataList != null) {
            for (QueryDeviceData deviceData : mDeviceDataList) {
                if (deviceData.member == null || (deviceData.member.member_type != QueryRelatedMemberData.MEMBER_TYPE_GUEST && deviceData.member.member_type != QueryRelatedMemberData.MEMBER_TYPE_ADVANCED)) {
                    if (deviceData.device_type != QueryDeviceData.TYPE_DEVICE_CAMERA) {
                        continue;
                    }

                    inviteDeviceDataList.add(deviceData);
                }
            }
        }

        return inviteDeviceDataList;
    }

    /**
     * 搜索设备排序
     *
     * @param devices
     * @param sns
     * @return
     */
    public List<QueryDeviceData> sort(List<QueryDeviceData> devices, List<String> sns) {
        // Returns the input list itself when either argument is null or empty.
        if (sns == null || sns.size() == 0 || devices == null || devices.size() == 0) {
            return devices;
        }

        // Matched devices are removed from the working copy, so each device is placed at most
        // once. Example: devices [A,B,C] and sns ["C","X","A","C"] give C, nothing for X, A,
        // nothing for the second C, and then the leftover B, so the result is [C,A,B].
        List<QueryDeviceData> tempDevices = new ArrayList<>(devices);
        List<QueryDeviceData> result = new ArrayList<>(devices.size());
        for (String sn : sns) {
            int  index=-1;
            if(tempDevices.size()>0){
                for (int i=0;i<tempDevices.size();i++){
                    if(sn.equals(tempDevices.get(i).device_sn)){
                        index=i;
                        break;
                    }
                }
                if(index>=0&&index<tempDevices.size()){
                    result.add(tempDevices.remove(index));
                }
            }
        }

        // Devices with no sn in the list keep their original relative order at the end.
        if (tempDevices.size() > 0) {
            result.addAll(tempDevices);
        }

        return result;

    }

    /**
     * 获取设备列表
     */
    public void getDeviceDataList(DeviceDataObserver deviceDataChangeListener) {
        // Registering with -1 makes registerDeviceDataObserver skip both its callback and its
        // query. The observer then gets data either right away or through notifyDeviceDataChange
        // once the query reply arrives.
        if (deviceDataChangeListener == null)
            return;

        registerDeviceDataObserver(deviceDataChangeListener, -1);

        if (mDeviceDataList == null || mDeviceDataList.isEmpty()) {
            queryDevices();
        } else {
            deviceDataChangeListener.onDeviceListChange(mDeviceDataList, mLastUpdateTime);
        }
    }

    /**
     * 取消注册
     * 删除相机
     *
     * @param sn
     * @return
     */
    public boolean removeDeviceByDeviceSn(String sn, boolean isNotify) {
        // Returns true for an empty sn or a null list, as when a device is found. It returns false
        // only when a list exists and no entry matches.
        if (TextUtils.isEmpty(sn) || mDeviceDataList == null) {
            return true;
        }

        // The removal inside the for-each is followed straight away by return, so iteration never
        // resumes over the changed list.
        for (QueryDeviceData deviceData : mDeviceDataList) {

            if (deviceData.device_sn.equals(sn)) {
                boolean success = mDeviceDataList.remove(deviceData);
                if (success) {
                    MLog.d(TAG, "delete camera by sn " + sn);

                    saveDevicesToStorage();

                    // The single-device delete callback is sent before the list-wide one.
                    if (isNotify) {
                        notifyDeviceDataChange(deviceData, true);
                        notifyDeviceDataChange();
                    }
                }

                return true;
            }
        }

        return false;
    }

    /**
     * 取消注册
     * 撤销摄像头和站的同步
     *
     * @param sn
     * @return
     */
    public boolean removeDeviceStationBySn(String sn, boolean isNotify) {
        // Same lookup and return rules as removeDeviceByDeviceSn.
        if (TextUtils.isEmpty(sn) || mDeviceDataList == null) {
            return true;
        }

        for (QueryDeviceData deviceData : mDeviceDataList) {

            if (deviceData.device_sn.equals(sn)) {
                boolean success = mDeviceDataList.remove(deviceData);
                if (success) {
                    MLog.d(TAG, "delete camera by sn " + sn);

                    saveDevicesToStorage();

                    if (isNotify) {
                        notifyDeviceDataChange(deviceData, true);
                        notifyDeviceDataChange();
                    }

                    // The device is taken off its station only after it has left this list and
                    // storage, and only when the list removal succeeded.
                    StationDataManager.getInstance().removeStationDevice(deviceData, isNotify);
                }

                return true;
            }
        }

        return false;
    }

    /**
     * 删除设备
     *
     * @param deviceData
     * @return
     */
    public boolean removeDeviceData(QueryDeviceData deviceData, boolean isNotify) {
        // Returns true when there is nothing to remove. contains() relies on QueryDeviceData
        // equality, while the removal that follows matches by device_sn.
        if (deviceData == null || mDeviceDataList == null || !mDeviceDataList.contains(deviceData)) {
            return true;
        }
        // 先删除基站
        StationDataManager.getInstance().removeStationDevice(deviceData, isNotify);

        // 取消注册
        return removeDeviceByDeviceSn(deviceData.device_sn, isNotify);
    }

    /**
     * 清楚
     * 历史数据
     */
    public void removeAllData() {
        // A null list is left alone. Otherwise the same list object that observers hold is cleared
        // in place, and an empty list is saved rather than the storage entry being removed.
        if (mDeviceDataList == null) {
            return;
        }

        mDeviceDataList.clear();
        saveDevicesToStorage();
        notifyDeviceDataChange();
    }

    /**
     * 根据基站sn，获取名下所有设备
     *
     * @param sn
     * @return
     */
    public List<QueryDeviceData> getDeviceDataByStationSn(String sn) {
        // Returns null for an empty sn or a null list, and an empty list when no device has that
        // station sn.
        if (TextUtils.isEmpty(sn) || mDeviceDataList == null) {
            return null;
        }

        List<QueryDeviceData> stationDataList = new ArrayList<>();
        for (QueryDeviceData deviceData : mDeviceDataList) {

            if (TextUtils.equals(sn, deviceData.station_sn)) {
                stationDataList.add(deviceData);
            }
        }

        return stationDataList;
    }

    /**
     * 根据设备信息列表获取设备数据
     *
     * @param cameraDatas
     * @return
     */
    public List<QueryDeviceData> getDeviceDataList(List<DeviceInfo> cameraDatas) {
        // Returns null when the input is null or empty or when no list is loaded. Unknown sns are
        // skipped, the result follows the input order, and a repeated sn yields the same device
        // twice.
        if (cameraDatas == null || mDeviceDataList == null || cameraDatas.isEmpty()) {
            return null;
        }

        List<QueryDeviceData> deviceDataList = new ArrayList<>();
        for (DeviceInfo cameraData : cameraDatas) {
            QueryDeviceData deviceData = getDeviceData(cameraData.device_sn);
            if (deviceData != null) {
                deviceDataList.add(deviceData);
            }
        }

        return deviceDataList;
    }

    /**
     * 更新设备信息
     *
     * @param deviceData
     */
    public void updateDevice(QueryDeviceData deviceData, boolean isNotify) {
        // The match is replaced at the same index, so the sorted position is kept.
        if (deviceData == null || mDeviceDataList == null)
            return;

        for (int i = 0; i < mDeviceDataList.size(); i++) {
            QueryDeviceData queryDeviceData = mDeviceDataList.get(i);
            if (queryDeviceData.device_sn.equals(deviceData.device_sn)) {
                mDeviceDataList.remove(i);
                mDeviceDataList.add(i, deviceData);

                // 更新基站下相机所属设备名称
                DataManager.getStationManager().renewStationDeviceName(deviceData, isNotify);

                saveDevicesToStorage();

                break;
            }
        }

        // The single-device callback is sent whenever isNotify is true, even when no entry
        // matched.
        if (isNotify)
            notifyDeviceDataChange(deviceData, false);
    }

    /**
     * 根据设备编码，返回设备自定义的名称
     *
     * @param sn 设备编码
     * @return 自定义的设备名称，如果不存在返回null
     */
    public String getDeviceName(String sn) {
        // Linear scan that returns the first device with this sn. A missing device and a device
        // with a null name both give null.
        if (TextUtils.isEmpty(sn) || mDeviceDataList == null)
            return null;

        QueryDeviceData findDeviceData = null;

        for (QueryDeviceData deviceData : mDeviceDataList) {
            if (TextUtils.equals(sn, deviceData.device_sn)) {
                findDeviceData = deviceData;
                break;
            }
        }

        return findDeviceData == null ? null : findDeviceData.device_name;
    }

    /**
     * 根据设备编码去获得设备信息
     *
     * @param sn 设备编码
     * @return
     */
    public QueryDeviceData getDeviceData(String sn) {
        // Linear scan that returns the first device whose device_sn equals sn, or null when none
        // does.
        if (TextUtils.isEmpty(sn) || mDeviceDataList == null)
            return null;

        QueryDeviceData findDeviceData = null;

        for (QueryDeviceData deviceData : mDeviceDataList) {
            if (TextUtils.equals(sn, deviceData.device_sn)) {
                findDeviceData = deviceData;
                break;
            }
        }

        return findDeviceData;
    }


    /**
     * 获取管理员传感器数量
     *
     * @return 管理员传感器数量
     */
    public int getAdminSensorCount() {
        // Counts sensor-type devices whose member record has the admin member type; devices with
        // no member record are not counted.
        if (mDeviceDataList == null)
            return 0;

        int sensorCount = 0;

        for (QueryDeviceData deviceData : mDeviceDataList) {
            if (deviceData.device_type == QueryDeviceData.TYPE_DEVICE_SENSOR && deviceData.member != null && deviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADMIN) {
                sensorCount++;
            }
        }

        return sensorCount;
    }


    /**
     * 判断设备是否为朋友分享
     *
     * @param sn 设备编码
     * @return true:是 false:否
     */
    public boolean isDeviceShared(String sn) {
        // An empty sn gives false. A null list or an unknown sn gives true. Otherwise the result
        // is true only when the device has a member record whose member_type equals 0.
        if (TextUtils.isEmpty(sn))
            return false;

        if (mDeviceDataList == null)
            return true;

        QueryDeviceData findData = null;

        for (QueryDeviceData deviceData : mDeviceDataList) {
            if (TextUtils.equals(sn, deviceData.device_sn)) {
                findData = deviceData;
                break;
            }
        }

        if (findData == null) {
            return true;
        }

        return findData.member != null && findData.member.member_type == 0;
    }

    /**
     * 判断设备是否为管理员
     *
     * @param sn 设备编码
     * @return true:是 false:否
     */
    public boolean isDeviceAdmin(String sn) {
        // Same rules as isDeviceShared, but a found device gives true only when its member_type
        // equals 1.
        if (TextUtils.isEmpty(sn))
            return false;

        if (mDeviceDataList == null)
            return true;

        QueryDeviceData findData = null;

        for (QueryDeviceData deviceData : mDeviceDataList) {
            if (TextUtils.equals(sn, deviceData.device_sn)) {
                findData = deviceData;
                break;
            }
        }

        if (findData == null) {
            return true;
        }

        return findData.member != null && findData.member.member_type == 1;
    }

    /**
     * 判断设备是否为陌生人分享
     *
     * @param deviceData
     * @return
     */
    public boolean isDeviceSharedWithGuest(QueryDeviceData deviceData) {

        // Null-safe; a null device or a device with no member record gives false.
        return deviceData != null
                && deviceData.member != null
                && deviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST;
    }

    /**
     * 判断设备是否为管理员分享
     *
     * @param deviceData
     * @return
     */
    public boolean isDeviceSharedWithAdvanced(QueryDeviceData deviceData) {

        // Null-safe; true only for a member record with the advanced member type.
        return deviceData != null
                && deviceData.member != null
                && deviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED;
    }


    /**
     * 注册设备信息监听
     *
     * @param deviceDataChangeListener
     */
    public synchronized void registerDeviceDataObserver(DeviceDataObserver deviceDataChangeListener, long updateTime) {
        // Adding the same observer twice has no effect.
        if (deviceDataChangeListener == null)
            return;

        synchronized (mDeviceDataChangeListeners) {
            if (!mDeviceDataChangeListeners.contains(deviceDataChangeListener))
                mDeviceDataChangeListeners.add(deviceDataChangeListener);
        }

        // The observer passes the update time it last saw. With our time at 1000: 900 gives an
        // immediate callback, 1200 starts queryDevices, and 1000 or -1 does neither.
        if (updateTime >= 0 && updateTime < mLastUpdateTime) {
            deviceDataChangeListener.onDeviceListChange(mDeviceDataList, mLastUpdateTime);
        } else if (updateTime > mLastUpdateTime) {
            queryDevices();
        }
    }

    /**
     * 移除设备信息监听
     *
     * @param deviceDataChangeListener
     */
    public synchronized void removeDeviceDataObserver(DeviceDataObserver deviceDataChangeListener) {
        // A null listener is ignored. Otherwise the listener is removed under the list's own lock.
        if (deviceDataChangeListener == null)
            return;

        synchronized (mDeviceDataChangeListeners) {
            mDeviceDataChangeListeners.remove(deviceDataChangeListener);
        }
    }

    /**
     * 释放
     */
    public static void release() {

        // After unregistering, the next getInstance builds a new manager, which re-reads the user
        // id and storage. Observers and the status cache held by the old object are dropped.
        if (instance == null)
            return;

        EventBus.getDefault().unregister(instance);
        instance = null;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onCameraChargeEvent(CameraChargeEvent chargeEvent) {
        // Runs on an EventBus background thread. The chargeType is stored as a status parameter of
        // type 2111 for the event's homebase sn, with the channel used as dev_type.
        MLog.i(TAG, "onCameraChargeEvent homebaseSN:" + chargeEvent.homebaseSn);
        MLog.i(TAG, "onCameraChargeEvent chargeType:" + chargeEvent.chargeType);
        MLog.i(TAG, "onCameraChargeEvent channel:" + chargeEvent.channel);
        StatusParam statusParam = new StatusParam();
        statusParam.station_sn = chargeEvent.homebaseSn;
        statusParam.dev_type = chargeEvent.channel;
        statusParam.param_type = 2111;
        statusParam.param_value = String.valueOf(chargeEvent.chargeType);
        // The parameter is merged into the station cache first, so the refresh that follows works
        // from the updated station entry.
        updateStationStatus(statusParam);
        StationStatus stationStatus = stationStatusArrayMap.get(statusParam.station_sn);
        if (stationStatus != null) {
            refreshDeviceStatus(stationStatus);

        } else {
            MLog.i(TAG, "stationStatus is null");
        }
        MLog.i(TAG, "post   RefreshDevicesUIEvent 1");
        // Posted whether or not any device params changed.
        EventBus.getDefault().post(new RefreshDevicesUIEvent());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onCameraRunningStateEvent(CameraRunningStateEvent cameraChargeEvent) {
        // Same flow as onCameraChargeEvent, with batteryLevel stored as parameter type 1101.
        MLog.i(TAG, "onCameraChargeEvent batteryLevel:" + cameraChargeEvent.batteryLevel);
        MLog.i(TAG, "onCameraChargeEvent homebaseSN:" + cameraChargeEvent.homebaseSn);
        StatusParam statusParam = new StatusParam();
        statusParam.station_sn = cameraChargeEvent.homebaseSn;
        statusParam.dev_type = cameraChargeEvent.channel;
        statusParam.param_type = 1101;
        statusParam.param_value = String.valueOf(cameraChargeEvent.batteryLevel);
        updateStationStatus(statusParam);
        StationStatus stationStatus = stationStatusArrayMap.get(statusParam.station_sn);
        if (stationStatus != null) {
            refreshDeviceStatus(stationStatus);

        } else {
            MLog.i(TAG, "stationStatus is null");
        }
        MLog.i(TAG, "post   RefreshDevicesUIEvent 2");
        EventBus.getDefault().post(new RefreshDevicesUIEvent());
    }

    /**
     * Cached status per station sn. It is written from background event threads and read during
     * refreshAllDeviceStatus after a list query.
     */
    public ArrayMap<String, StationStatus> stationStatusArrayMap = new ArrayMap<>();
    /**
     * Set only by onStationStatusEvent. The single-parameter charge and battery events do not move
     * it, yet refreshDeviceStatus checks it.
     */
    public long lastStatusUpdateTime = 0;

    private synchronized void updateStationStatus(StatusParam statusParam) {
        // A missing or empty entry is replaced by a new StationStatus that holds only this
        // parameter.
        StationStatus stationStatus = this.stationStatusArrayMap.get(statusParam.station_sn);
        if (stationStatus == null || ListUtil.isEmpty(stationStatus.params)) {
            stationStatus = new StationStatus();
            stationStatus.params = new ArrayList<StatusParam>();
            stationStatus.params.add(statusParam);
            this.stationStatusArrayMap.put(statusParam.station_sn, stationStatus);

            return;

        }

        boolean isHave = false;
        // A parameter is identified by station sn, dev_type and param_type; a match has its value
        // overwritten in place, and otherwise the parameter is appended.
        for (StatusParam statusParamTmp : stationStatus.params) {
            if (TextUtils.equals(statusParamTmp.station_sn, statusParam.station_sn)
                    && statusParamTmp.dev_type == statusParam.dev_type
                    && statusParamTmp.param_type == statusParam.param_type) {
                isHave = true;
                statusParamTmp.param_value = statusParam.param_value;

                break;
            }
        }

        if (!isHave) {
            stationStatus.params.add(statusParam);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onStationStatusEvent(StationStatusEvent stationStatusEvent) {
        MLog.i(TAG, "onStationStatusEvent homebaseSN:" + stationStatusEvent.homebaseSn);

        // A null status is ignored and leaves the timestamp unchanged.
        if (stationStatusEvent.stationStatus == null) {
            return;
        }

        // The station's whole cached status is replaced, not merged, and the timestamp is renewed
        // before the refresh so the freshness check passes.
        stationStatusArrayMap.put(stationStatusEvent.homebaseSn, stationStatusEvent.stationStatus);
        lastStatusUpdateTime = System.currentTimeMillis();

        refreshDeviceStatus(stationStatusEvent.stationStatus);

        MLog.i(TAG, "post   RefreshDevicesUIEvent 3");
        EventBus.getDefault().post(new RefreshDevicesUIEvent());
    }

    private void refreshAllDeviceStatus() {
        // Called after a new device list arrives, so cached station status is copied onto the
        // freshly loaded devices.
        List<QueryStationData> stationDatas = StationDataManager.getInstance().getStationDataList();
        if (com.dortevex.cambase.util.ListUtil.isEmpty(stationDatas)) {
            MLog.e(TAG, "stationDatas is null");
            return;
        }

        for (QueryStationData stationData : stationDatas) {
            StationStatus stationStatus = stationStatusArrayMap.get(stationData.station_sn);
            if (stationStatus != null) {
                refreshDeviceStatus(stationStatus);
            } else {
                MLog.e(TAG, "stationStatus is null");
            }

        }
    }

    /**
     * Each guard returns early with a log message when there is no device list, no status, or no
     * parameters.
     */
    private synchronized void refreshDeviceStatus(StationStatus stationStatus) {
        if (ListUtil.isEmpty(mDeviceDataList)) {
            MLog.e(TAG, "mDeviceDataList is null");
            return;
        }

        if (stationStatus == null) {
            MLog.e(TAG, "stationStatus is null");
            return;
        }

        List<StatusParam> statusParams = stationStatus.params;
        if (ListUtil.isEmpty(statusParams)) {
            MLog.e(TAG, "statusParams is null");
            return;
        }

        // Status counts as fresh for 180000 ms. For example, with the last station event at t=0, a
        // charge event at t=200 s is still stored in the cache but is not copied to devices.
        if (!(System.currentTimeMillis() - lastStatusUpdateTime < 3 * 60 * 1000)) {
            MLog.e(TAG, "status p2p invalid!");
            return;
        }

        // For every device and parameter pair, the parameter is applied only when the station sn
        // matches, StationParamUtil allows the parameter type, and the device channel equals
        // dev_type.
        for (QueryDeviceData deviceData : mDeviceDataList) {
            for (StatusParam statusParam : statusParams) {
                MLog.i(TAG, " dev_type befor:" + statusParam.param_type);
                if (!TextUtils.equals(statusParam.station_sn, deviceData.station_sn)) {
                    MLog.i(TAG, "statusParam.station_sn :"
                            + statusParam.station_sn + " deviceData.station_sn:" + deviceData.station_sn);
                    continue;
                }

                MLog.i(TAG, " dev_type:" + statusParam.param_type);

                if (!StationParamUtil.isParamNeedUpdate(statusParam.param_type)) {
                    continue;
                }

                if (deviceData.device_channel != statusParam.dev_type) {
                    continue;
                }

                // 1142: wifi 信号强度
                if (statusParam.param_type == 1142) {
                    // Doorbells and other devices map the raw value through different WifiUtil
                    // functions. Integer.parseInt throws NumberFormatException on a non-numeric
                    // value. The resulting level is cached per device sn through DataManager.
                    int wifiLevelLocation;

                    if (deviceData.isDoorbell()) {
                        wifiLevelLocation = WifiUtil.getDoorbellWifiSignalLevel(Integer.parseInt(statusParam.param_value));
                    } else {
                        wifiLevelLocation = WifiUtil.getWifiLevel(Integer.parseInt(statusParam.param_value));
                    }

                    MLog.i(TAG, "update wifi level:" + wifiLevelLocation + " device_sn:" + deviceData.device_sn);
                    DataManager.getInstance().setCacheWifiLevel(CamApplication.getContext(), deviceData.device_sn, wifiLevelLocation);
                }

                // Device params are keyed by param_type alone; an existing entry has its value
                // overwritten, and otherwise a new DeviceParam is added.
                if (ListUtil.isEmpty(deviceData.params)) {
                    deviceData.params = new ArrayList<DeviceParam>();
                    DeviceParam deviceParam = new DeviceParam(deviceData.device_sn, statusParam.param_type, statusParam.param_value);
                    deviceData.params.add(deviceParam);
                } else {
                    boolean isHave = false;

                    for (DeviceParam deviceParam : deviceData.params) {
                        if (deviceParam.param_type == statusParam.param_type) {
                            isHave = true;
                            deviceParam.param_value = statusParam.param_value;
                            break;
                        }
                    }

                    if (!isHave) {
                        DeviceParam deviceParam = new DeviceParam(deviceData.device_sn, statusParam.param_type, statusParam.param_value);
                        deviceData.params.add(deviceParam);
                    }
                }
            }
        }
    }

    /**
     * The parameter shadows the field of the same name, so only the list passed in is scanned.
     */
    public void saveMaxWeekPirModeSn(Context context, List<QueryDeviceData> mDeviceDataList) {

        if (mDeviceDataList == null) {
            return;
        }
        String sn = "";

        int maxPirTotal = 0;
        // Once the flag is stored as true, nothing more is recorded. This method reads the flag
        // but never sets it.
        boolean isOprationBattery = SharedPreferenceHelper.getBoolean(context, DEVICE_BATTERY_OPRATION_TABLE, DEVICE_BATTERY_OPRATION_KEY, false);
        // 已标记时不再记录
        if (!isOprationBattery) {
            // Among devices whose bind_time passes TimeUtil.isDuringOneToTwoMonth, picks the one
            // with the largest month_pir_total. Only a strictly larger count replaces the pick, so
            // ties keep the earlier device: with totals A=5, B=9, C=9, B is chosen.
            for (QueryDeviceData deviceData : mDeviceDataList) {
                boolean isDuringOneToTwoMonth = TimeUtil.isDuringOneToTwoMonth(deviceData.bind_time);
                if (isDuringOneToTwoMonth) {
                    if (deviceData.month_pir_total > maxPirTotal) {
                        maxPirTotal = deviceData.month_pir_total;
                        sn = deviceData.device_sn;
                    }
                }
            }
            // The sn is saved only when some qualifying device had a count above zero.
            if (maxPirTotal > 0) {
                SharedPreferenceHelper.putString(context, DEVICE_BATTERY_OPRATION_TABLE, DEVICE_BATTERY_OPRATION_SN_KEY, sn);
            }
        }
    }
}
