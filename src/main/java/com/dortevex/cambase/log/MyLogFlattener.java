package com.dortevex.cambase.log;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.printer.flattener.LogFlattener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats one line of the log file: time, level letter, tag and message.
 */
public class MyLogFlattener implements LogFlattener {

    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    @Override
    public synchronized CharSequence flatten(int logLevel, String tag, String message) {
        return mFormat.format(new Date()) + " " + LogLevel.getShortLevelName(logLevel) + "/" + tag + ": " + message;
    }
}
