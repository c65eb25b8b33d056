/*
 * Singleton facade over the media pipeline: it sends preview control and audio setup to
 * AVMixManager, MP4 recording to ZVManager, and commands to P2PClient. Both managers are fetched
 * once, in the constructor. release shuts them down and clears the instance, so the next
 * getInstance builds a new facade.
 */
package com.dortevex.battery.cam.zmedia;

import com.dortevex.battery.cam.doorbell.log.VDBP2PLog;
import com.dortevex.battery.cam.zmedia.P2PConnection.P2PClient;
import com.dortevex.battery.cam.zmedia.audio.IAudio;
import com.dortevex.battery.cam.zmedia.mix.AVMixManager;
import com.dortevex.battery.cam.zmedia.model.ZMediaCom;
import com.dortevex.battery.cam.zmedia.video.VideoDataManager;
import com.dortevex.battery.cam.zmedia.video.ZVManager;

public class ZMediaManager {

    private static final String TAG = "ZMediaManager";

    private ZVManager mZVManager;
    private AVMixManager mAVMixManager;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile ZMediaManager instance;

    private ZMediaManager() {
        mZVManager = ZVManager.getInstance();
        mAVMixManager = AVMixManager.getInstance();
    }

    public static ZMediaManager getInstance() {
        // The first check avoids taking the lock once the instance exists; the second, inside the
        // lock, stops two threads from both constructing one.
        if (instance == null) {
            synchronized (ZMediaManager.class) {
                if (instance == null) {
                    instance = new ZMediaManager();
                }
            }
        }
        return instance;
    }

    public void release() {
        mZVManager.release();
        mAVMixManager.release();

        // After this, getInstance creates a new facade, which fetches the managers again through
        // their own getInstance.
        instance = null;
    }

    public void putMsg(ZMediaCom zMediaCom) {
        // Null commands are ignored without notice.
        if (zMediaCom == null) {
            return;
        }

        // Each command gets its own call and a callback that holds the command; enqueue doesn't
        // wait for the result.
        P2PClient.getInstance().newCall(zMediaCom).enqueue(new P2PClient.P2PCallBack(zMediaCom));
    }

    public void setAudioPlayer(IAudio track) {
        mAVMixManager.setAudioPlayer(track);
    }

    public long getDelayTime(boolean speak) {
        return mAVMixManager.getDelayTime(speak);
    }

    /**
     * Order: the mixer starts first, then buffered video data is reset, and only then is the
     * native side started, which feeds VideoDataManager through MagicJNI.dataCallBack.
     */
    public void prepareVideo(boolean speak) {
		VDBP2PLog.e("mAVMixManager.start");
        mAVMixManager.start(speak);
        VideoDataManager.getInstance().reset();
        MagicJNI.startMagic();
    }

    /**
     * Stops only the mixer; the native side started in prepareVideo is not stopped here.
     */
    public void stopVideo() {
        mAVMixManager.stop();
    }

    /**
     * @param sampleRate     采样率
     * @param audioChannel   音频通道数
     * @param mediaType      下载成的类型
     */
    public void startMp4Mix(int sampleRate, int audioChannel, int mediaType, boolean liveView) {
        // Delegates to ZVManager; unlike HubFileDownloader, this takes no path or key.
        mZVManager.startMp4Mix(sampleRate, audioChannel, mediaType, liveView);
    }

    /**
     * Returns whatever path ZVManager reports.
     */
    public String stopMp4Mix() {
        return mZVManager.stopMp4Mix();
    }

}
