/*
 * Holds one monitor record id and wraps it with the inherited transaction into a
 * DeleteRecordRequest.
 */
package com.dortevex.battery.cam.monitor.event;

import com.dortevex.battery.cam.monitor.net.DeleteRecordRequest;
import com.dortevex.cambase.event.BaseEvent;

public class DeleteRecordEvent extends BaseEvent {

    public int monitor_id;

    public DeleteRecordRequest request(){
        return new DeleteRecordRequest(transaction, monitor_id);
    }
}
