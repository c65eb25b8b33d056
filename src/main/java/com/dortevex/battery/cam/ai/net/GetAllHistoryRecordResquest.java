/*
 * Query body for event/app/get_all_history_record, filtering by station and device serial, time
 * range, ai user id and favorite flag, with a result count.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.cambase.network.BaseRequest;

public class GetAllHistoryRecordResquest extends BaseRequest {
    public int id;
    public String station_sn;
    public String device_sn;
    public long start_time;
    public long end_time;
    public boolean refresh;
    public boolean pullup;
    public int ai_user_id;
    public boolean is_favorite;
    public int num;
    public boolean shared = false;
    public GetAllHistoryRecordResquest(String url) {
        super(url);
    }
}
