/*
 * Reports format progress, success or failure for one homebase, using codes 1 to 3, which differ
 * from FormatStatusEvent's codes.
 */
package com.dortevex.battery.cam.settings.event;

/**
 * Function: 格式化 event
 */
public class FormatResultEvent {

    public static final int FORMAT_PROGRESS = 1;
    public static final int FORMAT_SUCCESS = 2;
    public static final int FORMAT_FAILED = 3;
    public int result;

    public String homebaseSn;
}
