/*
 * Looks up hub connection details for one station; request wraps station_sn and the transaction in
 * a StationSnRequest.
 */
package com.dortevex.battery.cam.binder.event;

import com.dortevex.battery.cam.binder.net.StationSnRequest;
import com.dortevex.cambase.event.BaseEvent;

/**
 * @ClassName QueryHubConnEvent
 * @Description 用于查询hub相关信息
 */
public class QueryHubConnEvent extends BaseEvent {
    public String station_sn;

    public StationSnRequest request() {
        return new StationSnRequest(transaction, station_sn);
    }
}
