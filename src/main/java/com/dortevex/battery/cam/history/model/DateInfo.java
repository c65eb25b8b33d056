/*
 * Wraps a Joda DateTime with enabled and today flags, both starting false.
 */
package com.dortevex.battery.cam.history.model;

import org.joda.time.DateTime;

public class DateInfo {
    public DateTime mDateTime;
    public boolean isEnable = false;
    public boolean isToday = false;

    public DateInfo() {
    }

    public DateInfo(DateTime dateTime) {
        mDateTime = dateTime;
    }
}
