/*
 * Event pairing the sn string with a VDBVoltageInfo, whose single voltage field is in millivolts
 * per its comment.
 */
package com.dortevex.battery.cam.doorbell.p2p.event;

import com.dortevex.battery.cam.doorbell.p2p.model.VDBVoltageInfo;

public class VoltageEvent {
    public String mSn;
    public VDBVoltageInfo mVoltageInfo;

    public VoltageEvent(String sn, VDBVoltageInfo voltageInfo) {
        mSn = sn;
        mVoltageInfo = voltageInfo;
    }
}
