/*
 * Describes one member related to the current user, with account details, role, invite ids and a
 * list of per-device permissions, and can be passed through an Android Parcel. The nested
 * QueryFamilyPermission list is parcelled through that class's CREATOR, so both types must stay
 * Parcelable together. The Parcel constructor must read the thirteen fields in the same order
 * writeToParcel writes them.
 */
package com.dortevex.battery.cam.family.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class QueryRelatedMemberData implements Parcelable {

    public static final int MEMBER_TYPE_GUEST = 0;
    public static final int MEMBER_TYPE_ADVANCED = 1;
    public static final int MEMBER_TYPE_ADMIN = 2;
    /**
     * A -1 sentinel for auth_id; a freshly constructed instance holds 0, not this value, until one
     * is assigned.
     */
    public static final int INVALID_AUTH_ID = -1;

    public List<QueryFamilyPermission> Permissions;
    public int auth_id;
    public String avatar;
    public int cloud_trial;
    public int create_time;
    public String email;
    public String mac_addr;
    public String member_nick;
    public int member_type;
    public String nick_name;
    public int status;
    public String user_id;
    public List<Integer> invites_ids;

    public QueryRelatedMemberData() {
    }

    protected QueryRelatedMemberData(Parcel in) {
        // Rebuilds each element through QueryFamilyPermission.CREATOR, matching the writeTypedList
        // call in writeToParcel.
        Permissions = in.createTypedArrayList(QueryFamilyPermission.CREATOR);
        auth_id = in.readInt();
        avatar = in.readString();
        cloud_trial = in.readInt();
        create_time = in.readInt();
        email = in.readString();
        mac_addr = in.readString();
        member_nick = in.readString();
        member_type = in.readInt();
        nick_name = in.readString();
        status = in.readInt();
        user_id = in.readString();

        // readList appends into a list it is given rather than creating one, so the list has to
        // exist before the call.
        invites_ids = new ArrayList<>();
        // Integer's class loader is passed so the boxed values read back as Integer elements.
        in.readList(invites_ids, Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(Permissions);
        dest.writeInt(auth_id);
        dest.writeString(avatar);
        dest.writeInt(cloud_trial);
        dest.writeInt(create_time);
        dest.writeString(email);
        dest.writeString(mac_addr);
        dest.writeString(member_nick);
        dest.writeInt(member_type);
        dest.writeString(nick_name);
        dest.writeInt(status);
        dest.writeString(user_id);
        // Written last, so the matching readList must stay the last read in the Parcel
        // constructor.
        dest.writeList(invites_ids);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QueryRelatedMemberData> CREATOR = new Creator<QueryRelatedMemberData>() {
        @Override
        public QueryRelatedMemberData createFromParcel(Parcel in) {
            return new QueryRelatedMemberData(in);
        }

        @Override
        public QueryRelatedMemberData[] newArray(int size) {
            return new QueryRelatedMemberData[size];
        }
    };
}
