/*
 * Reports a homebase's format state and progress; its codes (0, 1, 2, -1) differ from
 * FormatResultEvent's 1 to 3, so keep the two apart.
 */
package com.dortevex.battery.cam.settings.event;

/**
 * Function: 格式化状态的
 */
public class FormatStatusEvent {

    public static final int FORMAT_SUCCESS = 0;// 格式化成功
    public static final int FORMAT_FAILED = 1;// 格式化失败
    public static final int FORMAT_PROGRESS = 2;// 格式化中
    public static final int FORMAT_INVALID = -1;// 格式化状态无效

    public int formatStatus;
    public int progress;
    public String homebaseSn;
}
