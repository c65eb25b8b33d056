/*
 * Event carrying temperature and batteryLevel ints, both 0 until assigned.
 */
package com.dortevex.battery.cam.zmedia.P2PConnection.event;

public class CameraRunningStateEvent extends BaseNotifyEvent {

    public int temperature;

    public int batteryLevel;

    public CameraRunningStateEvent(String homebaseSn, int channel) {
        super(homebaseSn, channel);
    }
}
