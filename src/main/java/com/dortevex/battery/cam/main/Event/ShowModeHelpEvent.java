/*
 * Carries one flag, set by the constructor, on whether mode help is shown.
 */
package com.dortevex.battery.cam.main.Event;

public class ShowModeHelpEvent {

    public boolean showModeHelp = false;
    public ShowModeHelpEvent(boolean showModeHelp) {
        this.showModeHelp = showModeHelp;
    }
}
