package com.dortevex.battery.cam.binder.model;

/**
 * One scanned Wi-Fi access point sent with a geolocation request.
 */
public class WifiAccessPoint {
    public String macAddress;
    public int signalStrength;
    public int age;
    public int channel;
    public int signalToNoiseRatio;
}
