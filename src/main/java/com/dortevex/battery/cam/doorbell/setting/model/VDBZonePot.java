package com.dortevex.battery.cam.doorbell.setting.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one zone's point list.
 */
public class VDBZonePot implements Cloneable {
    public List<VDBZonePoint> pointArray;
    public boolean isEditable = false;  // 显示时 灰色 false 还是 黑色 true  可编辑
    public boolean isSaved = true;  // 已保存

    public VDBZonePot(){
        pointArray = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show here. A null list stays
     * null.
     */
    public VDBZonePot(List<VDBZonePoint> pArray, boolean editable){
        pointArray = pArray;
        isEditable = editable;
    }

    public void revertToPointOnScreen(int width, int heigth, int widthNew, int heightNew){

    }

    public void revertToPointOnVideo(int width, int heigth, int widthNew, int heightNew){

    }

    /**
     * super.clone is shallow, so the copy shares pointArray with the original.
     */
    @Override
    public Object clone(){
        try{
            return super.clone();
        }catch(CloneNotSupportedException e){
            e.printStackTrace();
        }
        return null;
    }
}
