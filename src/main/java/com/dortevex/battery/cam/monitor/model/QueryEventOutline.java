/*
 * Summary totals that EventResponse returns alongside its event list.
 */
package com.dortevex.battery.cam.monitor.model;

public class QueryEventOutline {

    //当前的起始时间对应的视频总时长;
    public int total;

    //返回的视频记录的总时长；
    public int duration;
}
