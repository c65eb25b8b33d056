/*
 * Event carrying an isOn flag, which is false until set.
 */
package com.dortevex.battery.cam.zmedia.P2PConnection.event;

public class CameraOnOffEvent extends BaseNotifyEvent {

    public boolean isOn = false;

    public CameraOnOffEvent(String homebaseSn, int channel) {
        super(homebaseSn, channel);
    }
}
