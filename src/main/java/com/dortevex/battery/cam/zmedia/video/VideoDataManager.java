/*
 * A process-wide singleton buffer between a producer that pushes stream bytes tagged with a serial
 * and channel, and a player that pulls them. Both sides share one okio Buffer under a read-write
 * lock. Writes are dropped while closed or when their serial and channel fail the filter set by
 * open(). The buffer is wiped once it passes 3 MiB. open() sets the filter and reopens; close()
 * clears the filter and the buffered data; release() closes the buffer and drops the singleton so
 * the next getInstance() builds a fresh one.
 */
package com.dortevex.battery.cam.zmedia.video;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dortevex.battery.cam.camera.manager.RealtimeDebugInfo;
import com.dortevex.cambase.log.MLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okio.Buffer;

/**
 * 视频数据读取
 */

public class VideoDataManager {

    private static final String TAG = "VideoDataManager";

    private static volatile VideoDataManager instance = null;

    /**
     * Volatile so the unlocked early check in writeBuffer sees a close() from another thread.
     */
    private volatile boolean isClose = false;
    /**
     * When true, every successful read is also appended to a file on external storage.
     */
    private boolean isWriteFile = false;
    /**
     * Log-once flags for the first write and the first non-empty read.
     */
    private boolean writeFirstFrameFlag = false;
    private boolean readFirstFrameFlag = false;

    private ReadWriteLock mLock;
    private Buffer mBuffer;

    /**
     * 3 × 1024 × 1024 = 3,145,728 bytes.
     */
    private static final long MAX_SIZE = 1024 * 1024 * 3;

    /**
     * Filter set by open(): an empty serial accepts everything, and a negative channel accepts any
     * channel for the matching serial.
     */
    private String sn;
    private int channel;


    private VideoDataManager() {
        mLock = new ReentrantReadWriteLock();
        mBuffer = new Buffer();
    }

    public static VideoDataManager getInstance() {
        if (instance == null) {
            synchronized (VideoDataManager.class) {
                if (instance == null) {
                    instance = new VideoDataManager();
                }
            }
        }
        return instance;
    }


    public void writeBuffer(byte[] buffer, int len, String sn, int channel) {
        if (buffer == null || len <= 0) {
            return;
        }
        if (isClose) {
            return;
        }
        mLock.writeLock().lock();
        // Drops all unread bytes at once, not just the oldest, so playback jumps forward after an
        // overrun.
        if (mBuffer.size() > MAX_SIZE)
            mBuffer.clear();
        // isClose is checked again under the lock, because close() may have run after the first
        // check.
        if (!isClose && isValidData(sn, channel)) {
            mBuffer.write(buffer, 0, len);
            if (!writeFirstFrameFlag){
                MLog.i("VideoProfiler","VideoDataManager write()");
                writeFirstFrameFlag = true;
            }
        }
        mLock.writeLock().unlock();
    }

    public void reset() {
        mLock.writeLock().lock();
        mBuffer.clear();
        mLock.writeLock().unlock();
    }

    public int read(byte[] buffer, int start, int len) {
        mLock.readLock().lock();
        // Stays -1 when the buffer is empty, which the caller sees as no data.
        int realSize = -1;
        if (mBuffer.size() > 0) {
            // 按 188 字节 TS 包对齐
            int count = len - (len % 188);
            try {
                realSize = mBuffer.read(buffer, start, count);
            } catch (Exception e) {
                e.printStackTrace();
                realSize = -1;
            }
        }
        mLock.readLock().unlock();

        if ( isWriteFile) {
            writeFile(buffer, realSize);
        }

        // Reported on every non-empty read, not only the first.
        if (realSize > 0) {
            RealtimeDebugInfo.getInstance().processFirstIFrameRendered();
        }

        if (!readFirstFrameFlag && realSize > 0){
            MLog.i("VideoProfiler","VideoDataManager read() count:"+realSize);
            readFirstFrameFlag = true;
        }
        return realSize;
    }


    public void close() {
        Log.i(TAG, "====close====");
        isClose = true;
        // With the filter reset, isValidData would accept anything, but isClose blocks writes
        // until open() is called.
        this.sn = "";
        this.channel = -1;
        mLock.writeLock().lock();
        mBuffer.clear();
        mLock.writeLock().unlock();
    }

    public void open(String sn, int channel) {
        MLog.i(TAG, "open video sn = " + sn + ", channel = " + channel );
        this.sn = sn;
        this.channel = channel;
        // Cleared after the filter fields are set, so resumed writes are checked against the new
        // serial and channel.
        isClose = false;
    }

    public void release(){
        mLock.writeLock().lock();
        mBuffer.clear();
        mBuffer.close();
        mLock.writeLock().unlock();
        instance = null;
    }


    /**
     * Example: after open("A", -1), a write from ("A", 2) passes and one from ("B", 2) fails.
     * After open("A", 1), only ("A", 1) passes.
     */
    private boolean isValidData(String sn, int channel) {
        if (TextUtils.isEmpty(this.sn))
            return true;

        if (this.channel < 0)
            return this.sn.equals(sn);

        if (this.sn.equals(sn) && this.channel == channel)
            return true;

        return false;

    }

    /**
     * Opens the file, appends the first size bytes at its end, and closes it again on each call.
     * The log shows the whole array length, not size.
     */
    public static void writeFile(byte[] buffer, int size) {
        if (buffer == null || buffer.length == 0 || size <= 0)
            return;
        byte[] temp_buffer = Arrays.copyOf(buffer, size);
        String file_path = Environment.getExternalStorageDirectory()
                + File.separator + "test.h264";
        try (RandomAccessFile save_file = new RandomAccessFile(file_path, "rw")) {
            save_file.seek(save_file.length());
            Log.i("write file", "write file ... length = " + buffer.length);
            save_file.write(temp_buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
