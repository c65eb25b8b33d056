/*
 * Pairs a DeviceInfo with a station_sn string; the constructor stores both references as given,
 * without checks.
 */
package com.dortevex.battery.cam.xmedia.model;

import com.dortevex.battery.cam.xmedia.xmmodel.DeviceInfo;

public class DeviceInfoChange {

    public DeviceInfo deviceInfo;

    public String station_sn;

    public DeviceInfoChange(DeviceInfo deviceInfo, String station_sn) {
        this.deviceInfo = deviceInfo;
        this.station_sn = station_sn;
    }
}
