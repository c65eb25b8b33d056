/*
 * Holds total, system and free sizes as ints, set once by the constructor.
 */
package com.dortevex.battery.cam.floodlight.model;

public class SdCardEx {
    //total size
    public int total;
    //system size
    public int system;
    //free size
    public int free;

    public SdCardEx(int total, int system, int free) {
        this.total = total;
        this.system = system;
        this.free = free;
    }
}
