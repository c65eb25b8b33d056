/*
 * Data holder for a device reply: status fields, serial and version strings, signal, SD card and
 * language codes, plus a per-camera status list.
 */
package com.dortevex.battery.cam.xmedia.xmmodel;

import java.util.List;

public class DeviceInfo {
    public int errno;
    public String result;
    public String errinfo;
    public String sn;
    public String softver;
    public String hardver;
    public int signal;
    public int sdstatus;
    public int language;
    public int cameranum/*:摄像头数量*/;
    /**
     * Nothing here checks cameranum against the size of this list.
     */
    public List<CameraStatus> cameralist;
}
