/*
 * Plain event object that carries the SSID of the Wi-Fi network now connected.
 */
package com.dortevex.battery.cam.floodlight.event;

public class ConnectedWifiChangedEvent {

    public String ssid;

    public ConnectedWifiChangedEvent(String ssid) {
        this.ssid = ssid;
    }
}
