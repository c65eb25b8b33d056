/*
 * Start and end time strings, both empty until a caller sets them.
 */
package com.dortevex.battery.cam.main.model;

public class ConmentTimeModel {

    public String startTime = "";
    public String endTime = "";
}
