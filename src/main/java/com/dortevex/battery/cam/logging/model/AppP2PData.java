/*
 * A plain record of one P2P live-video session, filled by LoggingUploadManager and sent in a P2P
 * upload list. start_time and end_time hold whole seconds and p2p_recv_time holds milliseconds.
 * The manager does not write the other fields, so they keep their defaults.
 */
package com.dortevex.battery.cam.logging.model;

public class AppP2PData {
    public String device_sn;
    public float cpu_usage;
    public String station_sn;
    public String module;

    public int p2p_init_time;

    /**
     * 第一帧需要多长时间, 精确到毫秒
     */
    public int p2p_recv_time;

    public int p2p_conn_type;

    /**
     * 失败原因提示字段
     */
    public String error_detail;

    public long p2p_conn_time;
    public int error_type;
    public String location;

    public int average;



    public int start_time;
    public int end_time;

    public int memory;

    /**
     * p2p连接的did
     */
    public String p2p_did;

    /**
     * 视频播放流量
     */
    public int flow;

    public String remote_addr;
    public int record_time;
    public String my_local_addr;

    public String my_wan_addr;

}
