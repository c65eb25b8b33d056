/*
 * Holds a list of Wi-Fi network entries, each carrying SSID, BSSID, signal text, channel number
 * and capabilities text; toString prints every field except capabilities.
 */
package com.dortevex.battery.cam.binder.model;

import java.util.List;

public class WifiList {

    public List<WifiInfo> data;

    public static class WifiInfo {

        public String ssid;
        public String bssid;
        public String signal;
        public int channel;
        public String capabilities;

        @Override
        public String toString() {
            return "WifiInfo{" +
                    "ssid='" + ssid + '\'' +
                    ", bssid='" + bssid + '\'' +
                    ", signal='" + signal + '\'' +
                    ", channel=" + channel +
                    '}';
        }
    }


}
