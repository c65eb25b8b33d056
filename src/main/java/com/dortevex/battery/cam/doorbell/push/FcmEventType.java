/*
 * Integer codes for push event types starting at 3100; the numbering skips 3104 and 3105, so the
 * codes are not contiguous.
 */
package com.dortevex.battery.cam.doorbell.push;

public class FcmEventType {

    public static final int EVENT_TYPE_BACKGROUND_ACTIVE = 3100;//背景静帧
    public static final int EVENT_TYPE_MOTION_DETECTION = 3101;//动态侦测
    public static final int EVENT_TYPE_FACE_DETECTION = 3102;//人脸侦测
    public static final int EVENT_TYPE_PRESS_DOORBELL = 3103;//按门铃
    public static final int EVENT_TYPE_DEVICE_OFFLINE = 3106;//设备离线
    public static final int EVENT_TYPE_DEVICE_ONLINE = 3107;//设备在线
}
