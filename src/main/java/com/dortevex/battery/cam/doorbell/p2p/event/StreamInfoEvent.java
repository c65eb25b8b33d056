/*
 * Event pairing the sn string with a VDBStreamInfo; toString embeds that object's own toString
 * output, and a null mStreamInfo prints as null through string concatenation.
 */
package com.dortevex.battery.cam.doorbell.p2p.event;

import com.dortevex.battery.cam.doorbell.p2p.model.VDBStreamInfo;

public class StreamInfoEvent {
    public String mSn;
    public VDBStreamInfo mStreamInfo;

    public StreamInfoEvent(String sn, VDBStreamInfo streamInfo) {
        mSn = sn;
        mStreamInfo = streamInfo;
    }

    @Override
    public String toString() {
        return "StreamInfoEvent{" +
                "mSn='" + mSn + '\'' +
                ", mStreamInfo=" + mStreamInfo +
                '}';
    }
}
