/*
 * Holds the filter, paging and storage values for pulling events and copies all nine into a
 * PullEventRequest with the transaction.
 */
package com.dortevex.battery.cam.monitor.event;

import com.dortevex.battery.cam.monitor.net.PullEventRequest;
import com.dortevex.cambase.event.BaseEvent;

public class EventPullEvent extends BaseEvent {

    public String device_sn;
    public int end_time;
    public int id;
    public boolean is_favorite;
    public int num;
    /**
     * MonitorNetManager routes the result to EventPullVo when this is true and to EventGetVo when
     * it is false.
     */
    public boolean pullup;
    public int start_time;
    public String station_sn;
    public  int storage;

    public PullEventRequest request(){
        // Arguments follow the constructor order, not the field order: storage comes before
        // start_time.
        return new PullEventRequest(transaction, device_sn, end_time, id, is_favorite, num, pullup, storage,
                start_time, station_sn);
    }

}
