/*
 * Wraps one monitor id and the transaction in an EventIDRequest, the same request type
 * FavoriteEvent builds.
 */
package com.dortevex.battery.cam.monitor.event;

import com.dortevex.battery.cam.monitor.net.EventIDRequest;
import com.dortevex.cambase.event.BaseEvent;

public class UnFavoriteEvent extends BaseEvent {

    public int monitor_id;

    public EventIDRequest request(){
        return new EventIDRequest(transaction,monitor_id);
    }
}
