/*
 * Names the analytics events for adding a doorbell. They cover the video codec in use, the Wi-Fi
 * environment checks and their retries, and the Bluetooth and Wi-Fi connection steps. They also
 * cover syncing, the chosen device name, QR-code scan results and server connection failures. As
 * interface fields they are all implicitly public static final.
 */
package com.dortevex.battery.cam.base.statistics;

public interface VDBFirebaseEventConstant {

    //过程统计
    String DOORBELL_VIDEO_TYPE_H264 = "doorbell_video_h264";
    /**
     * Alternative to the H264 event; the two differ only in the codec suffix.
     */
    String DOORBELL_VIDEO_TYPE_H265 = "doorbell_video_h265";
    //wifi环境
    String DOORBELL_WIFI = "doorbell_wifi";
    //wifi环境-无wifi重试
    String DOORBELL_WIFI_SELECT_NO_RE = "doorbell_wifi_select_no_re";
    //wifi环境-wifi信号弱重试
    String DOORBELL_WIFI_SELECT_WEAK_RE = "doorbell_wifi_select_weak_re";
    //wifi环境-密码错误退出
    String DOORBELL_WIFI_PW = "doorbell_wifi_pw";

    //带上同步按钮
    String DOORBELL_SYNC_VIEW = "doorbell_sync_view";

    //立刻同步
    String DOORBELL_SYNC_NOW = "doorbell_getsync_view";


    /**
     * Connection and setup steps, each logged as a separate event.
     */
    String DOORBELL_BT_CONNECT = "doorbell_bt_connect";

    String DOORBELL_BT_SET = "doorbell_bt_set";

    String DOORBELL_WIFI_CONNECT = "doorbell_wifi_connect";

    String DOORBELL_SYNC_YES = "doorbell_sync_yes";

    // 添加命名
    String DOORBELL_WIFI_CONNECT_SUCCESS = "doorbell_wifi_connect_success";
    /**
     * One event per preset name choice, with a separate event for a custom name.
     */
    String DOORBELL_NAME_FRONT = "doorbell_name_front";
    String DOORBELL_NAME_BACK = "doorbell_name_back";
    String DOORBELL_NAME_OFFICE = "doorbell_name_office";
    String DOORBELL_NAME_CUSTOME = "doorbell_name_custome";

    String DOORBELL_BT_SET_YES = "doorbell_bt_set_yes";

    //配网异常
    //wifi连接失败网络0
    String DOORBELL_WIFI_CONNECT_FAIL_0 = "doorbell_wifi_connect_fail_0";
    //wifi连接失败重试
    String DOORBELL_WIFI_CONNECT_FAIL_RE = "doorbell_wifi_connect_fail_re";
    //wifi连接失败密码错误
    String DOORBELL_WIFI_CONNECT_FAIL_PW = "doorbell_wifi_connect_fail_pw";
    //wifi环境无wifi
    String DOORBELL_WIFI_SELECT_NO = "doorbell_wifi_select_no";
    //wifi环境wifi信号弱
    String DOORBELL_WIFI_SELECT_WEAK = "doorbell_wifi_select_weak";
    // 绑定失败（扫描二维码格式错误）
    String DOORBELL_SCAN_FAIL_FORMAT = "doorbell_scan_fail_format";
    //二维码界面help
    String DOORBELL_SCAN_FAIL_HELP = "doorbell_scan_fail_help";
    //二维码界面重新扫描
    String DOORBELL_SCAN_FAIL_RETRY = "doorbell_scan_fail_retry";
    // 绑定成功情况
    String DOORBELL_SCAN_SUCCESS = "doorbell_scan_success";

    /**
     * One event per failure code, with the code carried in the event name.
     */
    String DOORBELL_SERVER_CONNECT_FAIL_26012 = "doorbell_server_connect_fail_26012";
    String DOORBELL_SERVER_CONNECT_FAIL_10003 = "doorbell_server_connect_fail_10003";
    String DOORBELL_SERVER_CONNECT_FAIL_20013 = "doorbell_server_connect_fail_20013";
    String DOORBELL_SERVER_CONNECT_FAIL_10004 = "doorbell_server_connect_fail_10004";

    /**
     * Stands apart from the step and failure events above; the name alone identifies it.
     */
    String DOORBELL_ADD_COUNT = "doorbell_add_count";
}
