/*
 * Holds a single time_zone string with no behaviour of its own.
 */
package com.dortevex.battery.cam.binder.model;

public class QueryTimeZoneData {
    public String time_zone;
}
