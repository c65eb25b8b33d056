/*
 * Callbacks that a live-video menu view receives from its host: lifecycle, speak and record state,
 * enabling, the record timer, and the orientation hand-over through VDBMenuViewInfo.
 */
package com.dortevex.battery.cam.doorbell.video.ui;

public interface IVDBVideoAction {

    void onResume();

    void onPause();

    void onSpeakStatesChanged(boolean isSpeaking);

    void onChanged(boolean isVistor);

    void setEnabled(boolean enabled);

    void setVideoTime(int mTimeNum);

    void resolutionResponse(boolean isRecoding);

    void onOrientationChanged(VDBMenuViewInfo info);
}
