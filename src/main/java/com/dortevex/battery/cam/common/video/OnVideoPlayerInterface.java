/*
 * Play, pause, state and release operations a host exposes to its control bar.
 */
package com.dortevex.battery.cam.common.video;

public interface OnVideoPlayerInterface {
    void start();

    void pause();

    boolean isPlaying();

    void release();
}
