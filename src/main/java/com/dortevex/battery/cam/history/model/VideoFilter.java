/*
 * Holds the history video filter, which covers the storage to show, whether to show the last video
 * day, the chosen devices and an all-selected flag, and can be sent in an Android Parcel. The
 * device list is written and read with FilterData's own parcel code. writeToParcel and the Parcel
 * constructor must keep the four fields in the same order.
 */
package com.dortevex.battery.cam.history.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VideoFilter implements Parcelable {
    /**
     * Values for storageType: 0 is both card and cloud, 1 is card only, 2 is cloud only, and -1 is
     * none.
     */
    public static final int STORAGE_SDCARD_CLOUD_TYPE = 0;     //sdcard&cloud
    public static final int STORAGE_SDCARD_TYPE = 1;
    public static final int STORAGE_CLOUD_TYPE = 2;
    public static final int STORAGE_NONE = -1;

    public int storageType = STORAGE_SDCARD_CLOUD_TYPE;
    public boolean show_last_video_day = false;
    public List<FilterData> selectDevices = new ArrayList<>();
    public boolean isAllSelected = false;

    public VideoFilter() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.storageType);
        dest.writeByte(this.show_last_video_day ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.selectDevices);
        dest.writeByte(this.isAllSelected ? (byte) 1 : (byte) 0);
    }

    protected VideoFilter(Parcel in) {
        this.storageType = in.readInt();
        this.show_last_video_day = in.readByte() != 0;
        // A list written as null reads back as null rather than as an empty list.
        this.selectDevices = in.createTypedArrayList(FilterData.CREATOR);
        this.isAllSelected = in.readByte() != 0;
    }

    public static final Creator<VideoFilter> CREATOR = new Creator<VideoFilter>() {
        @Override
        public VideoFilter createFromParcel(Parcel source) {
            return new VideoFilter(source);
        }

        @Override
        public VideoFilter[] newArray(int size) {
            return new VideoFilter[size];
        }
    };

    @Override
    public String toString() {
        return "VideoFilter{" +
                "storageType=" + storageType +
                ", show_last_video_day=" + show_last_video_day +
                ", selectDevices=" + selectDevices +
                ", isAllSelected=" + isAllSelected +
                '}';
    }
}
