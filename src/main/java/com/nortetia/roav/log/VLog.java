package com.nortetia.roav.log;

import java.io.File;
import java.io.IOException;

/**
 * A logger built from a VLogConfig: to the console, to a file, to both, or nowhere when
 * disabled. The tag given to the builder is used when a call passes no tag.
 */
public final class VLog {

    private final VLogConfig mConfig;
    private final ILog mLog;

    private VLog(VLogConfig config) {
        mConfig = config;
        mLog = LogFactory.createLog(config);
    }

    public static VLog get(VLogConfig config) {
        return new VLog(config);
    }

    public void v(String tag, String msg) {
        mLog.v(tag, msg);
    }

    public void d(String tag, String msg) {
        mLog.d(tag, msg);
    }

    public void i(String tag, String msg) {
        mLog.i(tag, msg);
    }

    public void w(String tag, String msg) {
        mLog.w(tag, msg);
    }

    public void e(String tag, String msg) {
        mLog.e(tag, msg);
    }

    public void wtf(String tag, Throwable tr) {
        mLog.wtf(tag, tr);
    }

    public void wtf(Throwable tr) {
        mLog.wtf(mConfig.tag, tr);
    }

    /** Releases the file, if the logger writes one. */
    public void close() throws IOException {
        mLog.close();
    }

    /** Whether the console gets the lines. */
    public static class ConsoleConfig {
        final boolean output;

        public ConsoleConfig(boolean output) {
            this.output = output;
        }
    }

    /** The file that gets the lines, and the header lines written at its top. */
    public static class FileConfig {
        final File logFile;
        public String[] headers;

        public FileConfig(File logFile) {
            this.logFile = logFile;
        }
    }

    /** What a VLog is built from; made by Builder. */
    public static class VLogConfig {
        String tag;
        boolean enabled;
        ConsoleConfig androidConfig;
        FileConfig fileConfig;
    }

    public static class Builder {
        private final VLogConfig mConfig = new VLogConfig();

        public Builder tag(String tag) {
            mConfig.tag = tag;
            return this;
        }

        public Builder enable(boolean enabled) {
            mConfig.enabled = enabled;
            return this;
        }

        public Builder consoleConfig(ConsoleConfig config) {
            mConfig.androidConfig = config;
            return this;
        }

        public Builder fileConfig(FileConfig config) {
            mConfig.fileConfig = config;
            return this;
        }

        public VLogConfig build() {
            return mConfig;
        }
    }
}
