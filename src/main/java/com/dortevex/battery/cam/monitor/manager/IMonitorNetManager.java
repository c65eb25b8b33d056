/*
 * Declares one onEvent overload for each monitor event type, so the compile-time class of the
 * event picks the network call that runs. Every overload returns void, so no result comes back
 * through the call. In MonitorNetManager the result is delivered later, through a callback, to a
 * value object.
 */
package com.dortevex.battery.cam.monitor.manager;

import com.dortevex.battery.cam.monitor.event.ClearEventNumEvent;
import com.dortevex.battery.cam.monitor.event.DeleteRecordEvent;
import com.dortevex.battery.cam.monitor.event.DeleteRecordsEvent;
import com.dortevex.battery.cam.monitor.event.EventGetEvent;
import com.dortevex.battery.cam.monitor.event.EventPullEvent;
import com.dortevex.battery.cam.monitor.event.FavoriteEvent;
import com.dortevex.battery.cam.monitor.event.QueryCalendarEvent;
import com.dortevex.battery.cam.monitor.event.UnFavoriteEvent;
import com.dortevex.battery.cam.monitor.event.UploadVideoDonationEvent;

public interface IMonitorNetManager {

    /**
     * In MonitorNetManager this event's query travels as separate call arguments rather than as a
     * request body, unlike the other overloads.
     */
    void onEvent(EventGetEvent event);

    void onEvent(EventPullEvent event);

    void onEvent(QueryCalendarEvent event);

    void onEvent(FavoriteEvent event);

    void onEvent(UnFavoriteEvent event);

    void onEvent(DeleteRecordEvent event);

    void onEvent(DeleteRecordsEvent event);

    void onEvent(ClearEventNumEvent event);

    void onEvent(UploadVideoDonationEvent event);

}
