/*
 * Carries an SD card state code with total and used capacity, all passed into the constructor.
 */
package com.dortevex.battery.cam.doorbell.setting.model;

public class SDCardStateParam {
    public int state;
    public long totalCapcity;
    public long usedCapcity;

    public SDCardStateParam(int state,long totalCapcity,long usedCapcity){
        this.state = state;
        this.totalCapcity = totalCapcity;
        this.usedCapcity = usedCapcity;
    }
}
