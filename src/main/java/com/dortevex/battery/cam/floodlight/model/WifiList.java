/*
 * Serializable container with two lists of access-point entries, scanlist and data, each holding
 * name, bssid, signal, channel, rssi and security.
 */
package com.dortevex.battery.cam.floodlight.model;

import java.io.Serializable;
import java.util.List;

public class WifiList implements Serializable {

    public List<WifiInfo> scanlist;
    public List<WifiInfo> data;

    public static class WifiInfo implements Serializable {
        public String ssid;
        public String bssid;
        public int signal;
        public int channel;
        public int rssi;
        public String security;

        /**
         * The text form leaves out rssi and security.
         */
        @Override
        public String toString() {
            return "WifiInfo{" +
                    "ssid='" + ssid + '\'' +
                    ", bssid='" + bssid + '\'' +
                    ", signal=" + signal +
                    ", channel=" + channel +
                    '}';
        }
    }


}
