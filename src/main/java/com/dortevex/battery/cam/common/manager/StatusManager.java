/*
 * Tracks whether each station is online, using hub-state checks. checkHubStatus sends one check
 * per known station, each under a transaction created by mTransactions. The constructor registers
 * the object with EventBus, so onMediaResponse receives the replies on the main thread. It keeps
 * only replies to its own transactions and records status changes both in stationsStatus and in
 * the station record. getStationStatus reads that map.
 */
package com.dortevex.battery.cam.common.manager;

import androidx.collection.ArrayMap;
import android.text.TextUtils;

import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.zmedia.model.FunctionType;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatusManager {

    private static StatusManager instance;
    private String TAG = "StatusManager";


    /**
     * Keyed by station serial; entries are written only by onMediaResponse, so the map is empty
     * until the first check reply arrives.
     */
    private ArrayMap<String, Boolean> stationsStatus = new ArrayMap<>();

    private Transactions mTransactions;


    private StatusManager(){
        EventBus.getDefault().register(this);
        mTransactions = new Transactions();
    }

    public static StatusManager getInstance() {
        if(instance == null) {
            synchronized (DataManager.class){
                if(instance == null){
                    instance = new StatusManager();
                }
            }
        }
        return instance;
    }

    public boolean getStationStatus(String deviceSN){

        if(!TextUtils.isEmpty(deviceSN) && stationsStatus.containsKey(deviceSN)){
            return stationsStatus.get(deviceSN);
        }
        MLog.i(TAG, "没有找到基站状态数据");
        // An empty serial or a station with no reply yet is reported as online.
        return true;
    }

      public void checkHubStatus() {
        List<QueryStationData> stationDataList = DataManager.getStationManager().getStationDataList();
        if (stationDataList == null || stationDataList.size() == 0) {
            return;
        }

        for(QueryStationData stationData: stationDataList) {
            // A fresh transaction per station lets onMediaResponse recognise each reply as one of
            // its own.
            ZmediaUtil.checkHubState(mTransactions.createTransaction(),
                    new MediaAccountInfo(stationData.app_conn, stationData.p2p_did, stationData.station_sn));
        }
    }

    public void  release(){
        // After this the singleton stays alive but no longer receives replies, so stationsStatus
        // stops changing.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // Drops replies to transactions created elsewhere.
        if(response == null || response.mZMediaCom ==null || !mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }
        if(response.mZMediaCom.msgType == FunctionType.CHECK_HUB_STATE){
            QueryStationData stationData = DataManager.getStationManager().getStationData(response.mZMediaCom.mHubSn);
            if(stationData == null){
                return;
            }
            MLog.i(TAG, "mIntRet: "+response.mIntRet +" stationSN: "+response.mZMediaCom.mHubSn);
            // Only real transitions are saved through updateStation, for example an offline
            // station whose check succeeds. A success for a station already online changes
            // nothing, not even the map.
            if(!stationData.isOnline && response.isSuccess()){
                stationData.isOnline = true;
                stationsStatus.put(response.mZMediaCom.mHubSn, stationData.isOnline);
                DataManager.getStationManager().updateStation(stationData, true);
            }else if(response.mIntRet == MediaErrorCode.ERROR_PPCS_DEVICE_NOT_ONLINE  && stationData.isOnline){
                stationData.isOnline = false;
                stationsStatus.put(response.mZMediaCom.mHubSn, stationData.isOnline);
                DataManager.getStationManager().updateStation(stationData, true);

            }else if(response.mIntRet == MediaErrorCode.ERROR_PPCS_DEVICE_NOT_ONLINE){
                stationsStatus.put(response.mZMediaCom.mHubSn, false);
            }
        }
    }
}
