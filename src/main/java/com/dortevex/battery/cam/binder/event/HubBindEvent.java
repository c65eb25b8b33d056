/*
 * Binds a hub by name, serial and time zone, packed with the transaction into the same
 * SimpleEquipmentRequest type the camera rename event uses.
 */
package com.dortevex.battery.cam.binder.event;

import com.dortevex.battery.cam.binder.net.SimpleEquipmentRequest;
import com.dortevex.cambase.event.BaseEvent;

/**
 * @ClassName HubBindEvent
 * @Description Hub绑定接口
 */
public class HubBindEvent extends BaseEvent {
    public String name;
    public String sn;
    public String time_zone;

    public SimpleEquipmentRequest request() {
        return new SimpleEquipmentRequest(transaction, name, sn, time_zone);
    }
}
