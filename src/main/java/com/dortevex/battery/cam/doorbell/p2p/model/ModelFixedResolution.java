/*
 * Holds open, bitrate, width and height integers; the one-argument constructor sets only open,
 * leaving the rest at Java's default of zero.
 */
package com.dortevex.battery.cam.doorbell.p2p.model;

public class ModelFixedResolution {
    public int open;
    public int bitrate;
    public int width;
    public int height;

    public ModelFixedResolution() {
    }

    public ModelFixedResolution(int open) {
        this.open = open;
    }

    public ModelFixedResolution(int open, int bitrate, int width, int height) {
        this.open = open;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
    }
}
