/*
 * Parcelable device summary that can be sent through a Parcel and sorted by type, then by recency.
 * writeToParcel and the Parcel constructor must list the fields in the same order, or values land
 * in the wrong fields.
 */
package com.dortevex.battery.cam.binder.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Short device record that a QueryStationData lists in devices. Sorted station by station:
 * lower device_type first, then newest bind_time.
 */
public class DeviceInfo implements Parcelable, Comparable<DeviceInfo> {
    public int bind_time;
    public int device_channel;
    public int device_id;
    public String device_model;
    public String device_name;
    public String device_sn;
    public int device_type; // see QueryDeviceData.TYPE_DEVICE_*
    public String station_sn;

    public DeviceInfo() {}

    /**
     * Sorts by device_type in ascending order, and within one type the larger bind_time comes
     * first. Example: same type, bind_time 200 against 100 gives 100 - 200 = -100, so the 200
     * device sorts ahead.
     */
    @Override
    public int compareTo(@NonNull DeviceInfo deviceInfo) {
        if (device_type == deviceInfo.device_type) {
            return deviceInfo.bind_time - bind_time;
        }
        return device_type - deviceInfo.device_type;
    }

    /**
     * Writes the ints and strings in field order; the Parcel constructor reads them back in
     * exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bind_time);
        dest.writeInt(this.device_channel);
        dest.writeInt(this.device_id);
        dest.writeString(this.device_model);
        dest.writeString(this.device_name);
        dest.writeString(this.device_sn);
        dest.writeInt(this.device_type);
        dest.writeString(this.station_sn);
    }

    protected DeviceInfo(Parcel in) {
        this.bind_time = in.readInt();
        this.device_channel = in.readInt();
        this.device_id = in.readInt();
        this.device_model = in.readString();
        this.device_name = in.readString();
        this.device_sn = in.readString();
        this.device_type = in.readInt();
        this.station_sn = in.readString();
    }

    /**
     * Lets Parcel readers rebuild a DeviceInfo through the protected Parcel constructor.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel source) {
            return new DeviceInfo(source);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
