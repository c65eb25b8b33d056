/*
 * Pairs an int date with an unviewed flag; CalendarEventResponse carries a list of these.
 */
package com.dortevex.battery.cam.monitor.model;

public class CalendarEventData {

    public int date = 0;
    public boolean unviewed = false;
    public CalendarEventData() {}

    public CalendarEventData(int date, boolean unviewed) {
        this.date = date;
        this.unviewed = unviewed;
    }
}
