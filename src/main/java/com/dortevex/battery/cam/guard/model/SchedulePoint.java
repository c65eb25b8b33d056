package com.dortevex.battery.cam.guard.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Start or end marker of a scheduled mode on a minute timeline, sortable by time and parcelable.
 */
public class SchedulePoint implements Parcelable,
        Comparable<SchedulePoint> {

    public int idx;
    public boolean begin;
    public int time;
    public int scenemode;

    /**
     * Orders by time, but a pair with the same time and scenemode returns 1 from both sides, so
     * such points never compare equal and their order depends on the sort.
     */
    @Override
    public int compareTo(SchedulePoint other) {
        if (this.scenemode == other.scenemode && this.time == other.time) {
            return 1;
        }
        return this.time - other.time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.idx);
        // begin travels as a single byte, 1 for true, and any nonzero byte reads back as true.
        dest.writeByte(this.begin ? (byte) 1 : (byte) 0);
        dest.writeInt(this.time);
        dest.writeInt(this.scenemode);
    }

    public SchedulePoint() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    protected SchedulePoint(Parcel in) {
        this.idx = in.readInt();
        this.begin = in.readByte() != 0;
        this.time = in.readInt();
        this.scenemode = in.readInt();
    }

    public static final Parcelable.Creator<SchedulePoint> CREATOR = new Parcelable.Creator<SchedulePoint>() {
        @Override
        public SchedulePoint createFromParcel(Parcel source) {
            return new SchedulePoint(source);
        }

        @Override
        public SchedulePoint[] newArray(int size) {
            return new SchedulePoint[size];
        }
    };
}
