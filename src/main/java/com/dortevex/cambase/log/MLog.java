package com.dortevex.cambase.log;

import android.text.TextUtils;
import android.util.Log;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.internal.SystemCompat;
import com.elvishew.xlog.internal.util.StackTraceUtil;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.elvishew.xlog.printer.file.naming.FileNameGenerator;
import com.dortevex.cambase.util.FileUtil;

import java.util.Arrays;

/**
 * Static logging facade over XLog. init must run before any log call, since every method reads
 * config and would fail while it is null.
 */
public class MLog {
    private static LogConfiguration config = null;
    private static String DIR;

    private static int LEVEL;
    private static String TAG = LogChecker.class.getSimpleName();
    /**
     * Per-file size cap in megabytes; 3 gives 3 * 1024 * 1024 = 3,145,728 bytes.
     */
    private static final int MAX_LOG_SIZE_M = 3;

    /**
     * Levels match android.util.Log priorities, VERBOSE 2 through ERROR 6; NONE sits one above
     * ERROR.
     */
    public static final int VERBOSE = 0x02;
    public static final int DEBUG = 0x03;
    public static final int INFO = 0x04;
    public static final int WARN = 0x05;
    public static final int ERROR = 0x06;
    public static final int NONE = 0x07;// 不输出任何调试语句
    public static final int ALL = VERBOSE;// 输出所有的调试语句


    /**
     * Null until init gets a directory while external storage is available; LogChecker treats null
     * as nothing to do.
     */
    public static String dir() {
        return DIR;
    }

    /**
     * Name for the current date, built by the same generator class the file printer uses, so
     * LogChecker can match real files.
     */
    public static String today_log_file() {
        FileNameGenerator generator = new DateFileNameGenerator();
        return generator.generateFileName(LEVEL, System.currentTimeMillis());
    }

    public static String yesterday_log_file() {
        FileNameGenerator generator = new DateFileNameGenerator();
        // 86,400,000 ms is 24 hours, so this names the file for the same clock time one day
        // earlier.
        return generator.generateFileName(LEVEL,
                System.currentTimeMillis() - 86400000L);
    }

    /**
     * Builds the shared config used by every log method, then starts XLog with console output,
     * plus a dated file printer when storage and dir are both present.
     */
    public static void init(String tags, String dir, int level) {
        TAG = tags;
        LEVEL = level;
        config = new LogConfiguration.Builder()
                .tag(tags)
                .stackTraceFormatter(new MyStackTraceFormatter())
                .jsonFormatter(new MyJsonFormatter())
                .xmlFormatter(new MyXmlFormatter())
                .throwableFormatter(new MyThrowableFormatter()).build();

        Printer consolePrinter = new AndroidPrinter();
        // Here DIR keeps its previous value (null on a first call), so no log files are written or
        // checked.
        if (FileUtil.getExternalStorageDir() == null || dir == null) {// 无外卡，只有console日志
            XLog.init(level, config, consolePrinter);
            Log.i(TAG,
                    LogUtil.formatArgs("XLog.init tag: %s level: %d", tags,
                            level));
        } else {
            DIR = dir;
            // Files are named by date and backed up by size, MAX_LOG_SIZE_M megabytes.
            Printer filePrinter = new FilePrinter.Builder(dir).fileNameGenerator(
                    new DateFileNameGenerator())
                    .logFlattener(new MyLogFlattener())
                    .backupStrategy(
                            new FileSizeBackupStrategy(MAX_LOG_SIZE_M * 1024
                                    * 1024)).build();
            XLog.init(level, config, consolePrinter, filePrinter);
            Log.i(TAG, LogUtil.formatArgs("XLog.init tag: %s dir: %s level: %d",
                    tags, dir, level));
        }
    }

    /**
     * Prefixes msg with "[tag] " and, when the formatter returns text, with a call-site trace
     * taken from a fresh Throwable.
     */
    private static String tag(String tag, String msg) {
        String realMsg = "[" + tag + "] " + msg;
        Throwable tr = new Throwable();
        StackTraceElement[] stackTraces = tr.getStackTrace();
        // Captured here, the raw stack begins with this method and the wrapper that called it; 3
        // is the depth handed to the crop.
        String stackTrace = config.stackTraceFormatter.format(
                StackTraceUtil.getCroppedRealStackTrack(stackTraces, null, 3));
        // isEmpty also covers the null MyStackTraceFormatter returns for an empty trace.
        if (!TextUtils.isEmpty(stackTrace)) {
            realMsg = stackTrace + " " + realMsg;
        }
        return realMsg;
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param tag the tag
     * @param msg message
     */
    public static void v(String tag, String msg) {
        XLog.v(tag(tag, msg));
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param tag the tag
     * @param object message
     */
    public static void v(String tag, Object object) {
        // The object goes through the config's object formatter or toString(); null becomes
        // "null".
        String realMsg = tag(tag, LogUtil.getObjectString(config, object));
        XLog.v(realMsg);
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param tag the tag
     * @param array array
     */
    public static void v(String tag, Object[] array) {
        // deepToString expands nested arrays too, e.g. {1, {2, 3}} prints as [1, [2, 3]].
        String realMsg = tag(tag, Arrays.deepToString(array));
        XLog.v(realMsg);
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param tag the tag
     * @param format message
     * @param args arguments
     */
    public static void v(String tag, String format, Object... args) {
        // A null format joins the args with commas instead of calling String.format.
        String realMsg = tag(tag, LogUtil.formatArgs(format, args));
        XLog.v(realMsg);
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param tag the tag
     * @param msg message
     * @param tr  A throwable
     */
    public static void v(String tag, String msg, Throwable tr) {
        // The throwable text follows msg on a new line, indented by MyThrowableFormatter.
        String realMsg = tag(tag, LogUtil.getThrowableString(config, msg, tr));
        XLog.v(realMsg);
    }

    /**
     * Send a DEBUG log message.
     *
     * @param tag the tag
     * @param msg message
     */
    public static void d(String tag, String msg) {
        XLog.d(tag(tag, msg));
    }

    /**
     * Send a DEBUG log message.
     *
     * @param tag    the tag
     * @param object object
     */
    public static void d(String tag, Object object) {
        String realMsg = tag(tag, LogUtil.getObjectString(config, object));
        XLog.d(realMsg);
    }

    /**
     * Send a DEBUG log message.
     *
     * @param tag   the tag
     * @param array array
     */
    public static void d(String tag, Object[] array) {
        String realMsg = tag(tag, Arrays.deepToString(array));
        XLog.d(realMsg);
    }

    /**
     * Send a DEBUG log message.
     *
     * @param tag    the tag
     * @param format message
     * @param args   arguments
     */
    public static void d(String tag, String format, Object... args) {
        String realMsg = tag(tag, LogUtil.formatArgs(format, args));
        XLog.d(realMsg);
    }

    /**
     * Send a DEBUG log message.
     *
     * @param tag the tag
     * @param msg message
     * @param tr  A throwable
     */
    public static void d(String tag, String msg, Throwable tr) {
        String realMsg = tag(tag, LogUtil.getThrowableString(config, msg, tr));
        XLog.d(realMsg);
    }

    /**
     * Send an INFO log message.
     *
     * @param tag the tag
     * @param msg message
     */
    public static void i(String tag, String msg) {
        XLog.i(tag(tag, msg));
    }

    /**
     * Send a INFO log message.
     *
     * @param tag    the tag
     * @param object object
     */
    public static void i(String tag, Object object) {
        String realMsg = tag(tag, LogUtil.getObjectString(config, object));
        XLog.i(realMsg);
    }

    /**
     * Send a INFO log message.
     *
     * @param tag   the tag
     * @param array array
     */
    public static void i(String tag, Object[] array) {
        String realMsg = tag(tag, Arrays.deepToString(array));
        XLog.i(realMsg);
    }

    /**
     * Send a INFO log message.
     *
     * @param tag    the tag
     * @param format message
     * @param args   arguments
     */
    public static void i(String tag, String format, Object... args) {
        String realMsg = tag(tag, LogUtil.formatArgs(format, args));
        XLog.i(realMsg);
    }

    /**
     * Send a INFO log message.
     *
     * @param tag the tag
     * @param msg message
     * @param tr  A throwable
     */
    public static void i(String tag, String msg, Throwable tr) {
        String realMsg = tag(tag, LogUtil.getThrowableString(config, msg, tr));
        XLog.i(realMsg);
    }

    /**
     * Send a WARN log message.
     *
     * @param tag the tag
     * @param msg message
     */
    public static void w(String tag, String msg) {
        XLog.w(tag(tag, msg));
    }

    /**
     * Send a WARN log message.
     *
     * @param tag    the tag
     * @param object object
     */
    public static void w(String tag, Object object) {
        String realMsg = tag(tag, LogUtil.getObjectString(config, object));
        XLog.w(realMsg);
    }

    /**
     * Send a WARN log message.
     *
     * @param tag   the tag
     * @param array array
     */
    public static void w(String tag, Object[] array) {
        String realMsg = tag(tag, Arrays.deepToString(array));
        XLog.w(realMsg);
    }

    /**
     * Send a WARN log message.
     *
     * @param tag    the tag
     * @param format message
     * @param args   arguments
     */
    public static void w(String tag, String format, Object... args) {
        String realMsg = tag(tag, LogUtil.formatArgs(format, args));
        XLog.w(realMsg);
    }

    /**
     * Send a WARN log message.
     *
     * @param tag the tag
     * @param msg message
     * @param tr  A throwable
     */
    public static void w(String tag, String msg, Throwable tr) {
        String realMsg = tag(tag, LogUtil.getThrowableString(config, msg, tr));
        XLog.w(realMsg);
    }

    /**
     * Send a ERROR log message.
     *
     * @param tag the tag
     * @param msg message
     */
    public static void e(String tag, String msg) {
        XLog.e(tag(tag, msg));
    }

    /**
     * Send a ERROR log message.
     *
     * @param tag    the tag
     * @param object object
     */
    public static void e(String tag, Object object) {
        String realMsg = tag(tag, LogUtil.getObjectString(config, object));
        XLog.e(realMsg);
    }

    /**
     * Send a ERROR log message.
     *
     * @param tag   the tag
     * @param array array
     */
    public static void e(String tag, Object[] array) {
        String realMsg = tag(tag, Arrays.deepToString(array));
        XLog.e(realMsg);
    }

    /**
     * Send a ERROR log message.
     *
     * @param tag    the tag
     * @param format message
     * @param args   arguments
     */
    public static void e(String tag, String format, Object... args) {
        String realMsg = tag(tag, LogUtil.formatArgs(format, args));
        XLog.e(realMsg);
    }

    /**
     * Send a ERROR log message.
     *
     * @param tag the tag
     * @param msg message
     * @param tr  A throwable
     */
    public static void e(String tag, String msg, Throwable tr) {
        String realMsg = tag(tag, LogUtil.getThrowableString(config, msg, tr));
        XLog.e(realMsg);
    }

    /**
     * Format the json string to make it indented and attach a tag to it to recognized as json. So that it can be formatted
     * further more.
     *
     * @param tag the tag
     * @param msg the json message
     */
    public static void json(String tag, String msg) {
        // The line separator starts the indented JSON on its own line; empty or invalid JSON makes
        // the formatter throw FormatException out of this method.
        String realMsg = tag(tag,
                SystemCompat.lineSeparator + config.jsonFormatter.format(msg));
        // JSON and XML always go out at DEBUG level.
        XLog.d(realMsg);
    }

    /**
     * Format the xml string to make it indented and attach a tag to it to recognized as xml. So that it can be formatted
     * further more.
     *
     * @param tag the tag
     * @param msg the xml message
     */
    public static void xml(String tag, String msg) {
        // As with json: XML starts on a new line, and a parse failure throws FormatException from
        // here.
        String realMsg = tag(tag, SystemCompat.lineSeparator + config.xmlFormatter.format(msg));

        XLog.d(realMsg);
    }
}
