/*
 * Data holder for a list of Schedule entries.
 */
package com.dortevex.battery.cam.guard.model;

import java.util.ArrayList;

public class StationSchedule {
    public ArrayList<Schedule> schedules;
}
