/*
 * Carries a format progress value for the homebase identified by homebaseSn.
 */
package com.dortevex.battery.cam.settings.event;

public class FormatProgressEvent {

    public int progress;// 值范围是0-100

    public String homebaseSn;
}
