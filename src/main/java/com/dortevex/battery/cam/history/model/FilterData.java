/*
 * Describes one device in a video filter by station serial, device serial, name, optional sharer
 * and selection flag, and can travel in an Android Parcel. writeToParcel and the Parcel
 * constructor must keep the same five-field order, because CREATOR relies on that order to rebuild
 * instances. Equality and hashing use only the two serials and the name, so copies that differ in
 * sharedBy or isSelect count as equal in sets and list lookups.
 */
package com.dortevex.battery.cam.history.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class FilterData implements Parcelable {


    public String station_sn;
    public String device_sn;
    public String device_name;
    /**
     * 设备的拥有者，仅在是共享的设备类型时这个字段才有
     */
    public String sharedBy;
    public boolean isSelect;

    public FilterData(String stationSn, String deviceSn, String deviceName) {
        station_sn = stationSn;
        device_sn = deviceSn;
        device_name = deviceName;
    }

    /**
     * Used for shared devices; the three-argument form leaves sharedBy null.
     */
    public FilterData(String stationSn, String deviceSn, String deviceName, String sharedBy) {
        station_sn = stationSn;
        device_sn = deviceSn;
        device_name = deviceName;
        this.sharedBy = sharedBy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.station_sn);
        dest.writeString(this.device_sn);
        dest.writeString(this.device_name);
        dest.writeString(this.sharedBy);
        // The boolean is stored as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    protected FilterData(Parcel in) {
        this.station_sn = in.readString();
        this.device_sn = in.readString();
        this.device_name = in.readString();
        this.sharedBy = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    public static final Creator<FilterData> CREATOR = new Creator<FilterData>() {
        @Override
        public FilterData createFromParcel(Parcel source) {
            return new FilterData(source);
        }

        @Override
        public FilterData[] newArray(int size) {
            return new FilterData[size];
        }
    };

    @Override
    public String toString() {
        return "FilterData{" +
                "station_sn='" + station_sn + '\'' +
                ", device_sn='" + device_sn + '\'' +
                ", device_name='" + device_name + '\'' +
                ", sharedBy='" + sharedBy + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FilterData that = (FilterData) o;
        // sharedBy and isSelect are left out, so toggling selection does not change equality.
        return Objects.equals(station_sn, that.station_sn) && Objects.equals(device_sn, that.device_sn) && Objects.equals(device_name, that.device_name);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects always get equal
        // hash codes.
        return Objects.hash(station_sn, device_sn, device_name);
    }
}
