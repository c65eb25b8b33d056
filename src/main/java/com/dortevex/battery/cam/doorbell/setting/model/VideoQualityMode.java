/*
 * Serializable holder for one video quality integer, set through the constructor.
 */
package com.dortevex.battery.cam.doorbell.setting.model;

import java.io.Serializable;

public class VideoQualityMode implements Serializable {
    public int quality;

    public VideoQualityMode(int quality){
        this.quality=quality;
    }
}
