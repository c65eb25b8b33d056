/*
 * Pages through the station list with the same QueryEquipmentRequest as the camera list, copying
 * transaction, device_sn, num, orderby, page and station_sn.
 */
package com.dortevex.battery.cam.binder.event;

import com.dortevex.battery.cam.binder.net.QueryEquipmentRequest;
import com.dortevex.cambase.event.BaseEvent;

/**
 * @ClassName StationsGetEvent
 * @Description 用于获取station列表
 */
public class StationsGetEvent extends BaseEvent {
    public String device_sn;
    public int    num;
    public String orderby;
    public int    page;
    public String station_sn;

    public QueryEquipmentRequest request() {
        return new QueryEquipmentRequest(transaction, device_sn, num, orderby, page, station_sn);
    }
}
