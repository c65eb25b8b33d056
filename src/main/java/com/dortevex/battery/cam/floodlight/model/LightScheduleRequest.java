/*
 * Pairs an account id with the schedule data for a request.
 */
package com.dortevex.battery.cam.floodlight.model;

public class LightScheduleRequest {
    public String account_id;
    public LightScheduleData schedules;
}
