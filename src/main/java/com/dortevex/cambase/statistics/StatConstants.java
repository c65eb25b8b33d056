/*
 * Holds string keys and event names used for statistics. They cover timeout, project mode,
 * language, time zone, picture mode, page and screen view, app background, data and cache
 * clearing, sleep interval, manual focus, package name and background selection. The fields are
 * static but not final, so any code can reassign them.
 */
package com.dortevex.cambase.statistics;

public class StatConstants {

    public static String TIME_OUT = "Timeout";

    /*选择项目模式*/
    public static String SELECT_PROJECT_MODE = "Select Project Mode";
    public static String PROJECT_TYPE = "project_type";

    /*地域语言*/
    public static String SELECT_LANGUAGE = "Select Language";
    public static String LANGUAGE = "language";

    /*时区*/
    public static String SELECT_TIME_ZONE = "Select Time Zone";
    public static String TIME_ZONE = "time_zone";

    /*图片模式*/
    public static String SELECT_PICTURE_MODE = "Select Picture Mode";
    public static String PICTURE_TYPE = "picture_type";

    public static String PAGE = "Page";

    public static String SCREEN_VIEW = "ScreenView";
    /*app进入后台*/
    public static String BACKGROUND = "Background";

    /*是否清除应用数据*/
    public static String CLEAR_DATA_APP = "Clear App Data";
    public static String CLEAR_CACHE_APP = "Clear App Cache";

    /*后台睡眠时间*/
    public static String SLEEP_INTERVAL_TIME = "Sleep Interval Time";
    /*手动聚焦*/
    public static String MANUAL_FOCUS = "Manual Focus";

    public static String PACKAGE_NAME = "Package Name";

    /*背景*/
    public static String SELECT_BACKGROUND = "Select Background";


}
