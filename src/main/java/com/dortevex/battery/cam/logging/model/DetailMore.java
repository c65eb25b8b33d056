/*
 * Extra connection detail that AppOperateData serializes with Gson into serialization_data.
 * Neither constructor sets wlanAddr, and the empty constructor leaves every field at its default
 * for callers to fill.
 */
package com.dortevex.battery.cam.logging.model;

public class DetailMore {
    public String p2p_did;

    public String network;
    public int connectType;
    public String station_sn;
    public String device_sn;
    public String wlanAddr;

    public int device_channel;


    public DetailMore(String p2p_did, int connectType, String station_sn, String device_sn, String network, int device_channel) {
        this.p2p_did = p2p_did;
        this.connectType = connectType;
        this.station_sn = station_sn;
        this.device_sn = device_sn;
        this.network = network;
        this.device_channel = device_channel;
    }

    public DetailMore() {
    }
}
