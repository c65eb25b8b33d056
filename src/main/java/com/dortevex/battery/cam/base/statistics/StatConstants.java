/*
 * Holds the event-name strings used for analytics. They cover screen-display records for the mode
 * screens and help-page entries, split by whether the page was opened from the home page or the
 * side menu. They also cover FAQ topics, grouped by recording, motion, online state, adding
 * devices, wireless setup and installation.
 */
package com.dortevex.battery.cam.base.statistics;

/**
 * Only the three mode constants are non-final; every other value is a compile-time constant.
 */
public class StatConstants {

    //record mode_select屏显事件
    public static String MODE_SELECT = "mode_select";

    //record mode_schedule屏显事件
    public static String MODE_SCHEDULE = "mode_schedule";

    //record mode_modify屏显事件
    public static String MODE_MODIFY = "mode_modify";

    /**
     * Help界面统计事件，入口首页
     */
    public static final String HELP_HOMEPAGE = "Help_Homepage";

    //record 首页的LiveChat事件
    public static final String HELP_HOMEPAGE_LIVE_CHAT = "LiveChat_Homepage";

    //record 首页的CallUs事件
    public static final String HELP_HOMEPAGE_CALL_US = "CallUs_Homepage";

    //record 首页的Feedback事件
    public static final String HELP_HOMEPAGE_FEEDBAK = "Feedback_Homepage";

    /**
     * Help界面统计事件，入口侧边菜单
     */
    public static final String HELP_SIDEMENU = "Help_Sidemenu";

    //record 侧边菜单的LiveChat事件
    public static final String HELP_SIDEMENU_LIVE_CHAT = "LiveChat_Sidemenu";

    //record 侧边菜单的CallUs事件
    public static final String HELP_SIDEMENU_CALL_US = "CallUs_Sidemenu";

    //record 侧边菜单的Feedback事件
    public static final String HELP_SIDEMENU_FEEDBAK = "Feedback_Sidemenu";

    /**
     * eufyCam录像问题描述统计事件
     */
    //record 录像问题活动区域事件
    public static final String FAQ_ACTIVITY_ZONE = "FAQ_Activityzone";
    /**
     * Same group as FAQ_ACTIVITY_ZONE: more topics about recording problems.
     */
    public static final String FAQ_SECURITY_SCHEDULE = "FAQ_Securityschedule";
    public static final String FAQ_CAM_WORKING_MODE = "FAQ_CamWorkingMode";
    public static final String FAQ_NOTIFICATION_SETTINGS = "FAQ_NotificationSettings";

    /**
     * eufyCam动检问题描述统计事件
     */
    //record 动检问题事件
    public static final String FAQ_MOTION = "FAQ_Motion";
    /**
     * Second motion-detection topic, for the guide entry.
     */
    public static final String FAQ_MOTIONGUIDE = "FAQ_MotionGuide";

    /**
     * eufyCam在线问题描述统计事件
     */
    public static final String FAQ_HB_OFFLINE = "FAQ_HBOffline";
    /**
     * Offline topic for the second camera model, followed by the smart-detection topic in the same
     * online group.
     */
    public static final String FAQ_EUFYCAM_E_OFFLINE = "FAQ_eufyCamEOffline";
    public static final String FAQ_SMART_DETECTION = "FAQ_Smart_Detection";

    /**
     * 添加eufyCam E失败统计事件
     */
    public static final String FAQ_ADD_EUFYCAM_E_FAILED = "FAQ_Add_eufyCamE_Failed";

    /**
     * 添加HB失败统计事件
     */
    public static final String FAQ_ADD_HB_FAILED = "FAQ_Add_HB_Failed";

    /**
     * 添加门窗传感器失败统计事件
     */
    public static final String FAQ_ADD_EUFYCAM_SESOR_FAILED = "FAQ_Add_EntrySensor_Failed";

    /**
     * 无线传输相关FAQ问题事件
     */
    public static final String FAQ_HB_WIRELESS = "FAQ_HB_WiFiSet";

    /**
     * eufyCam安装教程问题事件
     */
    public static final String FAQ_EUFYCAM_E_INSTALL_GUIDE = "FAQ_eufyCamEInstallGuide";

    /**
     * 暂留事件
     */
    public static final String FAQ_FLCAM_INSTALLEXCEP1 = "FAQ_FLCam_InstallExcep1";

    /**
     * Kept next to FAQ_FLCAM_INSTALLEXCEP1 under the same reserved heading.
     */
    public static final String FAQ_FLCAM_BIND_EXCEP1 = "FAQ_FLCam_Bind_Excep1";

}
