/*
 * Keeps the one process-wide record of native P2P client initialisation and per-hub connection
 * state, and performs the init and connect steps for P2PSender. initP2P caches a successful init
 * per app_conn string. connectP2P and ensureP2PConnect first send a probe command and open a new
 * connection only when the probe fails, caching a 0 or 1 result per hub serial in connectMap. That
 * map feeds getConnectType, getConnectState, reportP2PLog and releaseConnect. Once registered by
 * init as a station data observer, each station list change is handed to P2PWatchDog to retry
 * connections.
 */
package com.dortevex.battery.cam.zmedia.P2PConnection;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.doorbell.log.VDBP2PLog;
import com.dortevex.battery.cam.doorbell.p2p.event.P2PStatusEvent;
import com.dortevex.battery.cam.logging.LogReport;
import com.dortevex.battery.cam.logging.model.AppOperateData;
import com.dortevex.battery.cam.zmedia.ZMediaJNI;
import com.dortevex.battery.cam.zmedia.model.CommandType;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaCom;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.util.ListUtil;
import com.dortevex.cambase.util.NetworkUtil;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.greenrobot.eventbus.EventBus;

/**
 * description ： p2P连接状态管理,整个进程 只维护一份P2P的连接状态
 *
 */
public class P2PStatusManager implements StationDataManager.StationDataObserver {

    private String TAG = P2PStatusManager.class.getSimpleName();

    private volatile static P2PStatusManager instance;

    /**
     * Update time from the last station list change, passed back to the station manager when init
     * registers this observer.
     */
    private long lastUpdateTime = 0L;

    //key:"app_conn",value:0
    private ArrayMap<String,Integer> initMap = new ArrayMap<>();

    /**
     * Hub serial to last good connect result, 0 or 1. It is concurrent because connectP2P,
     * reportP2PLog and releaseConnect use it outside any lock. Entries are dropped when the
     * network is down and cleared by releaseConnect.
     */
    private ConcurrentMap<String,Integer> connectMap = new ConcurrentHashMap<>();

    private HashMap<String,Object> p2pLocks;


    private P2PStatusManager() {

    }

    /**
     * Same double-checked locking as P2PSender: the volatile field plus the inner null test give
     * one instance across threads.
     */
    public static P2PStatusManager getInstance() {
        if (instance == null) {
            synchronized (P2PStatusManager.class) {
                if (instance == null) {
                    instance = new P2PStatusManager();
                }
            }
        }

        return instance;
    }

    /**
     * onStationListChange fires only after this registration; uninit undoes it.
     */
    public void init() {
        DataManager.getStationManager().registerStationDataObserver(this, lastUpdateTime);
    }


    public void uninit() {
        DataManager.getStationManager().removeStationDataObserver(this);
    }

    /**
     * 检查P2P是否连接成功
     * 1.init
     * 2.connect
     */
    public int isP2PReady(ZMediaCom request) {
        VDBP2PLog.i(TAG + " -> isP2PReady() mCommandType:" + request.mCommandType);

        //init
        int initRet = initP2P(request.mInitStr, request.mHubSn);

        // Init failure stops here, so no connect attempt is made and connectTime is left as it
        // was.
        if (initRet != 0) {
            request.errorMsg = "reset P2P error!";
            VDBP2PLog.e(TAG + " -> isP2PReady() initP2P error ret = " + initRet);
            return initRet;
        }

        //connect
        long startTime = System.currentTimeMillis();
        int connectRet = connectP2P(request);
        long endTime = System.currentTimeMillis();
        // connectTime records how long connectP2P took. The branch below zeroes it on failure, so
        // only usable connections carry a duration.
        request.connectTime = endTime - startTime;

        // Both paths return connectRet. This branch only adds error text and clears the timing for
        // codes other than 0 and 1.
        if (connectRet != 0 && connectRet != 1) {
            request.errorMsg =  MediaErrorCode.getDeviceErrorInfo(CamApplication.context, connectRet, MediaErrorCode.TYPE_STATION);
            request.connectTime = 0;
            VDBP2PLog.i(TAG + " -> isP2PReady() connectP2P() ret = " + connectRet+ " errorMsg="+request.errorMsg);
            return connectRet;
        }

        return connectRet;
    }

    /**
     * 根据app_conn初始化P2P
     * 初始化成功后才会记录到map，之后不再重复初始化
     */
    public synchronized int initP2P(String app_conn, String station_sn) {
        VDBP2PLog.i(TAG + " -> initP2P()");

        // The method is synchronized, so the ArrayMap and the native init call are used by one
        // thread at a time.
        int initRet = -1;
        String tmpKey = app_conn;
        // Only 0 is ever stored, so a failed init is never cached and the native init is retried
        // on each later call for that key.
        if(initMap.containsKey(tmpKey)) {
            initRet = initMap.get(tmpKey);
        }

        if (initRet != 0) {
            long startTime = System.currentTimeMillis();
            initRet = ZMediaJNI.initP2PClint(app_conn);
            AppOperateData appOperateData = new AppOperateData("P2P Connect",
                    "INIT_P2P_CLIENT_TYPE", initRet);
            appOperateData.station_sn = station_sn;
            LogReport.report(appOperateData);
            VDBP2PLog.i(TAG + " -> initP2PClint() cost time: "
                    + (System.currentTimeMillis() - startTime));
            // Already-initialised is folded into 0, so a client initialised earlier is also cached
            // as ready.
            if (initRet == MediaErrorCode.ERROR_PPCS_ALREADY_INITIALIZED || initRet == 0) {
                initRet = 0;
                initMap.put(tmpKey,initRet);
            }
        }
        VDBP2PLog.i(TAG + " -> initP2P() ret:" + initRet);

        return initRet;
    }



    /**
     * 根据SN连接P2P
     */
    public int connectP2P(ZMediaCom request) {
        // Without a network the hub's cached state is dropped, so getConnectState returns -1 for
        // it until a later connect succeeds.
        if (!NetworkUtil.isNetworkAvailable(CamApplication.context)) {
            connectMap.remove(request.mHubSn);
            VDBP2PLog.e(TAG + " -> connectP2P() ERROR_NETWORK_NOT_AVAILABLE");
            return MediaErrorCode.ERROR_NETWORK_NOT_AVAILABLE;
        }

        // 调用这个接口，发现能够成功，则直接使用，不再进行连接
        int ret = ZMediaJNI.setCommandWithInt(request.mHubSn, request.mChannel, 1130,
                request.mValue, 0);
        VDBP2PLog.i("connectP2P() setCommandWithInt:"+ret + " SN:" + request.mHubSn);
        // A negative probe result is the only trigger for a real connect. The connect result is
        // reported, posted on EventBus as a P2PStatusEvent, and cached only when it is 0 or 1.
        if (ret < 0) {
            long startTime = System.currentTimeMillis();
            ret = ZMediaJNI.connectP2P(request.mInitStr, request.mDidStr, request.mHubSn);
            AppOperateData appOperateData = new AppOperateData("P2P Connect",
                    "CONNECT_P2P_TYPE", ret);
            //通知p2p连接状态
            appOperateData.station_sn = request.mHubSn;
            LogReport.report(appOperateData);
            EventBus.getDefault().post(new P2PStatusEvent(ret,request.mHubSn));
            long endTime = System.currentTimeMillis();
            VDBP2PLog.i("connectP2P() ret:" + ret + " time："+(endTime - startTime) + " SN:" + request.mHubSn);

            if (ret == 0 || ret == 1) {
                connectMap.put(request.mHubSn,ret);
            } else {
                VDBP2PLog.e(TAG + " -> connectP2P() fail ret:" + ret+ " SN:" + request.mHubSn);
            }
        } else if(connectMap.containsKey(request.mHubSn)) {
            Integer cached = connectMap.get(request.mHubSn);
            ret = cached != null ? cached : 0;
            if(ret < 0) {
                VDBP2PLog.e(TAG + " -> connectP2P() =ERROR_PPCS_SUCCESSFUL SN:" + request.mHubSn);
                connectMap.put(request.mHubSn,0);
                ret = 0;
            }
        } else {
            VDBP2PLog.e(TAG + " -> connectP2P() else =ERROR_PPCS_SUCCESSFUL SN:" + request.mHubSn);
            // A successful probe with no cached entry returns 0 but does not add the hub to
            // connectMap.
            ret = 0;
        }

        return ret;
    }

    /**
     * 上报命令执行情况，有P2P的连接状态参考字段,上报到入口在sendP2PRequest()
     */
    public void reportP2PLog(ZMediaCom request, int ret) {
        // The response is built only so isSuccess() can supply the success flag for the log entry.
        ZMediaResponse response = new ZMediaResponse(request, ret);
        int commandType = request.mCommandType;
        AppOperateData appOperateData;
        String commandStr = CommandType.getCommandType(commandType);
        String commandErrorMsg = MediaErrorCode.getDeviceErrorInfo(CamApplication.context, ret, MediaErrorCode.TYPE_STATION);
        // A logged state of -1 means connectMap holds no result for this hub.
        int connectState = -1;
        Integer cachedState = connectMap.get(request.mHubSn);
        if(cachedState != null){
            connectState = cachedState;
        }
        appOperateData = new AppOperateData("P2P Command",
                commandStr, ret, commandErrorMsg,
                response.isSuccess(),request,connectState);
        // The logged channel is fixed at 100 rather than taken from request.mChannel.
        appOperateData.channel = 100;
        LogReport.report(appOperateData);
    }


    /**
     * 断开所有已连接的HUB，并清空连接状态
     */
    public void releaseConnect() {
        VDBP2PLog.i(TAG + " -> releaseConnect()");
        Set<Map.Entry<String,Integer>> connectEntries = connectMap.entrySet();
        String tmpKey;
        for (Map.Entry<String,Integer> entry : connectEntries){
            tmpKey = entry.getKey();
            int ret = entry.getValue();
            // Only hubs cached as 0 or 1 with a non-empty serial get a disconnect call, and the
            // serial is passed as both arguments.
            if((ret == 0 || ret == 1) && !TextUtils.isEmpty(tmpKey)) {
                VDBP2PLog.i(TAG + " -> disconnectHub hubSn:" + tmpKey);
                ZmediaUtil.disconnectHub(tmpKey,tmpKey);
            }
        }
        // Clearing after the loop makes later commands go through the probe and connect path again
        // for every hub.
        connectMap.clear();
    }



    /**
     * 根据SN获取HUB的连接状态
     */
    public int getConnectType(String hubSn) {
        // Returns -1 when the hub has no cached result, the same convention as getConnectState.
        Integer connectType = connectMap.get(hubSn);
        return connectType != null ? connectType : -1;
    }

    /**
     * 根据stationData信息，确保P2P连接
     */
    private void ensureP2PConnect(String appConn, String p2p_did, String stationSn) {
        //init
        initP2P(appConn, stationSn);

        // Same probe as connectP2P, but on channel 0 with value 0. The init result above is
        // ignored, so a failed init still leads to the probe.
        int ret = ZMediaJNI.setCommandWithInt(stationSn, 0, 1130,
                0, 0);
        VDBP2PLog.i(TAG + " -> ensureP2PConnect() mHubSn:" + stationSn + ",ret:" + ret);
        // 获取HUB状态失败时才重新连接
        if (ret < 0) {
            long startTime = System.currentTimeMillis();
            ret = ZMediaJNI.connectP2P(appConn, p2p_did, stationSn);
            AppOperateData appOperateData = new AppOperateData("P2P Connect",
                    "CONNECT_P2P_TYPE", ret);
            //通知p2p连接状态
            appOperateData.station_sn = stationSn;
            LogReport.report(appOperateData);
            EventBus.getDefault().post(new P2PStatusEvent(ret,stationSn));

            // As in connectP2P, only 0 or 1 is cached, and the event is posted whatever the
            // connect result.
            if (ret == 0 || ret == 1) {
                connectMap.put(stationSn, ret);
            } else {
                VDBP2PLog.e(TAG + " -> ensureP2PConnect() connectP2P() fail ret:" + ret);
            }
            long endTime = System.currentTimeMillis();
            VDBP2PLog.i(TAG + " -> ensureP2PConnect() connectP2P() 222 ret:" + ret + " 连接时间："+(endTime - startTime)  + " SN:" + stationSn);
        }
    }


    /**
     * 根据stationData的信息来确保所有P2P连接
     */
    synchronized void ensureAllP2PConnect() {
        // This method is synchronized on the instance, as initP2P is, so init calls from other
        // threads wait while this loop runs.
        List<P2PConnectParam> connectParams = StationDataManager.getInstance().getP2PConnectParamList();

        if (ListUtil.isEmpty(connectParams)) {
            VDBP2PLog.e(TAG + " -> ensureAllP2PConnect() connectParams is null");
            return;
        }

        for (P2PConnectParam data : connectParams) {
            ensureP2PConnect(data.app_conn, data.p2p_did, data.station_sn);
        }
    }


    @Override
    public void onStationListChange(List<QueryStationData> datas, long updateTime, boolean fromQry) {
        // The update time is stored before the empty check, and a reconnect is attempted even when
        // the list is empty.
        this.lastUpdateTime = updateTime;
        if (ListUtil.isEmpty(datas)) {
            VDBP2PLog.e(TAG + " -> P2PConnectionTest onStationListChange stations is null");
        }
        VDBP2PLog.i(TAG + " -> tryReconnectP2P() onStationListChange");
        tryReconnectP2P();
    }

    @Override
    public void onStationError(ErrorVo errorVo) {

    }


    public void tryReconnectP2P() {
        VDBP2PLog.i(TAG + " -> tryReconnectP2P()");
        // Retry policy lives in P2PWatchDog; this method only forwards to it.
        P2PWatchDog.getInstance().tryReconnectP2P();
    }

    /**
     * 根据stationSn获取连接状态
     */
    public int getConnectState(String station_sn) {
        // Gives -1 for a hub with no cached connect result, otherwise the stored 0 or 1.
        int connectResult = -1;
        if(connectMap.containsKey(station_sn)){
            connectResult = connectMap.get(station_sn);
        }
        return connectResult;
    }

}
