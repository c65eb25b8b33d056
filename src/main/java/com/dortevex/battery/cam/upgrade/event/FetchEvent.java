/*
 * Carries the app version query fields as an event and turns them, with the inherited transaction,
 * into the request body for the app version check.
 */
package com.dortevex.battery.cam.upgrade.event;

import com.dortevex.battery.cam.upgrade.net.FetchAppVersionRequest;
import com.dortevex.cambase.event.BaseEvent;

public class FetchEvent extends BaseEvent {

    public String app_name;
    public int app_version;
    public String model;
    public String sn;

    /**
     * Builds a new request on each call from the current field values, so later changes to this
     * event don't reach a request already built.
     */
    public FetchAppVersionRequest request() {
        return new FetchAppVersionRequest(this.transaction, this.app_name, this.app_version, this.model, this.sn);
    }

}
