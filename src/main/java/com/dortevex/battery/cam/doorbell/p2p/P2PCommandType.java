/*
 * Defines integer P2P command codes, one per constant, numbered consecutively from 1000 to 1023.
 * VDBP2PNotifyUtils switches on the commandType of incoming notifications against
 * COMMAND_QUERY_DEVICE_VOLTAGE and COMMAND_STREAM_INFO.
 */
package com.dortevex.battery.cam.doorbell.p2p;

/**
 * The fields are implicitly public static final. The codes used as case labels in
 * VDBP2PNotifyUtils must stay distinct, or that switch will not compile.
 */
public interface P2PCommandType {
    /**
     * 开始视频预览 1000
     */
    int COMMAND_START_LIVE = 1000;
    /**
     * 开始与设备通话 1001
     */
    int COMMAND_START_SPEAK = 1001;
    /**
     * 结束与设备通话 1002
     */
    int COMMAND_END_SPEAK = 1002;
    /**
     * zoom region
     */
    int COMMAND_ZOOM_REGION = 1003;
    /**
     * quick respons
     */
    int COMMAND_QUICK_RESPONSE = 1004;
    /**
     * 推送流信息
     */
    int COMMAND_STREAM_INFO = 1005;
    /**
     * 铃铛开关
     */
    int COMMAND_CHIME_OPEN = 1006;
    /**
     * 铃铛配对
     */
    int COMMAND_CHIME_BIND = 1007;
    /**
     * 删除移动区域
     */
    int COMMAND_MOTION_DETECTION_ZONE_DELETE = 1008;
    /**
     * 设置移动区域
     */
    int COMMAND_MOTION_DETECTION_ZONE = 1009;
    /**
     * 更改快捷提示
     */
    int COMMAND_UPDATE_QUICK_RESPONSE = 1010;
    /**
     * 删除历史记录
     */
    int COMMAND_DELETE_HISTORY_FILE = 1011;
    /**
     * 设置铃铛音量
     */
    int COMMAND_SET_RINGTONE_VOLUME = 1012;
    /**
     * 设置测光区域
     */
    int COMMAND_SET_METERING_ZONE = 1013;
    /**
     * 删除测光区域
     */
    int COMMAND_DELETE_METERING_ZONE = 1014;
    /**
     * 查看电量
     */
    int COMMAND_QUERY_DEVICE_VOLTAGE = 1015;
    /**
     * 移动检测包
     */
    int COMMAND_MOTION_DETECTION_PACKAGE = 1016;
    /**
     * 设置码率
     */
    int COMMAND_SEND_VIDEO_BITRATE = 1017;
    /**
     * 固定分辨率
     */
    int COMMAND_FIXED_RESOLUTION = 1018;
    /**
     * HDR
     */
    int COMMAND_ENABLE_HDR = 1019;
    /**
     * 画质
     */
    int COMMAND_VIDEO_QUALITY = 1020;
    /**
     * 亮度
     */
    int COMMAND_BRIGHTNESS = 1021;
    /**
     * 畸变矫正
     */
    int COMMAND_VIDEO_DISTORTIONCORRECTION = 1022;
    /**
     * 录像质量
     */
    int COMMAND_VIDEO_RECORD_QUALITY = 1023;
}
