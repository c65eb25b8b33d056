/*
 * Declares an empty class with no fields, so an instance conveys only its type.
 */
package com.dortevex.battery.cam.guard.event;

public class ShowSwitchScheduleEvent {
}
