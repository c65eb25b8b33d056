/*
 * Event carrying a camera's Wi-Fi RSSI for one base serial and channel. wifiRssi is not set by the
 * constructor and must be assigned afterwards.
 */
package com.dortevex.battery.cam.zmedia.P2PConnection.event;

public class CameraWifiRssiChangeEvent extends BaseNotifyEvent {
    public int wifiRssi;

    public CameraWifiRssiChangeEvent(String homebaseSn, int channel) {
        super(homebaseSn, channel);
    }
}
