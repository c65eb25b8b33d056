/*
 * Carries a single Mode in a public, mutable field set by the constructor.
 */
package com.dortevex.battery.cam.guard.event;

import com.dortevex.battery.cam.guard.model.Mode;

public class ModeDeleteEvent {
    public Mode mode;
    public ModeDeleteEvent(Mode mode) {
        this.mode = mode;
    }

}
