/*
 * Holds one device's record in public fields, carries it between Android components through a
 * Parcel, and orders devices for display. writeToParcel and the Parcel constructor must write and
 * read the fields in exactly the same sequence, because a Parcel stores values by position, not by
 * name. CREATOR rebuilds instances through that constructor. compareTo ranks devices by the owning
 * member's type, then by station serial, then by device type and bind time. When two devices sit
 * on different stations, it looks up both stations in StationDataManager to compare them.
 */
package com.dortevex.battery.cam.binder.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.family.model.QueryFamilyPermission;

import java.util.List;

public class QueryDeviceData implements Parcelable, Comparable<QueryDeviceData> {
    public static final int TYPE_DEVICE_STATION = 0;
    public static final int TYPE_DEVICE_CAMERA = 1;
    public static final int TYPE_DEVICE_SENSOR = 2;
    public static final int TYPE_DEVICE_FLOODLIGHT = 3;
    public static final int TYPE_DEVICE_CAMERA_E = 4;
    public static final int TYPE_DEVICE_DOORBELL = 5;
    /**
     * The two camera categories (101, 102) are returned only by getCameraType and sit outside the
     * device_type codes 0 to 5, so the two sets cannot be confused.
     */
    public static final int TYPE_CAMERA_GUN = 101; // 类型：枪机
    public static final int TYPE_CAMERA_SNAIL = 102; // 类型：蜗牛

    /**
     * Returns TYPE_CAMERA_SNAIL only when the model starts with one of the two prefixes, e.g.
     * "T8112X" gives 102. A null or empty model, or any other prefix, falls through to
     * TYPE_CAMERA_GUN (101).
     */
    public static int getCameraType(String device_model) {
        if (!TextUtils.isEmpty(device_model) && (device_model.startsWith("T8102") || device_model.startsWith("T8112"))) {
            return TYPE_CAMERA_SNAIL;
        } else {
            return TYPE_CAMERA_GUN;
        }
    }

    public String schedule;
    public String sector_name;
    public String schedulex;
    public int sector_id;
    public int event_num;

    public int bind_time;
    public int create_time;
    public int device_channel;
    public int device_id;
    public String device_model;
    public String device_name;
    public String device_sn;
    public int device_type; // see TYPE_DEVICE_*

    public int family_num;
    public String main_hw_version;
    public int main_sw_time;
    public String main_sw_version;
    public QueryFamilyMember member;
    public List<DeviceParam> params;
    public QueryFamilyPermission permission;
    public int pir_none;
    public int pir_total;
    public String sec_hw_version;
    public int sec_sw_time;
    public String sec_sw_version;
    public QueryHubConnData station_conn;
    public String station_sn;
    public int status;
    public String sub1g_mac;
    public String svr_domain;
    public int svr_port;
    public String time_zone;
    public String wifi_mac;
    public String wifi_ssid;
    public String ip_addr;
    public String bt_mac;
    public int month_pir_total;
    public int month_pir_none;

    /**
     * Looks the station up by station_sn in the shared StationDataManager instance; the result can
     * be null, and sortScheme2 handles that case.
     */
    private QueryStationData getStationData() {
         return StationDataManager.getInstance().getStationData(station_sn);
    }

    /**
     * True only for floodlight (3) or doorbell (5) device types.
     */
    public boolean isIntegratedDevice() {
        return isFloodLight() || isDoorbell();
    }

    public boolean isFloodLight() {
        return TYPE_DEVICE_FLOODLIGHT == device_type;
    }

    public boolean isDoorbell() {
        return TYPE_DEVICE_DOORBELL == device_type;
    }

    @Override
    public int compareTo(@NonNull QueryDeviceData deviceData) {
        return sortScheme2(deviceData);
    }

    /**
     * Expects member and station_sn to be set on both objects. Higher member_type sorts first. On
     * the same station, lower device_type sorts first, and equal types sort by newest bind_time.
     * Across stations, the station whose member create_time is larger sorts first.
     */
    private int sortScheme2(QueryDeviceData deviceData) {

        if (member.member_type == deviceData.member.member_type) {

            if (station_sn.equals(deviceData.station_sn)) {
                if (device_type == deviceData.device_type) {
                    // Reversed subtraction puts the larger bind_time first: with this=200 and
                    // other=100 the result is -100, so this sorts ahead.
                    return deviceData.bind_time - bind_time; // 时间大的排在前
                } else {
                    // A station (0) sorts before a camera (1), which sorts before a sensor (2),
                    // and so on.
                    return device_type - deviceData.device_type; // 基站类型的排在前面, device type越小排在前面
                }
            } else {
                QueryStationData station1 = getStationData();
                QueryStationData station2 = deviceData.getStationData();
                // If either station is not known to the manager, the order falls back to a lexical
                // comparison of device_name.
                if (station1 == null || station2 == null) {
                    return this.device_name.compareTo(deviceData.device_name);
                }
                return station2.member.create_time - station1.member.create_time; // 基站成员的 create_time 大的排在前面
            }
        } else {
            // member_type 越大，排在前面
            return deviceData.member.member_type - member.member_type;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here must keep the same position as its read in the Parcel constructor;
        // adding or reordering one field on one side only shifts all later values.
        dest.writeInt(this.bind_time);
        dest.writeInt(this.create_time);
        dest.writeInt(this.device_channel);
        dest.writeInt(this.device_id);
        dest.writeString(this.device_model);
        dest.writeString(this.device_name);
        dest.writeString(this.device_sn);
        dest.writeInt(this.device_type);
        dest.writeInt(this.event_num);
        dest.writeInt(this.family_num);
        dest.writeString(this.main_hw_version);
        dest.writeInt(this.main_sw_time);
        dest.writeString(this.main_sw_version);
        // Nested objects are written as Parcelables and params as a typed list, so their classes
        // must be Parcelable too.
        dest.writeParcelable(this.member, flags);
        dest.writeTypedList(this.params);
        dest.writeParcelable(this.permission, flags);
        dest.writeInt(this.pir_none);
        dest.writeInt(this.pir_total);
        dest.writeString(this.schedule);
        dest.writeString(this.schedulex);
        dest.writeString(this.sec_hw_version);
        dest.writeInt(this.sec_sw_time);
        dest.writeString(this.sec_sw_version);
        dest.writeParcelable(this.station_conn, flags);
        dest.writeString(this.station_sn);
        dest.writeInt(this.status);
        dest.writeString(this.sub1g_mac);
        dest.writeString(this.svr_domain);
        dest.writeInt(this.svr_port);
        dest.writeString(this.time_zone);
        dest.writeString(this.wifi_mac);
        dest.writeString(this.wifi_ssid);
        dest.writeString(this.ip_addr);
        dest.writeString(this.bt_mac);
        dest.writeInt(this.sector_id);
        dest.writeString(this.sector_name);
        dest.writeInt(this.month_pir_total);
        dest.writeInt(this.month_pir_none);
    }

    public QueryDeviceData() {
    }

    /**
     * Reads fields in the same sequence writeToParcel wrote them. Nested Parcelables get their own
     * class loader so the framework can find their CREATOR.
     */
    protected QueryDeviceData(Parcel in) {
        this.bind_time = in.readInt();
        this.create_time = in.readInt();
        this.device_channel = in.readInt();
        this.device_id = in.readInt();
        this.device_model = in.readString();
        this.device_name = in.readString();
        this.device_sn = in.readString();
        this.device_type = in.readInt();
        this.event_num = in.readInt();
        this.family_num = in.readInt();
        this.main_hw_version = in.readString();
        this.main_sw_time = in.readInt();
        this.main_sw_version = in.readString();
        this.member = in.readParcelable(QueryFamilyMember.class.getClassLoader());
        // createTypedArrayList is the counterpart of writeTypedList; a list written as null comes
        // back as null, not empty.
        this.params = in.createTypedArrayList(DeviceParam.CREATOR);
        this.permission = in.readParcelable(QueryFamilyPermission.class.getClassLoader());
        this.pir_none = in.readInt();
        this.pir_total = in.readInt();
        this.schedule = in.readString();
        this.schedulex = in.readString();
        this.sec_hw_version = in.readString();
        this.sec_sw_time = in.readInt();
        this.sec_sw_version = in.readString();
        this.station_conn = in.readParcelable(QueryHubConnData.class.getClassLoader());
        this.station_sn = in.readString();
        this.status = in.readInt();
        this.sub1g_mac = in.readString();
        this.svr_domain = in.readString();
        this.svr_port = in.readInt();
        this.time_zone = in.readString();
        this.wifi_mac = in.readString();
        this.wifi_ssid = in.readString();
        this.ip_addr = in.readString();
        this.bt_mac = in.readString();
        this.sector_id = in.readInt();
        this.sector_name = in.readString();
        this.month_pir_total = in.readInt();
        this.month_pir_none = in.readInt();
    }

    /**
     * Android uses this static field to rebuild objects and arrays of this type from a Parcel.
     */
    public static final Creator<QueryDeviceData> CREATOR = new Creator<QueryDeviceData>() {
        @Override
        public QueryDeviceData createFromParcel(Parcel source) {
            return new QueryDeviceData(source);
        }

        @Override
        public QueryDeviceData[] newArray(int size) {
            return new QueryDeviceData[size];
        }
    };
}
