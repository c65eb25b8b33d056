/*
 * Pages through the camera list: request copies transaction, device_sn, num, orderBy, page and
 * station_sn, in that order, into a QueryEquipmentRequest.
 */
package com.dortevex.battery.cam.binder.event;

import com.dortevex.battery.cam.binder.net.QueryEquipmentRequest;
import com.dortevex.cambase.event.BaseEvent;

/**
 * @ClassName DevicesGetEvent
 * @Description 用于获取camera列表
 */
public class DevicesGetEvent extends BaseEvent {
    public String device_sn;
    public int    num;
    public String orderBy;
    public int    page;
    public String station_sn;

    public QueryEquipmentRequest request() {
        return new QueryEquipmentRequest(transaction, device_sn, num, orderBy, page, station_sn);
    }
}
