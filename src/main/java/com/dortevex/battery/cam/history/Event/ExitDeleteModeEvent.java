/*
 * Event with a single notifyUpdateUI flag, false until a sender sets it.
 */
package com.dortevex.battery.cam.history.Event;

public class ExitDeleteModeEvent {
    public boolean notifyUpdateUI;
}
