/*
 * Describes a geofence circle by centre coordinates, a radius level and an address, and maps the
 * three levels to metres through a fixed table. It is Parcelable, with matching write and read
 * order. defaultConfig marks an unset centre with NaN coordinates and the small level, and
 * newConfig returns a field-by-field copy.
 */
package com.dortevex.battery.cam.guard.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GeofencingMapConfig implements Parcelable {

    public static final int RADIUS_LEVEL_SMALL = 0;

    public static final int RADIUS_LEVEL_MEDIUM = 1;

    public static final int RADIUS_LEVEL_LARGE = 2;

    /**
     * Indexed by level: 0 gives 150 m, 1 gives 300 m and 2 gives 500 m.
     */
    private static final int[] RADIUS_METERS = new int[] {
            150,300,500
    };

    public double latitude;

    public double longitude;

    public int radiusLevel;

    public String address;

    public GeofencingMapConfig(double latitude, double longitude, int radiusLevel, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radiusLevel = radiusLevel;
        this.address = address;
    }

    public GeofencingMapConfig newConfig() {
        return new GeofencingMapConfig(this.latitude,this.longitude,this.radiusLevel,this.address);
    }

    public static GeofencingMapConfig defaultConfig() {
        return new GeofencingMapConfig(Double.NaN, Double.NaN, RADIUS_LEVEL_SMALL, null);
    }

    /**
     * Levels outside 0 to 2 fall back to the small level; e.g. radius(5) returns 150 and radius(1)
     * returns 300.
     */
    public static int radius(int level) {
        if(level<0 || level >2){
            level = RADIUS_LEVEL_SMALL;
        }
        return RADIUS_METERS[level];
    }

    /**
     * Uses the stored radiusLevel directly as the table index, without remapping it.
     */
    public int radius() {
        return RADIUS_METERS[radiusLevel];
    }

    @Override public int describeContents() {
        return 0;
    }


    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeInt(this.radiusLevel);
        dest.writeString(this.address);
    }

    private GeofencingMapConfig(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.radiusLevel = in.readInt();
        this.address = in.readString();
    }

    public static final Creator<GeofencingMapConfig> CREATOR = new Creator<GeofencingMapConfig>() {
        @Override public GeofencingMapConfig createFromParcel(Parcel source) {
            return new GeofencingMapConfig(source);
        }

        @Override public GeofencingMapConfig[] newArray(int size) {
            return new GeofencingMapConfig[size];
        }
    };

    /**
     * Keeps 0, 1 or 2 and turns any other value into 0, the same fallback radius(int) applies.
     */
    public static int checkLevel(int level) {
        if(level == RADIUS_LEVEL_SMALL || level == RADIUS_LEVEL_LARGE || level == RADIUS_LEVEL_MEDIUM) {
            return level;
        }
        return RADIUS_LEVEL_SMALL;
    }

}
