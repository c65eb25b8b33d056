/*
 * Wraps one detection mode integer in a mutable event object.
 */
package com.dortevex.battery.cam.doorbell.setting.event;

public class DetectModeEvent {
    public int detectMode;

    public DetectModeEvent(int detectMode){
        this.detectMode=detectMode;
    }
}
