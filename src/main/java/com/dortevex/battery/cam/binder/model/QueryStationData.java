/*
 * Holds a station's full record: versions, identifiers, network details, owning member, parameters
 * and attached devices. It can travel through a Parcel in one fixed field order. A second
 * constructor builds a partial record from a QueryHubConnData. Query methods inspect the devices
 * list: a station with exactly one floodlight or doorbell device counts as integrated, and devices
 * can be found by channel. isOnline and time_stamp start as false and 0, and both are parcelled
 * with the rest.
 */
package com.dortevex.battery.cam.binder.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortevex.battery.cam.common.utils.ListUtil;

import java.util.List;

public class QueryStationData implements Parcelable {
    public int ai_algor_time;
    public String ai_algor_version;
    public int ai_kernel_time;
    public String ai_kernel_version;
    public int ai_rootfs_time;
    public String ai_rootfs_version;
    public String app_conn;
    public int create_time;
    public List<DeviceInfo> devices;
    public String ip_addr;
    public String main_hw_version;
    public int main_sw_time;
    public String main_sw_version;
    public QueryFamilyMember member;
    public String p2p_did;
    public String p2p_license;
    public List<StationParam> params;
    public String push_did;
    public String push_license;
    public String query_server_did;
    public String sec_hw_version;
    public int sec_sw_time;
    public String sec_sw_version;
    public int station_id;
    public String station_model;
    public String station_name;
    public String station_sn;

    public int status;
    public String sub1g_mac;
    public String time_zone;
    public String wifi_mac;
    public String wifi_ssid;
    public String wipn_enc_dec_key;
    public String wipn_ndt_aes128key; // aes128Key
    public String ndt_did;
    public String ndt_license;
    public String p2p_conn;
    public String volume;
    public String bt_mac;
    public boolean isOnline = false;
    public long time_stamp = 0;

    public QueryStationData() {}

    /**
     * Copies only app_conn, p2p_did, push_did, station_sn and station_name. A null conn leaves
     * every field at its default, so devices stays null and the device queries return false or
     * null.
     */
    public QueryStationData(QueryHubConnData conn) {
        if (conn == null) {
            return;
        }

        this.app_conn = conn.app_conn;
        this.p2p_did = conn.p2p_did;
        this.push_did = conn.push_did;
        this.station_sn = conn.station_sn;
        this.station_name = conn.station_name;
    }

    /**
     * True only when the station holds exactly one device and that device is a floodlight or a
     * doorbell.
     */
    public boolean isIntegratedDevice() {
        return isFloodLight() || isDoorBell();
    }

    public boolean isFloodLight() {
        // Requires exactly one device, so a station with a floodlight plus a second device returns
        // false.
        return devices != null && devices.size() == 1 && QueryDeviceData.TYPE_DEVICE_FLOODLIGHT == devices.get(0).device_type;
    }

    public boolean isDoorBell() {
        return devices != null && devices.size() == 1 && QueryDeviceData.TYPE_DEVICE_DOORBELL == devices.get(0).device_type;
    }

    /**
     * Returns an empty string, never null, when the list is empty or the single device is not a
     * floodlight; otherwise it returns that device's serial.
     */
    public String getFloodLightDeviceSn() {
        if (ListUtil.isEmpty(devices) || !isFloodLight()) {
            return "";
        }

        return devices.get(0).device_sn;
    }

    /**
     * Scans in list order and returns the first device whose channel matches. It returns null when
     * none match or when devices is null or empty.
     */
    public DeviceInfo getDeviceInfo(int device_channel) {
        if (devices != null && devices.size() > 0) {
            for (DeviceInfo device : devices) {
                if (device.device_channel == device_channel) {
                    return device;
                }
            }
        }
        return null;
    }

    /** 电池基站的T8001型号 */
    public boolean withBattery(){
        // Matches the substring anywhere in station_sn, not just as a prefix, and expects
        // station_sn to be non-null.
        return station_sn.contains("T8001");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write must stay in the same position as its read in the Parcel constructor; the
        // lists go through writeTypedList and member goes through writeParcelable.
        dest.writeInt(this.ai_algor_time);
        dest.writeString(this.ai_algor_version);
        dest.writeInt(this.ai_kernel_time);
        dest.writeString(this.ai_kernel_version);
        dest.writeInt(this.ai_rootfs_time);
        dest.writeString(this.ai_rootfs_version);
        dest.writeString(this.app_conn);
        dest.writeInt(this.create_time);
        dest.writeTypedList(this.devices);
        dest.writeString(this.ip_addr);
        dest.writeString(this.main_hw_version);
        dest.writeInt(this.main_sw_time);
        dest.writeString(this.main_sw_version);
        dest.writeParcelable(this.member, flags);
        dest.writeString(this.p2p_did);
        dest.writeString(this.p2p_license);
        dest.writeTypedList(this.params);
        dest.writeString(this.push_did);
        dest.writeString(this.push_license);
        dest.writeString(this.query_server_did);
        dest.writeString(this.sec_hw_version);
        dest.writeInt(this.sec_sw_time);
        dest.writeString(this.sec_sw_version);
        dest.writeInt(this.station_id);
        dest.writeString(this.station_model);
        dest.writeString(this.station_name);
        dest.writeString(this.station_sn);
        dest.writeInt(this.status);
        dest.writeString(this.sub1g_mac);
        dest.writeString(this.time_zone);
        dest.writeString(this.wifi_mac);
        dest.writeString(this.wifi_ssid);
        dest.writeString(this.wipn_enc_dec_key);
        dest.writeString(this.wipn_ndt_aes128key);
        dest.writeString(this.ndt_did);
        dest.writeString(this.ndt_license);
        dest.writeString(this.p2p_conn);
        dest.writeString(this.volume);
        dest.writeString(this.bt_mac);
        // isOnline is stored as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.isOnline ? (byte) 1 : (byte) 0);
        dest.writeLong(this.time_stamp);
    }

    /**
     * Reads in writeToParcel's order. devices and params are rebuilt through their CREATORs and
     * come back null if they were written as null.
     */
    protected QueryStationData(Parcel in) {
        this.ai_algor_time = in.readInt();
        this.ai_algor_version = in.readString();
        this.ai_kernel_time = in.readInt();
        this.ai_kernel_version = in.readString();
        this.ai_rootfs_time = in.readInt();
        this.ai_rootfs_version = in.readString();
        this.app_conn = in.readString();
        this.create_time = in.readInt();
        this.devices = in.createTypedArrayList(DeviceInfo.CREATOR);
        this.ip_addr = in.readString();
        this.main_hw_version = in.readString();
        this.main_sw_time = in.readInt();
        this.main_sw_version = in.readString();
        this.member = in.readParcelable(QueryFamilyMember.class.getClassLoader());
        this.p2p_did = in.readString();
        this.p2p_license = in.readString();
        this.params = in.createTypedArrayList(StationParam.CREATOR);
        this.push_did = in.readString();
        this.push_license = in.readString();
        this.query_server_did = in.readString();
        this.sec_hw_version = in.readString();
        this.sec_sw_time = in.readInt();
        this.sec_sw_version = in.readString();
        this.station_id = in.readInt();
        this.station_model = in.readString();
        this.station_name = in.readString();
        this.station_sn = in.readString();
        this.status = in.readInt();
        this.sub1g_mac = in.readString();
        this.time_zone = in.readString();
        this.wifi_mac = in.readString();
        this.wifi_ssid = in.readString();
        this.wipn_enc_dec_key = in.readString();
        this.wipn_ndt_aes128key = in.readString();
        this.ndt_did = in.readString();
        this.ndt_license = in.readString();
        this.p2p_conn = in.readString();
        this.volume = in.readString();
        this.bt_mac = in.readString();
        this.isOnline = in.readByte() != 0;
        this.time_stamp = in.readLong();
    }

    /**
     * Lets Android rebuild objects and arrays of this type from a Parcel.
     */
    public static final Creator<QueryStationData> CREATOR = new Creator<QueryStationData>() {
        @Override
        public QueryStationData createFromParcel(Parcel source) {
            return new QueryStationData(source);
        }

        @Override
        public QueryStationData[] newArray(int size) {
            return new QueryStationData[size];
        }
    };
}
