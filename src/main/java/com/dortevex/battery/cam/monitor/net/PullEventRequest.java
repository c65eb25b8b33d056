/*
 * Body for pullEvents, holding the filters of a history query: device and station serials, time
 * bounds, a favorite flag, a count, a pullup flag and a storage value.
 */
package com.dortevex.battery.cam.monitor.net;

import com.dortevex.cambase.network.BaseRequest;

public class PullEventRequest extends BaseRequest {

    public String device_sn;
    public int end_time;
    public long id;
    public boolean is_favorite;
    public int num;
    public boolean pullup;
    public int storage;
    public int start_time;
    public String station_sn;
    /**
     * This is not a constructor parameter, so each request built here sends true unless the field
     * is changed afterward.
     */
    public boolean shared = true;

    /**
     * The int id argument is widened into the long field.
     */
    public PullEventRequest(String path, String device_sn, int end_time, int id, boolean is_favorite, int num, boolean pullup, int storage, int start_time, String station_sn) {
        super(path);
        this.device_sn = device_sn;
        this.end_time = end_time;
        this.id = id;
        this.is_favorite = is_favorite;
        this.num = num;
        this.pullup = pullup;
        this.storage = storage;
        this.start_time = start_time;
        this.station_sn = station_sn;
    }
}
