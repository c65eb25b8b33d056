/*
 * Carries what is needed to play one recording from a push message: serial, channel, nickname,
 * file path, an id and a key. genLivingRecordInfo builds it from PushInfo, choosing the storage
 * path by whether the station reports itself as a floodlight. The Parcel methods let it pass
 * between Android components, and writeToParcel and the Parcel constructor must handle the six
 * fields in the same order.
 */
package com.dortevex.battery.cam.history.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.push.model.PushInfo;

import java.util.Locale;

public class LivingRecordInfo implements Parcelable {
    public String sn;
    public int channel;
    public String nickname;
    public String path;
    public int faceId;
    public int secretKey;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sn);
        dest.writeInt(this.channel);
        dest.writeString(this.nickname);
        dest.writeString(this.path);
        dest.writeInt(this.faceId);
        dest.writeInt(this.secretKey);
    }

    public LivingRecordInfo() {
    }

    protected LivingRecordInfo(Parcel in) {
        this.sn = in.readString();
        this.channel = in.readInt();
        this.nickname = in.readString();
        this.path = in.readString();
        this.faceId = in.readInt();
        this.secretKey = in.readInt();
    }

    public static final Creator<LivingRecordInfo> CREATOR = new Creator<LivingRecordInfo>() {
        @Override
        public LivingRecordInfo createFromParcel(Parcel source) {
            return new LivingRecordInfo(source);
        }

        @Override
        public LivingRecordInfo[] newArray(int size) {
            return new LivingRecordInfo[size];
        }
    };

    public static LivingRecordInfo genLivingRecordInfo(PushInfo pushInfo) {
        LivingRecordInfo info = new LivingRecordInfo();
        info.sn = pushInfo.s;
        info.channel = pushInfo.c;
        info.nickname = pushInfo.n;

        // The channel is zero-padded to two digits for the folder name, e.g. c = 3 gives "03" and
        // c = 12 gives "12".
        String channel;
        if (pushInfo.c < 10) {
            channel = "0" + pushInfo.c;
        } else {
            channel = pushInfo.c + "";
        }
        // With an empty p the path stays null.
        if (!TextUtils.isEmpty(pushInfo.p)) {
            // Station data is looked up by serial, and if none is found the second pattern is
            // used, e.g. channel 3 and p "abc" give /media/mmcblk0p1/Camera03/abc.dat.
            QueryStationData stationData = StationDataManager.getInstance().getStationData(info.sn);
            if (stationData != null && stationData.isFloodLight()) {
                info.path = String.format(Locale.getDefault(), "/mnt/data/Camera%s/%s.dat", channel, pushInfo.p);
            } else {
                info.path = String.format(Locale.getDefault(), "/media/mmcblk0p1/Camera%s/%s.dat", channel, pushInfo.p);
            }
        }

        info.faceId = pushInfo.getFetchId();
        info.secretKey = pushInfo.k;
        return info;
    }
}
