/*
 * Holds one device's entry in an order, a device serial and a renew date, and carries it across
 * Android Parcels. OrderInfo reads and writes a list of these through CREATOR.
 */
package com.dortevex.battery.cam.clound.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceOrderDesc implements Parcelable {

    public String device_sn;

    public int renew_date;

    public DeviceOrderDesc() {
    }


    /**
     * Reads the fields in the same order that writeToParcel writes them, string first and then
     * int. Changing one side alone shifts every later value.
     */
    protected DeviceOrderDesc(Parcel in) {
        device_sn = in.readString();
        renew_date = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(device_sn);
        dest.writeInt(renew_date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceOrderDesc> CREATOR = new Creator<DeviceOrderDesc>() {
        @Override
        public DeviceOrderDesc createFromParcel(Parcel in) {
            return new DeviceOrderDesc(in);
        }

        @Override
        public DeviceOrderDesc[] newArray(int size) {
            return new DeviceOrderDesc[size];
        }
    };
}
