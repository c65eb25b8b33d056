/*
 * Shared calendar constants: day and week lengths in milliseconds, the earliest date the pager can
 * show, and the number of grid columns.
 */
package com.dortevex.battery.cam.history.ui.calendar;

public class CalendarConstant {

    public static long ONE_DAY_TIME = 24 * 60 * 60 * 1000;
    public static long WEEK_TIME = 7 * ONE_DAY_TIME;

    /**
     * 日历控件默认设备开始日期
     */
    public static String START_TIME = "2017-01-01 00:00:00";

    /**
     * 显示一周列表的项目个数
     */
    public static int CALENDAR_SHOW_COLUMN = 7;
}
