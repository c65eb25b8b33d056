/*
 * Describes one subscription: the plan fields of PackageInfo plus the device serial, store
 * identifiers, total price and start and end times. It travels between components as a Parcelable.
 * QuerySubscriptionData holds a list of them and picks entries by device_sn, device_type and
 * whether sub_id is empty. The constants repeat PackageInfo's code values and add a STATUE pair
 * with the same 0 and 1 values.
 */
package com.dortevex.battery.cam.clound.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageSubscription implements Parcelable{

    /**
     * These codes carry the same numbers as in PackageInfo, so values from either class compare
     * equal. Changing one set without the other breaks that.
     */
    public static final int CURRENCY_US = 0;
    public static final int CURRENCY_RMB = 1;

    public static final int DATE_DAY = 0;
    public static final int DATE_WEEK = 2;
    public static final int DATE_MONTH = 1;
    public static final int DATE_YEAR = 3;

    public static final int OPTIONAL_DELETE = 0;
    public static final int OPTIONAL_NORMAL = 1;

    public static final int STATUE_DELETE = 0;
    public static final int STATUE_NORMAL = 1;

    /**
     * QuerySubscriptionData treats an entry as a plus plan when device_type equals
     * PackageInfo.PACKAGE_PLUS, which is also this class's PACKAGE_PLUS value.
     */
    public static final int PACKAGE_BASIC = 0;
    public static final int PACKAGE_PLUS = 1;

    public int currency_type;
    public int date_num;
    public int date_type;
    public String description;
    public int device_num;
    public int device_type;
    public String device_sn;
    public int package_id;
    public String package_name;
    public String package_no;
    public String plan_id;
    public int price;
    public String prod_id;
    public int status;


    /**
     * QuerySubscriptionData treats an empty or null sub_id as inactive. cancelSubscription blanks
     * it, and getCurrentPlusSubscription and getSubscriptionsCount skip such entries.
     */
    public String sub_id;
    public int subscription_id;
    public String subscription_no;
    public int total_price;

    public String user_id;
    public int video_length;

    /**
     * Held as long and written with writeLong; changing the type means changing both Parcel
     * methods as well.
     */
    public long end_time;
    public long start_time;


    /**
     * Fields stay at their defaults, ints 0 and strings null, so sub_id starts null and counts as
     * inactive.
     */
    public PackageSubscription() {

    }

    /**
     * The write order differs from the declaration order: device_sn goes before device_type, and
     * status comes near the end after video_length. The Parcel constructor mirrors this exact
     * sequence, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.currency_type);
        dest.writeInt(this.date_num);
        dest.writeInt(this.date_type);
        dest.writeString(this.description);
        dest.writeInt(this.device_num);
        dest.writeString(this.device_sn);
        dest.writeInt(this.device_type);
        dest.writeInt(this.package_id);
        dest.writeString(this.package_name);
        dest.writeString(this.package_no);

        dest.writeString(this.plan_id);
        dest.writeInt(this.price);
        dest.writeString(this.prod_id);
        dest.writeString(this.sub_id);
        dest.writeInt(this.subscription_id);
        dest.writeString(this.subscription_no);

        dest.writeInt(this.total_price);
        dest.writeString(this.user_id);
        dest.writeInt(this.video_length);
        dest.writeInt(this.status);
        dest.writeLong(this.start_time);
        dest.writeLong(this.end_time);
    }

    /**
     * Reads twenty-two values in the order writeToParcel wrote them; a single read out of step
     * misassigns every field after it.
     */
    protected PackageSubscription(Parcel in) {
        currency_type = in.readInt();
        date_num = in.readInt();
        date_type = in.readInt();
        description = in.readString();
        device_num = in.readInt();
        device_sn = in.readString();
        device_type = in.readInt();
        package_id = in.readInt();
        package_name = in.readString();
        package_no = in.readString();
        plan_id = in.readString();
        price = in.readInt();
        prod_id = in.readString();
        sub_id = in.readString();
        subscription_id = in.readInt();


        subscription_no = in.readString();
        total_price = in.readInt();
        user_id = in.readString();
        video_length = in.readInt();

        status = in.readInt();
        start_time = in.readLong();
        end_time = in.readLong();
    }

    public static final Creator<PackageSubscription> CREATOR = new Creator<PackageSubscription>() {
        @Override
        public PackageSubscription createFromParcel(Parcel in) {
            return new PackageSubscription(in);
        }

        @Override
        public PackageSubscription[] newArray(int size) {
            return new PackageSubscription[size];
        }
    };

    /**
     * Prints every field and quotes the strings, so a subscription can be read whole in a log
     * line.
     */
    @Override
    public String toString() {
        return "PackageSubscription{" +
                "currency_type=" + currency_type +
                ", date_num=" + date_num +
                ", date_type=" + date_type +
                ", description='" + description + '\'' +
                ", device_num=" + device_num +
                ", device_sn='" + device_sn + '\'' +
                ", device_type=" + device_type +

                ", package_id=" + package_id +
                ", package_name='" + package_name + '\'' +
                ", package_no='" + package_no + '\'' +
                ", plan_id='" + plan_id + '\'' +
                ", price=" + price +
                ", prod_id='" + prod_id + '\'' +

                ", sub_id='" + sub_id + '\'' +
                ", subscription_id=" + subscription_id +
                ", subscription_no='" + subscription_no + '\'' +
                ", total_price=" + total_price +
                ", user_id='" + user_id + '\'' +
                ", video_length=" + video_length +
                ", status=" + status +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
