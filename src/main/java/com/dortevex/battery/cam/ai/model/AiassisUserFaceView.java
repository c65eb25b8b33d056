/*
 * Parcelable record for one user's face entry, with group, nickname, notification and status
 * fields plus a list of Face entries. The Parcel constructor and writeToParcel form a pair that
 * must list the same fields in the same order. CREATOR rebuilds instances from a Parcel.
 */
package com.dortevex.battery.cam.ai.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AiassisUserFaceView implements Parcelable {

    public String Identifier;
    public int ai_face_id;
    public int ai_group_id;

    public String ai_group_name;
    public int ai_user_id;
    public int create_time;

    public List<Face> faces;
    public String feature;
    public int is_primary;
    public String nick_name;

    public int notification;
    public int status;

    public String user_id;

    /**
     * The only constructor, and it reads from a Parcel, so code outside the package and its
     * subclasses obtains instances through CREATOR.
     */
    protected AiassisUserFaceView(Parcel in) {
        Identifier = in.readString();
        ai_face_id = in.readInt();
        ai_group_id = in.readInt();
        ai_group_name = in.readString();
        ai_user_id = in.readInt();
        create_time = in.readInt();
        // Pairs with writeTypedList below and builds each element with Face.CREATOR; a list
        // written as null reads back as null rather than empty.
        faces = in.createTypedArrayList(Face.CREATOR);
        feature = in.readString();
        is_primary = in.readInt();
        nick_name = in.readString();
        notification = in.readInt();
        status = in.readInt();
        user_id = in.readString();
    }

    /**
     * Order must mirror the Parcel constructor field by field; adding a field to one side only
     * shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Identifier);
        dest.writeInt(ai_face_id);
        dest.writeInt(ai_group_id);
        dest.writeString(ai_group_name);
        dest.writeInt(ai_user_id);
        dest.writeInt(create_time);
        dest.writeTypedList(faces);
        dest.writeString(feature);
        dest.writeInt(is_primary);
        dest.writeString(nick_name);
        dest.writeInt(notification);
        dest.writeInt(status);
        dest.writeString(user_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AiassisUserFaceView> CREATOR = new Creator<AiassisUserFaceView>() {
        @Override
        public AiassisUserFaceView createFromParcel(Parcel in) {
            return new AiassisUserFaceView(in);
        }

        @Override
        public AiassisUserFaceView[] newArray(int size) {
            return new AiassisUserFaceView[size];
        }
    };
}
