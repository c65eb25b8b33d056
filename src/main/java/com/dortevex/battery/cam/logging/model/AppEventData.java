package com.dortevex.battery.cam.logging.model;

/**
 * One connection report, sent as an element of AppEventDataRequest.appEventData. When several
 * connections exist, counters such as flow and average take the maximum across them and the
 * address fields take the first, as the field notes say.
 */
public class AppEventData {
    /**
     * 1 北美 2 欧洲 3 亚洲大洋洲
     */
    public String location;

    /**
     * 当前向对端发送的消息数，多个连接取最大值
     */
    public int flow;

    /**
     * 平均发送速率，多个连接取最大值
     */
    public int average;

    /**
     * cpu使用率
     */
    public float cpu_usage;

    /**
     * appMemory
     */
    public int memory;

    /**
     * 连接开始时间
     */
    public int start_time;

    /**
     * 连接结束时间
     */
    public int end_time;

    /**
     * 远端IP地址,多个连接取第一个
     */
    public String remote_addr;

    /**
     * 本地局域网ip地址，多个取第一个
     */
    public String my_local_addr;

    /**
     * 外网ip地址，多个取第一个
     */
    public String my_wan_addr;

    /**
     * 连接注册时间（毫秒）
     */
    public int p2p_init_time;

    /**
     * 打洞时间 (毫秒) 中转等连接类型置 0
     */
    public int p2p_conn_time;

    /**
     * 收到第一个媒体包的时间
     */
    public int p2p_recv_time;

    /**
     * 连接类型
     * 0 局域网
     * 1 内网穿透
     * 2 打洞直连
     * 3 中转
     * 4 公网(log打不出来，只在Userlogin里用到)
     * 5 连接失败
     */
    public int p2p_conn_type;

    /**
     * 错误类型
     * NET_P2P_CALLER_CONNECT_TIMEOUT = -6,
     * NET_P2P_CALLER_CONNECT_CALLEE_NOT_ON = -10,
     * NET_P2P_CALLER_CONNECT_DEVICE_NEED_UPDATE = -11,
     * NET_P2P_CALLER_CONNECT_EXCEED_MAX_CONNENCTION_NUM = -12,
     * NET_P2P_CALLER_CONNECT_THINGS_TIMEOUT = -13,
     */
    public int error_type;

    /**
     * 错误详情
     */
    public String error_detail;

    /**
     * sdk分配的对端did
     */
    public String p2p_did;
}
