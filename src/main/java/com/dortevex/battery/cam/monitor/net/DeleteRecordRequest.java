/*
 * Body for deleteRecord; it names a single event by its monitor_id.
 */
package com.dortevex.battery.cam.monitor.net;

import com.dortevex.cambase.network.BaseRequest;

public class DeleteRecordRequest extends BaseRequest {

    public int monitor_id;

    public DeleteRecordRequest(String path, int monitor_id) {
        super(path);
        this.monitor_id = monitor_id;
    }
}
