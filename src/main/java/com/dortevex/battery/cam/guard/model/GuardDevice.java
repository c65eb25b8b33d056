/*
 * Per-device guard settings: type, channel, name, serial, camera type and several on/off switches.
 * clone builds a new instance that copies every field. equals compares only the recording, push,
 * camera alarm and home-base alarm flags. So two devices with different names or serials but the
 * same four flags are equal.
 */
package com.dortevex.battery.cam.guard.model;

import androidx.annotation.Nullable;

public class GuardDevice {
    public int deviceType;
    public int deviceChannel;
    public boolean isOpenSpeaker;
    public boolean isRecordVideo;//是否开启录像
    public boolean isOpenPIR; //开门铃用于控制指示灯，家庭监控用于控制 PIR
    public boolean isPushNotification;  //是否推送消息
    public boolean isHomebaseAlarm;  //是否开启homebase报警
    public boolean isCameraAlarm; // camera是否开启报警
    public int cameraType;
    public String name;
    public String deviceSn;


    @Override
    public GuardDevice clone() {
        // Builds the copy by hand instead of through Object.clone, so a field added to the class
        // must also be copied here.
        GuardDevice device = new GuardDevice();
        device.name = name;
        device.deviceSn = deviceSn;
        device.deviceChannel = deviceChannel;
        device.deviceType = deviceType;
        device.cameraType = cameraType;
        device.isOpenPIR = isOpenPIR;
        device.isOpenSpeaker = isOpenSpeaker;
        device.isRecordVideo = isRecordVideo;
        device.isPushNotification = isPushNotification;
        device.isCameraAlarm = isCameraAlarm;
        device.isHomebaseAlarm = isHomebaseAlarm;
        return device;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null){
            return false;
        }
        if (this == obj) {
            return true;
        }

        if (obj instanceof GuardDevice) {
            GuardDevice device = (GuardDevice) obj;
            return isRecordVideo == device.isRecordVideo && isPushNotification == device.isPushNotification
                    && isCameraAlarm == device.isCameraAlarm && isHomebaseAlarm == device.isHomebaseAlarm;
        }
        return false;
    }

}
