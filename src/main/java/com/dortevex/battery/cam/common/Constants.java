/*
 * String constants shared across the app: event names posted between screens, Storage schema,
 * table and key names, and shared preference keys. Each value is only an identifier. Renaming a
 * constant is harmless, but changing its string value leaves data saved under the old value
 * unread. It also stops senders and receivers of an event from matching.
 */
package com.dortevex.battery.cam.common;

/**
 * 一些公用的常量
 */

public class Constants {


    //////////////////////////////////////////////
    ///////////////EventBus事件/////////////////////
    //////////////////////////////////////////////
    public static final String REFRESH_DEVICE_UI = "refresh_device_ui";
    /**
     * Each of the five event values is the lowercase form of its constant name; for example,
     * SHOW_EVENT_PAGE is show_event_page.
     */
    public static final String SHOW_SELECT_TIME_ZONE = "show_select_time_zone";
    public static final String SHOW_EDIT_HOT_ZOME_EVENT = "show_edit_hot_zome_event";
    public static final String REPEATER_CLOSE_ACTIVITY_EVENT = "repeater_close_activity_event";
    public static final String SHOW_EVENT_PAGE = "show_event_page";

    //////////////////////////////////////////////
    ///////////////用户配置文件/////////////////////
    //////////////////////////////////////////////
    //schema
    public static final String SCHEMA_COMMON_CONFIG = "EufySecurity.CommonConfig";
    /**
     * Config.User stores its whole account list under this schema, using its own KEY_USER_CONFIG
     * key. SCHEMA_COMMON_CONFIG is a separate schema.
     */
    public static final String SCHEMA_USER_CONFIG = "EufySecurity.UserConfig";


    //标记首次扫码用来对云端或本地视频进行引导
    public static final String IS_FIRST_CAMERA_FOR_USER_GUIDE = "IS_FIRST_CAMERA_FOR_USER_GUIDE";

    //首次扫描是否扫描到Camera
    public static final String IS_FIRST_CAMERA = "IS_FIRST_CAMERA";

    /**
     * The TABLE_ and KEY_ constants in this section have values identical to their names in upper
     * case. This differs from the lowercase shared preference keys below.
     */
    public static final String TABLE_UPDATE_DEVICE = "TABLE_UPDATE_DEVICE";
    public static  final String  TABLE_WIFI="TABLE_WIFI";
    //保存最新连接过的Wifi
    public static final String KEY_LATEST_WIFI_INFO="KEY_LATEST_WIFI_INFO";

    // 是否是Android Q
    public static final String TABLE_ANDROID_Q = "TABLE_ANDROID_Q";
    /**
     * Paired by name with TABLE_ANDROID_Q, in the same way that KEY_DEVICES_ORDER pairs with
     * TABLE_DEVICES_ORDER below.
     */
    public static final String KEY_ANDROID_Q = "KEY_ANDROID_Q";


    public static final String TABLE_DEVICES_ORDER = "TABLE_DEVICES_ORDER";
    public static final String KEY_DEVICES_ORDER = "KEY_DEVICES_ORDER";

    /**
     * The value equals the constant name, spelling included.
     */
    public static final String TABLE_CAMERA_ADDED_STATUES = "TABLE_CAMERA_ADDED_STATUES";

    ///////////////////////////////////////
    //////////////Share preference/////////
    ///////////////////////////////////////

    public static final String SHARE_PREFERENCE_TABLE_DEFAULT="share_preference_table_default";

    //表示显示了wifi连接没有是否链接配置页面
    public static final String SHARE_PREFERENCE_WIFI_ADDED_INFOS="share_preference_wifi_added_infos";

    //表示显示SDcard配置Dialog
    public static final String SHARE_PREFERENCE_MAIN_SDCARD_DIALOG_FILTER1 = "share_preference_main_sdcard_dialog_filter1";
    /**
     * The dialog filter keys run from 1 to 7, with two keys, 6_1 and 6_2, for filter 6. Each value
     * is its constant name in lowercase.
     */
    public static final String SHARE_PREFERENCE_MAIN_SDCARD_DIALOG_FILTER2 = "share_preference_main_sdcard_dialog_filter2";
    public static final String SHARE_PREFERENCE_MAIN_SDCARD_DIALOG_FILTER3 = "share_preference_main_sdcard_dialog_filter3";
    public static final String SHARE_PREFERENCE_MAIN_SDCARD_DIALOG_FILTER4 = "share_preference_main_sdcard_dialog_filter4";
    public static final String SHARE_PREFERENCE_MAIN_SDCARD_DIALOG_FILTER5 = "share_preference_main_sdcard_dialog_filter5";
    public static final String SHARE_PREFERENCE_MAIN_SDCARD_DIALOG_FILTER6_1 = "share_preference_main_sdcard_dialog_filter6_1";
    public static final String SHARE_PREFERENCE_MAIN_SDCARD_DIALOG_FILTER6_2 = "share_preference_main_sdcard_dialog_filter6_2";
    public static final String SHARE_PREFERENCE_MAIN_SDCARD_DIALOG_FILTER7 = "share_preference_main_sdcard_dialog_filter7";


    //表示显示了tip
    public static final String SHARE_PREFERENCE_SHOW_SNOOZE_REMIND="share_preference_show_snooze_remind";

    //表示设置关闭了snooze
    public static final String SHARE_PREFERENCE_SETTING_HIDE_SNOOZE="share_preference_setting_hide_snooze";

    //表示显示了显示了抓拍入口
    public static final String SHARE_PREFERENCE_SHOW_SCREAM_SHOT="share_preference_show_scream_shot";

    //表示存储设备邀请列表的ID
    public static final String SHARE_PREFERENCE_INVITE_HISTORY_LIST="share_preference_invite_history_list";

    /**
     * Like every other key in this group, its value is the lowercase constant name.
     */
    public static final String SHARE_PREFERENCE_MOTION_DETECTION_SETTING_GUIDE_HIDE="share_preference_motion_detection_setting_guide_hide";

    //记录下点击下载的中继器的Id&versionCode
    public static final String SHARE_PREFERENCE_REPEATER_MODEL="share_preference_repeater_model";

    ///////////////////////////////////////
    /////////////EventPage Schema//////////
    ///////////////////////////////////////

    public static final String SCHEMA_PASSWORD_ERROR = "EufySecurity.PasswordError";

    //用于告警设备是否已经订阅了
    public static final String SCHEMA_SUBSCRIBE = "EufySecurity.Subscribe";
    /*
    设备子表
    保存MAC地址，可见用于判断今天是否已经提示过了
     */
    public static final String SCHEMA_DEVICE = "EufySecurity.Device";

    //设备是否在低电量告警的key值
    public static final String SCHEMA_CAM_BATTERY_REMIND = "EufySecurity.Camera.Battery.Remind";

    /*
    设备子表
    保存device_sn,当天是否已经拉取过时间了，如果拉取过了就不用再拉取了，如果没有拉取过，就再拉取
     */
    public static final String SCHEMA_DEVICE_TIME = "EufySecurity.Device.Time";
    /*
    设备子表
    保存station_sn,当天是否已经拉取过时间了，如果拉取过了就不用再拉取了，如果没有拉取过，就再拉取
     */
    public static final String SCHEMA_STATION_TIME = "EufySecurity.Station.Time";

    /**
     * Schema values are dotted names. SCHEMA_STATION_TIME's value is this value plus ".Time", just
     * as SCHEMA_DEVICE_TIME's value is SCHEMA_DEVICE's plus ".Time".
     */
    public static final String SCHEMA_STATION = "EufySecurity.Station";
}
