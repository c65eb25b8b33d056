/*
 * Account and time zone returned in the data of a hub check response.
 */
package com.dortevex.battery.cam.doorbell.binding.model;

/**
 * 检测Hub返回的数据
 */
public class CheckHubData {

    public String account;

    public String time_zone;


}
