/*
 * Pairs a device channel with an integer action code.
 */
package com.dortevex.battery.cam.guard.model;

public class ModeDevice {

    public int device_channel;
    public int action;
}
