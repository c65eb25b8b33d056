package com.dortevex.battery.cam.zmedia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortevex.battery.cam.binder.model.QueryDeviceData;

/**
 * 连接内容, 需要实现序列化, 都放在MediaAccountInfo
 */
public class MediaAccountInfo implements Parcelable{

	/**
	 * 用于p2p连接的字符串
	 */
	public String mInitStr = " ";
	
	/**
	 * did 
	 */
	public String mDidStr = " ";
	
	/**
	 * 基站sn
	 */
	public String mHubSn = " ";
	
	/**
	 * 摄像头的名字
	 */
	public String mDeviceName = " ";
	
	/**
	 * 摄像头的sn
	 */
	public String device_sn = " ";
	
	/**
	 * 当前摄像头的通道值
	 */
	public int deviceChannel = 0;

	/**
	 * 摄像头的类型
	 */
	public int device_type = -1;
	
	
	public String mVersionName = "";
	
	public String mReceiveVersion = "";
	
	/**
	 * 摄像机 时间信息
	 */
	public String mTimeInfo = "";
	
	public MediaAccountInfo(){
	}

	/**
	 * Fields are read in exactly the order writeToParcel writes them. Adding or moving a field
	 * means changing both together.
	 */
	protected MediaAccountInfo(Parcel in) {
		mInitStr = in.readString();
		mDidStr = in.readString();
		mHubSn = in.readString();
		mDeviceName = in.readString();
		device_sn = in.readString();
		deviceChannel = in.readInt();
		device_type = in.readInt();
		mVersionName = in.readString();
		mReceiveVersion = in.readString();
		mTimeInfo = in.readString();
	}

	public static final Creator<MediaAccountInfo> CREATOR = new Creator<MediaAccountInfo>() {
		@Override
		public MediaAccountInfo createFromParcel(Parcel in) {
			return new MediaAccountInfo(in);
		}

		@Override
		public MediaAccountInfo[] newArray(int size) {
			return new MediaAccountInfo[size];
		}
	};

	/**
	 * Fields not passed keep their defaults: a single space for the strings, 0 for the channel and
	 * -1 for the type.
	 */
	public MediaAccountInfo(String init, String did, String hubSn) {
		mInitStr = init;
		mDidStr = did;
		mHubSn = hubSn;
	}

	public MediaAccountInfo(String init, String did, String hubSn, String deviceName) {
		this(init, did, hubSn);
		mDeviceName = deviceName;
	}
	
	public MediaAccountInfo(String init, String did, String hubSn, String deviceSn, String deviceName) {
		this(init, did, hubSn, deviceName);
		device_sn = deviceSn;
	}

	
	public MediaAccountInfo(String init, String did, String hubSn, String deviceSn, String deviceName, int channel) {
		this(init, did, hubSn, deviceSn, deviceName);
		deviceChannel = channel;
	}

	/**
	 * A null device leaves every field at its default. Otherwise station_conn must be non-null.
	 * device_type and the version and time fields are not set here and keep their defaults.
	 */
	public MediaAccountInfo(QueryDeviceData device){
		if(device == null){
			return;
		}
		mInitStr = device.station_conn.app_conn;
		mDidStr = device.station_conn.p2p_did;
		mHubSn = device.station_conn.station_sn;
		device_sn = device.device_sn;
		mDeviceName = device.device_name;
		deviceChannel = device.device_channel;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Write order must match the Parcel constructor field for field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mInitStr);
		dest.writeString(mDidStr);
		dest.writeString(mHubSn);
		dest.writeString(mDeviceName);
		dest.writeString(device_sn);
		dest.writeInt(deviceChannel);
		dest.writeInt(device_type);
		dest.writeString(mVersionName);
		dest.writeString(mReceiveVersion);
		dest.writeString(mTimeInfo);
	}
}
