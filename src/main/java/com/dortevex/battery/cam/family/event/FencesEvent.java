/*
 * Holds a station serial and a fence state. Only the state and the transaction go into the
 * request; the manager sends the serial as its own argument.
 */
package com.dortevex.battery.cam.family.event;

import com.dortevex.battery.cam.family.net.StationFenceRequest;
import com.dortevex.cambase.event.BaseEvent;

public class FencesEvent extends BaseEvent {
    public String station_sn;
    public int fence_state;

    public StationFenceRequest request() {
        return new StationFenceRequest(transaction, fence_state);
    }
}
