package com.dortevex.battery.cam.common.wifi;

/**
 * A network to join: its name, and for a secured one its bssid, password and security type
 * ("WPA" or "WEP").
 */
public class WifiBeanConn {

    public final String ssid;
    public final String bssid;
    public final String password;
    public final String capabilities;

    /** An open network. */
    public WifiBeanConn(String ssid) {
        this(ssid, null, null, null);
    }

    public WifiBeanConn(String ssid, String bssid, String password, String capabilities) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password;
        this.capabilities = capabilities;
    }
}
