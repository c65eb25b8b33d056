/*
 * Plain data holder for one camera's reported state: reply status (errno, result, errinfo),
 * identity and channel, signal and battery readings, audio and video stream parameters, mic and
 * speaker status, and version strings. It has no logic, and every field is public and mutable.
 */
package com.dortevex.battery.cam.xmedia.xmmodel;

public class CameraInfo {
    public int errno;
    public String result;
    public String errinfo;
    public int channel;
    public String id;
    public int type;
    public int signal;
    public int battery;
    public int audiocodec;
    public int audiorate;
    public int audioframerate;
    public int audiobitper;
    public int audiochannel;
    public int videocodec;
    public int videowidth;
    public int videoheight;
    public int videobitrate;
    public int videoframerate;
    public int enabel;
    public int micstatus;// 麦克风状态
    public int speakerstatus;// 扬声器状态
    public int batteryload;
    public String dspver;
    public String masterver;
    public String hardver/* 硬件版本号*/;
    public int armingstatus;
}
