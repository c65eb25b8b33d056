/*
 * Client-side model of a station's geofence. It holds an id, station serial, session number, map
 * circle, location name, away and home Mode objects, the current mode and per-device geo info. It
 * and its nested DeviceGeoInfo are Parcelable: each writeToParcel writes fields in exactly the
 * order its private Parcel constructor reads them. Nested objects come back through their own
 * class loaders or CREATOR. isCircleChanged compares a candidate circle with mapConfig, allowing a
 * small tolerance on the coordinates.
 */
package com.dortevex.battery.cam.guard.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GeofencingConfig implements Parcelable {

    public String id;

    public String stationSN;

    public int session;

    public GeofencingMapConfig mapConfig;

    public String nameLocation;

    public Mode awayMode;

    public Mode homeMode;

    public int currentMode;

    public List<DeviceGeoInfo> devices;

    public GeofencingConfig() {

    }

    /**
     * Needs mapConfig to be set. A coordinate counts as changed only when it differs by more than
     * 0.0001 degrees; e.g. latitude 37.00005 against a stored 37.0 differs by 0.00005 and does not
     * count alone. Any different radius level counts as changed.
     */
    public boolean isCircleChanged(double latitude, double longitude, int radiusLevel) {
        return (Math.abs(latitude - mapConfig.latitude) > 0.0001)
                || (Math.abs(longitude - mapConfig.longitude) > 0.0001) || radiusLevel != mapConfig.radiusLevel;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.stationSN);
        dest.writeInt(this.session);
        dest.writeParcelable(this.mapConfig, flags);
        dest.writeString(this.nameLocation);
        dest.writeParcelable(this.awayMode, flags);
        dest.writeParcelable(this.homeMode, flags);
        dest.writeInt(this.currentMode);
        // Written as a typed list so the constructor can rebuild it with createTypedArrayList and
        // DeviceGeoInfo.CREATOR.
        dest.writeTypedList(this.devices);
    }

    private GeofencingConfig(Parcel in) {
        this.id = in.readString();
        this.stationSN = in.readString();
        this.session = in.readInt();
        // Reads in the same sequence as writeToParcel; reordering either side would shift every
        // later field.
        this.mapConfig = in.readParcelable(GeofencingMapConfig.class.getClassLoader());
        this.nameLocation = in.readString();
        this.awayMode = in.readParcelable(Mode.class.getClassLoader());
        this.homeMode = in.readParcelable(Mode.class.getClassLoader());
        this.currentMode = in.readInt();
        this.devices = in.createTypedArrayList(DeviceGeoInfo.CREATOR);
    }

    public static final Creator<GeofencingConfig> CREATOR = new Creator<GeofencingConfig>() {
        @Override public GeofencingConfig createFromParcel(Parcel source) {
            return new GeofencingConfig(source);
        }

        @Override public GeofencingConfig[] newArray(int size) {
            return new GeofencingConfig[size];
        }
    };

    /**
     * Parcelable state of one user device within the geofence; the 1 to 4 state constants repeat
     * the geo-state numbering used by GeofenceUserFullInfo.
     */
    public static class DeviceGeoInfo implements Parcelable {
        public static final int IN_ZONE = 1;

        public static final int OUT_ZONE = 2;

        public static final int TIMEOUT_ERROR = 3;

        public static final int INVALID = 4;

        public static final int LOCATION_AVAILABLE = 1;

        public static final int LOCATION_UNAVAILABLE = 2;

        public boolean isEnable;

        public int geoState;

        public String openudid;

        public String userDevId;

        public String userId;
        public String phoneModel;

        public int locationState;

        public String status;

        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            // The flag is written as a single byte, 1 or 0. The two ints go before the strings,
            // which differs from declaration order but matches the Parcel constructor.
            dest.writeByte(this.isEnable ? (byte) 1 : (byte) 0);
            dest.writeInt(this.geoState);
            dest.writeInt(this.locationState);
            dest.writeString(this.openudid);
            dest.writeString(this.userDevId);
            dest.writeString(this.userId);
            dest.writeString(this.phoneModel);
            dest.writeString(this.status);
        }

        public DeviceGeoInfo() {
        }

        private DeviceGeoInfo(Parcel in) {
            this.isEnable = in.readByte() != 0;
            this.geoState = in.readInt();
            this.locationState = in.readInt();
            this.openudid = in.readString();
            this.userDevId = in.readString();
            this.userId = in.readString();
            this.phoneModel = in.readString();
            this.status = in.readString();
        }

        public static final Creator<DeviceGeoInfo> CREATOR = new Creator<DeviceGeoInfo>() {
            @Override public DeviceGeoInfo createFromParcel(Parcel source) {
                return new DeviceGeoInfo(source);
            }

            @Override public DeviceGeoInfo[] newArray(int size) {
                return new DeviceGeoInfo[size];
            }
        };
    }
}
