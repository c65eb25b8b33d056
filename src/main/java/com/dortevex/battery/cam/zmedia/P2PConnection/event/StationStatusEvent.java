/*
 * Event carrying a StationStatus object, which stays null until assigned after construction.
 */
package com.dortevex.battery.cam.zmedia.P2PConnection.event;

import com.dortevex.battery.cam.main.model.StationStatus;

public class StationStatusEvent extends BaseNotifyEvent {

    public StationStatus stationStatus;

    public StationStatusEvent(String homebaseSn, int channel) {
        super(homebaseSn, channel);
    }
}
