/*
 * Turns media frames streamed from the hub into an MP4 file through Mp4Mix and reports progress to
 * a listener. initDownloader resets the counters and starts a new mixer, startDownload sets the
 * expected total, and recordMedia is called once per frame. endDownload or a cancel stops the
 * mixer; a cancelled download's output path is deleted instead of being reported. When a video
 * frame's first 128 bytes are AES-encrypted, the AES key arrives RSA-wrapped and is unwrapped with
 * the private key given at init. All public methods are synchronized on the instance, so frames
 * and control calls never interleave.
 */
package com.dortevex.battery.cam.zmedia;

import android.text.TextUtils;

import com.dortevex.battery.cam.zmedia.mp4.Mp4Mix;
import com.dortevex.battery.cam.zmedia.mp4.ZMp4Data;
import com.dortevex.cambase.crypt.AES;
import com.dortevex.cambase.crypt.RSA;
import com.dortevex.cambase.util.FileUtil;

public class HubFileDownloader {

    /**
     * Expected size, set by startDownload; it stays 0 until then, so early progress reports a
     * total of 0.
     */
    private int totalBytes;

    /**
     * Bytes received so far, counted from each data array's full size, not from the length
     * argument.
     */
    private int soFarBytes;

    /**
     * Set by setCancelDownload and read by endDownload to decide between deleting the output and
     * reporting it.
     */
    private volatile boolean isCancel = false;

    private Mp4Mix mMp4Mix;

    private String mPath;

    /**
     * Private key for RSA-decrypting the per-frame AES keys; when it is null or empty, encrypted
     * video frames are dropped.
     */
    private String mPriKey;

    /**
     * These three defaults apply only if startMp4Mix runs before initDownloader, which overwrites
     * all of them.
     */
    private int mSampleRate = 16000;//音频采样率

    private int mAudioChannelCount = 1;

    private int mMediaType = 0;

    private HubFileDownloadListener mHubFileDownloadListener;

    /**
     * @param path           存储路径
     * @param priKey         加密使用,如果没有则传空
     * @param sampleRate     采样率
     * @param audioChannel   音频通道数
     * @param mediaType      下载成的类型
     */
    public synchronized void initDownloader(String path, String priKey, int sampleRate, int audioChannel, int mediaType, boolean isLive) {

        // Counters are reset so a previous download's progress doesn't carry over; totalBytes
        // stays 0 until startDownload.
        soFarBytes = 0;
        totalBytes = 0;
        this.mPath = path;
        this.mPriKey = priKey;

        this.mSampleRate = sampleRate;
        this.mAudioChannelCount = audioChannel;
        this.mMediaType = mediaType;

        // Must come after the assignments above, because the mixer is built from the new sample
        // rate, channel count and media type; any mixer still running is stopped first.
        startMp4Mix(isLive);
    }

    /**
     * 录制媒体数据
     *
     * @param data        媒体数据
     * @param length      数据长度
     * @param dataType    类型  1300为视频 1301为音频
     * @param key         AES加密的key，需要使用mPriKey解密
     * @param encrypt     是否加密
     * @param timestamp   时间戳
     * @param width       图像宽度
     * @param height      图像高度
     * @param fps         帧率
     */
    public synchronized void recordMedia(byte[] data, int length, int dataType, byte[] key, int encrypt, long timestamp, int width, int height, int fps) {
        // Null or empty frames are ignored entirely: no progress report and no mixing.
        if (data != null && data.length > 0) {
            // Counts the whole array, not length; for example, a 4096-byte buffer with length 3000
            // adds 4096.
            soFarBytes += data.length;
            if (mHubFileDownloadListener != null) {
                // Progress is reported before the type check, so frames of other type codes still
                // advance it even though they are not written.
                mHubFileDownloadListener.progress(soFarBytes, totalBytes);
            }
            if (dataType == 1300) {// 如果是视频数据
                recordVideo(data, length, key, encrypt, timestamp, width, height, fps);
            } else if (dataType == 1301) {
                recordAudio(data, length, timestamp);
            }
        }
    }

    /**
     * Audio is queued only while the mixer is running; frames that arrive before init or after
     * stop are dropped.
     */
    private void recordAudio(byte[] data, int length, long timestamp) {
        if (mMp4Mix != null && mMp4Mix.isStartMp4Mix) {
            mMp4Mix.putMp4Data(new ZMp4Data(data, length, timestamp, ZMp4Data.TYPE_AUDIO));
        }
    }

    private void recordVideo(byte[] data, int length, byte[] key, int encrypt, long timestamp, int width, int height, int fps) {
        byte[] buffer = data;

        // Checked before decrypting, so no RSA work is spent on frames that would be dropped
        // anyway.
        if (mMp4Mix == null || !mMp4Mix.isStartMp4Mix) {
            return;
        }

        // 回放要先解密
        if (encrypt > 0 && length >= 128) {
            // 前128字节是被AES加密过的，AES密码经RSA加密后传入，后面的数据原样保留
            // 先解RSA算出AES的密码
            byte[] aesKey = decryptAESKey(key);
            // A missing private key or a failed RSA unwrap drops the frame rather than writing
            // still-encrypted data.
            if (aesKey == null || aesKey.length <= 0) {
                return;
            }
            // Splits the frame: the first 128 bytes go to AES, and the tail of length minus 128
            // bytes stays as it is (872 for a 1000-byte frame); bytes of data past length are
            // discarded.
            byte[] rsa_data = new byte[128];
            byte[] aes_data = null;
            // A frame of exactly 128 bytes has no tail, so aes_data stays null.
            if (length > 128) {
                aes_data = new byte[length - 128];
                System.arraycopy(buffer, 128, aes_data, 0, aes_data.length);
            }
            System.arraycopy(buffer, 0, rsa_data, 0, 128);

            try {
                // The new buffer is sized from the decrypted head's real length plus the tail, so
                // the head need not stay 128 bytes long.
                byte[] rsa_data_unencode = AES.decrypt(rsa_data, aesKey);
                buffer = new byte[rsa_data_unencode.length + (aes_data == null ? 0
                        : aes_data.length)];
                System.arraycopy(rsa_data_unencode, 0, buffer, 0,
                        rsa_data_unencode.length);
                if (aes_data != null) {
                    System.arraycopy(aes_data, 0, buffer,
                            rsa_data_unencode.length, aes_data.length);
                }
            } catch (Exception e) {
                // A decrypt error drops only this frame; the download carries on.
                e.printStackTrace();
                return;
            }
        }
        // If either dimension is 0, both are replaced; for example, 1280x0 becomes 1920x1080.
        if ((width == 0) || (height == 0)) {
            width = 1920;
            height = 1080;
        }
        // Unencrypted frames pass the original array with buffer.length rather than length, so any
        // bytes after length are queued too.
        mMp4Mix.putMp4Data(new ZMp4Data(buffer, buffer.length, timestamp, width, height, ZMp4Data.TYPE_VIDEO, fps));
    }

    /**
     * Returns null when no private key is set or when RSA decryption throws; the caller treats
     * null or empty as a reason to drop the frame.
     */
    private byte[] decryptAESKey(byte[] key) {
        if (TextUtils.isEmpty(mPriKey)) {
            return null;
        }
        try {
            return RSA.decrypt(key, mPriKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Setting true stops the mixer at once and, through endDownload, deletes the output; setting
     * false only clears the flag.
     */
    public synchronized void setCancelDownload(boolean cancel) {
        isCancel = cancel;

        if (isCancel) {
            endDownload();
        }
    }

    /**
     * Only records the expected size and signals start; initDownloader already started the mixing.
     */
    public synchronized void startDownload(int total_size) {
        totalBytes = total_size;

        if (mHubFileDownloadListener != null) {
            mHubFileDownloadListener.start();
        }
    }

    /**
     * mPath is replaced by whatever stopMp4Mix returns, which is empty when there is no mixer. On
     * cancel that path is deleted; otherwise the listener gets it with success set to true.
     */
    public synchronized void endDownload() {
        mPath = stopMp4Mix();
        if (isCancel) {
            FileUtil.deleteDirectory(mPath);
        } else {
            if (mHubFileDownloadListener != null) {
                mHubFileDownloadListener.end(mPath, true);
            }
        }
    }

    /**
     * Only forwards the message; the mixer keeps running, so endDownload or a cancel is still
     * needed to stop it.
     */
    public synchronized void errorDownload(String error) {
        if (mHubFileDownloadListener != null) {
            mHubFileDownloadListener.error(error);
        }
    }

    /**
     * Passing null removes the listener; every callback site checks for null.
     */
    public synchronized void setHubFileDownloadListener(HubFileDownloadListener listener) {
        this.mHubFileDownloadListener = listener;
    }

    /**
     * Callbacks run on the thread that called into the downloader, while that thread holds the
     * downloader's lock.
     */
    public interface HubFileDownloadListener {

        void progress(int so_far_bytes, int total_bytes);

        void start();

        void end(String path, boolean success);

        void error(String error);

    }

    /**
     * The previous mixer is stopped before it is replaced, so this instance never runs two mixers
     * at once.
     */
    public synchronized void startMp4Mix(boolean isLive) {
        if (mMp4Mix != null) {
            mMp4Mix.stopMp4Mix();
        }
        mMp4Mix = new Mp4Mix(mSampleRate, mAudioChannelCount, mMediaType, isLive);
        mMp4Mix.startMp4Mix();
    }

    /**
     * Returns an empty string when there is no mixer; mMp4Mix is not set to null here.
     */
    public synchronized String stopMp4Mix() {
        if (mMp4Mix == null) {
            return "";
        }

        return mMp4Mix.stopMp4Mix();
    }

}
