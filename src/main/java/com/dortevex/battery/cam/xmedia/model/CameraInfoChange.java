/*
 * Pairs a CameraInfo with a station_sn string; the constructor stores both references as given,
 * without checks.
 */
package com.dortevex.battery.cam.xmedia.model;

import com.dortevex.battery.cam.xmedia.xmmodel.CameraInfo;

public class CameraInfoChange {

    public CameraInfo cameraInfo;

    public String station_sn;

    public CameraInfoChange(CameraInfo cameraInfo, String station_sn) {
        this.cameraInfo = cameraInfo;
        this.station_sn = station_sn;
    }
}
