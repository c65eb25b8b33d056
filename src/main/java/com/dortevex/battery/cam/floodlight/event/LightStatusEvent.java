/*
 * Plain holder that passes one boolean light state, isOpen, between components.
 */
package com.dortevex.battery.cam.floodlight.event;

public class LightStatusEvent {

    public boolean isOpen;

    public LightStatusEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
