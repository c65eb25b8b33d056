/*
 * Carries a device and a station serial number and packs them, with the inherited transaction,
 * into a ClearEventNumRequest.
 */
package com.dortevex.battery.cam.monitor.event;

import com.dortevex.battery.cam.monitor.net.ClearEventNumRequest;
import com.dortevex.cambase.event.BaseEvent;

public class ClearEventNumEvent extends BaseEvent {

    public String device_sn;
    public String station_sn;

    public ClearEventNumRequest request(){
        return new ClearEventNumRequest(transaction, device_sn, station_sn);
    }
}
