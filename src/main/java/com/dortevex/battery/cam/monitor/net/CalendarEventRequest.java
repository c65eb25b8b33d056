/*
 * Body for queryCalendarEvent, asking for history entries of one device and station between
 * start_time and end_time, from a given offset.
 */
package com.dortevex.battery.cam.monitor.net;

import com.dortevex.cambase.network.BaseRequest;

public class CalendarEventRequest extends BaseRequest {

    public String device_sn;
    public int end_time;
    public int start_time;
    /**
     * The constructor always overwrites this initializer with its shared argument.
     */
    public boolean shared = true;
    public String station_sn;
    public int offset;

    public CalendarEventRequest(String path, String device_sn, int end_time, int start_time, boolean shared, String station_sn, int offset) {
        super(path);
        this.device_sn = device_sn;
        this.end_time = end_time;
        this.start_time = start_time;
        this.shared = shared;
        this.station_sn = station_sn;
        this.offset = offset;
    }
}
