/*
 * Carries the doorbell name, hub serial number and time zone for a bind; request() copies them,
 * with the inherited transaction, into a new bind request.
 */
package com.dortevex.battery.cam.doorbell.binding.event;

import com.dortevex.battery.cam.doorbell.binding.net.request.VDBBindHubRequest;
import com.dortevex.cambase.event.BaseEvent;

/**
 * 绑定Hub
 */
public class VDBHubBindEvent extends BaseEvent {

    public String name;

    public String sn;

    public String time_zone;

    public VDBBindHubRequest request() {
        return new VDBBindHubRequest(transaction, name, sn, time_zone);
    }
}
