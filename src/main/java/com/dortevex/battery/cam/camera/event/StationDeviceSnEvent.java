/*
 * Event holding a station and device serial pair; each request() call builds a new
 * StationDeviceSnRequest from them and the inherited transaction.
 */
package com.dortevex.battery.cam.camera.event;

import com.dortevex.battery.cam.camera.net.StationDeviceSnRequest;
import com.dortevex.cambase.event.BaseEvent;

public class StationDeviceSnEvent extends BaseEvent {

    public String station_sn;
    public String device_sn;

    public StationDeviceSnRequest request () {
        return new StationDeviceSnRequest(transaction, station_sn, device_sn);
    }
}
