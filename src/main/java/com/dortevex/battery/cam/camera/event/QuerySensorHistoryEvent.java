/*
 * Event carrying sensor-history query parameters; request() builds a fresh
 * QuerySensorHistoryRequest on every call from the transaction and the fields' current values, so
 * the fields must be set first.
 */
package com.dortevex.battery.cam.camera.event;

import com.dortevex.battery.cam.camera.net.QuerySensorHistoryRequest;
import com.dortevex.cambase.event.BaseEvent;

public class QuerySensorHistoryEvent extends BaseEvent{
    public int max_time;
    public String device_sn;
    public int page;
    public String station_sn;
    public int num;

    public QuerySensorHistoryRequest request() {
        return new QuerySensorHistoryRequest(transaction, device_sn, max_time,num, page, station_sn);
    }
}
