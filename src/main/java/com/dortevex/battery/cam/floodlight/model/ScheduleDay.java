/*
 * Parcelable wrapper for a single day number. Equality and hashing use only that number, so
 * LightSchedule's list comparison matches days by value. The parcel form is that one int, written
 * and read in the same order.
 */
package com.dortevex.battery.cam.floodlight.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class ScheduleDay implements Parcelable{

    /**
     * Stored as given; no range is checked.
     */
    public int day;

    public ScheduleDay(int day) {
        this.day = day;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ScheduleDay that = (ScheduleDay) o;
        return day == that.day;
    }

    @Override
    public int hashCode() {
        return Objects.hash(day);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(day);
    }

    protected ScheduleDay(Parcel in) {
        day = in.readInt();
    }

    public static final Creator<ScheduleDay> CREATOR = new Creator<ScheduleDay>() {
        @Override
        public ScheduleDay createFromParcel(Parcel in) {
            return new ScheduleDay(in);
        }

        @Override
        public ScheduleDay[] newArray(int size) {
            return new ScheduleDay[size];
        }
    };
}
