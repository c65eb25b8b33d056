/*
 * Event holding a single long time value for a stalled byte stream.
 */
package com.dortevex.battery.cam.doorbell.p2p.event;

/**
 * bytes超过一定时间没有数据
 */
public class FrozenEvent {

    public long timeFrozen;

    public FrozenEvent(long timeFrozen) {
        this.timeFrozen = timeFrozen;
    }
}
