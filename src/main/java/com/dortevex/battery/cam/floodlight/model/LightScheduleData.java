/*
 * Groups light schedules into one-time and repeating lists and parcels them as typed lists, once
 * first and then loop; reading must follow the same order.
 */
package com.dortevex.battery.cam.floodlight.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LightScheduleData implements Parcelable{
    /**
     * Both lists start empty, so a new instance parcels as two empty lists.
     */
    public ArrayList<LightSchedule> once = new ArrayList<>();
    public ArrayList<LightSchedule> loop = new ArrayList<>();

    public LightScheduleData() {
    }

    protected LightScheduleData(Parcel in) {
        // createTypedArrayList builds each element through LightSchedule.CREATOR and replaces the
        // initial empty lists.
        once = in.createTypedArrayList(LightSchedule.CREATOR);
        loop = in.createTypedArrayList(LightSchedule.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(once);
        dest.writeTypedList(loop);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LightScheduleData> CREATOR = new Creator<LightScheduleData>() {
        @Override
        public LightScheduleData createFromParcel(Parcel in) {
            return new LightScheduleData(in);
        }

        @Override
        public LightScheduleData[] newArray(int size) {
            return new LightScheduleData[size];
        }
    };
}
