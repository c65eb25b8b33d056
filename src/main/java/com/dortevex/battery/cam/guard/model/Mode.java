/*
 * A guard mode's id, title, icon type, description and action code; it is Parcelable so it can
 * travel inside GeofencingConfig as the away or home mode.
 */
package com.dortevex.battery.cam.guard.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Mode implements Parcelable {

    public int mode; // 模式ID
    public String title; // 模式名称
    public int iconType; // 模式输入值，手机显示情况 ，表示图标
    public String detail; // 模式描述
    public int mode_action;// 模式行为，当执行该模式时的行为


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes int, string, int, string, int; the Parcel constructor must read them back in this
        // same order.
        dest.writeInt(this.mode);
        dest.writeString(this.title);
        dest.writeInt(this.iconType);
        dest.writeString(this.detail);
        dest.writeInt(this.mode_action);
    }

    public Mode() {
    }

    /**
     * Protected so subclasses can reuse this parcel reading.
     */
    protected Mode(Parcel in) {
        this.mode = in.readInt();
        this.title = in.readString();
        this.iconType = in.readInt();
        this.detail = in.readString();
        this.mode_action = in.readInt();
    }

    public static final Creator<Mode> CREATOR = new Creator<Mode>() {
        @Override
        public Mode createFromParcel(Parcel source) {
            return new Mode(source);
        }

        @Override
        public Mode[] newArray(int size) {
            return new Mode[size];
        }
    };

}
