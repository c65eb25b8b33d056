/*
 * Java side of the native MagicJNI library: startMagic and sendMagicData call into native code,
 * and native code calls dataCallBack, which writes the data into VideoDataManager.
 */
package com.dortevex.battery.cam.zmedia;

import com.dortevex.battery.cam.zmedia.video.VideoDataManager;

public class MagicJNI {

    static {
        // Runs once, when the class is first used; if the library can't be loaded, that first use
        // fails.
        System.loadLibrary("MagicJNI");
    }

    public static native int startMagic();

    public native void setJNIEnv();

    public static native int sendMagicData(byte[] pdata, int pDataLen, long timestamp, String sn, int nDevice, int payload);

    /**
     * native层数据回调，写入VideoDataManager
     */
    public static void dataCallBack(byte[] data, int len, String strSn, int dataType) {
        VideoDataManager.getInstance().writeBuffer(data, len, strSn, dataType);
    }

}
