/*
 * Request that adds a list of schedules to the P2P base request fields.
 */
package com.dortevex.battery.cam.guard.model;

import com.dortevex.battery.cam.zmedia.P2PConnection.model.P2PBaseRequest;

import java.util.List;

public class ScheduleRequest extends P2PBaseRequest {
    public List<Schedule> schedules;
}
