package com.dortevex.battery.cam.binder.model;

/**
 * The device record that a device-info lookup answers with (DeviceInfoResponse.data).
 */
public class DeviceDetail {
    public String device_sn;
    public String device_name;
    public String station_sn;

    @Override
    public String toString() {
        return "device_sn=" + device_sn + ", device_name=" + device_name + ", station_sn=" + station_sn;
    }
}
