/*
 * Response body for monitorEvents and pullEvents: a list of EventData records plus a
 * QueryEventOutline summary.
 */
package com.dortevex.battery.cam.monitor.net;

import com.dortevex.battery.cam.monitor.model.EventData;
import com.dortevex.battery.cam.monitor.model.QueryEventOutline;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class EventResponse extends BaseResponse {

    public List<EventData> data;
    public QueryEventOutline outline;
}
