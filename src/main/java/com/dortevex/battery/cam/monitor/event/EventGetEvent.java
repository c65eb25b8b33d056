/*
 * Holds the filter and paging values for an event listing query, which MonitorNetManager sends as
 * separate call arguments.
 */
package com.dortevex.battery.cam.monitor.event;

import com.dortevex.cambase.event.BaseEvent;
import com.dortevex.cambase.network.BaseRequest;

public class EventGetEvent extends BaseEvent {

    public boolean is_favorite;
    public String device_sn;
    public String station_sn;
    public int start_time;
    public int end_time;

    public int page;
    public int num;
    public String orderBy;


    /**
     * The request carries only the transaction; none of the fields above go into it.
     */
    public BaseRequest request(){
        return new BaseRequest(transaction);
    }
}
