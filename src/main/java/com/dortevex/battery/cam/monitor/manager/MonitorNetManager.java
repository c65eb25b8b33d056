/*
 * Turns each monitor event into an asynchronous Retrofit call through a single IMonitorNet proxy.
 * Each handler gets its request from the event and passes it to the matching IMonitorNet method.
 * The call is then enqueued with a NetworkCallBack that pairs that request with a new value object
 * of the expected result type. Handlers return at once, and results arrive later through the
 * callback. The only shared state is the proxy, built once when the singleton is created.
 */
package com.dortevex.battery.cam.monitor.manager;

import com.dortevex.battery.cam.monitor.event.ClearEventNumEvent;
import com.dortevex.battery.cam.monitor.event.DeleteRecordEvent;
import com.dortevex.battery.cam.monitor.event.DeleteRecordsEvent;
import com.dortevex.battery.cam.monitor.event.EventGetEvent;
import com.dortevex.battery.cam.monitor.event.EventPullEvent;
import com.dortevex.battery.cam.monitor.event.FavoriteEvent;
import com.dortevex.battery.cam.monitor.event.QueryCalendarEvent;
import com.dortevex.battery.cam.monitor.event.UnFavoriteEvent;
import com.dortevex.battery.cam.monitor.event.UploadVideoDonationEvent;
import com.dortevex.battery.cam.monitor.net.CalendarEventRequest;
import com.dortevex.battery.cam.monitor.net.ClearEventNumRequest;
import com.dortevex.battery.cam.monitor.net.DeleteEventsRequest;
import com.dortevex.battery.cam.monitor.net.DeleteRecordRequest;
import com.dortevex.battery.cam.monitor.net.EventIDRequest;
import com.dortevex.battery.cam.monitor.net.IMonitorNet;
import com.dortevex.battery.cam.monitor.net.PullEventRequest;
import com.dortevex.battery.cam.monitor.net.UploadVideoDonationRequest;
import com.dortevex.battery.cam.monitor.vo.ClearEventNumVo;
import com.dortevex.battery.cam.monitor.vo.DeleteEventVo;
import com.dortevex.battery.cam.monitor.vo.DeleteEventsVo;
import com.dortevex.battery.cam.monitor.vo.EventGetVo;
import com.dortevex.battery.cam.monitor.vo.EventPullVo;
import com.dortevex.battery.cam.monitor.vo.FavoriteVo;
import com.dortevex.battery.cam.monitor.vo.QueryCalendarVo;
import com.dortevex.battery.cam.monitor.vo.UnFavoriteVo;
import com.dortevex.battery.cam.monitor.vo.UploadVideoDonationVo;
import com.dortevex.cambase.network.NetWorkManager;

public class MonitorNetManager implements IMonitorNetManager {

    /**
     * A Retrofit-generated proxy created in the constructor and reused by every handler. It is
     * never reassigned.
     */
    private IMonitorNet mIMonitorNet;

    /**
     * The constructor is private, so getInstance() is the only way to get an instance. It reads
     * Retrofit from NetWorkManager, so that manager must be ready before the first getInstance()
     * call.
     */
    private MonitorNetManager() {
        mIMonitorNet = NetWorkManager.getInstance().getRetrofit().create(IMonitorNet.class);
    }

    /**
     * The instance is built when this nested class is first loaded, which happens on the first
     * getInstance() call. The JVM does this once and without races.
     */
    static class MonitorNetManagerHolder {
        static MonitorNetManager instance = new MonitorNetManager();
    }

    public static MonitorNetManager getInstance() {
        return MonitorNetManagerHolder.instance;
    }

    @Override
    public void onEvent(EventGetEvent event) {
        // Query values go as separate arguments. event.request() is used only to build the
        // transaction-bearing request that the callback needs.
        mIMonitorNet.monitorEvents(event.station_sn, event.device_sn, event.start_time, event.end_time,
                event.is_favorite, event.page, event.num, event.orderBy).enqueue(new NetWorkManager.NetworkCallBack(event.request(), new EventGetVo()));
    }

    @Override
    public void onEvent(EventPullEvent event) {
        PullEventRequest request = event.request();
        // One endpoint serves both directions. If pullup is true the result fills an EventPullVo;
        // if false it fills an EventGetVo, the same type the plain listing above uses.
        mIMonitorNet.pullEvents(request).enqueue(new NetWorkManager.NetworkCallBack(request, event.pullup ? new EventPullVo() : new EventGetVo()));
    }

    @Override
    public void onEvent(QueryCalendarEvent event) {
        CalendarEventRequest request = event.request();
        mIMonitorNet.queryCalendarEvent(request).enqueue(new NetWorkManager.NetworkCallBack(request, new QueryCalendarVo()));
    }

    @Override
    public void onEvent(FavoriteEvent event) {
        EventIDRequest request = event.request();
        // Favorite and unfavorite share EventIDRequest but hit different endpoints and fill
        // different value objects.
        mIMonitorNet.monitorFavorite(request).enqueue(new NetWorkManager.NetworkCallBack(request, new FavoriteVo()));
    }

    @Override
    public void onEvent(UnFavoriteEvent event) {
        EventIDRequest request = event.request();
        mIMonitorNet.monitorUnfavorite(request).enqueue(new NetWorkManager.NetworkCallBack(request, new UnFavoriteVo()));
    }

    @Override
    public void onEvent(DeleteRecordEvent event) {
        DeleteRecordRequest request = event.request();
        // The single delete pairs DeleteRecordRequest with DeleteEventVo. The list delete below
        // pairs DeleteEventsRequest with DeleteEventsVo.
        mIMonitorNet.deleteRecord(request).enqueue(new NetWorkManager.NetworkCallBack(request, new DeleteEventVo()));
    }

    @Override
    public void onEvent(DeleteRecordsEvent event) {
        DeleteEventsRequest request = event.request();
        mIMonitorNet.deleteRecords(request).enqueue(new NetWorkManager.NetworkCallBack(request, new DeleteEventsVo()));
    }

    @Override
    public void onEvent(ClearEventNumEvent event) {
        ClearEventNumRequest request = event.request();
        // The request built from the event is both the call body and the callback's request.
        mIMonitorNet.clearEventNum(request).enqueue(new NetWorkManager.NetworkCallBack(request, new ClearEventNumVo()));
    }

    @Override
    public void onEvent(UploadVideoDonationEvent event){
        UploadVideoDonationRequest request = event.request();
        // As in every handler, the call runs asynchronously, so this method returns before the
        // upload result is known.
        mIMonitorNet.uploadVideoDonation(request).enqueue(new NetWorkManager.NetworkCallBack(request, new UploadVideoDonationVo()));
    }
}
