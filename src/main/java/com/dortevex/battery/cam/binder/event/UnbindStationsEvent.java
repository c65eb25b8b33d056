/*
 * Unbinds a station by serial; request uses the three-argument StationSnRequest so is_integrated,
 * false unless set, is sent too.
 */
package com.dortevex.battery.cam.binder.event;

import com.dortevex.battery.cam.binder.net.StationSnRequest;
import com.dortevex.cambase.event.BaseEvent;

/**
 * @ClassName UnbindStationsEvent
 */
public class UnbindStationsEvent extends BaseEvent {
    public boolean is_integrated = false;
    public String station_sn;

    public StationSnRequest request() {
        return new StationSnRequest(transaction, station_sn, is_integrated);
    }
}
