package com.dortevex.battery.cam.doorbell.setting.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The zones of a doorbell's motion detection or exposure area: one VDBZonePot per zone. It is
 * stored as JSON in the camera parameters and read back with Gson.
 */
public class VDBZoneInfo {
    public List<VDBZonePot> polygonArray = new ArrayList<>();
}
