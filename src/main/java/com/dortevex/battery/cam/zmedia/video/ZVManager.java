/*
 * A singleton that takes ZV audio and video packets through putZV, queues up to 300 of them, and
 * drains them on a maximum-priority consumer thread. For a video packet with a positive signCode,
 * the packet's AES key is RSA-decrypted with the stored private key, and the first 128 bytes are
 * AES-decrypted and joined with the plain tail. A packet whose key or decryption fails is dropped.
 * Each remaining packet goes to the MP4 muxer while it records, then to AVMixManager. The RSA key
 * methods share the key map and timestamp under the instance lock.
 */
package com.dortevex.battery.cam.zmedia.video;

import android.text.TextUtils;

import com.dortevex.battery.cam.doorbell.installer.RSAKeyManager;
import com.dortevex.battery.cam.doorbell.log.VDBP2PLog;
import com.dortevex.battery.cam.zmedia.mix.AVMixManager;
import com.dortevex.battery.cam.zmedia.model.ZVData;
import com.dortevex.battery.cam.zmedia.mp4.Mp4Mix;
import com.dortevex.battery.cam.zmedia.mp4.ZMp4Data;
import com.dortevex.battery.cam.zmedia.process.Consumer;
import com.dortevex.cambase.crypt.AES;
import com.dortevex.cambase.crypt.RSA;
import com.dortevex.cambase.log.MLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * ZV 数据管理类：RSA 密钥、AES 秘钥解密、ZV 视频/语音数据队列存取、MP4 封装
 */

public class ZVManager {

    private static final String TAG = "ZVManager";
    private static volatile ZVManager instance = null;

    // 队列长度
    private static final int DEFAULT_QUEUE_LENGTH = 300;
    private BlockingQueue<ZVData> queue;
    private ZVConsumer mZVConsumer;
    private Thread mZVThread;
    private Mp4Mix mMp4Mix;

    private ZVManager() {
        queue = new LinkedBlockingDeque<>(DEFAULT_QUEUE_LENGTH);
        mZVConsumer = new ZVConsumer(queue);
        // Field initializers run before the constructor body, so mIConsumer is already set here
        // even though it is declared below.
        mZVConsumer.setIconsumer(mIConsumer);
        initThread();
    }

    /**
     * Runs on the consumer thread; data types other than video and audio are ignored.
     */
    private Consumer.IConsumer<ZVData> mIConsumer = new Consumer.IConsumer<ZVData>() {
        @Override
        public void consume(ZVData data) {
            if (data.dataType == ZVData.VIDEO_TYPE) {
                sendVideoData(data);
            } else if (data.dataType == ZVData.AUDIO_TYPE) {
                sendAudioData(data);
            }
        }
    };

    private void sendVideoData(ZVData data) {

        // Packets with signCode ≤ 0 or shorter than 128 bytes are forwarded unchanged.
        if (data.signCode > 0 && data.len >= 128) {
            byte[] aesKey = decryptAESKey(data.aesKey);

            if (aesKey == null || aesKey.length <= 0) {
                VDBP2PLog.e("aesKey = null");
                return;
            }

            // 前 128 字节为加密部分，其余为明文
            byte[] signBuffer = new byte[128];
            byte[] realBuffer = null;
            // An exactly 128-byte packet has no plain tail, so realBuffer stays null.
            if (data.len > 128) {
                realBuffer = new byte[data.len - 128];
                System.arraycopy(data.data, 128, realBuffer, 0, realBuffer.length);
            }

            System.arraycopy(data.data, 0, signBuffer, 0, 128);


            // 解密
            try {
                byte[] decryBuffer = AES.decrypt(signBuffer, aesKey);

                // The length follows the decrypted head. For example, if the 128-byte head
                // decrypts to 112 bytes, a 1000-byte packet becomes 112 + 872 = 984.
                data.len = decryBuffer.length + (realBuffer == null ? 0 : realBuffer.length);
                data.data = new byte[data.len];

                System.arraycopy(decryBuffer, 0, data.data, 0, decryBuffer.length);
                if (realBuffer != null) {
                    System.arraycopy(realBuffer, 0, data.data, decryBuffer.length, realBuffer.length);
                }

            } catch (Exception e) {
                VDBP2PLog.e("aesKey Exception");
                e.printStackTrace();
                return;
            }
        }

        // mMp4Mix is set by startMp4Mix on another thread and only read here.
        if (mMp4Mix != null && mMp4Mix.isStartMp4Mix) {
            mMp4Mix.putMp4Data(new ZMp4Data(data.data, data.len, data.timeStamp, data.width, data.height, ZMp4Data.TYPE_VIDEO, data.fps));
        }

        AVMixManager.getInstance().putData(data, ZVData.VIDEO_TYPE);
    }

    private void sendAudioData(ZVData data) {
        if (mMp4Mix != null && mMp4Mix.isStartMp4Mix) {
            mMp4Mix.putMp4Data(new ZMp4Data(data.data, data.len, data.timeStamp, ZMp4Data.TYPE_AUDIO));
        }
        AVMixManager.getInstance().putData(data, ZVData.AUDIO_TYPE);
    }

    public static ZVManager getInstance() {
        ZVManager local = instance;
        if (local == null) {
            synchronized (ZVManager.class) {
                local = instance;
                if (local == null) {
                    local = new ZVManager();
                    instance = local;
                }
            }
        }
        return local;
    }


    /**
     * Interrupts the consumer thread, detaches the callback so items already taken are not
     * processed, and empties the queue. The next getInstance() builds a new manager with its own
     * thread.
     */
    public void release() {
        if (mZVThread != null && !mZVThread.isInterrupted()) {
            mZVThread.interrupt();
        }

        mZVConsumer.setIconsumer(null);

        queue.clear();
        instance = null;
    }

    private void initThread() {
        mZVThread = new Thread(mZVConsumer, "ZVTread");
        mZVThread.setPriority(Thread.MAX_PRIORITY);
        mZVThread.start();
    }


    private Map<String, String> mRSAKeyPair;
    private long time_stamp;

    /**
     * Returns null when no private key is stored or RSA decryption throws; sendVideoData then
     * drops the packet.
     */
    private synchronized byte[] decryptAESKey(byte[] msg) {
        if (mRSAKeyPair == null
                || !mRSAKeyPair.containsKey("privateKey")
                || TextUtils.isEmpty(mRSAKeyPair.get("privateKey"))) {
            return null;
        }

        try {
            return RSA.decrypt(msg, mRSAKeyPair.get("privateKey"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces the whole map, so any stored modulus is lost. Resetting time_stamp to 0 makes the
     * next getRSAKey refetch from RSAKeyManager.
     */
    public synchronized void putRSAPriKey(String privateKey) {
        mRSAKeyPair = new HashMap<>();
        mRSAKeyPair.put("privateKey", privateKey);
        time_stamp = 0;
    }


    /**
     * Refetches the pair when none is held, when the last stamp is over 3 s old, or when the clock
     * went backwards. It then stamps the time and returns the modulus, or "" when it is absent or
     * empty.
     */
    public synchronized String getRSAKey(boolean isSetToken) {
        if (!isSetToken)
            return "";

        if (mRSAKeyPair == null) {
            mRSAKeyPair = RSAKeyManager.getInstance().getKey();
        } else {
            long now = System.currentTimeMillis();

            if (now - time_stamp > 3000 || now - time_stamp < 0) {
                mRSAKeyPair = RSAKeyManager.getInstance().getKey();
            }
        }
        time_stamp = System.currentTimeMillis();

        if (mRSAKeyPair == null || !mRSAKeyPair.containsKey("modulus")) {
            return "";
        }

        String key = mRSAKeyPair.get("modulus");
        if (TextUtils.isEmpty(key))
            return "";
        return key;
    }

    /**
     * Generates a fresh pair without storing it; returns null on failure.
     */
    public Map<String, String> getKeyPair() {
        try {
            return RSA.generateKeyPair();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public synchronized void putZV(ZVData data) {
        if (data == null || data.data == null || data.len <= 0) {
            VDBP2PLog.e("putZV return");
            return;
        }

        // A full queue is emptied completely rather than trimmed, so consumption restarts at the
        // newest packet. This also keeps offer() from failing silently on capacity.
        if (queue.size() >= DEFAULT_QUEUE_LENGTH) {
            queue.clear();
        }
        // Starts a new thread on the same consumer if none exists or the previous one ended, for
        // example after an interrupt.
        if (mZVThread == null || !mZVThread.isAlive()) {
            initThread();
        }
        queue.offer(data);
    }


    /**
     * Any running muxer is stopped before a new one replaces it.
     */
    public void startMp4Mix(int sampleRate, int audioChannelCount, int mediaType, boolean isLive) {
        if (mMp4Mix != null) {
            mMp4Mix.stopMp4Mix();
        }

        mMp4Mix = new Mp4Mix(sampleRate, audioChannelCount, mediaType, isLive);
        mMp4Mix.startMp4Mix();
    }

    /**
     * Returns "" when no muxer was ever started. The muxer reference is kept, and later packets
     * are gated by its isStartMp4Mix flag.
     */
    public String stopMp4Mix() {
        if (mMp4Mix == null) {
            MLog.i(TAG, "mMp4Mix == null");
            return "";
        }

        return mMp4Mix.stopMp4Mix();
    }
}
