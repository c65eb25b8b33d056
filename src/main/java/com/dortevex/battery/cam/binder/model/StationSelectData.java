/*
 * Pairs a queried station with a selection flag that starts unselected.
 */
package com.dortevex.battery.cam.binder.model;

public class StationSelectData {
    public boolean isSelect = false;
    public QueryStationData mQueryStationData;
}
