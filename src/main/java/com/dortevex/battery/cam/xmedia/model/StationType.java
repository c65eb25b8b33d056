/*
 * Identifies a station by mType, station_sn and key; STATION_TYPE_XM is the only mType value
 * defined here.
 */
package com.dortevex.battery.cam.xmedia.model;

public class StationType {

    /**小T设备类型*/
    public static final int STATION_TYPE_XM = 1;

    public int mType;

    public String station_sn;

    public String key;

    public StationType() {

    }

    public StationType(int mType, String station_sn, String key) {
        this.mType = mType;
        this.station_sn = station_sn;
        this.key = key;
    }
}
