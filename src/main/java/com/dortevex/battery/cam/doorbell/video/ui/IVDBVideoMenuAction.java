/*
 * Actions that a menu view sends back to its host when the user records, captures an image,
 * responds, talks or mutes.
 */
package com.dortevex.battery.cam.doorbell.video.ui;

public interface IVDBVideoMenuAction {

     void fixedResolution(boolean isRecoding);

     void recordVideo(boolean fromMenu);

     void shortcutResponse();

     void cutImage();

     void speak();

     void mute(boolean isMute);
}
