/*
 * Describes one device's cloud storage record, with space figures, a trial flag, start and end
 * times and the device serial, and carries it across Parcels. QuerySubscriptionData finds one by
 * device_sn.
 */
package com.dortevex.battery.cam.clound.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StorageInfo implements Parcelable{

    public int cloud_id;
    public long end_time;
    public boolean is_trial;

    public long start_time;
    public int status;
    public int total_space;

    public int used_space;


    public String user_id;
    public String device_name;
    public String device_sn;
    public int renew_date;

    @Override
    public String toString() {
        // Prints the numeric fields and user_id; device_name, device_sn and renew_date are not
        // included.
        return "cloud_id="+cloud_id+"end_time="+end_time+"is_trial=" +is_trial+"start_time="+start_time
                +"used_space="+used_space+"status="+status+"total_space="+total_space+"user_id="+user_id;
    }


    /**
     * Reads eleven values in the order writeToParcel writes them; the boolean travels as one byte.
     */
    protected StorageInfo(Parcel in) {
        cloud_id = in.readInt();
        end_time = in.readLong();
        // Any nonzero byte reads as true, while writeToParcel writes only 1 or 0.
        is_trial = in.readByte() != 0;
        start_time = in.readLong();
        status = in.readInt();
        total_space = in.readInt();
        used_space = in.readInt();
        user_id = in.readString();
        device_name = in.readString();
        device_sn = in.readString();
        renew_date = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cloud_id);
        dest.writeLong(end_time);
        dest.writeByte((byte) (is_trial ? 1 : 0));
        dest.writeLong(start_time);
        dest.writeInt(status);
        dest.writeInt(total_space);
        dest.writeInt(used_space);
        dest.writeString(user_id);
        dest.writeString(device_name);
        dest.writeString(device_sn);
        dest.writeInt(renew_date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StorageInfo> CREATOR = new Creator<StorageInfo>() {
        @Override
        public StorageInfo createFromParcel(Parcel in) {
            return new StorageInfo(in);
        }

        @Override
        public StorageInfo[] newArray(int size) {
            return new StorageInfo[size];
        }
    };
}
