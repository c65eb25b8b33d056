/*
 * Sends log lines to Android logcat with a local timestamp in front, splitting any message longer
 * than 4063 characters into pieces that each go through their own Log.println call.
 */
package com.dortevex.cambase.log;

import android.util.Log;

import com.elvishew.xlog.printer.AndroidPrinter;

import java.util.Calendar;
import java.util.Locale;

public class MyAndroidPrinter extends AndroidPrinter {
    /**
     * One calendar is shared by all instances and reused for every stamp, which is why time() is
     * synchronized.
     */
    private static Calendar calendar = Calendar.getInstance();

    // Longest chunk passed to a single Log.println call
    private static final int MAX_PRINTLN_ONLINE = 4063;

    @Override
    public void println(int logLevel, String tag, String msg) {
        if (msg.length() <= MAX_PRINTLN_ONLINE) {
            printWithTime(logLevel, tag, msg);
            return;
        }

        int msgLength = msg.length();
        int start = 0;
        int end = MAX_PRINTLN_ONLINE;
        // Example: a 9000-character message prints [0,4063), [4063,8126) and [8126,9000); end is
        // clamped to msgLength so the last substring stays in range, and each piece gets a fresh
        // timestamp.
        while (start < msgLength) {
            printWithTime(logLevel, tag, msg.substring(start, end));
            start = end;
            end = Math.min(end + MAX_PRINTLN_ONLINE, msgLength);
        }
    }

    void printWithTime(int logLevel, String tag, String msg) {
        Log.println(logLevel, tag, time() + " " + msg);
    }

    private static synchronized String time()
    {
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar months start at zero, hence the +1 in the year-month-day
        // hour:minute:second.millis stamp.
        return String.format(Locale.getDefault(),
                "[%4d-%02d-%02d %02d:%02d:%02d.%03d]",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH)+1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND),
                calendar.get(Calendar.MILLISECOND));
    }
}
