/*
 * Carries the time zone chosen by the user, as a TimeZoneModel.
 */
package com.dortevex.battery.cam.settings.event;

import com.dortevex.battery.cam.settings.model.TimeZoneModel;

/**
 * Function: 选择时区的的event
 */
public class TimeZoneSetEvent {

    public TimeZoneModel timeZoneModel;
}
