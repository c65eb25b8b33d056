package com.dortevex.cambase.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUtil {

    private static final String DEFAULT_FORMAT = "yyyyMMddHHmmss";

    /** A time stamp in milliseconds in the given pattern, or yyyyMMddHHmmss when none is given. */
    public static String timeStamp2Date(long timeMs, String format) {
        String pattern = TextUtils.isEmpty(format) ? DEFAULT_FORMAT : format;
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMs));
    }

    /** True when both time stamps in milliseconds fall on the same local day. */
    public static boolean isSameDate(long firstMs, long secondMs) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(firstMs);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(secondMs);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** A time stamp in milliseconds as the locale's medium date. */
    public static String formatMEDIUM(long timeMs) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(new Date(timeMs));
    }

    /** A time stamp in milliseconds as the clock time HH:mm:ss. */
    public static String formatTimeHMS(long timeMs) {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(timeMs));
    }

    /** A length in milliseconds as mm:ss, or hh:mm:ss from an hour on. */
    public static String formatTimeMS(long timeMs) {
        return StringUtils.formatTimeMS(timeMs / 1000);
    }
}
