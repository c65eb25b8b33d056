/*
 * Wraps a network result and returns the inherited response cast to CalendarEventResponse, which
 * throws ClassCastException if another response type was stored.
 */
package com.dortevex.battery.cam.monitor.vo;

import com.dortevex.battery.cam.monitor.net.CalendarEventResponse;
import com.dortevex.cambase.vo.BaseVo;

public class QueryCalendarVo extends BaseVo
{
    @Override
    public CalendarEventResponse getResponse() {
        return (CalendarEventResponse) response;
    }
}
