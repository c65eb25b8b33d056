/*
 * Carries a station's connection details (identifiers, versions, model, name, serial) and whether
 * it is bound, so the record can travel through a Parcel. Fields are written and read in one fixed
 * order. The boolean is stored as a byte. toString lists every field, which is handy for logs.
 */
package com.dortevex.battery.cam.binder.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryHubConnData implements Parcelable {
    public String app_conn;
    public String main_hw_version;
    public String main_sw_version;
    public String ndt_did;
    public String p2p_conn;
    public String p2p_did;
    public String push_did;
    public String station_model;
    public String station_name;
    public String station_sn;
    /**
     * Written as byte 1 or 0 and read back as true for any nonzero byte.
     */
    public boolean binded;      // 是否已绑定

    public QueryHubConnData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly, ending with the binded byte.
        dest.writeString(this.app_conn);
        dest.writeString(this.main_hw_version);
        dest.writeString(this.main_sw_version);
        dest.writeString(this.ndt_did);
        dest.writeString(this.p2p_conn);
        dest.writeString(this.p2p_did);
        dest.writeString(this.push_did);
        dest.writeString(this.station_model);
        dest.writeString(this.station_name);
        dest.writeString(this.station_sn);
        dest.writeByte(this.binded ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order writeToParcel writes; a field moved on one side only corrupts every
     * later field.
     */
    protected QueryHubConnData(Parcel in) {
        this.app_conn = in.readString();
        this.main_hw_version = in.readString();
        this.main_sw_version = in.readString();
        this.ndt_did = in.readString();
        this.p2p_conn = in.readString();
        this.p2p_did = in.readString();
        this.push_did = in.readString();
        this.station_model = in.readString();
        this.station_name = in.readString();
        this.station_sn = in.readString();
        this.binded = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild objects and arrays of this type from a Parcel.
     */
    public static final Creator<QueryHubConnData> CREATOR = new Creator<QueryHubConnData>() {
        @Override
        public QueryHubConnData createFromParcel(Parcel source) {
            return new QueryHubConnData(source);
        }

        @Override
        public QueryHubConnData[] newArray(int size) {
            return new QueryHubConnData[size];
        }
    };

    @Override
    public String toString() {
        // Only the string fields are quoted; binded prints as true or false.
        return "QueryHubConnData{" +
                "app_conn='" + app_conn + '\'' +
                ", main_hw_version='" + main_hw_version + '\'' +
                ", main_sw_version='" + main_sw_version + '\'' +
                ", ndt_did='" + ndt_did + '\'' +
                ", p2p_conn='" + p2p_conn + '\'' +
                ", p2p_did='" + p2p_did + '\'' +
                ", push_did='" + push_did + '\'' +
                ", station_model='" + station_model + '\'' +
                ", station_name='" + station_name + '\'' +
                ", station_sn='" + station_sn + '\'' +
                ", binded=" + binded +
                '}';
    }
}
