/*
 * Pairs a station serial string with a long save time, both set once by the constructor.
 */
package com.dortevex.battery.cam.main.model;

public class SdCardInfoOfDialogEntity {
    public String hbSn ;
    public long saveTime ;
    public SdCardInfoOfDialogEntity(String hbSn,long saveTime){
        this.hbSn = hbSn;
        this.saveTime = saveTime;
    }
}
