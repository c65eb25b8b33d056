/*
 * Body for IBinderNet.reportDeviceInfo, posted to equipment/devices to describe one device: its
 * serial, station serial, model and name, plus numeric channel, id, type and status.
 */
package com.dortevex.battery.cam.binder.net;

import com.dortevex.cambase.network.BaseRequest;

public class ReportDeviceRequest extends BaseRequest {
    public int device_channel;
    public int device_id;
    public String device_model;
    public String device_name;
    public String device_sn;
    public int device_type;
    public String station_sn;
    public int status;

    /**
     * Arguments map to fields by position, so swapping two adjacent ints such as deviceChannel and
     * deviceId still compiles.
     */
    public ReportDeviceRequest(String transaction, int deviceChannel, int deviceId, String deviceModel, String deviceName, String deviceSn, int deviceType, String stationSn, int status) {
        super(transaction);
        this.device_channel = deviceChannel;
        this.device_id = deviceId;
        this.device_model = deviceModel;
        this.device_name = deviceName;
        this.device_sn = deviceSn;
        this.device_type = deviceType;
        this.station_sn = stationSn;
        this.status = status;
    }
}
