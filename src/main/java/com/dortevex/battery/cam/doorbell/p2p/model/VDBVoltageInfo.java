/*
 * Holds a single voltage reading; with no constructor, it starts at zero.
 */
package com.dortevex.battery.cam.doorbell.p2p.model;

public class VDBVoltageInfo {
    public int voltage;//mv
}
