/*
 * Formats, parses and extracts parts of times given as epoch milliseconds, Dates or seconds,
 * mostly by building a fresh SimpleDateFormat or Calendar on each call. Each overload that takes a
 * TimeZone falls back to its default-zone overload when the zone is null, so results then follow
 * the device's default zone and locale. One static GregorianCalendar is shared state:
 * getDate(long) sets and reads it, and getTodayData, getTomoData, getTheDayData, getYesData and
 * getCallLogDateString reach it through that method. formatSecond and unitFormat work on second
 * counts rather than clock times, and getCurrentDay and getSunday return millisecond boundaries.
 */
package com.dortevex.cambase.util;

import android.content.Context;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

    /**
     * SimpleDateFormat pattern strings; YYYY_MM_DD_HH_MM_SS is the pattern behind both
     * getDateToString overloads.
     */
    public static final String MMM_D_COMMA_YYYY = "MMM d,yyyy";
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String MMM_D_COMMA_YYYY_H_M_S_AA = "MMM d, yyyy h:m:s aa";

    /**
     * Only getDate(long) uses this field, and it overwrites the time before each read; other
     * methods declare a local calendar of the same name.
     */
    private static GregorianCalendar calendar = new GregorianCalendar();

    /**
     * Shows a count of seconds as mm:ss under one hour and as HH:mm:ss from one hour up. Zero or
     * negative input gives "00:00". For example, 125 gives 2 minutes and 5 seconds, "02:05", and
     * 3725 gives 62 minutes, so 1 hour, 2 minutes and 5 seconds, "01:02:05".
     */
    public static String formatSecond(int second) {
        String retValue = "00:00";
        if (second <= 0) {
            return retValue;
        }

        int minutes = second / 60;
        if (minutes < 60) {
            int seconds = second % 60;
            return unitFormat(minutes) + ":" + unitFormat(seconds);
        }
        int hours = minutes / 60;
        // Input of 360000 seconds or more reaches 100 hours or more and is capped, so the hour
        // field never needs three digits.
        if (hours > 99)
            return "99:59:59";
        minutes = minutes % 60;
        // Takes away the whole hours and minutes, which leaves the same value as second % 60, e.g.
        // 3725 - 3600 - 120 = 5.
        int seconds = second - hours * 3600 - minutes * 60;
        return unitFormat(hours) + ":" + unitFormat(minutes) + ":" + unitFormat(seconds);
    }

    /**
     * Pads 0 to 9 with a leading zero and leaves every other value as is, so 7 gives "07", 42
     * gives "42" and -3 gives "-3".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * 把时间字符串转换为时间信息
     *
     * @param dateString 时间字符串 yyyy-MM-dd HH:mm:ss
     */
    public static long getStringToDate(String dateString) {
        // Parses in the default time zone, so the same string gives different millis on devices
        // set to different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Starts at the current time, so input that fails to parse returns now in millis instead
        // of throwing.
        Date date = new Date();
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return date.getTime();
    }

    /**
     * @return 格式 ：09:32
     */
    public static String getHourMinuteString(long time, TimeZone timeZone) {
        // The null branch formats in the default zone and default locale, and Locale.ENGLISH
        // applies only when a zone is given.
        if (timeZone == null)
            return getDate(time, "HH:mm");
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        sdf.setTimeZone(timeZone);
        return sdf.format(date);
    }

    public static String getTimeString(long time, TimeZone timeZone) {
        // A null zone gives the default-zone overload below.
        if (timeZone == null)
            return getTimeString(time);
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(timeZone);
        return sdf.format(date);
    }

    /**
     * 24-hour clock with seconds in the default zone, e.g. 21:05:09.
     */
    public static String getTimeString(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * 毫秒时间转换成自定义字符串时间 ，格式如：20151023
     *
     * @param time 毫秒时间信息
     */
    public static String getMDToString(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date);
    }

    /**
     * 毫秒时间转换成自定义字符串时间 ，格式如：2016-12-08 16:22:12
     *
     * @param time 毫秒时间信息
     */
    public static String getDateToString(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS);
        return sdf.format(date);
    }

    /**
     * Same pattern as getDateToString(long), but rendered in the given zone; a null zone falls
     * back to that overload.
     */
    public static String getDateToString(long time, TimeZone timeZone) {
        if (timeZone == null)
            return getDateToString(time);
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS);
        sdf.setTimeZone(timeZone);
        return sdf.format(date);
    }

    /**
     * With a zone this gives 24-hour "HH:mm". The null branch calls getDateHour(long), whose
     * pattern also appends the am/pm marker, so the two branches differ in shape.
     */
    public static String getDateHour(long time, TimeZone timeZone) {
        if (timeZone == null)
            return getDateHour(time);
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        sdf.setTimeZone(timeZone);
        return sdf.format(date);
    }

    /**
     * 12-hour clock with a two-digit hour and the locale's am/pm marker, e.g. 21:05 gives "09:05
     * PM" in an English locale.
     */
    public static String getDate12Hour(long time, TimeZone timeZone) {
        if (timeZone == null)
            return getDate(time, "hh:mm a");
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        sdf.setTimeZone(timeZone);
        return sdf.format(date);
    }

    public static String getDateHour(long time) {
        Date date = new Date(time);
        // Pattern "HH:mm a" pairs a 24-hour hour with the am/pm marker, e.g. 21:05 gives "21:05
        // PM" in an English locale.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm a");
        return sdf.format(date);
    }

    /**
     * Returns "h:m AM" or "h:m PM" with no zero padding, so 9:05 PM gives "9:5 PM". Hour 0 is
     * shown as 12, so 12:30 PM gives "12:30 PM".
     */
    public static String getCallLogDateString(long ts) {
        getTodayData();
        getYesData();
        getDate(ts);
        Date date = new Date(ts);
        String formatDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ts);
        // Calendar.HOUR is the 12-hour field, 0 to 11, read in the default zone.
        int hours = calendar.get(Calendar.HOUR);
        if (hours == 0)
            hours = 12;
        int minutes = calendar.get(Calendar.MINUTE);
        // Calendar.AM is 0, so any other value takes the " PM" suffix.
        int ampm = calendar.get(Calendar.AM_PM);
        StringBuilder sb = new StringBuilder();
        sb.append(hours);
        sb.append(':');
        sb.append(minutes);
        String str = sb.toString();
        if (ampm == 0) {
            str += " AM";
        } else {
            str += " PM";
        }
        return str;
    }

    /**
     * Formats with DateFormat's default date style in the default locale, so the text depends on
     * device settings.
     */
    public static String getDate(long time) {
        calendar.setTimeInMillis(time);
        DateFormat df = DateFormat.getDateInstance();
        return df.format(calendar.getTime());
    }

    public static long getNow() {
        GregorianCalendar gc = new GregorianCalendar();
        return gc.getTimeInMillis();
    }

    public static String getTodayData() {
        return getDate(getNow());
    }

    /**
     * Adds a fixed 86,400,000 ms (24 hours) to now, so on a daylight-saving change day the result
     * is the date 24 hours later, not the next calendar day at the same clock time.
     */
    public static String getTomoData() {
        return getDate(getNow() + 24 * 60 * 60 * 1000);
    }


    public static String getTheDayData() {
        // Two days ahead: 172,800,000 ms, which still fits in int before it is widened to long.
        return getDate(getNow() + 24 * 60 * 60 * 1000 + 24 * 60 * 60 * 1000);
    }

    public static String getYesData() {
        // One day back, by the same fixed 86,400,000 ms.
        return getDate(getNow() - 24 * 60 * 60 * 1000);
    }


    public static String getTime(Context context) {
        Calendar calendar1 = Calendar.getInstance();
        // Android's getTimeFormat follows the device's 12- or 24-hour setting, so the same moment
        // can show as "9:05 PM" or "21:05".
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        return timeFormat.format(calendar1.getTime());
    }

    public static String to_HH_MM_Format(int hour, int minute) {
        // "00" pads each value to at least two digits, so (9, 5) gives "09:05"; values above 99
        // keep all their digits.
        DecimalFormat df = new DecimalFormat("00");
        return df.format(hour) + ":" + df.format(minute);
    }

    public static int getYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar.get(Calendar.YEAR);
    }

    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Calendar.MONTH counts from zero: January is 0 and December is 11, in every getMonth
     * overload.
     */
    public static int getMonth(long time, TimeZone timeZone) {
        if (timeZone == null)
            return getMonth(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZone);
        calendar.setTime(new Date(time));
        return calendar.get(Calendar.MONTH);
    }

    public static int getMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        return calendar.get(Calendar.MONTH);
    }

    public static int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH);
    }

    public static int getMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar.get(Calendar.MONTH);
    }


    public static int getDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.DATE is the day of the month, 1 to 31.
        return calendar.get(Calendar.DATE);
    }

    public static int getDay(long time, TimeZone timeZone) {
        if (timeZone == null)
            return getDay(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZone);
        calendar.setTime(new Date(time));
        return calendar.get(Calendar.DATE);
    }

    public static int getDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        return calendar.get(Calendar.DATE);
    }

    /**
     * Adds the raw offset to now, truncates to a day boundary, then subtracts the raw offset, which
     * ignores DST. For example, with UTC+8 (offset 28,800,000) the result is a 16:00 UTC time,
     * which is local midnight.
     */
    public static long getCurrentDay() {
        long offset = TimeZone.getDefault().getRawOffset();
        return ((System.currentTimeMillis() + offset) / (1000 * 60 * 60 * 24)) * (1000 * 60
                * 60 * 24) - offset;
    }


    /**
     * Moves today by the given number of days (negative goes back) and returns the day of the
     * month it lands on, rolling across months: on January 31, getDay(1) returns 1.
     */
    public static int getDay(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, day);
        return calendar.get(Calendar.DATE);
    }

    /**
     * With Monday as the first day, the week runs Monday to Sunday, so setting DAY_OF_WEEK to
     * Sunday picks the Sunday that ends the current week; the time of day is kept from now.
     */
    public static long getSunday() {
        Calendar cd = Calendar.getInstance();
        cd.setFirstDayOfWeek(Calendar.MONDAY);
        cd.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return cd.getTimeInMillis();
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives 0 for
     * Sunday through 6 for Saturday.
     */
    public static int getWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static int getWeek(long time, TimeZone timeZone) {
        if (timeZone == null)
            return getWeek(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZone);
        calendar.setTime(new Date(time));
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static int getWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Adds months and keeps the time of day. Calendar clamps the day to the target month's length,
     * so January 31 plus one month gives February 28 or 29. The return value is in millis.
     */
    public static long getAferMonthYYYYMMDD(Date date, int month) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");// 设置日期格式
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        ca.add(Calendar.MONTH, month);
        return ca.getTimeInMillis();
    }

    public static long getAferMonthYYYYMMDD(long date, int month) {
        return getAferMonthYYYYMMDD(new Date(date), month);
    }

    public static int getHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // HOUR_OF_DAY is the 24-hour field, 0 to 23.
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * Formats in the default zone and locale with any SimpleDateFormat pattern; an invalid pattern
     * makes the constructor throw IllegalArgumentException.
     */
    public static String getDate(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(time);
        return sdf.format(date);
    }


    /**
     * Runs the same steps as getDate(long, String).
     */
    public static String friendTime(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(time);
        return sdf.format(date);
    }
}
