/*
 * Playback contract a video view implements: set a path, start, pause and release the video, start
 * and pause audio separately, query position, duration, buffering and completion, seek in
 * milliseconds, take completion and info listeners, report two timing values, and attach either
 * device query data or event data.
 */
package com.dortevex.battery.cam.common.video;

import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.monitor.model.EventData;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface ISuperVideo {

    void releaseSV();

    void setSVVideoPath(String path);

    void startSV(int tag);

    void startSV();

    void pauseSV();

    void startAudio();

    void pauseAudio();

    int getSVDuration();

    int getSVCurrentPosition();

    void seekSVTo(int msec);

    boolean isSVPlaying();

    int getSVBufferPercentage();

    void setOnCompletionListener(IMediaPlayer.OnCompletionListener l);

    void setOnVideoInfoListener(OnVideoInfoListener l);

    boolean isSVComplete();

    long getCommandTime();

    long getConnectTime();

    void setSVVideoInfo(QueryDeviceData deviceData, boolean isShowPushInfo);

    void setSVVideoInfo(EventData eventData, boolean isShowPushInfo);

}
