/*
 * Singleton that turns device events into asynchronous network calls. It creates one IDeviceNet
 * service from the shared NetWorkManager's Retrofit instance. Each onEvent overload takes the
 * event's request, calls the matching service method and enqueues it with a NetworkCallBack that
 * receives the request and a new, empty value object of the matching type. Calls return at once,
 * and the reply is handled by that callback.
 */
package com.dortevex.battery.cam.camera.manager;

import com.dortevex.battery.cam.camera.event.AppUpdateHubInfoEvent;
import com.dortevex.battery.cam.camera.event.HubUpdateDevsInfoEvent;
import com.dortevex.battery.cam.camera.event.QuerySensorHistoryEvent;
import com.dortevex.battery.cam.camera.event.StationDeviceSnEvent;
import com.dortevex.battery.cam.camera.net.AppUpdateHubInfoRequest;
import com.dortevex.battery.cam.camera.net.HubUpdateDevsInfoRequest;
import com.dortevex.battery.cam.camera.net.IDeviceNet;
import com.dortevex.battery.cam.camera.net.QuerySensorHistoryRequest;
import com.dortevex.battery.cam.camera.vo.AppUpdateHubInfoVo;
import com.dortevex.battery.cam.camera.vo.HubUpdateDevsInfoVo;
import com.dortevex.battery.cam.camera.vo.QuerySensorHistoryVo;
import com.dortevex.battery.cam.camera.vo.StationDeviceSnVo;
import com.dortevex.cambase.network.NetWorkManager;

public class DeviceNetManager implements IDeviceNetManager {

    /**
     * Retrofit-generated client, created once in the constructor and shared by all four handlers.
     */
    private IDeviceNet mIDeviceNet;

    /**
     * Returns the holder's instance, which the JVM creates on the first call when it initializes
     * the holder class.
     */
    public static  IDeviceNetManager getInstance() {
        return DeviceNetManagerHolder.instance;
    }

    /**
     * Private, so instances come only from the holder.
     */
    private DeviceNetManager() {
        mIDeviceNet = NetWorkManager.getInstance().getRetrofit().create(IDeviceNet.class);
    }

    @Override
    public void onEvent(StationDeviceSnEvent event) {
        mIDeviceNet.unbindDevs(event.request()).enqueue(new NetWorkManager.NetworkCallBack<>(event.request(), new StationDeviceSnVo()));
    }

    @Override
    public void onEvent(HubUpdateDevsInfoEvent event) {
        HubUpdateDevsInfoRequest request = event.request();
        mIDeviceNet.updateDevsInfo(request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new HubUpdateDevsInfoVo()));
    }

    @Override
    public void onEvent(AppUpdateHubInfoEvent event) {
        AppUpdateHubInfoRequest request = event.request();
        mIDeviceNet.updateHubInfo(request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new AppUpdateHubInfoVo()));
    }

    @Override
    public void onEvent (QuerySensorHistoryEvent event) {
        QuerySensorHistoryRequest request = event.request();
        mIDeviceNet.getSensorHistory(request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new QuerySensorHistoryVo()));
    }

    static class DeviceNetManagerHolder {
        static DeviceNetManager instance = new DeviceNetManager();
    }
}
