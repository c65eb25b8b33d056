/*
 * Data holder for the app version entry returned by the app version check, made Parcelable so
 * Android components can pass it to each other. writeToParcel and the Parcel constructor must
 * write and read the fields in exactly the same order and with the same types. Android rebuilds
 * instances through CREATOR.
 */
package com.dortevex.battery.cam.upgrade.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SecurityRomVersion implements Parcelable {
    public int create_time;
    public String device_type;
    public String download_path;
    public boolean enabled;
    public String id;
    public boolean is_forced;
    public String md5;
    public String release_note;
    public int size;
    public boolean up_forced;
    public int update_time;
    public int upgrade_scheme;
    public int version_code;
    public String version_name;



    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.create_time);
        dest.writeString(this.device_type);
        dest.writeString(this.download_path);
        // Booleans take one byte, 1 for true and 0 for false; the reader treats any nonzero byte
        // as true.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeByte(this.is_forced ? (byte) 1 : (byte) 0);
        dest.writeString(this.md5);
        dest.writeString(this.release_note);
        dest.writeInt(this.size);
        dest.writeByte(this.up_forced ? (byte) 1 : (byte) 0);
        dest.writeInt(this.update_time);
        dest.writeInt(this.upgrade_scheme);
        dest.writeInt(this.version_code);
        dest.writeString(this.version_name);
    }

    public SecurityRomVersion() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; a new field must go at the same
     * position in both methods, or every later field is read from the wrong place.
     */
    protected SecurityRomVersion(Parcel in) {
        this.create_time = in.readInt();
        this.device_type = in.readString();
        this.download_path = in.readString();
        this.enabled = in.readByte() != 0;
        this.id = in.readString();
        this.is_forced = in.readByte() != 0;
        this.md5 = in.readString();
        this.release_note = in.readString();
        this.size = in.readInt();
        this.up_forced = in.readByte() != 0;
        this.update_time = in.readInt();
        this.upgrade_scheme = in.readInt();
        this.version_code = in.readInt();
        this.version_name = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<SecurityRomVersion> CREATOR = new Creator<SecurityRomVersion>() {
        @Override
        public SecurityRomVersion createFromParcel(Parcel source) {
            return new SecurityRomVersion(source);
        }

        @Override
        public SecurityRomVersion[] newArray(int size) {
            // Returns an array of nulls of the requested length for the framework to fill.
            return new SecurityRomVersion[size];
        }
    };
}
