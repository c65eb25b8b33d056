/*
 * Collects the device, station, time range and offset for a calendar query and builds a
 * CalendarEventRequest, passing shared along with them.
 */
package com.dortevex.battery.cam.monitor.event;

import com.dortevex.battery.cam.monitor.net.CalendarEventRequest;
import com.dortevex.cambase.event.BaseEvent;

public class QueryCalendarEvent extends BaseEvent {

    public String device_sn;
    public int end_time;
    public int offset;
    public int start_time;
    public String station_sn;
    /**
     * 这个值为true就好了
     */
    public boolean shared = true;

    public CalendarEventRequest request(){
        // offset is passed last, although it is declared before start_time.
        return new CalendarEventRequest(transaction, device_sn, end_time, start_time, shared,
                station_sn, offset);
    }
}
