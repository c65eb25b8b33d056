/*
 * Empty marker posted on EventBus whenever the station list changes.
 */
package com.dortevex.battery.cam.common.manager;

public class StationDataRefreshEvent {

    public StationDataRefreshEvent() {
    }
}
