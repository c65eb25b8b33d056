/*
 * Week arithmetic for the pager, with weeks running Sunday to Saturday, plus date string helpers
 * and the marking of days that have data. Pages count back from the week holding the end date, so
 * position weekCount - 1 is that week and each lower position is one week earlier.
 * setSelectableDays writes flags onto DateInfo items, and WeekDayAdapter reads them when drawing.
 */
package com.dortevex.battery.cam.history.ui.calendar;

import com.dortevex.battery.cam.history.model.DateInfo;
import com.dortevex.cambase.log.MLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class CalendarUtil {

    private static String TAG = CalendarUtil.class.getSimpleName();

    public static DateTime getPageFirstDateTime(DateTime dateTime, int position, int weekCount) {
        // Shifts by whole weeks relative to the last page: with weekCount 10, position 9 adds 0
        // days and position 7 subtracts 14.
        dateTime = dateTime.plusDays((position - weekCount + 1) * 7);
        dateTime = getPageFirstDateTime(dateTime);
        return dateTime;
    }

    public static DateTime getPageEndDateTime(DateTime dateTime, int position, int weekCount) {
        dateTime = dateTime.plusDays((position - weekCount + 1) * 7);
        dateTime = getPageEndDateTime(dateTime);
        return dateTime;
    }

    public static DateTime getPageEndDateTime(DateTime dateTime) {

        // Joda numbers the days Monday 1 to Sunday 7; a Sunday opens a new page, so its closing
        // Saturday is six days later.
        if (dateTime.getDayOfWeek() == 7) {
            dateTime = dateTime.plusDays(6);
        } else {
            // For Monday to Saturday, day 6 of the same Monday-based week is the Saturday that
            // closes the Sunday-based page.
            dateTime = dateTime.withDayOfWeek(6);
        }


        return dateTime;
    }

    public static DateTime getPageFirstDateTime(DateTime dateTime) {

        if (dateTime.getDayOfWeek() == 7) {

        } else {
            MLog.d(TAG, "getPageFirstDateTime day of week = " + dateTime.getDayOfWeek());
            // Subtracting the day number lands on the previous Sunday; for example, a Wednesday
            // (3) goes back three days. A Sunday is left as it is.
            dateTime = dateTime.plusDays(-dateTime.getDayOfWeek());
        }

        return dateTime;
    }

    /**
     * 获取两个日期一共有多少页
     */
    public static int getPageCount(DateTime startDate, DateTime endDate) {
        startDate = getPageFirstDateTime(startDate);
        MLog.d(TAG, " startDate=" + getDateToString(startDate.withTimeAtStartOfDay().getMillis()));
        // Moving one day past the closing Saturday makes the span a whole number of weeks. If the
        // start is a Sunday and the end is the Wednesday of the next week, the span is 14 days,
        // which gives 2 pages.
        endDate = getPageEndDateTime(endDate).plusDays(1);
        MLog.d(TAG, " endDate=" + getDateToString(endDate.withTimeAtStartOfDay().getMillis()));
        // Comparing local dates means the time of day cannot change the count.
        return Days.daysBetween(startDate.toLocalDate(), endDate.toLocalDate()).getDays() / 7;
    }

    public static String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        return format.format(date);
    }

    public static Date getStringToDate(String time) {
        // Only the date part is read; DateFormat.parse(String) ignores trailing text such as a
        // time, so the result is local midnight.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            // If parsing fails, the date initialised above, the current moment, is returned.
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 设置可选的日期
     */
    public static void setSelectableDays(List<DateInfo> showDateInfos, List<Long> selectDays, DateTime today) {
        if (showDateInfos != null) {
            for (DateInfo dateInfo : showDateInfos) {
                // selectDays must hold start-of-day milliseconds in the same time zone, since
                // contains matches exact Long values.
                long selectableDay = dateInfo.mDateTime.withTimeAtStartOfDay().getMillis();
                boolean isEnable = false;
                boolean isToday = false;
                // isToday is only written on the item matching today; the other items keep
                // whatever isToday they had.
                if (today != null && dateInfo.mDateTime.toLocalDate().equals(today.toLocalDate())) {
                    isToday = true;
                    if (selectDays != null && selectDays.contains(selectableDay)) {
                        isEnable = true;
                    }
                    dateInfo.isEnable = isEnable;
                    dateInfo.isToday = isToday;
                } else {
                    if (selectDays != null && selectDays.contains(selectableDay)) {
                        isEnable = true;
                    }
                    dateInfo.isEnable = isEnable;
                }
            }
        }
    }
}
