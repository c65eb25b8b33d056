/*
 * Represents one station parameter as a type and value pair tied to a station serial, and makes it
 * parcelable so it can travel inside QueryStationData's params list.
 */
package com.dortevex.battery.cam.binder.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StationParam implements Parcelable {
    public int create_time;
    public int param_id;
    public int param_type;
    public String param_value;
    public String station_sn;
    public int status;

    /**
     * Sets only the serial, type and value; create_time, param_id and status stay 0.
     */
    public StationParam(String hubSN, int type, String value) {
        this.param_type = type;
        this.param_value = value;
        this.station_sn = hubSN;
    }

    public StationParam() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: three ints, two strings, then status.
        dest.writeInt(this.create_time);
        dest.writeInt(this.param_id);
        dest.writeInt(this.param_type);
        dest.writeString(this.param_value);
        dest.writeString(this.station_sn);
        dest.writeInt(this.status);
    }

    protected StationParam(Parcel in) {
        this.create_time = in.readInt();
        this.param_id = in.readInt();
        this.param_type = in.readInt();
        this.param_value = in.readString();
        this.station_sn = in.readString();
        this.status = in.readInt();
    }

    /**
     * QueryStationData uses this creator to rebuild its params list from a Parcel.
     */
    public static final Creator<StationParam> CREATOR = new Creator<StationParam>() {
        @Override
        public StationParam createFromParcel(Parcel source) {
            return new StationParam(source);
        }

        @Override
        public StationParam[] newArray(int size) {
            return new StationParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
