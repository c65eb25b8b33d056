/*
 * Holds the recording flag, speaking flag and timer count that VDBMenuViewHolder.getViewInfo
 * captures and onOrientationChanged applies.
 */
package com.dortevex.battery.cam.doorbell.video.ui;

public class VDBMenuViewInfo {
    public boolean mRecording;
    public boolean mSpeaking;
    public int     mTimeNum;

    VDBMenuViewInfo(boolean recording, boolean speaking, int timeNum) {
        mRecording = recording;
        mSpeaking = speaking;
        mTimeNum = timeNum;
    }
}
