/*
 * Carries one feedback question (subject, content, id, status, creation time) and lets Android
 * pass it between components as a Parcelable. writeToParcel flattens the five fields and CREATOR
 * rebuilds an instance through the protected Parcel constructor, so both must use the same order
 * and types.
 */
package com.dortevex.battery.cam.account.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackQuestionModel implements Parcelable {

    public String content;
    public int create_time;
    public int question_id;
    public int status;
    public String subject;

    /**
     * Reads content, create_time, question_id, status and subject in exactly the order
     * writeToParcel writes them; adding, dropping or reordering a field on one side shifts every
     * later read and corrupts the object.
     */
    protected FeedbackQuestionModel(Parcel in) {
        content = in.readString();
        create_time = in.readInt();
        question_id = in.readInt();
        status = in.readInt();
        subject = in.readString();
    }

    public static final Creator<FeedbackQuestionModel> CREATOR =
            new Creator<FeedbackQuestionModel>() {
        @Override
        public FeedbackQuestionModel createFromParcel(Parcel in) {
            return new FeedbackQuestionModel(in);
        }

        @Override
        public FeedbackQuestionModel[] newArray(int size) {
            return new FeedbackQuestionModel[size];
        }
    };

    @Override
    public int describeContents()
    {
        // Zero declares that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(content);
        dest.writeInt(create_time);
        dest.writeInt(question_id);
        dest.writeInt(status);
        dest.writeString(subject);
    }
}
