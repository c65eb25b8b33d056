package com.dortevex.battery.cam.zmedia.model;

import com.dortevex.battery.cam.zmedia.P2PConnection.event.BaseNotifyEvent;

/**
 * Notify event carrying rssi and wifi for one hub and channel.
 */
public class WifiConfigInfo extends BaseNotifyEvent {
	public int rssi;
	public int wifi;

	public WifiConfigInfo(String hubSn,int channel,int rssi,int wifi){
		super(hubSn,channel);
		this.rssi = rssi;
		this.wifi = wifi;
	}
}
