/*
 * Defines the int codes that tag each MediaCom request with the operation it asks for. XmediaUtil
 * writes one of these into MediaCom.msgType before posting the object on EventBus, so whatever
 * handles the event can tell requests apart only by this number. Values run from 1 to 55 with no
 * repeats, and many match an IMediaCtrl method of the same meaning, for example
 * MSG_SET_PIR_SWITCH_TYPE with setPIRSwitch. Codes 13 and 14 describe connection outcomes, a
 * successful reconnect and a failed connection, rather than commands sent to the device.
 */
package com.dortevex.battery.cam.xmedia.service;

/**
 * These are plain int constants, not an enum, so nothing stops a caller from putting an unlisted
 * number into msgType. A new operation needs a value not yet taken, and changing an existing value
 * changes what every sender and handler agree on. Two codes both concern initialization:
 * MSG_INIT_TYPE is 1 and MSG_INIT_MEDIA_TYPE is 9, and XmediaUtil.initMedia posts 9. For example,
 * XmediaUtil.startVideoStream sets msgType to 3 and stopVideoStream sets it to 4, so a single
 * MediaCom reused for both calls ends up holding 4.
 */
public class MsgType {

    //初始化操作
    public static final int MSG_INIT_TYPE = 1;

    //接入传感设备
    public static final int MSG_START_CONNECT_DEVICE = 2;

    //开启视频流
    public static final int MSG_START_VIDEO_STREAM_TYPE = 3;

    //关闭视频流
    public static final int MSG_STOP_VIDEO_STREAM_TYPE = 4;

    //打开音频流
    public static final int MSG_START_AUDIO_STREAM_TYPE = 5;

    //关闭音频流
    public static final int MSG_STOP_AUDIO_STREAM_TYPE = 6;

    //开启对讲
    public static final int MSG_START_TALK_BACK_TYPE = 7;

    //停止对讲
    public static final int MSG_STOP_TALK_BACK_TYPE = 8;

    //初始化运行环境
    public static final int MSG_INIT_MEDIA_TYPE = 9;

    //停止接入传感设备
    public static final int MSG_STOP_CONNECT_DEVICE_TYPE = 10;

    //获取摄像机性能参数
    public static final int MSG_GET_CAMERA_INFO_TYPE = 11;

    //获取Gateway设备属性的信息
    public static final int MSG_GET_DEVICE_INFOMATION_TYPE = 12;

    //重连成功
    public static final int MSG_RECONNECT_SUCCESSFUL_TYPE = 13;

    //视频连接异常
    public static final int MSG_CONNECT_FAILED_TYPE = 14;

    //检索录像日期列表
    public static final int MSG_SEARCH_RECORD_DATE_LIST_TYPE = 15;

    //检索录像文件列表
    public static final int MSG_SEARCH_RECORD_FILE_LIST_TYPE = 16;

    //播放局域网存在的录像视屏
    public static final int MSG_PLAY_DEVICE_RECORD_VIDEO_TYPE = 17;

    //播放录像事件的控制，播放，暂停，停止，跳转播放点
    public static final int MSG_PLAY_RECVIEW_CTRL_TYPE = 18;

    //获取设备的电池电量
    public static final int MSG_GET_CAMERA_BATTERY_TYPE = 19;

    //获取设备门锁状态
    public static final int MSG_GET_CAMERA_LOCK_STATUS_TYPE = 20;

    //控制摄像机门锁的开关
    public static final int MSG_LOCK_CAMERA_TYPE = 21;

    //获取设备录像文件配置文件的大小
    public static final int MSG_GET_RECORD_FILE_CFGLEN_TYPE = 22;

    //设置设备录像文件的大小
    public static final int MSG_SET_REC_FILE_LENGTH_TYPE = 23;

    //删除设备录像文件
    public static final int MSG_DELETE_REC_FILE_OF_STORAGE_TYPE = 24;

    //获取设备移动侦测参数信息
    public static final int MSG_GET_MOTION_DETECT_PARAM_TYPE = 25;

    //设置移动侦测参数信息
    public static final int MSG_SET_MOTION_DETECT_PARAM_TYPE = 26;

    //获取移动侦测开关信息
    public static final int MSG_GET_MOTION_DETECT_STATUS_TYPE = 27;

    //获取设备布防信息
    public static final int MSG_GET_ARMING_INFO_TYPE = 28;

    //设置设备布防信息
    public static final int MSG_SET_ARMING_INFO_TYPE = 29;

    //获取布防状态
    public static final int MSG_GET_ARM_STATUS_TYPE = 30;

    //获取镜像翻转状态
    public static final int MSG_GET_MIRROR_MODE_TYPE = 31;

    //设置镜像翻转状态
    public static final int MSG_SET_MIRROR_MODE_TYPE = 32;

    //获取IR模式
    public static final int MSG_GET_IR_MODE_TYPE = 33;

    //设置IR模式
    public static final int MSG_SET_IR_MODE_TYPE = 34;

    //获取PIR感应信息
    public static final int MSG_GET_PIR_SWITCH_TYPE = 35;

    //设置PIR感应信息
    public static final int MSG_SET_PIR_SWITCH_TYPE = 36;

    //获取PIR灵敏度信息
    public static final int MSG_GET_PIR_SENSITIVITY_TYPE = 37;

    //设置PIR灵敏度信息
    public static final int MSG_SET_PIR_SENSITIVITY_TYPE = 38;

    //设置IPC分辨率设置
    public static final int MSG_SET_RESOLUTION_TYPE = 39;

    //设置IPC码流设置
    public static final int MSG_SET_BITRATE_TYPE = 40;

    //修改设备密码
    public static final int MSG_CHANGE_DEVICE_PASSWORD_TYPE = 41;

    //连接Wifi
    public static final int MSG_CONFIG_WIFI_TYPE = 42;

    //获取SD卡信息
    public static final int MSG_GET_SDCARD_INFORMATION_TYPE = 43;

    //格式化SD卡
    public static final int MSG_FORMAT_SDCARD_TYPE = 44;

    //同步设备时间
    public static final int MSG_SYNC_DEVICE_TIME_TYPE = 45;

    //重启服务器
    public static final int MSG_REBOOT_DEVICE_TYPE = 46;

    //恢复出厂设置
    public static final int MSG_FACTORY_DEVICE_TYPE = 47;

    //主动抓取快照并且传输到本地
    public static final int MSG_MANUAL_SNAPSHOT_TYPE = 48;

    //触发录像并且传输到本地
    public static final int MSG_MANUAL_RECORD_VIDEO_TYPE = 49;

    //开始获取视频缩略图
    public static final int MSG_START_FETCH_REC_THUMB_TYPE = 50;

    //停止获取视频缩略图
    public static final int MSG_STOP_FETCH_REC_THUMB_TYPE = 51;

    //清除云端匹配信息
    public static final int MSG_CLEAR_CAMERA_MATCH_INFO_TYPE = 52;

    //设置设备提示音语言
    public static final int MSG_SET_TONE_LANGUAGE_TYPE = 53;

    //查询网关更新状态
    public static final int MSG_GET_UPDATE_STATUS_TYPE = 54;

    //通知网关出新版本
    public static final int MSG_NOTIFY_GATEWAY_NEWVERSION_TYPE = 55;

}
