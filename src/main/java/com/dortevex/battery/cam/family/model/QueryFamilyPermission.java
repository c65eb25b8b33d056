/*
 * Carries one member's permission on a device and can be passed through an Android Parcel, for
 * example inside an Intent or Bundle. The Parcel constructor and writeToParcel handle the nine
 * fields in one fixed order, and CREATOR is the hook Parcel uses to rebuild instances, both
 * directly and as list elements inside QueryRelatedMemberData.
 */
package com.dortevex.battery.cam.family.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryFamilyPermission implements Parcelable {
    public String action_user_id;
    public int create_time;
    public String device_name;
    public String device_sn;
    public String member_user_id;
    public int permission_id;
    public int permissions;
    public String station_sn;
    public int status;

    /**
     * Lets instances be built and filled in field by field without a Parcel.
     */
    public QueryFamilyPermission() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
     * field on only one side shifts every later read onto the wrong value.
     */
    protected QueryFamilyPermission(Parcel in) {
        action_user_id = in.readString();
        create_time = in.readInt();
        device_name = in.readString();
        device_sn = in.readString();
        member_user_id = in.readString();
        permission_id = in.readInt();
        permissions = in.readInt();
        station_sn = in.readString();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action_user_id);
        dest.writeInt(create_time);
        dest.writeString(device_name);
        dest.writeString(device_sn);
        dest.writeString(member_user_id);
        dest.writeInt(permission_id);
        dest.writeInt(permissions);
        dest.writeString(station_sn);
        dest.writeInt(status);
    }

    /**
     * Zero means the written contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel's typed-list readers, such as createTypedArrayList in QueryRelatedMemberData, call
     * this once per element to rebuild it.
     */
    public static final Creator<QueryFamilyPermission> CREATOR = new Creator<QueryFamilyPermission>() {
        @Override
        public QueryFamilyPermission createFromParcel(Parcel in) {
            return new QueryFamilyPermission(in);
        }

        @Override
        public QueryFamilyPermission[] newArray(int size) {
            return new QueryFamilyPermission[size];
        }
    };
}
