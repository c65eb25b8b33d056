/*
 * Holds one recording quality integer, assigned by the constructor but public and mutable.
 */
package com.dortevex.battery.cam.doorbell.setting.model;

public class RecordQuality {
    public int quality;

    public RecordQuality(int quality){
        this.quality=quality;
    }
}
