/*
 * Serializable holder for one HDR status integer, set through the constructor.
 */
package com.dortevex.battery.cam.doorbell.setting.model;

import java.io.Serializable;

public class HdrMode implements Serializable {
    public int status;

    public HdrMode(int status){
        this.status=status;
    }
}
