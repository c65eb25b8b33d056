/*
 * Describes one purchasable plan, with its price, currency, duration, device count and video
 * length, and carries it across Parcels. The int constants name codes for currency, duration unit,
 * deletion state and plan tier. QuerySubscriptionData compares a subscription's device_type with
 * PACKAGE_PLUS from this class.
 */
package com.dortevex.battery.cam.clound.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageInfo implements Parcelable{

    public static final int CURRENCY_US = 0;
    public static final int CURRENCY_RMB = 1;

    public static final int DATE_DAY = 0;
    /**
     * Duration codes are not in length order: day is 0, month 1, week 2 and year 3. Compare them
     * by equality, not by size.
     */
    public static final int DATE_WEEK = 2;
    public static final int DATE_MONTH = 1;
    public static final int DATE_YEAR = 3;

    public static final int OPTIONAL_DELETE = 0;
    public static final int OPTIONAL_NORMAL = 1;

    public static final int PACKAGE_BASIC = 0;
    public static final int PACKAGE_PLUS = 1;

    public int create_time;
    public int currency_type;
    public int date_num;
    public int date_type;
    public String description;
    public int device_num;
    public int device_type;
    public int package_id;
    public String package_name;
    public String package_no;
    public int price;
    public int status;
    public String prod_id;

    public int video_length;


    /**
     * Reads fourteen fields in exactly the order writeToParcel writes them. Add any new field at
     * the same position on both sides.
     */
    protected PackageInfo(Parcel in) {
        create_time = in.readInt();
        currency_type = in.readInt();
        date_num = in.readInt();
        date_type = in.readInt();
        description = in.readString();
        device_num = in.readInt();
        device_type = in.readInt();
        package_id = in.readInt();
        package_name = in.readString();
        package_no = in.readString();
        price = in.readInt();
        status = in.readInt();
        prod_id = in.readString();
        video_length = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(create_time);
        dest.writeInt(currency_type);
        dest.writeInt(date_num);
        dest.writeInt(date_type);
        dest.writeString(description);
        dest.writeInt(device_num);
        dest.writeInt(device_type);
        dest.writeInt(package_id);
        dest.writeString(package_name);
        dest.writeString(package_no);
        dest.writeInt(price);
        dest.writeInt(status);
        dest.writeString(prod_id);
        dest.writeInt(video_length);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PackageInfo> CREATOR = new Creator<PackageInfo>() {
        @Override
        public PackageInfo createFromParcel(Parcel in) {
            return new PackageInfo(in);
        }

        @Override
        public PackageInfo[] newArray(int size) {
            return new PackageInfo[size];
        }
    };

    /**
     * Leaves every int at 0, so an unset currency_type equals CURRENCY_US and an unset date_type
     * equals DATE_DAY.
     */
    public PackageInfo() {
    }
}
