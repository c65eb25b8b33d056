/*
 * Carries the station_sn value given to the constructor.
 */
package com.dortevex.battery.cam.main.Event;

/**
 * 重置查询的基站id
 */
public class ResetForceCheckEvent {
    public String station_sn;

    public ResetForceCheckEvent(String station_sn){
        this.station_sn = station_sn;
    }
}
