package com.dortevex.battery.cam.zmedia.mix;

import com.dortevex.battery.cam.zmedia.model.ZVData;

/**
 * One queued frame of the mixer: type 1 is audio, 2 is video; timeStamp is the stream's own
 * clock in ms.
 */
public class AVData {

    public final int type;
    public final long timeStamp;
    public final ZVData zvData;

    public AVData(ZVData zvData, int type) {
        this.zvData = zvData;
        this.type = type;
        this.timeStamp = zvData.timeStamp;
    }
}
