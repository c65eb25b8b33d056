/*
 * Body shared by monitorFavorite and monitorUnfavorite; both identify the event by monitor_id
 * alone.
 */
package com.dortevex.battery.cam.monitor.net;

import com.dortevex.cambase.network.BaseRequest;

public class EventIDRequest extends BaseRequest {

    public int monitor_id;

    public EventIDRequest(String path, int monitor_id) {
        super(path);
        this.monitor_id = monitor_id;
    }
}
