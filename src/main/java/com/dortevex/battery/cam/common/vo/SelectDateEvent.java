package com.dortevex.battery.cam.common.vo;

import org.joda.time.DateTime;

/**
 * Posted by CalendarSelectActivity with the picked date and the caller's transaction.
 */
public class SelectDateEvent {

    public String transaction;
    public DateTime dateTime;

    public SelectDateEvent(String transaction, DateTime dateTime) {
        this.transaction = transaction;
        this.dateTime = dateTime;
    }
}
