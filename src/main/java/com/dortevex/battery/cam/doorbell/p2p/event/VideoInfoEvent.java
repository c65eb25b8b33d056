/*
 * Event carrying the width and height of a video as two integers.
 */
package com.dortevex.battery.cam.doorbell.p2p.event;

public class VideoInfoEvent {
    public int width;
    public int height;

    public VideoInfoEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
