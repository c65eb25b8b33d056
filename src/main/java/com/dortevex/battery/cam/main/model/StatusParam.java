/*
 * Carries one status parameter as a device type, a parameter type and a string value, and can be
 * passed between Android components as a Parcelable.
 */
package com.dortevex.battery.cam.main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusParam implements Parcelable {
    public int dev_type;
    public int param_type;
    public String param_value;
    public String station_sn;

    public final static int HOMEBASE_TYPE = 255; // 底座

    public StatusParam() {

    }

    /**
     * Reads fields in the order writeToParcel writes them; a new field must be added to both
     * methods in the same position, or the ints and the string will be misread.
     */
    protected StatusParam(Parcel in) {
        dev_type = in.readInt();
        param_type = in.readInt();
        param_value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dev_type);
        dest.writeInt(param_type);
        dest.writeString(param_value);
    }

    /**
     * Parcel uses this to rebuild single instances and arrays of them from parcelled data.
     */
    public static final Creator<StatusParam> CREATOR = new Creator<StatusParam>() {
        @Override
        public StatusParam createFromParcel(Parcel in) {
            return new StatusParam(in);
        }

        @Override
        public StatusParam[] newArray(int size) {
            return new StatusParam[size];
        }
    };
}
