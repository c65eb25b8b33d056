/*
 * Parcelable holder for one face record, with an id, an image URL and a stranger flag, so it can
 * be passed between Android components.
 */
package com.dortevex.battery.cam.ai.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AiFaceData implements Parcelable {

    public int ai_face_id;

    public String face_url;
    public int is_stranger;

    public AiFaceData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ai_face_id);
        dest.writeString(this.face_url);
        dest.writeInt(this.is_stranger);
    }

    /**
     * Reads in the same order writeToParcel writes (int, String, int); reordering either side
     * makes later fields read the wrong values.
     */
    protected AiFaceData(Parcel in) {
        this.ai_face_id = in.readInt();
        this.face_url = in.readString();
        this.is_stranger = in.readInt();
    }

    public static final Parcelable.Creator<AiFaceData> CREATOR = new Parcelable.Creator<AiFaceData>() {
        @Override
        public AiFaceData createFromParcel(Parcel source) {
            return new AiFaceData(source);
        }

        @Override
        public AiFaceData[] newArray(int size) {
            return new AiFaceData[size];
        }
    };
}
