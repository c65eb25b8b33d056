/*
 * Declares one onEvent overload per binder event type, so callers dispatch by the static type of
 * the event object; BinderNetManager implements each one by enqueueing the matching network call.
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

public interface IBinderNetManager {
    // hub 绑定
    void onEvent(HubBindEvent event);

    // 获取设备情况
    void onEvent(DeviceNameGetEvent event);

    // Equipment Query
    void onEvent(DevicesGetEvent event);

    // 设备名字修改
    void onEvent(DeviceNameEditEvent event);

    // Station Query
    void onEvent(StationsGetEvent event);

    // Hub 连接信息
    void onEvent(QueryHubConnEvent event);

    // 解绑
    void onEvent(UnbindStationsEvent event);

    // 上传camera到服务端
    void onEvent(PostDeviceParamsEvent event);

    /**
     * Posts station parameters; the implementation sends the event's HubPostStationParamsRequest.
     */
    void onEvent(PostStationParamsEvent event);

    /**
     * Queries time zone data using the event's QueryTimeZoneRequest.
     */
    void onEvent(QueryTimeZoneEvent event);

    /**
     * Queries push servers using the event's QueryPushServersRequest.
     */
    void onEvent(QueryPushServersEvent event);

}
