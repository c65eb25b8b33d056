/*
 * Marker event with no fields, so its type alone carries the message.
 */
package com.dortevex.battery.cam.history.Event;

public class HistoryHideProgressDialogEvent {
}
