/*
 * Wraps one detection level integer in a mutable event object.
 */
package com.dortevex.battery.cam.doorbell.setting.event;

public class DetectLevelEvent {
    public int detectLevel;

    public DetectLevelEvent(int level) {
        this.detectLevel = level;
    }
}
