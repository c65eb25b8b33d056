/*
 * Charge event: chargeType is meant to hold NO_CHARGE or CHARGING and defaults to NO_CHARGE;
 * batteryLevel defaults to 100.
 */
package com.dortevex.battery.cam.zmedia.P2PConnection.event;

public class CameraChargeEvent extends BaseNotifyEvent {

    public static final int NO_CHARGE = 0;
    public static final int CHARGING = 1;

    public int chargeType = 0;

    public int batteryLevel = 100;

    public CameraChargeEvent(String homebaseSn, int channel) {
        super(homebaseSn, channel);
    }
}
