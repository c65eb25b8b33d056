/*
 * Body for deleteRecords; it carries the list of monitor_id values to remove in one call.
 */
package com.dortevex.battery.cam.monitor.net;

import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

public class DeleteEventsRequest extends BaseRequest {

    public List<Integer> monitor_ids;

    public DeleteEventsRequest(String path, List<Integer> ids) {
        super(path);
        this.monitor_ids = ids;
    }
}
