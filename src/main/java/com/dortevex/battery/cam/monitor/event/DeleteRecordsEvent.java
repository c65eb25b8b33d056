/*
 * Holds a list of monitor ids and hands that list, with the inherited transaction, to a new
 * DeleteEventsRequest.
 */
package com.dortevex.battery.cam.monitor.event;

import com.dortevex.battery.cam.monitor.net.DeleteEventsRequest;
import com.dortevex.cambase.event.BaseEvent;

import java.util.List;

public class DeleteRecordsEvent extends BaseEvent {

    public List<Integer> monitor_ids;

    public DeleteEventsRequest request(){
        return new DeleteEventsRequest(transaction, monitor_ids);
    }
}
