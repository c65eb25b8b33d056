/*
 * Asks for a camera's current name; request wraps only the transaction in a BaseRequest, while
 * device_sn stays on the event itself.
 */
package com.dortevex.battery.cam.binder.event;

import com.dortevex.cambase.event.BaseEvent;
import com.dortevex.cambase.network.BaseRequest;

/**
 * @ClassName DeviceNameGetEvent
 * @Description 用于实时获取camera名称
 */
public class DeviceNameGetEvent extends BaseEvent {
    public String device_sn;

    public BaseRequest request() {
        return new BaseRequest(transaction);
    }
}
