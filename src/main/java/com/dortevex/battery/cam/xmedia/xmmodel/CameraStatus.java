/*
 * Pairs a camera channel number with an integer online value, with no behaviour.
 */
package com.dortevex.battery.cam.xmedia.xmmodel;

public class CameraStatus {
    public int channel;
    public int online;
}
