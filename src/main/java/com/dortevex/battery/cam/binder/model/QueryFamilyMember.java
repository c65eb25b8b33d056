/*
 * Parcelable membership record that can be sent through a Parcel. writeToParcel and the Parcel
 * constructor handle the five fields in one fixed order, an int, three strings, then an int, and
 * the two must stay in step.
 */
package com.dortevex.battery.cam.binder.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user's membership of a station or device: member_type is one of the
 * QueryRelatedMemberData.MEMBER_TYPE_* values, the action_user_* fields name who shared it.
 */
public class QueryFamilyMember implements Parcelable {
    public int member_type;
    public String action_user_id;
    public String action_user_name;
    public String admin_user_id;
    public int create_time;

    public QueryFamilyMember() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.member_type);
        dest.writeString(this.action_user_id);
        dest.writeString(this.action_user_name);
        dest.writeString(this.admin_user_id);
        dest.writeInt(this.create_time);
    }

    protected QueryFamilyMember(Parcel in) {
        this.member_type = in.readInt();
        this.action_user_id = in.readString();
        this.action_user_name = in.readString();
        this.admin_user_id = in.readString();
        this.create_time = in.readInt();
    }

    /**
     * Parcel readers use this to recreate a member through the protected constructor; newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<QueryFamilyMember> CREATOR = new Creator<QueryFamilyMember>() {
        @Override
        public QueryFamilyMember createFromParcel(Parcel source) {
            return new QueryFamilyMember(source);
        }

        @Override
        public QueryFamilyMember[] newArray(int size) {
            return new QueryFamilyMember[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
