/*
 * Carries a camera rename to the cloud; request builds a SimpleEquipmentRequest from the event's
 * transaction plus its name, sn and time_zone fields.
 */
package com.dortevex.battery.cam.binder.event;

import com.dortevex.battery.cam.binder.net.SimpleEquipmentRequest;
import com.dortevex.cambase.event.BaseEvent;

/**
 * @ClassName DeviceNameEditEvent
 * @Description 用于更改camera设备名称
 */
public class DeviceNameEditEvent extends BaseEvent {
    public String device_sn;
    public String name;
    public String sn;
    public String time_zone;

    public SimpleEquipmentRequest request() {
        return new SimpleEquipmentRequest(transaction, name, sn, time_zone);
    }
}
