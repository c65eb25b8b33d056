/*
 * Carries two public flags, showLastVideoDay and clear, both false unless set.
 */
package com.dortevex.battery.cam.history.Event;

/**
 * <pre>
 *     desc：刷新视频界面
 * </pre>
 */
public class RefreshVideoEvent {
    public boolean showLastVideoDay ;
    public boolean clear ;
}
