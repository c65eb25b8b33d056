/*
 * Records frames into one MP4 through native Mp4JNI calls in three steps. startMp4Mix picks the
 * path and arms recording, putMp4Data opens the container lazily and forwards frames, and
 * stopMp4Mix closes the container and reports the file. All three are synchronized on the
 * instance, so the armed flag, the mixing flag and the path change together. isStartMp4Mix is
 * volatile so other threads can read it without the lock.
 */
package com.dortevex.battery.cam.zmedia.mp4;

import android.os.Environment;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.zmedia.Mp4JNI;
import com.dortevex.cambase.log.MLog;

import java.io.File;

/**
 * Writes frames into one MP4 file through Mp4JNI. The file is opened on the first video frame,
 * whose size (and, on live view, frame rate) the container takes; audio before it is dropped.
 */
public class Mp4Mix {

    private static final String TAG = "Mp4Mix";
    /**
     * The frame rate handed to the container when the mix is not live, or when a live frame
     * carries no rate.
     */
    private static final int DEFAULT_FPS = 15;

    public volatile boolean isStartMp4Mix;

    private final int mSampleRate;
    private final int mAudioChannelCount;
    private final int mMediaType;
    private final boolean mIsLive;
    private boolean mIsMixing;
    private String mPath;

    public Mp4Mix(int sampleRate, int audioChannelCount, int mediaType, boolean isLive) {
        mSampleRate = sampleRate;
        mAudioChannelCount = audioChannelCount;
        mMediaType = mediaType;
        mIsLive = isLive;
    }

    public synchronized void startMp4Mix() {
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback to internal storage.
        File dir = CamApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = CamApplication.getContext().getFilesDir();
        }
        dir.mkdirs();
        // The name is the current time in milliseconds, so recordings started in different
        // milliseconds get different files.
        mPath = new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // Clearing this makes the next video frame open a fresh container on the new path.
        mIsMixing = false;
        isStartMp4Mix = true;
    }

    public synchronized void putMp4Data(ZMp4Data data) {
        if (!isStartMp4Mix || data == null || data.data == null || data.len <= 0) {
            return;
        }
        if (data.type == ZMp4Data.TYPE_VIDEO) {
            if (!mIsMixing) {
                // A live frame with frameInfo 20 gives 20; playback, or a frameInfo of 0, gives
                // 15.
                int fps = mIsLive && data.frameInfo > 0 ? data.frameInfo : DEFAULT_FPS;
                int ret = Mp4JNI.startMix(mPath, mMediaType, mSampleRate, mAudioChannelCount, fps, data.width, data.height);
                MLog.i(TAG, "startMix ret = " + ret + ", path = " + mPath);
                // After a failed open, mIsMixing stays false, so this frame is dropped and the
                // next video frame retries the open.
                if (ret != 0) {
                    return;
                }
                mIsMixing = true;
            }
            Mp4JNI.sendVideoData(data.data, data.len, data.timeStamp);
        } else if (data.type == ZMp4Data.TYPE_AUDIO && mIsMixing) {
            Mp4JNI.sendAudioData(data.data, data.len, data.timeStamp);
        }
    }

    /**
     * Returns the file's path, or "" when nothing was written.
     */
    public synchronized String stopMp4Mix() {
        isStartMp4Mix = false;
        // No container was opened, so there is no native stop to call.
        if (!mIsMixing) {
            return "";
        }
        mIsMixing = false;
        Mp4JNI.stopMix();
        File file = new File(mPath);
        // A file that is missing or empty after closing also counts as nothing written.
        return file.exists() && file.length() > 0 ? mPath : "";
    }
}
