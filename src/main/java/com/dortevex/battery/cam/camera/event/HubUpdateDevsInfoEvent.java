/*
 * Event that creates its HubUpdateDevsInfoRequest from the inherited transaction on the first
 * request() call and returns that cached instance afterwards.
 */
package com.dortevex.battery.cam.camera.event;

import com.dortevex.battery.cam.camera.net.HubUpdateDevsInfoRequest;
import com.dortevex.cambase.event.BaseEvent;

public class HubUpdateDevsInfoEvent extends BaseEvent {
    public HubUpdateDevsInfoRequest request;

    public HubUpdateDevsInfoRequest request() {
        if (request == null) {
            request = new HubUpdateDevsInfoRequest(transaction);
        }

        return request;
    }
}
