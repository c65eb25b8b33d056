/*
 * A lazily created singleton that builds logging requests and sends them asynchronously through a
 * Retrofit interface on NetWorkManager's back client. Generic events and operation records get a
 * fresh transaction from the shared Transactions object. The EventBus subscribers registered in
 * the constructor use that object to ignore result objects for other senders, then log the
 * outcome. The class also tracks one live-video session: startRealTimeVideo creates the record,
 * openRealTimeVideo and getRealTimeVideo measure the delay to first data, and a stopRealTimeVideo
 * overload fills in the result, uploads it and clears the record, so a new start is needed before
 * the next upload.
 */
package com.dortevex.battery.cam.logging.manager;

import com.google.gson.Gson;
import com.dortevex.battery.cam.doorbell.main.net.request.GetThumbnailRequest;
import com.dortevex.battery.cam.doorbell.main.net.response.GetThumbnailResponse;
import com.dortevex.battery.cam.doorbell.main.net.vo.GetThumbnailVo;
import com.dortevex.battery.cam.logging.model.AppOperateData;
import com.dortevex.battery.cam.logging.model.AppP2PData;
import com.dortevex.battery.cam.logging.model.AppPushData;
import com.dortevex.battery.cam.logging.model.Event;
import com.dortevex.battery.cam.logging.net.AppOperateDataRequest;
import com.dortevex.battery.cam.logging.net.AppP2PDataRequest;
import com.dortevex.battery.cam.logging.net.AppPushDataRequest;
import com.dortevex.battery.cam.logging.net.EventRequest;
import com.dortevex.battery.cam.logging.net.ILoggingNet;
import com.dortevex.battery.cam.logging.net.VideoLogRequest;
import com.dortevex.battery.cam.logging.vo.AppOperateDataVo;
import com.dortevex.battery.cam.logging.vo.AppP2PDataVo;
import com.dortevex.battery.cam.logging.vo.EventVo;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.network.NetWorkManager;
import com.dortevex.cambase.ui.Transactions;
import com.dortevex.cambase.vo.BaseVo;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class LoggingUploadManager {
    private static final String TAG = LoggingUploadManager.class.getSimpleName();

    private static LoggingUploadManager instance;
    /**
     * Creates the transactions for logEvent and sendOperate, and later recognises their results in
     * the subscribers. The push, video, thumbnail and P2P requests do not take transactions from
     * it.
     */
    protected Transactions transactions = new Transactions();


    private ILoggingNet loggingNet;
    /**
     * Record of the current live-video session. While it is null, the timing and stop methods
     * return without effect and getVideoTime returns 0.
     */
    private AppP2PData mAppP2PData;
    /**
     * Created by the first stop call and reused for every later P2P upload; only its list is
     * replaced each time.
     */
    private AppP2PDataRequest appP2PDataRequest;

    /**
     * Millisecond wall-clock time at which the first-data measurement was armed. A value of 0
     * means no measurement is pending.
     */
    private long p2p_recv_time;


    /**
     * The second null check runs under the class lock, so concurrent first calls construct one
     * manager.
     */
    public static LoggingUploadManager getInstance() {
        if (instance == null) {
            synchronized (LoggingUploadManager.class) {
                if (instance == null) {
                    instance = new LoggingUploadManager();
                }
            }
        }

        return instance;
    }

    private LoggingUploadManager() {
        loggingNet = NetWorkManager.getInstance().getBackRetrofit().create(ILoggingNet.class);
        EventBus.getDefault().register(this);
    }

    public void logEvent(Event event) {
        List<Event> logEvents = new ArrayList<>();
        logEvents.add(event);

        // Each call sends a batch holding one event under a new transaction.
        EventRequest request = new EventRequest(transactions.createTransaction(), logEvents);

        // This JSON is built only for the info log line; the call sends the request object itself.
        Gson gson = new Gson();
        String log = gson.toJson(request);

        MLog.i(TAG, "gson:" + log);

        Call<BaseResponse> call = loggingNet.logEvent(request);
        // Sending is asynchronous, so this method returns before the server answers.
        call.enqueue(new NetWorkManager.NetworkCallBack<EventVo>
                (request, new EventVo()));
    }

    public void sendOperate(AppOperateData appOperateData) {
        AppOperateDataRequest request = new AppOperateDataRequest(transactions.createTransaction());
        // Collections.singletonList is immutable, so nothing can be added to this request's list
        // later.
        request.app_operate_data_list = Collections.singletonList(appOperateData);

        Call<BaseResponse> call = loggingNet.uploadOperateEvent(request);
        call.enqueue(new NetWorkManager.NetworkCallBack<AppOperateDataVo>(
                request, new AppOperateDataVo()));

    }

    public void sendOperate(List<AppOperateData> appOperateDatas) {
        AppOperateDataRequest request = new AppOperateDataRequest(transactions.createTransaction());
        // The caller's list is sent as given, so an empty list still issues a request.
        request.app_operate_data_list = appOperateDatas;

        Call<BaseResponse> call = loggingNet.uploadOperateEvent(request);
        call.enqueue(new NetWorkManager.NetworkCallBack<AppOperateDataVo>(
                request, new AppOperateDataVo()));
    }

    /**
     * BACKGROUND mode runs the handler off the main thread. The transaction check drops objects
     * that belong to other components.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventVo(EventVo eventVo) {
        if (!transactions.isMyTransaction(eventVo)) {
            return;
        }

        MLog.e(TAG, "upload operate log success:" + eventVo.toString());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onErrorVo(ErrorVo errorVo) {
        if (!transactions.isMyTransaction(errorVo)) {
            return;
        }

        MLog.e(TAG, "upload operate log fail");
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onAppOperateDataVo(AppOperateDataVo appOperateDataVo) {
        if (!transactions.isMyTransaction(appOperateDataVo)) {
            return;
        }

        MLog.i(TAG, "upload operate log success");
    }

    /**
     * Wraps one push timing record; station_sn, server_receive_time, serialization_data and
     * record_time stay at their defaults. The request is built with the literal "0" rather than a
     * fresh transaction, and its result is typed as AppOperateDataVo.
     */
    public void uploadDoorbellPushEvent(String device_sn, int diff_time, long event_time, String module,
                                        long receive_time, String type) {

        List<AppPushData> list = new ArrayList<>(1);
        AppPushData appPushData = new AppPushData();
        appPushData.device_sn = device_sn;
        appPushData.diff_time = diff_time;
        appPushData.event_time = event_time;
        appPushData.receive_time = receive_time;
        appPushData.module = module;
        appPushData.type = type;
        list.add(appPushData);

        AppPushDataRequest request = new AppPushDataRequest("0", list);

        Call<BaseResponse> call = loggingNet.uploadPushEvent(request);
        call.enqueue(new NetWorkManager.NetworkCallBack<AppOperateDataVo>(
                request, new AppOperateDataVo()));
    }

    public void uploadVideoLog(VideoLogRequest request) {
        Call<BaseResponse> call = loggingNet.uploadVideoLog(request);
        call.enqueue(new NetWorkManager.NetworkCallBack<BaseVo>(
                request, new BaseVo()));
    }

    public void getThumbnails(GetThumbnailRequest request) {
        Gson gson = new Gson();
        // The request's key map is serialized to a JSON string and passed as the only argument of
        // the thumbnail call.
        String log = gson.toJson(request.mKeyMap);

        Call<GetThumbnailResponse> call = loggingNet.getThumbnails(log);
        call.enqueue(new NetWorkManager.NetworkCallBack<GetThumbnailVo>(
                request, new GetThumbnailVo()));
    }

    /**
     * Calling this again discards any record not yet sent. start_time is stored in whole seconds,
     * and the timer is armed here, so getRealTimeVideo can measure even without openRealTimeVideo.
     */
    public void startRealTimeVideo() {
        MLog.i("ivan==", "start real time video");
        mAppP2PData = new AppP2PData();
        mAppP2PData.start_time = (int) (System.currentTimeMillis() / 1000);

        mAppP2PData.p2p_recv_time = 0;
        p2p_recv_time = System.currentTimeMillis();
    }

    /**
     * Returns the first-data delay in milliseconds, or 0 when there is no session or nothing has
     * been measured yet.
     */
    public synchronized long getVideoTime() {
        if (mAppP2PData == null) {
            return 0;
        }
        MLog.i("ivan==", "get video time");
        return mAppP2PData.p2p_recv_time;
    }

    /**
     * Re-arms the timer for an existing session and clears any earlier measurement, so the delay
     * counts from this call.
     */
    public synchronized void openRealTimeVideo() {
        if (mAppP2PData == null) {
            return;
        }
        MLog.i("ivan==", "open real time video");
        mAppP2PData.p2p_recv_time = 0;
        p2p_recv_time = System.currentTimeMillis();
    }

    public synchronized void getRealTimeVideo() {
        if (mAppP2PData == null) {
            return;
        }
        // Only the first arrival after arming is recorded: a stored value above 0, or a cleared
        // timer, ends the call early.
        if (mAppP2PData.p2p_recv_time > 0 || p2p_recv_time == 0) {
            return;
        }
        MLog.i("ivan==", "get real time video");
        // Example: armed at 1000 ms and called at 1350 ms, this stores 350. The cast to int
        // truncates the long difference.
        mAppP2PData.p2p_recv_time = (int) (System.currentTimeMillis() - p2p_recv_time);
        // If the clock moved backwards the difference is negative, and 0 is stored instead.
        if (mAppP2PData.p2p_recv_time < 0) {
            mAppP2PData.p2p_recv_time = 0;
        }
        // Clearing the timer stops later calls from overwriting the value, even when it was
        // clamped to 0.
        p2p_recv_time = 0;
    }

    /**
     * The shared request is created before the session check, so a call without a session only
     * prepares it. end_time is stored in seconds. The session is cleared after enqueueing, so a
     * second stop sends nothing.
     */
    public synchronized void stopRealTimeVideo(int error_type, String error_detail, int p2p_conn_type
            , String p2p_did, String device_sn, String station_sn) {
        if (appP2PDataRequest == null) {
            appP2PDataRequest = new AppP2PDataRequest("0");
        }
        if (mAppP2PData == null) {
            return;
        }
        MLog.i("ivan==", "stop real time video");
        mAppP2PData.end_time = (int) (System.currentTimeMillis() / 1000);
        mAppP2PData.error_type = error_type;
        mAppP2PData.error_detail = error_detail;
        mAppP2PData.p2p_conn_type = p2p_conn_type;
        mAppP2PData.p2p_did = p2p_did;
        mAppP2PData.device_sn = device_sn;
        mAppP2PData.station_sn = station_sn;

        List<AppP2PData> list = new ArrayList<>();
        list.add(mAppP2PData);

        appP2PDataRequest.app_p2p_data_list = list;

        Call<BaseResponse> call = loggingNet.uploadP2PEvent(appP2PDataRequest);
        call.enqueue(new NetWorkManager.NetworkCallBack<AppP2PDataVo>(
                appP2PDataRequest, new AppP2PDataVo()));

        mAppP2PData = null;
    }

    /**
     * Behaves like the other overload and also records flow and p2p_conn_time, but writes no info
     * log line.
     */
    public synchronized void stopRealTimeVideo(int error_type, String error_detail, int p2p_conn_type
            , String p2p_did, String device_sn, String station_sn,
                                  int flow, long p2p_conn_time) {
        if (appP2PDataRequest == null) {
            appP2PDataRequest = new AppP2PDataRequest("0");
        }
        if (mAppP2PData == null) {
            return;
        }
        mAppP2PData.end_time = (int) (System.currentTimeMillis() / 1000);
        mAppP2PData.error_type = error_type;
        mAppP2PData.error_detail = error_detail;
        mAppP2PData.p2p_conn_type = p2p_conn_type;
        mAppP2PData.p2p_did = p2p_did;
        mAppP2PData.device_sn = device_sn;
        mAppP2PData.station_sn = station_sn;
        mAppP2PData.flow = flow;
        mAppP2PData.p2p_conn_time = p2p_conn_time;

        List<AppP2PData> list = new ArrayList<>();
        list.add(mAppP2PData);

        appP2PDataRequest.app_p2p_data_list = list;

        Call<BaseResponse> call = loggingNet.uploadP2PEvent(appP2PDataRequest);
        call.enqueue(new NetWorkManager.NetworkCallBack<AppP2PDataVo>(
                appP2PDataRequest, new AppP2PDataVo()));

        mAppP2PData = null;
    }

}
