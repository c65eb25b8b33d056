/*
 * Turns the history screen's filter choices into request events for the monitor network manager,
 * and deletes recorded videos either by server record id or by commands sent to each station.
 * Every station delete command raises a pending-callback count. onMediaResponse takes only
 * responses whose transaction belongs to this object's Transactions, and each one lowers that
 * count. When the count reaches zero, events are posted that hide progress and, after a success,
 * exit delete mode and refresh the list. Static helpers classify an event's video as normal,
 * offline or guest from station data and the signed-in user.
 */
package com.dortevex.battery.cam.history.logic;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.model.DateRange;
import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.battery.cam.doorbell.log.VDBP2PLog;
import com.dortevex.battery.cam.doorbell.p2p.P2PCommandType;
import com.dortevex.battery.cam.doorbell.p2p.model.HistoryRecord;
import com.dortevex.battery.cam.doorbell.p2p.model.HistoryVideoModel;
import com.dortevex.battery.cam.doorbell.p2p.model.P2PModel;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.history.Event.ExitDeleteModeEvent;
import com.dortevex.battery.cam.history.Event.HistoryHideProgressDialogEvent;
import com.dortevex.battery.cam.history.Event.HistoryShowTipsEvent;
import com.dortevex.battery.cam.history.Event.RefreshVideoEvent;
import com.dortevex.battery.cam.history.model.FilterData;
import com.dortevex.battery.cam.history.model.ItemDeviceModel;
import com.dortevex.battery.cam.history.model.RecordInfo;
import com.dortevex.battery.cam.history.model.VideoFilter;
import com.dortevex.battery.cam.monitor.event.ClearEventNumEvent;
import com.dortevex.battery.cam.monitor.event.DeleteRecordsEvent;
import com.dortevex.battery.cam.monitor.event.EventPullEvent;
import com.dortevex.battery.cam.monitor.event.QueryCalendarEvent;
import com.dortevex.battery.cam.monitor.manager.MonitorNetManager;
import com.dortevex.battery.cam.monitor.model.EventData;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * Builds history queries, delete commands and filter models, and listens on the default EventBus
 * from construction until release() for media responses.
 */
public class HistoryManager {

    /**
     * Result codes returned by isErrorVideo; they are public static but not final.
     */
    public static int VIDEO_NORMAL = 0;
    public static int VIDEO_OFFLINE = 1;
    public static int VIDEO_GUEST = 2;

    /**
     * Page size sent as num in every history query.
     */
    private static final int PAGE_NUM = 20;
    private MonitorNetManager monitorNetManager;
    private String TAG = HistoryManager.class.getSimpleName();
    private Transactions transactions;
    private int DEFAULT_QUERY_DAYS = 100;
    /**
     * Days after the start day that the calendar query also covers; 6 gives a seven-day window.
     */
    private int DEFAULT_DAYS_DELTA = 6;

    /**
     * Registering here makes onMediaResponse receive responses from construction on; every
     * instance needs release() to stop receiving.
     */
    public HistoryManager(Transactions transactions) {
        super();
        this.transactions = transactions;
        monitorNetManager = MonitorNetManager.getInstance();
        EventBus.getDefault().register(this);
    }

    /**
     * After this, onMediaResponse is no longer called, so delete responses that are still pending
     * are never counted down.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Latest transaction of each query direction; a new query in one direction removes the stored
     * transaction for that direction from transactions before it stores its own.
     */
    private String pullUpTransaction;
    private String pullDownTransaction;


    /**
     * Builds one EventPullEvent asking for up to PAGE_NUM events within the time range and hands
     * it to monitorNetManager; a null filter or range sends nothing.
     */
    public void queryHistoryVideos(VideoFilter videoFilter, DateRange timeRange, int query_id, boolean pullup) {
        if (videoFilter == null || timeRange == null) {
            MLog.d(TAG, "videoFilter is null");
            return;
        }

        EventPullEvent event = new EventPullEvent();
        MLog.i(TAG, "isAllSelected : " + videoFilter.isAllSelected);
        // With no selected devices, or with isAllSelected set, both serials are sent empty;
        // several devices are joined with a trailing ';' each, so A and B give "A;B;" with an
        // empty station serial; a single device sends its own station and device serials.
        if (!ListUtil.isEmpty(videoFilter.selectDevices) && !videoFilter.isAllSelected) {
            if (videoFilter.selectDevices.size() > 1) {
                Iterator<FilterData> it = videoFilter.selectDevices.iterator();
                String device_sns = "";
                while (it.hasNext()) {
                    FilterData filterData = it.next();
                    device_sns += filterData.device_sn + ";";
                }
                MLog.i(TAG, "device_sns:" + device_sns);
                event.station_sn = "";
                event.device_sn = device_sns;
            } else if (videoFilter.selectDevices.size() == 1) {
                event.station_sn = videoFilter.selectDevices.get(0).station_sn;
                event.device_sn = videoFilter.selectDevices.get(0).device_sn;
            }
        } else {
            event.station_sn = "";
            event.device_sn = "";
        }
        // Milliseconds become whole seconds, truncated, so 1700000000999 ms gives 1700000000.
        event.start_time = (int) (timeRange.startMilli / 1000);
        event.end_time = (int) (timeRange.endMilli / 1000);
        event.is_favorite = false;
        event.id = query_id;
        event.num = PAGE_NUM;
        event.pullup = pullup;
        // STORAGE_NONE is sent as 0; any other storage type is sent unchanged.
        if(videoFilter.storageType == VideoFilter.STORAGE_NONE){
            event.storage = 0;
        }else {
            event.storage = videoFilter.storageType;
        }
        event.transaction = transactions.createTransaction();
        // pullup decides which stored transaction is replaced by this request's.
        if (pullup) {
            transactions.removeTransaction(pullUpTransaction);
            pullUpTransaction = event.transaction;
        } else {
            transactions.removeTransaction(pullDownTransaction);
            pullDownTransaction = event.transaction;
        }
        monitorNetManager.onEvent(event);
    }


    /**
     * Unlike queryHistoryVideos, isAllSelected is not checked here, so any non-empty selection
     * restricts the query; dateTime must be non-null.
     */
    public void queryCalendarEvent(VideoFilter videoFilter, DateTime dateTime) {
        MLog.i(TAG, "");
        if (videoFilter == null) {
            return;
        }

        // Start is local midnight of dateTime's day in dateTime's own zone, in seconds.
        int starttime = (int) (dateTime.withTimeAtStartOfDay().getMillis() / 1000);
        // End time is the start of the day seven days later minus 1 ms, in whole seconds, so the
        // query covers seven calendar days ending at 23:59:59 of the last one, DST days included.
        int endtime = (int) (
                (dateTime.plusDays(DEFAULT_DAYS_DELTA + 1).withTimeAtStartOfDay().getMillis()
                        - 1) / 1000);

        QueryCalendarEvent event = new QueryCalendarEvent();
        event.transaction = transactions.createTransaction();
        if (!ListUtil.isEmpty(videoFilter.selectDevices)) {
            if (videoFilter.selectDevices.size() > 1) {
                Iterator<FilterData> it = videoFilter.selectDevices.iterator();
                String device_sns = "";
                while (it.hasNext()) {
                    FilterData filterData = it.next();
                    device_sns += filterData.device_sn + ";";
                }
                MLog.i(TAG, "device_sns:" + device_sns);
                event.station_sn = "";
                event.device_sn = device_sns;
            } else if (videoFilter.selectDevices.size() == 1) {
                event.station_sn = videoFilter.selectDevices.get(0).station_sn;
                event.device_sn = videoFilter.selectDevices.get(0).device_sn;
            }
        } else {
            event.station_sn = "";
            event.device_sn = "";
        }
        // Raw offset of the device default zone in seconds, without daylight saving; UTC+8 gives
        // 28800, whatever zone dateTime carries.
        event.offset = TimeZone.getDefault().getRawOffset() / 1000;
        event.start_time = starttime;
        event.end_time = endtime;
        event.shared = true;
        monitorNetManager.onEvent(event);
    }

    /**
     * Deletes through the monitor net manager by record id; a null or empty list sends nothing,
     * and this request is not counted in mDeleteVideoCallBack.
     */
    public void deleteRecords(List<Integer> monitor_ids){
        MLog.i(TAG,"deleteRecords()");
        if (monitor_ids == null || monitor_ids.size() == 0){
            return;
        }
        DeleteRecordsEvent event = new DeleteRecordsEvent();
        event.transaction = transactions.createTransaction();
        event.monitor_ids = monitor_ids;
        monitorNetManager.onEvent(event);
    }

    /**
     * Raised once for each delete command sent to a station and lowered once for each matching
     * response, so completion waits for every command of a batch.
     */
    private int mDeleteVideoCallBack = 0;//pending delete callbacks
    /**
     * Holds only the outcome of the most recent response and is reset to 0 when a batch completes.
     */
    private int mDeleteVideoSuccess = 0;

    /**
     * Map is keyed by station serial. A station not found in the station manager is deleted
     * through deleteRecords by monitor id, which adds nothing to the counter. Doorbell records go
     * as one P2P delete command per chunk, and other records as one batch delete per encoded
     * payload.
     */
    public void deleteVideosFormStation(ArrayMap<String,List<RecordInfo>> data){
        Set<String> stationSNs = data.keySet();
        // Only a negative count is cleared at the start of each batch, so responses from an
        // earlier batch still pending stay counted.
        if (mDeleteVideoCallBack < 0) {
            mDeleteVideoCallBack = 0;
        }
        for (String stationSN:stationSNs ){
            QueryStationData stationData = DataManager.getStationManager().getStationData(stationSN);
            List<RecordInfo> records = data.get(stationSN);
            // Unknown station: records, if any, fall back to server deletion by monitor id.
            if (stationData == null){
                if (stationData == null && !ListUtil.isEmpty(records)){
                    List<Integer> ids = new ArrayList<Integer>();
                    Iterator<RecordInfo> iterator = records.iterator();
                    while (iterator.hasNext()){
                        RecordInfo record = iterator.next();
                        ids.add(record.monitor_id);
                    }
                    deleteRecords(ids);
                }
                continue;
            }
            MediaAccountInfo accountInfo = new MediaAccountInfo(
                    stationData.app_conn,
                    stationData.p2p_did,
                    stationData.station_sn);
            // The first record's type alone picks the path for the station's whole list.
            if (records.get(0).type == 5){ //doorbell
                VDBP2PLog.i("delete videos total size = " + records.size());
                // Each inner list becomes its own command and adds one to the counter; a null
                // result skips this station.
                List<List<HistoryRecord>> listList = RecordInfo.toHistoryRecordList(records);
                if (listList == null) continue;
                for (List<HistoryRecord> historyRecords : listList){
                    String transaction = transactions.createTransaction();
                    mDeleteVideoCallBack ++;
                    HistoryVideoModel model = new HistoryVideoModel(historyRecords);
                    P2PModel<HistoryVideoModel> p2PModel = new P2PModel<>(P2PCommandType.COMMAND_DELETE_HISTORY_FILE, model);
                    ZmediaUtil.sendDoorbellCommand(transaction, accountInfo, p2PModel);
                    VDBP2PLog.i("delete videos each size = " + historyRecords.size());
                }
                continue;
            }
            // Each key is an encoded delete payload and its value is the count of records it
            // covers; both go to batchDelEvent.
            ArrayMap<byte[], Integer> deleteInfos = RecordInfo.listToBytesList(records);
            if (deleteInfos == null)
                continue;
            Iterator<byte[]>  iterator = deleteInfos.keySet().iterator();
            while (iterator.hasNext()){
                String transaction = transactions.createTransaction();
                // Counted before sending so the response for this transaction finds it included.
                mDeleteVideoCallBack ++;
                byte[] delData = iterator.next();
                MLog.i(TAG,"deleteVideosFormStation() : delete videos count = " +
                        deleteInfos.get(delData) + " byte[] =" + Arrays.toString(delData) +
                        " mDeleteVideoCallBack " + mDeleteVideoCallBack);
                ZmediaUtil.batchDelEvent(transaction, accountInfo, delData, deleteInfos.get(delData));
            }

        }
    }

    /**
     * Runs on the main thread. A response without mZMediaCom is checked as a null transaction, and
     * any response whose transaction is not this object's is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        String transaction = response.mZMediaCom != null ? response.mZMediaCom.transaction : null;
        if (!transactions.isMyTransaction(transaction)) {
            return;
        }

        // Command type 1049 responses: a failure builds an error text from the station data of
        // mHubSn, posts it in HistoryShowTipsEvent, and still counts the response so the batch can
        // complete.
        if (response.mZMediaCom.mCommandType == 1049) {
            MLog.d("TAG", "onMediaResponse(ZMediaResponse) send delete command success.");
            if (response.isSuccess()) {
                deleteVideosCallBack(transaction,true);
            } else {
                QueryStationData stationData = StationDataManager.
                        getInstance().getStationData(response.mZMediaCom.mHubSn);
                String deviceErrorInfo = MediaErrorCode.
                        getDeviceErrorInfo(CamApplication.sCamApplication, response.mIntRet, stationData);
                HistoryShowTipsEvent event = new HistoryShowTipsEvent();
                event.err = deviceErrorInfo;
                EventBus.getDefault().post(event);
                deleteVideosCallBack(transaction, false);
            }
        } else if (response.mZMediaCom.mCommandType == 1700) {
            // The value string is JSON; only an inner command type of COMMAND_DELETE_HISTORY_FILE is
            // handled here, and other types are ignored.
            P2PModel p2PModel = new Gson().fromJson(response.mZMediaCom.mValueStr, P2PModel.class);
            if (p2PModel.commandType == P2PCommandType.COMMAND_DELETE_HISTORY_FILE){
                if (response.isSuccess()) {
                    deleteVideosCallBack(transaction,true);
                } else {
                    // Same failure path as above, but the error text is built with 0 in place of
                    // station data.
                    String deviceErrorInfo = MediaErrorCode.
                            getDeviceErrorInfo(CamApplication.sCamApplication, response.mIntRet, 0);
                    HistoryShowTipsEvent event = new HistoryShowTipsEvent();
                    event.err = deviceErrorInfo;
                    EventBus.getDefault().post(event);
                    deleteVideosCallBack(transaction, false);
                }
            }

        }
    }

    /**
     * Lowers the pending count; at zero or below it always hides progress and, if the latest
     * response succeeded, exits delete mode and refreshes without clearing the list. Example:
     * three chunks sent, count 3; responses success, fail, success leave count 0 and success 1, so
     * the screen exits and refreshes; with the failure arriving last, it only hides progress.
     */
    private synchronized void deleteVideosCallBack(String transaction, boolean success){
        mDeleteVideoCallBack--;
        mDeleteVideoSuccess = success ? 1: 0;
        if (mDeleteVideoCallBack <= 0){
            EventBus.getDefault().post(new HistoryHideProgressDialogEvent());
            if (mDeleteVideoSuccess > 0){
                ExitDeleteModeEvent event = new ExitDeleteModeEvent();
                event.notifyUpdateUI = true;
                EventBus.getDefault().post(event);
                RefreshVideoEvent refreshVideoEvent = new RefreshVideoEvent();
                refreshVideoEvent.clear = false;
                refreshVideoEvent.showLastVideoDay = false;
                EventBus.getDefault().post(refreshVideoEvent);
            }
            // Cleared so the next batch starts without a recorded success.
            mDeleteVideoSuccess = 0;
        }
    }

    /**
     * 清除CAM未读消息
     */
    public void clearCamEventNum(String device_sn, String station_sn){
        // Sends the clear request for this device and station pair under a fresh transaction.
        ClearEventNumEvent event = new ClearEventNumEvent();
        event.transaction = transactions.createTransaction();
        event.device_sn = device_sn;
        event.station_sn = station_sn;
        monitorNetManager.onEvent(event);
    }

    /**
     * Returns an empty list when the filter already has selected devices; otherwise every device
     * from DataManager.getDeviceDataList(1, 3) with a non-empty serial becomes an unselected item.
     * videoFilter must be non-null.
     */
    public List<ItemDeviceModel> getDeviceList(VideoFilter videoFilter) {
        List<ItemDeviceModel> deviceModelList = new ArrayList<>();
        if (!ListUtil.isEmpty(videoFilter.selectDevices)) {
            return deviceModelList ;
        }
        List<QueryDeviceData> queryDeviceDataList = DataManager.getDeviceDataList(1, 3);
        if (!ListUtil.isEmpty(queryDeviceDataList)) {
            for (QueryDeviceData data : queryDeviceDataList) {
                if (!TextUtils.isEmpty(data.device_sn)) {
                    // Guest and advanced members count as shared; their label is formatted with
                    // action_user_name, and all other devices get an empty string.
                    boolean isShared = data.member != null && (data.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST || data.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED);
                    String name = data.device_name;
                    String sharedByUser = isShared ? CamApplication.getContext().getString(R.string.devices_shared_by,
                            data.member.action_user_name) : "";
                    deviceModelList.add(new ItemDeviceModel(name, false, data.device_sn, data.station_sn, sharedByUser));
                }
            }
        }
        return deviceModelList;
    }

    /**
     * Copies each item, keeping its select flag, into a new filter. Storage is carried over only
     * for sdcard, cloud or both, so any other type keeps the new filter's default. A null item
     * list returns a default filter with no storage copied.
     */
    public VideoFilter getSelectDeviceList(List<ItemDeviceModel> selectDevices, VideoFilter videoFilter) {
        VideoFilter resultVideoFilter = new VideoFilter();
        if ( selectDevices != null) {
            for ( ItemDeviceModel item:selectDevices){
                FilterData data = new FilterData(item.station_sn, item.device_sn, item.deviceName, item.sharedby);
                data.isSelect = item.isSelect;
                resultVideoFilter.selectDevices.add(data);
            }
            boolean hasStorageOne = false;
            boolean hasStorageTwo = false;
            if (videoFilter != null) {
                hasStorageOne = videoFilter.storageType == VideoFilter.STORAGE_SDCARD_TYPE || videoFilter.storageType == VideoFilter.STORAGE_SDCARD_CLOUD_TYPE;
                hasStorageTwo = videoFilter.storageType == VideoFilter.STORAGE_CLOUD_TYPE || videoFilter.storageType == VideoFilter.STORAGE_SDCARD_CLOUD_TYPE;
            }
            if (hasStorageOne && hasStorageTwo) {
                resultVideoFilter.storageType = VideoFilter.STORAGE_SDCARD_CLOUD_TYPE;
            } else if (hasStorageOne) {
                resultVideoFilter.storageType = VideoFilter.STORAGE_SDCARD_TYPE;
            } else if (hasStorageTwo) {
                resultVideoFilter.storageType = VideoFilter.STORAGE_CLOUD_TYPE;
            }
        }
        return resultVideoFilter;
    }

    /**
     * Later checks override earlier ones: a guest member gives VIDEO_GUEST, an offline station
     * then gives VIDEO_OFFLINE, and the user's own cloud video gives VIDEO_NORMAL over both.
     * Example: a guest on an offline station gives VIDEO_OFFLINE, or VIDEO_NORMAL if the event is
     * a cloud video whose cipher_user_id equals the current user id. An unknown station with
     * another user's video stays VIDEO_NORMAL.
     */
    public static int isErrorVideo(String station_sn, EventData event) {
        int result = VIDEO_NORMAL;
        QueryStationData stationData = DataManager.getStationManager().getStationData(station_sn);
        if (stationData != null) {
            if (stationData.member != null && stationData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST)
                result = VIDEO_GUEST;
        }

        if (stationData != null) {
            if (!stationData.isOnline)
                result = VIDEO_OFFLINE;
        }

        if (isUserCloudVideo(event))
            result = VIDEO_NORMAL;

        return result;
    }

    /**
     * False for a null event, for an empty cipher_user_id or user id, or for ids that differ;
     * otherwise the result of isCloudVideo.
     */
    public static boolean isUserCloudVideo(EventData event) {
        String user_id = AnkerAccountManager.getInstance().getUserId();
        MLog.d("isErrorVideo", (event != null ? event.cipher_user_id : null) + "  " + user_id);
        return event != null
                && !TextUtils.isEmpty(event.cipher_user_id)
                && !TextUtils.isEmpty(user_id)
                && event.cipher_user_id.equals(user_id)
                && isCloudVideo(event);
    }


    /**
     * True only when cloud_path is non-empty and the storage type is cloud or sdcard plus cloud;
     * the event must be non-null.
     */
    public static boolean isCloudVideo(EventData mEventData) {
        boolean ifCloudVideo = !TextUtils.isEmpty(mEventData.cloud_path) &&
                (mEventData.storage_type == EventData.STORAGE_TYPE_CLOUD || mEventData.storage_type == EventData.STORAGE_TYPE_SDCARD_CLOUD);
        return ifCloudVideo;
    }
}
