/*
 * Body for inviting or updating a member, naming the person by email and nickname and listing, per
 * station, the role, a deleted flag and the devices involved. Station and Device are nested
 * Parcelables, so a partly built invite can travel between Android components and be rebuilt
 * later; Station parcels its Device list through Device.CREATOR, so the two must change together.
 */
package com.dortevex.battery.cam.family.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

public class InviteMemberRequest extends BaseRequest {
    public String email;
    public String nick_name;

    public List<Station> invites;

    /**
     * Arguments come as nickName then email, the reverse of RegisterRequest; both are Strings, so
     * a swap compiles.
     */
    public InviteMemberRequest(String action, String nickName, String email, List<Station> invites) {
        super(action);
        this.email = email;
        this.nick_name = nickName;
        this.invites = invites;
    }

    /**
     * One station entry in invites, holding its role, a deleted flag and its device list.
     */
    public static class Station implements Parcelable {
        public static final int MEMBER_TYPE_GUEST = 0;
        public static final int MEMBER_TYPE_ADVANCED = 1;
        public static final int MEMBER_TYPE_ADMIN = 2;

        public boolean deleted;
        public int member_type; // 0 guest; 1 advanced; 2 admin
        public String station_sn;
        public List<Device> devices;

        public Station() {
        }

        protected Station(Parcel in) {
            // Booleans travel as a single byte, and any nonzero byte reads back as true.
            deleted = in.readByte() != 0;
            member_type = in.readInt();
            station_sn = in.readString();
            // Must stay after station_sn, matching the write order in writeToParcel.
            devices = in.createTypedArrayList(Device.CREATOR);
        }

        public static final Creator<Station> CREATOR = new Creator<Station>() {
            @Override
            public Station createFromParcel(Parcel in) {
                return new Station(in);
            }

            @Override
            public Station[] newArray(int size) {
                return new Station[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as 1 or 0 because Parcel stores the flag as a byte here.
            dest.writeByte((byte) (deleted ? 1 : 0));
            dest.writeInt(member_type);
            dest.writeString(station_sn);
            dest.writeTypedList(devices);
        }
    }

    /**
     * One device under a station, with a checked flag for whether it is selected.
     */
    public static class Device implements Parcelable {
        public boolean checked;
        public String device_sn;
        public String name;

        public Device() {
        }

        /**
         * Reads checked, device_sn and name in the same order writeToParcel writes them.
         */
        protected Device(Parcel in) {
            checked = in.readByte() != 0;
            device_sn = in.readString();
            name = in.readString();
        }

        /**
         * Station's Parcel constructor uses this through createTypedArrayList to rebuild its
         * devices.
         */
        public static final Creator<Device> CREATOR = new Creator<Device>() {
            @Override
            public Device createFromParcel(Parcel in) {
                return new Device(in);
            }

            @Override
            public Device[] newArray(int size) {
                return new Device[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (checked ? 1 : 0));
            dest.writeString(device_sn);
            dest.writeString(name);
        }
    }
}
