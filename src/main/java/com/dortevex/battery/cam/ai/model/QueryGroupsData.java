/*
 * Parcelable record for one face group, with its id, name, face count, status and owner. The
 * Parcel constructor must read exactly what writeToParcel writes, in the same order.
 */
package com.dortevex.battery.cam.ai.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryGroupsData  implements Parcelable {

    public int ai_group_id;
    /**
     * Held as a String here, while other models in this package store create_time as an int.
     */
    public String create_time;
    public int face_num;
    public String group_name;
    public String statuse;
    public String user_id;

    /**
     * Leaves every field at its default (0 or null) for filling in by assignment.
     */
    public QueryGroupsData(){}

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ai_group_id);
        dest.writeString(create_time);
        dest.writeInt(face_num);
        dest.writeString(group_name);
        dest.writeString(statuse);
        dest.writeString(user_id);
    }

    /**
     * Order must match writeToParcel: int, String, int, then three Strings.
     */
    protected QueryGroupsData(Parcel source) {
        ai_group_id = source.readInt();
        create_time = source.readString();
        face_num = source.readInt();
        group_name = source.readString();
        statuse = source.readString();
        user_id = source.readString();
    }

    public static final Parcelable.Creator<QueryGroupsData> CREATOR
            = new Parcelable.Creator<QueryGroupsData>() {
        public QueryGroupsData createFromParcel(Parcel in) {
            return new QueryGroupsData(in);
        }

        public QueryGroupsData[] newArray(int size) {
            return new QueryGroupsData[size];
        }
    };
}
