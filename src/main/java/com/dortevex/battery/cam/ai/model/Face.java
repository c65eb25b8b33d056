/*
 * Parcelable record for one face image of a user, with its path, URL, feature string and position.
 * It is nested inside AiassisUserFaceView's face list and travels with it through a Parcel.
 */
package com.dortevex.battery.cam.ai.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Face implements Parcelable {

    public String Identifier;
    public int ai_face_id;
    public int ai_user_id;

    public String face_path;
    public String face_url;
    public String feature;
    public int position;

    /**
     * Reads fields in the exact order writeToParcel writes them (String, int, int, then three
     * Strings and an int); the two must change together.
     */
    protected Face(Parcel in) {
        Identifier = in.readString();
        ai_face_id = in.readInt();
        ai_user_id = in.readInt();
        face_path = in.readString();
        face_url = in.readString();
        feature = in.readString();
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Identifier);
        dest.writeInt(ai_face_id);
        dest.writeInt(ai_user_id);
        dest.writeString(face_path);
        dest.writeString(face_url);
        dest.writeString(feature);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Face> CREATOR = new Creator<Face>() {
        @Override
        public Face createFromParcel(Parcel in) {
            return new Face(in);
        }

        @Override
        public Face[] newArray(int size) {
            return new Face[size];
        }
    };
}
