/*
 * Sends changed settings of one camera; request builds an AppPostDeviceParamsRequest from
 * transaction, device_sn, params and station_sn, with the parameter list placed before station_sn
 * in the constructor.
 */
package com.dortevex.battery.cam.binder.event;

import com.dortevex.battery.cam.binder.model.SimpleParam;
import com.dortevex.battery.cam.binder.net.AppPostDeviceParamsRequest;
import com.dortevex.cambase.event.BaseEvent;

import java.util.List;

/**
 * @ClassName PostDeviceParamsEvent
 * @Description 专门用于更改camera上的修改项
 */
public class PostDeviceParamsEvent extends BaseEvent {
    public String device_sn;
    public String station_sn;
    public List<SimpleParam> params;

    public AppPostDeviceParamsRequest request() {
        return new AppPostDeviceParamsRequest(transaction, device_sn, params, station_sn);
    }
}
