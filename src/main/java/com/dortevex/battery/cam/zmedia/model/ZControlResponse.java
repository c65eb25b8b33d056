package com.dortevex.battery.cam.zmedia.model;

/**
 * 控制消息响应
 */

public class ZControlResponse {
    //callingBack设置值
    public static final int ALARM_HUB_STOP = 0;
    public static final int ALARM_DEV_STOP = 1;
    public static final int ALARM_GSENSOR = 2;
    public static final int ALARM_PIR = 3;
    public static final int ALARM_APP = 4;
    public static final int ALARM_HOT   =5;
    public static final int ALARM_DOOR  =6;

    public String homebaseSn;
    public int channel;
    public int type;
    public int leftAlarmTime;
    public boolean isDeviceAlarm = false;

    public ZControlResponse(String homebaseSn, int channel, int type,int leftAlarmTime) {
        this.homebaseSn = homebaseSn;
        this.channel = channel;
        this.type = type;
        this.leftAlarmTime = leftAlarmTime;
        // Channels 0 to 254 mark a device alarm. 255 (0xFF) and negative channels leave
        // isDeviceAlarm false.
        if (channel >= 0 && channel < 0xFF) {
            isDeviceAlarm = true;
        }
    }
}
