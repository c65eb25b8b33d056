/*
 * Models one recorded event as it arrives in EventResponse, and passes it between Android
 * components as a Parcelable. Public fields carry identity, the time range, storage paths,
 * connection and key strings, and face data. Helpers work out a clip duration and choose between
 * the HEVC path and the default storage path, depending on whether the device supports H.265.
 * compareTo orders events with the newest start_time first, and the Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.dortevex.battery.cam.monitor.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortevex.battery.cam.ai.model.AiFaceData;
import com.dortevex.battery.cam.doorbell.video.util.MediaUtil;

import java.util.ArrayList;

public class EventData implements Parcelable,Comparable {

    public static final int STORAGE_TYPE_NONE = 0;
    //仅sdcard或ftp 录得视频
    public static final int STORAGE_TYPE_SDCARD = 1;
    //只有cloud
    public static final int STORAGE_TYPE_CLOUD = 2;
    //sd card 和 cloud都存储
    public static final int STORAGE_TYPE_SDCARD_CLOUD = 3;

    public static final int VIDEO_TYPE_RECEIVED_RING = 1000;//门铃已接
    public static final int VIDEO_TYPE_MISSED_RING = 1001;//未接电话
    public static final int VIDEO_TYPE_MOTION = 1002;//动作捕获
    public static final int VIDEO_TYPE_PERSON = 1003;//检测到人

    /**
     * Values returned by getBestStoragePathType to say which encoding the chosen path holds.
     */
    public static final int MEDIA_TYPE_H264 = 0;
    public static final int MEDIA_TYPE_H265 = 1;

    public String prefix;
    /**
     * A new instance starts with an empty string here rather than null; a parceled copy takes
     * whatever was written, which can be null.
     */
    public String station_sn = "";
    public int monitor_id;

    public long start_time;
    public long end_time;

    public int status;
    public String cloud_path;
    public String storage_path;
    /**
     * Preferred by getBestStoragePath only when it is non-empty and the device reports H.265
     * support.
     */
    public String hevc_storage_path;
    public int storage_type;
    public boolean is_favorite;

    public String thumb_path;
    public String thumb_data;
    public int vision;
    public boolean viewed;
    public int has_human;
    public int device_type;
    public int video_type;//事件类型，VIDEO_TYPE_RECEIVED_RING等
    public int frame_num;//帧数；fps=15
    public String volume;

    public String ndt_did;
    public String ndt_license;
    public String push_did;
    public String push_license;
    public String p2p_did;
    public String p2p_license;
    public String query_server_did;

    public String device_name;
    public String device_sn;
    public String app_conn;
    public String p2p_conn;
    public String wipn_enc_dec_key;
    public String wipn_ndt_aes128key;
    public int cipher_id;
    public String cipher_user_id;
    public int create_time;
    public String station_name;

    public ArrayList<AiFaceData> ai_faces;

    //编辑态临时保存UI状态
    public boolean isDeleteSelect = false;

    public long getVideoTime() {
        //device_type 5 uses the time range; others derive the duration from the frame count
        //15 frame rate
        if(device_type == 5){
            return end_time - start_time;
        }
        // The arithmetic is done in int and then widened to long: 45 frames gives 45000/15 = 3000,
        // and 7 frames gives 7000/15 = 466, with the remainder dropped.
        long time = (frame_num * 1000/15);
        // A frame_num of 0 yields 0 here, so the end_time minus start_time span is used instead.
        if(time <= 0){
            time = end_time - start_time;
        }
        return time;
    }

    /**
     * Returns the HEVC path only when it is non-empty and MediaUtil reports H.265 support;
     * otherwise it falls back to storage_path, which may itself be null or empty.
     */
    public String getBestStoragePath() {
        if (!TextUtils.isEmpty(hevc_storage_path) && MediaUtil.isSupportH265()) {
            return hevc_storage_path;
        }

        return storage_path;
    }

    /**
     * Uses the same test as getBestStoragePath, so the returned type matches that method's path as
     * long as MediaUtil.isSupportH265 answers the same for both calls.
     */
    public int getBestStoragePathType() {
        if (!TextUtils.isEmpty(hevc_storage_path) && MediaUtil.isSupportH265()) {
            return EventData.MEDIA_TYPE_H265;
        }

        return EventData.MEDIA_TYPE_H264;
    }

    /**
     * Leaves every field at its declared default, so every string field except station_sn is null.
     */
    public EventData() {
    }

    @NonNull
    @Override
    public String toString() {
        // Includes only a subset of fields; ai_faces, keys, licenses and thumb_data are left out.
        return "device_sn=" + device_sn + "end_time=" + end_time + "is_favorite=" + is_favorite + "monitor_id=" + monitor_id
                + "p2p_did=" + p2p_did + "start_time=" + start_time + "station_sn=" + station_sn
                + "status=" + status + "storage_path=" + storage_path + "storage_type=" + storage_type + "thumb_path=" + thumb_path;
    }

    /**
     * Orders by start_time descending: if the other event starts at 200 and this one at 100, the
     * result is 100, so this event sorts after it. Any object that is not an EventData compares as
     * equal.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        if (o instanceof EventData) {
            EventData eventData = (EventData) o;
            return (int) (eventData.start_time - this.start_time);
        }
        return 0;
    }
    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side but not the other shifts every later read.
     */
    protected EventData(Parcel in) {
        // ai_faces comes first; a null list written by writeTypedList comes back as null from
        // createTypedArrayList.
        ai_faces = in.createTypedArrayList(AiFaceData.CREATOR);
        app_conn = in.readString();
        cipher_id = in.readInt();
        cipher_user_id = in.readString();
        cloud_path = in.readString();
        create_time = in.readInt();
        device_name = in.readString();
        device_sn = in.readString();
        end_time = in.readLong();
        frame_num = in.readInt();
        has_human = in.readInt();
        // Booleans travel as a single byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        is_favorite = in.readByte() != 0;
        monitor_id = in.readInt();
        ndt_did = in.readString();
        ndt_license = in.readString();
        p2p_conn = in.readString();
        p2p_did = in.readString();
        p2p_license = in.readString();
        prefix = in.readString();
        push_did = in.readString();
        push_license = in.readString();
        query_server_did = in.readString();
        start_time = in.readLong();
        station_name = in.readString();
        station_sn = in.readString();
        status = in.readInt();
        storage_path = in.readString();
        storage_type = in.readInt();
        thumb_data = in.readString();
        thumb_path = in.readString();
        viewed = in.readByte() != 0;
        vision = in.readInt();
        volume = in.readString();
        wipn_enc_dec_key = in.readString();
        wipn_ndt_aes128key = in.readString();
        device_type = in.readInt();
        video_type = in.readInt();
        hevc_storage_path = in.readString();
        // The UI selection flag is parceled too, so a rebuilt copy keeps its edit-mode selection.
        isDeleteSelect = in.readByte() != 0;
    }

    /**
     * Writes every declared field, in the same sequence the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(ai_faces);
        dest.writeString(app_conn);
        dest.writeInt(cipher_id);
        dest.writeString(cipher_user_id);
        dest.writeString(cloud_path);
        dest.writeInt(create_time);
        dest.writeString(device_name);
        dest.writeString(device_sn);
        dest.writeLong(end_time);
        dest.writeInt(frame_num);
        dest.writeInt(has_human);
        dest.writeByte((byte) (is_favorite ? 1 : 0));
        dest.writeInt(monitor_id);
        dest.writeString(ndt_did);
        dest.writeString(ndt_license);
        dest.writeString(p2p_conn);
        dest.writeString(p2p_did);
        dest.writeString(p2p_license);
        dest.writeString(prefix);
        dest.writeString(push_did);
        dest.writeString(push_license);
        dest.writeString(query_server_did);
        dest.writeLong(start_time);
        dest.writeString(station_name);
        dest.writeString(station_sn);
        dest.writeInt(status);
        dest.writeString(storage_path);
        dest.writeInt(storage_type);
        dest.writeString(thumb_data);
        dest.writeString(thumb_path);
        dest.writeByte((byte) (viewed ? 1 : 0));
        dest.writeInt(vision);
        dest.writeString(volume);
        dest.writeString(wipn_enc_dec_key);
        dest.writeString(wipn_ndt_aes128key);
        dest.writeInt(device_type);
        dest.writeInt(video_type);
        dest.writeString(hevc_storage_path);
        dest.writeByte((byte) (isDeleteSelect ? 1 : 0));
    }
    /**
     * No file descriptors are written, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; Android uses it to rebuild EventData objects, and typed arrays of
     * them, from a Parcel.
     */
    public static final Creator<EventData> CREATOR = new Creator<EventData>() {
        @Override
        public EventData createFromParcel(Parcel in) {
            return new EventData(in);
        }

        @Override
        public EventData[] newArray(int size) {
            return new EventData[size];
        }
    };


}
