package com.dortevex.battery.cam.common.model;

import org.joda.time.DateTime;

public class DateRange {

    public static final long DAY_MILLISECONDS = 24 * 60 * 60 * 1000;

    public long startMilli;
    public long endMilli;

    public DateRange() {

    }

    public DateRange(long startMilli, long endMilli) {
        this.startMilli = startMilli;
        this.endMilli = endMilli;
    }

    public void rangeDate(DateTime dateTime) {
        startMilli = dateTime.withTimeAtStartOfDay().getMillis();
        // The end is inclusive, the last millisecond of the day, to match the <= in isNowDay. A
        // next day's start is used so 23- or 25-hour days in the DateTime's zone are covered.
        endMilli = dateTime.plusDays(1).withTimeAtStartOfDay().getMillis() - 1;
    }

    public boolean isNowDay(long dateTimeMilli) {
        return dateTimeMilli >= startMilli && dateTimeMilli <= endMilli;
    }


}
