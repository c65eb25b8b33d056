/*
 * Adapts IjkVideoView to ISuperVideo: playback, seeking, position, duration and buffering calls go
 * straight to the inherited player methods. The audio, info-listener and device or event info
 * members do nothing, completion is always reported false and both times are 0.
 * setOnCompletionListener is not overridden, so the inherited IjkVideoView method satisfies the
 * interface.
 */
package com.dortevex.battery.cam.common.video;

import android.content.Context;
import android.util.AttributeSet;

import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.monitor.model.EventData;

import tv.danmaku.ijk.media.player.widget.IjkVideoView;

public class NormalVideoView extends IjkVideoView implements ISuperVideo {

    public NormalVideoView(Context context) {
        super(context);
    }

    public NormalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void releaseSV() {
        release(true);
    }

    @Override
    public void setSVVideoPath(String path) {
        setVideoPath(path);
    }

    @Override
    public void startSV(int tag) {
        // The tag is ignored; both startSV forms call the same start().
        start();
    }

    @Override
    public void startSV() {
        start();
    }

    @Override
    public void pauseSV() {
        pause();
    }

    @Override
    public void startAudio() {

    }

    @Override
    public void pauseAudio() {

    }

    @Override
    public int getSVDuration() {
        return getDuration();
    }

    @Override
    public int getSVCurrentPosition() {
        return getCurrentPosition();
    }

    @Override
    public void seekSVTo(int msec) {
        seekTo(msec);
    }

    @Override
    public boolean isSVPlaying() {
        return isPlaying();
    }

    @Override
    public int getSVBufferPercentage() {
        return getBufferPercentage();
    }

    @Override
    public void setOnVideoInfoListener(OnVideoInfoListener l) {

    }

    @Override
    public boolean isSVComplete() {
        return false;
    }

    @Override
    public long getCommandTime() {
        return 0;
    }

    @Override
    public long getConnectTime() {
        return 0;
    }

    @Override
    public void setSVVideoInfo(QueryDeviceData deviceData, boolean isShowPushInfo) {

    }

    @Override
    public void setSVVideoInfo(EventData eventData, boolean isShowPushInfo) {

    }
}
