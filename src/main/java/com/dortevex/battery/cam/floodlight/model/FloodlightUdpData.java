/*
 * Plain fields describing a Wi-Fi module found over UDP: version, serial number, IP address, port
 * and a sign code.
 */
package com.dortevex.battery.cam.floodlight.model;

/**
 * 灯泡通过udp找到的数据
 */
public class FloodlightUdpData {

    public static final int NO_ENCRYPTION = 0;

    /**
     版本号
     */
    public String version;
    /**
     Wifi模块的sn号
     */
    public String sn;
    /**
     Wifi模块的ip地址
     */
    public String ip;
    /**
     Wifi模块的开放端口号
     */
    public int port;

    public int sign_code;
}
