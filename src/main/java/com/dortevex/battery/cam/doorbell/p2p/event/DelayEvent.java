/*
 * Event object carrying one flag for whether video playback is delayed.
 */
package com.dortevex.battery.cam.doorbell.p2p.event;

/**
 * 视频延时
 */
public class DelayEvent {
    public boolean isDelay;
    public DelayEvent(boolean isDelay) {
        this.isDelay = isDelay;
    }
}
