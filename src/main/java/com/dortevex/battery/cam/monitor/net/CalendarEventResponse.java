/*
 * Response for queryCalendarEvent; data holds the returned CalendarEventData list.
 */
package com.dortevex.battery.cam.monitor.net;

import com.dortevex.battery.cam.monitor.model.CalendarEventData;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class CalendarEventResponse extends BaseResponse {

    public List<CalendarEventData> data;
}
