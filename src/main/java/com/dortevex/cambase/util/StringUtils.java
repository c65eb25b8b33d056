package com.dortevex.cambase.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String and time-text helpers.
 */
public class StringUtils {

    /** The bytes as UTF-8 text; "" for null. */
    public static String byteArrayToStr(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** A position in milliseconds as m:ss, or h:mm:ss from an hour on. */
    public static String stringForTime(int timeMs) {
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** A count of seconds as mm:ss, or hh:mm:ss from an hour on. */
    public static String formatTimeMS(long seconds) {
        long s = Math.max(seconds, 0);
        if (s >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** A length in milliseconds as mm:ss, or hh:mm:ss from an hour on. */
    public static String formatTimeHL(long timeMs) {
        return formatTimeMS(timeMs / 1000);
    }

    /** A time stamp in milliseconds as date and clock time, in the 12- or 24-hour system. */
    public static String formatTimeAll(long timeMs, boolean is24Hour) {
        String pattern = is24Hour ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd hh:mm:ss a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMs));
    }

    /** The text with each occurrence of each of the colour texts shown in color. */
    public static SpannableStringBuilder getStringBuilder(String text, String[] colorTexts, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (text == null || colorTexts == null) {
            return builder;
        }
        for (String colorText : colorTexts) {
            if (TextUtils.isEmpty(colorText)) {
                continue;
            }
            int start = text.indexOf(colorText);
            while (start >= 0) {
                builder.setSpan(new ForegroundColorSpan(color), start, start + colorText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(colorText, start + colorText.length());
            }
        }
        return builder;
    }
}
