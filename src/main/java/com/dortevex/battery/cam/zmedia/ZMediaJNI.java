/*
 * Bridge to the native home_security library. Its static native methods send commands, audio and
 * connection requests to devices identified by sn. Native code calls the static callbacks with
 * video, audio, download and notification data. Each callback forwards to the P2PReceiver
 * singleton and returns 0, and the video and download callbacks substitute DEFAULT_FPS when the
 * native frame rate is 0. The library is loaded in the static initializer, when the class is first
 * used.
 */
package com.dortevex.battery.cam.zmedia;

import com.dortevex.battery.cam.camera.manager.RealtimeDebugInfo;
import com.dortevex.battery.cam.doorbell.log.VDBLog;
import com.dortevex.battery.cam.zmedia.P2PConnection.P2PReceiver;

public class ZMediaJNI {

    /**
     * The frame rate the callbacks pass on when the native side reports 0.
     */
    public static final int DEFAULT_FPS = 15;

    /**
     * The only instance-level native here, so it needs a ZMediaJNI object, unlike the static ones.
     */
    public native void initNative();

    public static native int SetRecBroadcastState(int iState);

    public static native int SendAudioData(String strSn, int nDevice, byte[] data, int nLen);

    public static native int connectP2P(String strSn, String strIp, String strPort);

    public static native int getCommandWithInt(String strSn, int nDevice, int cmd);

    public static native byte[] getCommandWithString(String strSn, int nDevice, int cmd);

    public static native int setCommandWithInt(String strSn, int nDevice, int cmd, int value, int nValue);

    public static native int setCommandWithString(String strSn, int nDevice, int cmd, String strValue, String nValue);

    public static native int setCommandWith2StrInt(String strSn, int nDevice, int cmd, String strValue1, String strValue2, int nValue);

    public static native int setCommandWithMString(String strSn, int nDevice, int cmd, int value, String strValue, String mStrValue);

    public static native int setCommandWithIntString(String strSn, int nDevice, int cmd, int value, String strValue);

    public static native int initP2PClint(String strSn);

    public static native int deinitP2PClient();

    public static native int p2p_bindhub(byte[] bindHub);

    public static native int CheckHUbState(String strSn, String M);

    public static native int BatchDelEvent(String ssid, int timetamp, int duration, String strSn, byte[] Es, int Ea);

    public static native int SetSchedule(String ssid, int timetamp, int duration, String strSn, String strValue, byte[] Es, int Ea);

    public static native int bindhub(byte[] bindhub);

    public static native int setCommandWith2intMString(String strSn, int nDevice, int cmd, int value, int nValue, String mStrValue);

    public static native int AddAIFaceINfo(String strSn, int nDevice, int cmd, String strValue, byte[] data);

    public static native int p2p_connectbreak();

    public static native String sendFloodlightWifiData(String bleid, int statecode, int timeout);

    /**
     * 视频帧回调，帧率为0时使用默认帧率15
     *
     * return 回调结果（返回0）
     */
    public static int VideoCcallback(byte[] pk, int pkLen,
                                     byte[] pVideoData, int videoDataLen, byte[] audioHead, int audioHeadLen,
                                     byte[] videoHead, int videoHeadLen, long nTime, int frame_type, int w, int h, int framerate) {
        // Logs at verbose level on every frame, before anything is forwarded.
        VDBLog.v("ZMediaJNI" , "==video==videoLen==" + pkLen
                + ",timeStamp = " + nTime +",width =" + w +",height = " + h
                + ",fps = " + framerate+ ",type = " + frame_type);
        // Called on every video frame, whatever its frame_type.
        RealtimeDebugInfo.getInstance().processFirstIFrameReceived();

        // For example, a framerate of 0 becomes 15, 25 stays 25, and a negative value passes
        // through unchanged.
        int fps =  (framerate == 0 ? DEFAULT_FPS : framerate);

        // Runs synchronously on the native callback thread, so slow work in P2PReceiver holds up
        // the native side.
        P2PReceiver.getInstance().VideoCcallback(pk, pkLen, pVideoData, videoDataLen, audioHead, audioHeadLen,
                videoHead, videoHeadLen, nTime, frame_type, w, h, fps);
        // Returns 0 whatever the receiver did.
        return 0;

    }

    /**
     * 音频帧回调
     *
     * return 回调结果（返回0）
     */

    public static int AudioCallback(byte[] pAudio, int AudioLen, long nTime, int nDevice, byte[] pHeader, int nHeaderLen) {
        // Logs at info level on every audio frame, while video logs at verbose level.
        VDBLog.i("ZMediaJNI","==audio==audioLen==" + AudioLen);
        // Passes the audio frame on unchanged; there is no frame-rate handling here.
        P2PReceiver.getInstance().AudioCallback(pAudio, AudioLen, nTime, nDevice, pHeader, nHeaderLen);
        return 0;

    }

    /**
     * 下载数据回调，帧率为0时使用默认帧率15
     *
     * return 回调结果（返回0）
     */
    public static int DownloadDataCallback(byte[] data, int dataLen, int dataType, byte[] key, int encrypt, long nTime, int frame_type, int width, int height, byte[] headData, int headLen, int framerate) {
        VDBLog.v("ZMediaJNI" , "DownloadDataCallback,type = "+ frame_type + ",dataLen = " + dataLen
                + ",timeStamp = " + nTime + ",width =" + width +",height = " + height+ ",fps = " + framerate);

        // Same 0-to-15 fallback as the video path, applied before forwarding.
        int fps =  (framerate == 0  ?  DEFAULT_FPS : framerate);
        P2PReceiver.getInstance().DownloadDataCallback(data, dataLen, dataType, key, encrypt, nTime, width, height, fps);
        return 0;
    }

    /**
     * 消息回调
     *
     * param msg_type   消息类型
     * return 回调结果（返回0）
     */
    public static int NotifyCallback(int msg_type, int sub_type, byte[] buf, byte[] ssid, int status, int arg1, int arg2) {

        // Notifications are forwarded as they are, with no logging.
        P2PReceiver.getInstance().NotifyCallback(msg_type, sub_type, buf, ssid, status, arg1, arg2);
        return 0;

    }

    static {
        // Though placed at the end, it runs when the class is initialized, before any native
        // method here can be called.
        System.loadLibrary("home_security");
    }
    
}
