/*
 * Body for ILoggingNet.logEvent: a list of events. Unlike the log requests, it extends BaseRequest
 * directly and carries no device details.
 */
package com.dortevex.battery.cam.logging.net;

import com.dortevex.battery.cam.logging.model.Event;
import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

public class EventRequest extends BaseRequest {
    public List<Event> events;

    public EventRequest(String transaction, List<Event> events) {
        super(transaction);
        this.events = events;
    }
}
