/*
 * Carries an account, detection status and sensitivity, plus a list of HotZonePot rectangles.
 */
package com.dortevex.battery.cam.camera.model;

import java.util.List;

public class HotZoneInfo {
    public String account;
    public int MoveDetStatus;
    public int DetSensitivity;
    public List<HotZonePot> points; //区域数组

}
