/*
 * Dispatches binding-related network requests for hubs, stations and devices through one shared
 * Retrofit service. A single instance, created lazily by a holder class, builds the IBinderNet
 * proxy once in its constructor and reuses it for every call. Each onEvent overload takes the
 * request object from its event and passes it, sometimes with the device serial, to the matching
 * IBinderNet method. It then enqueues the call asynchronously with a NetworkCallBack that pairs
 * that same request with a fresh result Vo for the event's type. Handlers return at once, and
 * results are dealt with only in the callback.
 */
package com.dortevex.battery.cam.binder.manager;

import com.dortevex.battery.cam.binder.event.DeviceNameEditEvent;
import com.dortevex.battery.cam.binder.event.DeviceNameGetEvent;
import com.dortevex.battery.cam.binder.event.DevicesGetEvent;
import com.dortevex.battery.cam.binder.event.HubBindEvent;
import com.dortevex.battery.cam.binder.event.PostDeviceParamsEvent;
import com.dortevex.battery.cam.binder.event.PostStationParamsEvent;
import com.dortevex.battery.cam.binder.event.QueryHubConnEvent;
import com.dortevex.battery.cam.binder.event.QueryPushServersEvent;
import com.dortevex.battery.cam.binder.event.QueryTimeZoneEvent;
import com.dortevex.battery.cam.binder.event.StationsGetEvent;
import com.dortevex.battery.cam.binder.event.UnbindStationsEvent;
import com.dortevex.battery.cam.binder.net.AppPostDeviceParamsRequest;
import com.dortevex.battery.cam.binder.net.HubPostStationParamsRequest;
import com.dortevex.battery.cam.binder.net.IBinderNet;
import com.dortevex.battery.cam.binder.net.QueryEquipmentRequest;
import com.dortevex.battery.cam.binder.net.QueryPushServersRequest;
import com.dortevex.battery.cam.binder.net.QueryTimeZoneRequest;
import com.dortevex.battery.cam.binder.net.SimpleEquipmentRequest;
import com.dortevex.battery.cam.binder.net.StationSnRequest;
import com.dortevex.battery.cam.binder.vo.DeviceNameEditVo;
import com.dortevex.battery.cam.binder.vo.DeviceNameGetVo;
import com.dortevex.battery.cam.binder.vo.DevicesGetVo;
import com.dortevex.battery.cam.binder.vo.HubBindVo;
import com.dortevex.battery.cam.binder.vo.PostDeviceParamsVo;
import com.dortevex.battery.cam.binder.vo.PostStationParamsVo;
import com.dortevex.battery.cam.binder.vo.QueryHubConnVo;
import com.dortevex.battery.cam.binder.vo.QueryPushServersVo;
import com.dortevex.battery.cam.binder.vo.QueryTimeZoneVo;
import com.dortevex.battery.cam.binder.vo.StationsGetVo;
import com.dortevex.battery.cam.binder.vo.UnbindStationsVo;
import com.dortevex.cambase.network.NetWorkManager;

public class BinderNetManager
        implements IBinderNetManager {

    /**
     * Retrofit proxy built once from NetWorkManager's shared Retrofit; every onEvent handler calls
     * through it.
     */
    private IBinderNet mIBinderNet;

    /**
     * Private, so the only instance is the one the holder creates; the proxy is built here, when
     * the holder class is first initialised.
     */
    private BinderNetManager(){
        mIBinderNet = NetWorkManager.getInstance()
                .getRetrofit().create(IBinderNet.class);
    }

    /**
     * The JVM initialises BinderNetManagerHolder on the first call, so construction is lazy and
     * runs once even with concurrent callers.
     */
    public static BinderNetManager getInstance() {
        return BinderNetManagerHolder.instance;
    }

    //hub绑定
    @Override
    public void onEvent(HubBindEvent event) {
        SimpleEquipmentRequest request = event.request();

        // enqueue runs the call asynchronously and returns immediately; each call gets its own new
        // HubBindVo, so concurrent binds never share a result object.
        mIBinderNet.bindHub(request).enqueue(
                new NetWorkManager.NetworkCallBack<>(request, new HubBindVo())
        );
    }

    //获取设备情况
    @Override
    public void onEvent(DeviceNameGetEvent event) {
        // The serial is the only argument to getDeviceInfo; event.request() is handed to the
        // callback, not to the call.
        mIBinderNet.getDeviceInfo(event.device_sn).enqueue(
                 new NetWorkManager.NetworkCallBack<>(event.request(), new DeviceNameGetVo())
        );
    }

    //设备信息
    @Override
    public void onEvent(DevicesGetEvent event) {
        QueryEquipmentRequest request = event.request();
        mIBinderNet.queryDevices(request).enqueue(
                new NetWorkManager.NetworkCallBack<>(request, new DevicesGetVo())
        );
    }

    //设备名称修改
    @Override
    public void onEvent(DeviceNameEditEvent event) {
        SimpleEquipmentRequest request = event.request();
        // The serial is passed alongside the request, and the same request object is then given to
        // the callback.
        mIBinderNet.modifyDeviceInfo(event.device_sn, request).enqueue(
                new NetWorkManager.NetworkCallBack<>(request, new DeviceNameEditVo())
        );
    }

    //Station Query
    @Override
    public void onEvent(StationsGetEvent event) {
        QueryEquipmentRequest request = event.request();
        mIBinderNet.queryStations(request).enqueue(
                new NetWorkManager.NetworkCallBack<>(request, new StationsGetVo())
        );
    }

    // Hub连接信息
    @Override
    public void onEvent(QueryHubConnEvent event) {
        StationSnRequest request = event.request();
        mIBinderNet.getHubConn(request).enqueue(
                new NetWorkManager.NetworkCallBack<>(request, new QueryHubConnVo())
        );
    }

    //解绑
    @Override
    public void onEvent(UnbindStationsEvent event) {
        mIBinderNet.unbindub(event.request()).enqueue(
                new NetWorkManager.NetworkCallBack<>(event.request(), new UnbindStationsVo())
        );
    }

    /**
     * Follows the same pattern: the event's request is both the call argument and the callback's
     * request, with a new PostDeviceParamsVo for the result.
     */
    @Override
    public void onEvent(PostDeviceParamsEvent event) {
        AppPostDeviceParamsRequest request = event.request();
        mIBinderNet.postDeviceParams(request).enqueue(
                new NetWorkManager.NetworkCallBack<>(request, new PostDeviceParamsVo())
        );
    }

    @Override
    public void onEvent(PostStationParamsEvent event) {
        HubPostStationParamsRequest request = event.request();
        mIBinderNet.postStationParams(request).enqueue(
                new NetWorkManager.NetworkCallBack<>(request, new PostStationParamsVo())
        );
    }

    @Override
    public void onEvent(QueryTimeZoneEvent event) {
        QueryTimeZoneRequest request = event.request();
        mIBinderNet.getTimeZone(request).enqueue(
                new NetWorkManager.NetworkCallBack<>(request, new QueryTimeZoneVo())
        );
    }

    @Override
    public void onEvent(QueryPushServersEvent event) {
        QueryPushServersRequest request = event.request();
        mIBinderNet.getPushServers(request).enqueue(
                new NetWorkManager.NetworkCallBack<>(request, new QueryPushServersVo())
        );
    }

    /**
     * Its static field is set when the class is initialised, which first happens inside
     * getInstance.
     */
    static class BinderNetManagerHolder {
        static BinderNetManager instance = new BinderNetManager();
    }
}
