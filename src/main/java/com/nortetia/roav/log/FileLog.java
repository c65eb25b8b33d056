/*
 * Writes each log call as one line with time, level letter, tag and message. The writer is created
 * on the first write and reused until close sets it back to null. A write after close opens the
 * file again and repeats the headers. Every write and close locks the same object, so lines from
 * several threads do not interleave.
 */
package com.nortetia.roav.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends timed lines to one file, after the header lines of its FileConfig. The file is opened
 * on the first line and kept open until close().
 */
final class FileLog implements ILog {

    private final VLog.FileConfig mConfig;
    /**
     * SimpleDateFormat is not thread-safe; it is used only inside the synchronized write.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private PrintWriter mWriter;

    FileLog(VLog.FileConfig config) {
        mConfig = config;
    }

    private synchronized void write(String level, String tag, String msg) {
        try {
            if (mWriter == null) {
                File parent = mConfig.logFile.getParentFile();
                if (parent != null && !parent.exists()) {
                    // The mkdirs result is not checked. If it fails, the FileWriter below throws
                    // and the catch reports it to the console.
                    parent.mkdirs();
                }
                // The true argument opens the file in append mode, so lines from earlier runs are
                // kept.
                mWriter = new PrintWriter(new FileWriter(mConfig.logFile, true));
                if (mConfig.headers != null) {
                    for (String header : mConfig.headers) {
                        mWriter.println(header);
                    }
                }
            }
            mWriter.println(mFormat.format(new Date()) + " " + level + "/" + tag + ": " + msg);
            // Flushing after each line leaves nothing buffered if the process ends before close.
            mWriter.flush();
        } catch (IOException e) {
            // If opening failed, mWriter stays null, so the next call tries to open the file
            // again.
            Log.e("FileLog", "write failed: " + e.getMessage());
        }
    }

    @Override
    public void v(String tag, String msg) {
        write("V", tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        write("D", tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        write("I", tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        write("W", tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        write("E", tag, msg);
    }

    @Override
    public void wtf(String tag, Throwable tr) {
        // The message is the full stack trace text of the throwable.
        write("A", tag, Log.getStackTraceString(tr));
    }

    @Override
    public synchronized void close() {
        if (mWriter != null) {
            mWriter.close();
            // Cleared so the next write reopens the file instead of using a closed writer.
            mWriter = null;
        }
    }
}
