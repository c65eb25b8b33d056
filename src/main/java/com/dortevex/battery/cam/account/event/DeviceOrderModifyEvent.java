/*
 * Plain holder for one sns string; unlike the other events, not a BaseEvent.
 */
package com.dortevex.battery.cam.account.event;

public class DeviceOrderModifyEvent {
    public String sns;
}
