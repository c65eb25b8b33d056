/*
 * Reply to IReviewNet.prodPushCheck whose data can also travel between Android components as a
 * Parcelable. isPushable gives a null-safe answer for callers. ProdPushCheckData writes its seven
 * strings and one flag to a Parcel in a fixed order, and its Parcel constructor reads them back in
 * that same order.
 */
package com.dortevex.battery.cam.main.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortevex.cambase.network.BaseResponse;

public class ProdPushCheckResponse extends BaseResponse {
  public ProdPushCheckData data;

  /**
   * Returns false when data is missing, so callers need no separate null check; otherwise it
   * returns data.pushable.
   */
  public boolean isPushable() {
    return data != null && data.pushable;
  }

  public static class ProdPushCheckData implements Parcelable {
    public String app_type;
    public String app_url;
    public String campaign_name;
    public String desciption;
    public String device_type;
    public String title;
    public String web_url;
    public boolean pushable;

    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * This order must match the Parcel constructor exactly, because Parcel values are read back by
     * position and not by name; adding a field means adding it at the same spot in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.app_type);
      dest.writeString(this.app_url);
      dest.writeString(this.campaign_name);
      dest.writeString(this.desciption);
      dest.writeString(this.device_type);
      dest.writeString(this.title);
      dest.writeString(this.web_url);
      // The flag travels as a single byte, 1 for true and 0 for false, which the constructor turns
      // back into a boolean with != 0.
      dest.writeByte(this.pushable ? (byte) 1 : (byte) 0);
    }

    public ProdPushCheckData() {
    }

    protected ProdPushCheckData(Parcel in) {
      this.app_type = in.readString();
      this.app_url = in.readString();
      this.campaign_name = in.readString();
      this.desciption = in.readString();
      this.device_type = in.readString();
      this.title = in.readString();
      this.web_url = in.readString();
      this.pushable = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Creator<ProdPushCheckData> CREATOR = new Creator<ProdPushCheckData>() {
      @Override
      public ProdPushCheckData createFromParcel(Parcel source) {
        return new ProdPushCheckData(source);
      }

      @Override
      public ProdPushCheckData[] newArray(int size) {
        return new ProdPushCheckData[size];
      }
    };
  }
}
