/*
 * Holds a command id, a return value and the total video file length in bytes, all zero when built
 * with the no-argument constructor.
 */
package com.dortevex.battery.cam.history.model;

public class HistoryVideoResponse {
    public int mCommandType;       //命令类型，ID命令号
    public int mControlType;        //返回值
    public int mFileLen;           // 视频文件总字节数

    public HistoryVideoResponse() {
    }

    public HistoryVideoResponse(int commandType, int controlType, int fileLen) {
        mCommandType = commandType;
        mControlType = controlType;
        mFileLen = fileLen;
    }
}
