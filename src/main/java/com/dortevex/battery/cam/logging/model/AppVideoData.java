/*
 * Holds frame-smoothness counts and the connection mode for one video playback report.
 */
package com.dortevex.battery.cam.logging.model;

public class AppVideoData {

    /**
     * 不流畅帧数
     */
    public int delay_num;

    /**
     * 丢帧个数
     */
    public int lose_frame_num;

    /**
     * mediaClient CONNECT_MODE
     */
    public String mode;

    /**
     * 流畅帧数
     */
    public int no_delay_num;

    /**
     * 慢帧次数
     */
    public int slow_num;

    public String type;

    /**
     * The arguments run delay, no-delay, lost, slow, which differs from the field order, so
     * positional calls must follow this list.
     */
    public AppVideoData(int delay_num, int no_delay_num, int lose_frame_num, int slow_num, String mode, String type) {
        this.delay_num = delay_num;
        this.lose_frame_num = lose_frame_num;
        this.mode = mode;
        this.no_delay_num = no_delay_num;
        this.slow_num = slow_num;
        this.type = type;
    }
}
