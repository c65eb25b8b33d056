/*
 * Implemented by PcmAudioPlayer; both status getters return AudioStatus codes.
 */
package com.dortevex.battery.cam.zmedia.audio;

/**
 * Audio扬声器对象接口, 用于播放音频数据的
 */
public interface IAudio {

    /**
     * 获取音频播放工作状态
     */
    int getAudioStatus();

    /**
     * 获取音频播放器当前状态, 检查player是否初始化好
     */
    int getPlayerStatus();

    /**
     * 初始化player
     */
    void prepare();

    /**
     * In PcmAudioPlayer these do nothing and return false unless prepare() has run and release()
     * has not.
     */
    boolean play();

    boolean pause();

    boolean stop();

    void release();

    void setDataSource(ZAudioData zAudioData);
}
