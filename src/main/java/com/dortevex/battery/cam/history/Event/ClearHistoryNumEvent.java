/*
 * Event carrying device_sn, which stays null when built with the no-argument constructor.
 */
package com.dortevex.battery.cam.history.Event;

public class ClearHistoryNumEvent {
    public String device_sn;

    public ClearHistoryNumEvent() {

    }

    public ClearHistoryNumEvent(String device_sn) {
        this.device_sn = device_sn;
    }
}
