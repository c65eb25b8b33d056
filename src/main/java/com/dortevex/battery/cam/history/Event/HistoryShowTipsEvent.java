/*
 * Event holding one err string, which stays null until a sender assigns it.
 */
package com.dortevex.battery.cam.history.Event;

public class HistoryShowTipsEvent {
    public String err;
}
