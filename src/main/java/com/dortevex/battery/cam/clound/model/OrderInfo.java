/*
 * Describes one order and moves it between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel handle the same fields in the same sequence, and the nested device
 * list is encoded with DeviceOrderDesc's CREATOR, so both sides must change together. The only
 * constructor takes a Parcel.
 */
package com.dortevex.battery.cam.clound.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderInfo implements Parcelable {


   public String charge;

   public String charge_id;
   public int create_time;
   /**
    * Device descriptions are kept both as this raw string and as the typed list below. This class
    * never converts one into the other.
    */
   public String device_descs;
   public List<DeviceOrderDesc> device_descs_list;
   public int order_id;
   public String order_no;
   public String package_no;
   public String refund;
   public String refund_id;
   public int status;
   public int total_price;
   public String user_id;
   public String publishable_key;


    /**
     * Each read must sit at the same position as its write in writeToParcel; one read out of step
     * misassigns every field after it.
     */
    protected OrderInfo(Parcel in) {
        charge = in.readString();
        charge_id = in.readString();
        create_time = in.readInt();
        device_descs = in.readString();
        // Decodes the list written by writeTypedList. A list written as null comes back null, and
        // an empty one comes back as an empty list.
        device_descs_list = in.createTypedArrayList(DeviceOrderDesc.CREATOR);
        order_id = in.readInt();
        order_no = in.readString();
        package_no = in.readString();
        refund = in.readString();
        refund_id = in.readString();
        status = in.readInt();
        total_price = in.readInt();
        user_id = in.readString();
        publishable_key = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(charge);
        dest.writeString(charge_id);
        dest.writeInt(create_time);
        dest.writeString(device_descs);
        dest.writeTypedList(device_descs_list);
        dest.writeInt(order_id);
        dest.writeString(order_no);
        dest.writeString(package_no);
        dest.writeString(refund);
        dest.writeString(refund_id);
        dest.writeInt(status);
        dest.writeInt(total_price);
        dest.writeString(user_id);
        dest.writeString(publishable_key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
