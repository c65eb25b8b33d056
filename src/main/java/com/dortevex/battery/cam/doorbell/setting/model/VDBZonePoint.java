/*
 * Mutable float point with a text form, a tolerant coordinate comparison and a shallow clone.
 */
package com.dortevex.battery.cam.doorbell.setting.model;

import org.jetbrains.annotations.NotNull;

public class VDBZonePoint implements Cloneable {
    public float x;
    public float y;

    public VDBZonePoint(float x, float y){
        this.x = x;
        this.y = y;
    }

    @NotNull
    @Override
    public String toString() {
        return "x: " + x + "  y: " + y;
    }

    public boolean equalsXY(VDBZonePoint point){
        if(point == null){
            return false;
        }

        // Both axes must differ by less than 5: (10,10) against (14.9,6) matches, while (10,10)
        // against (15,10) does not.
        return Math.abs(point.x - x) < 5 && Math.abs(point.y - y) < 5;
    }

    @Override
    public VDBZonePoint clone(){
        try {
            return (VDBZonePoint) super.clone();
        }catch(CloneNotSupportedException e){
            e.printStackTrace();
        }
        return null;
    }
}
