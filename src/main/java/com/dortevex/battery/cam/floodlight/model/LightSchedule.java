/*
 * Parcelable light schedule holding an enable flag, start and end hour and minute, a cross-day
 * flag, and a list of week days. Parcel reads are positional, so writeToParcel and the Parcel
 * constructor must keep the same field order. equals and hashCode cover every field, including the
 * day list.
 */
package com.dortevex.battery.cam.floodlight.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

public class LightSchedule implements Parcelable {
    public int enable;
    public int start_h;
    public int start_m;
    public int end_h;
    public int end_m;
    public int cross_day;
    public ArrayList<ScheduleDay> week;

    public LightSchedule() {
        // The week list starts empty, so callers can add days without a null check.
        week = new ArrayList<>();
    }

    protected LightSchedule(Parcel in) {
        enable = in.readInt();
        start_h = in.readInt();
        start_m = in.readInt();
        end_h = in.readInt();
        end_m = in.readInt();
        cross_day = in.readInt();
        week = new ArrayList<>();
        // readList fills the fresh list and uses ScheduleDay's class loader to rebuild each
        // element written by writeList.
        in.readList(week,ScheduleDay.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enable);
        dest.writeInt(start_h);
        dest.writeInt(start_m);
        dest.writeInt(end_h);
        dest.writeInt(end_m);
        dest.writeInt(cross_day);
        // writeList stores each ScheduleDay as a Parcelable along with its class name, which is
        // why reading needs a class loader.
        dest.writeList(week);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LightSchedule> CREATOR = new Creator<LightSchedule>() {
        @Override
        public LightSchedule createFromParcel(Parcel in) {
            return new LightSchedule(in);
        }

        @Override
        public LightSchedule[] newArray(int size) {
            return new LightSchedule[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LightSchedule that = (LightSchedule) o;
        // ArrayList equality is order-sensitive, so the same days in a different order make
        // schedules unequal.
        return enable == that.enable &&
                start_h == that.start_h &&
                start_m == that.start_m &&
                end_h == that.end_h &&
                end_m == that.end_m &&
                cross_day == that.cross_day &&
                Objects.equals(week, that.week);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enable, start_h, start_m, end_h, end_m, cross_day, week);
    }
}
