/*
 * Holds the fields of one push message and groups of integer codes for arming modes, alarm sources
 * and event types. A few helpers turn raw fields into usable values. isSensorOpen reads the
 * door-sensor string. getTfCardMode maps the numeric SD card code to an enum. getFetchId and
 * getSenseId parse hexadecimal strings into ints.
 */
package com.dortevex.battery.cam.push.model;

import android.text.TextUtils;

public class PushInfo
{
    /**
     * The constant groups reuse the same small numbers. For example, 1 is PUSH_PIR_HOME,
     * PUSH_ALARM_DEV_STOP and PUSH_SECURITY_EVT, so a value only has meaning once you know which
     * group it belongs to.
     */
    public static final int PUSH_PIR_AWAY = 0; // 离开
    public static final int PUSH_PIR_HOME = 1; // 回家
    public static final int PUSH_PIR_SCHEDULE = 2; // 定时
    public static final int PUSH_PIR_CUSTOM1 = 3; // 自定义1
    public static final int PUSH_PIR_CUSTOM2 = 4; // 自定义2
    public static final int PUSH_PIR_CUSTOM5 = 5;
    public static final int PUSH_PIR_GEO = 47; // geo
    public static final int PUSH_PIR_DISARM = 63; // 撤防
    public static final int PUSH_PIR_MODE_INIT = 128; // 初始化

    public static final int PUSH_ALARM_HUB_STOP = 0; // hub停止报警
    public static final int PUSH_ALARM_DEV_STOP = 1; // 设备停止报警
    public static final int PUSH_ALARM_GSENSOR = 2; // gsensor报警
    public static final int PUSH_ALARM_PIR = 3; // pir
    public static final int PUSH_ALARM_APP = 4; // app
    public static final int PUSH_ALARM_HOT = 5;
    public static final int PUSH_ALARM_DOOR = 6;
    public static final int PUSH_ALARM_CAMERA = 7; // camera
    public static final int PUSH_ALARM_EVT = 10; // 事件

    public static final int PUSH_SECURITY_EVT = 1; // 报警
    public static final int PUSH_TFCARD_EVT = 2; // sd卡
    public static final int PUSH_DOOR_SENSOR_EVT = 3; // 门磁
    public static final int PUSH_CAM_STATE_EVT = 4; // 摄像头状态

    public static final int PUSH_GSENSOR_EVT = 5; // 摇晃

    public static final int PUSH_BATTERY_LOW_EVT = 6; // 电量低

    public static final int PUSH_BATTERY_HOT_EVT = 7; // 电池过热

    public static final int PUSH_LIGHT_STATE_EVT = 8; // led开关

    public static final int PUSH_MODE_SWITCH = 9;// 模式切换

    public static final int PUSH_BATTERY_FULL_EVT = 11;// 充满电

    /**
     * Camera online state is compared as text, not as an int.
     */
    public static final String PUSH_CAMERA_ONLINE = "1";
    public static final String PUSH_CAMERA_OFFLINE = "0";

    /**
     * Enum ordinals are the raw tfcard code plus one: code 0 is TFCARD_NORMAL at ordinal 1.
     * Ordinals must not be used as codes.
     */
    public enum TfCardMode
    {
        TFCARD_NULL,
        TFCARD_NORMAL,          // 内存卡
        TFCARD_NON_ORIGINAL,    // 非原厂内存卡
        TFCARD_MOUNT_FAIL,      // 挂载失败
        TFCARD_FORMAT_FAIL,     // 格式化失败
        TFCARD_REMOVE,          // 移除
        TFCARD_FORMATING,       // 格式化中
        TFCARD_BUSY             // 繁忙
    }


    // 字段名即推送消息中的键名
    public String s; // 设备sn
    public String p; // 图片地址
    public String n; // 设备名字
    public String t;
    public String i; // 十六进制 fetch id
    public String j; // 十六进制 sense id
    public int arming;
    public int type;
    public int a;
    public int c;
    public String m;
    public String f;
    /**
     * -1 remains when nothing assigns this field, and getTfCardMode maps it to TFCARD_NULL.
     */
    public int tfcard = -1; // sd卡状态，见 getTfCardMode
    public String e; // 门磁状态，1为打开
    public int k;
    public int mode; // 模式
    public int alarm;

    public boolean isSensorOpen()
    {
        // Null or empty returns false. Any value other than exactly "1", such as "01" or " 1", is
        // also false.
        if (TextUtils.isEmpty(e)) {
            return false;
        }

        return "1".equals(e);
    }

    public TfCardMode getTfCardMode()
    {
        // Any code outside 0 to 6, including the -1 default, is left as TFCARD_NULL.
        TfCardMode mode = TfCardMode.TFCARD_NULL;
        switch (tfcard) {
            case 0:
                mode = TfCardMode.TFCARD_NORMAL;
                break;

            case 1:
                mode = TfCardMode.TFCARD_NON_ORIGINAL;
                break;

            case 2:
                mode = TfCardMode.TFCARD_MOUNT_FAIL;
                break;

            case 3:
                mode = TfCardMode.TFCARD_FORMAT_FAIL;
                break;

            case 4:
                mode = TfCardMode.TFCARD_REMOVE;
                break;

            case 5:
                mode = TfCardMode.TFCARD_FORMATING;
                break;

            case 6:
                mode = TfCardMode.TFCARD_BUSY;
                break;
        }

        return mode;
    }

    public int getFetchId() {
        // Parses i as base 16, so "1a" gives 26, and null or empty gives 0. Non-hex text, or a
        // value above 7fffffff, throws NumberFormatException.
        return Integer.valueOf(TextUtils.isEmpty(i) ? "0" : i, 16);
    }

    /**
     * Same hexadecimal parse applied to j: for example "ff" gives 255, and null or empty gives 0.
     */
    public int getSenseId() {
        return Integer.valueOf(TextUtils.isEmpty(j) ? "0" : j, 16);
    }

    @Override
    public String toString() {
        // Lists every message field except arming, in an order that differs from the declarations.
        return "PushInfo{" +
                "a=" + a +
                ", s='" + s + '\'' +
                ", c=" + c +
                ", n='" + n + '\'' +
                ", p='" + p + '\'' +
                ", i='" + i + '\'' +
                ", m='" + m + '\'' +
                ", f='" + f + '\'' +
                ", t='" + t + '\'' +
                ", e='" + e + '\'' +
                ", k=" + k +
                ", j='" + j + '\'' +
                ", type=" + type +
                ", mode=" + mode +
                ", alarm=" + alarm +
                ", tfcard=" + tfcard +
                '}';
    }
}
