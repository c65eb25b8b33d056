/*
 * Plain holder of one station's fields with no behaviour; SimplePassportData carries a list of
 * these.
 */
package com.dortevex.battery.cam.account.model;

/**
 * 基站信息数据
 */
public class BaseStation
{
    public int create_time;
    public String ip_addr;
    public int station_id;
    public String station_model;
    public String station_name;
    public String station_sn;
    public int status;
    public String time_zone;
    public String wifi_ssid;
}
