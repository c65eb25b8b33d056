/*
 * Shared integer constants: a three-state send-to-app flag (-1, 1, 0), stream codec types, and
 * negative error codes.
 */
package com.dortevex.battery.cam.doorbell.p2p;

public interface VDBP2PConstant {
    int GSEND_DATA_TO_APP_DEFAULT = -1;
    int GSEND_DATA_TO_APP_TRUE = 1;
    int GSEND_DATA_TO_APP_FALSE = 0;

    int STREAM_TYPE_H264 = 0;
    int STREAM_TYPE_H265 = 1;

    int ERROR_FILE_NOT_EXIST = -111;
    int ERROR_DEV_BUSY = -114;
    int ERROR_START_SPEAK = -106;
}
