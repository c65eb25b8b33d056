/*
 * Event that lazily builds and caches one AppUpdateHubInfoRequest from its inherited transaction,
 * so repeated request() calls return the same object.
 */
package com.dortevex.battery.cam.camera.event;

import com.dortevex.battery.cam.camera.net.AppUpdateHubInfoRequest;
import com.dortevex.cambase.event.BaseEvent;

public class AppUpdateHubInfoEvent extends BaseEvent {
    public AppUpdateHubInfoRequest request;

    public AppUpdateHubInfoRequest request () {
        if (request == null) {
            request = new AppUpdateHubInfoRequest(transaction);
        }
        return request;
    }
}
