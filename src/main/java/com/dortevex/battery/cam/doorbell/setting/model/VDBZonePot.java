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
     * Moves every point by the step, limited for the whole zone so that a zone pushed against an
     * edge stops there and keeps its shape; each point stays within the bounds.
     */
    public void translateWithin(float dx, float dy, float left, float top, float right, float bottom) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (VDBZonePoint point : pointArray) {
            minX = Math.min(minX, point.x);
            maxX = Math.max(maxX, point.x);
            minY = Math.min(minY, point.y);
            maxY = Math.max(maxY, point.y);
        }
        dx = Math.max(left - minX, Math.min(right - maxX, dx));
        dy = Math.max(top - minY, Math.min(bottom - maxY, dy));
        for (VDBZonePoint point : pointArray) {
            point.x = Math.max(left, Math.min(right, point.x + dx));
            point.y = Math.max(top, Math.min(bottom, point.y + dy));
        }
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
