/*
 * Stores one rectangle as a top-left and a bottom-right corner point, and clone copies all four
 * coordinates into a new instance.
 */
package com.dortevex.battery.cam.camera.model;

public class HotZonePot {
    public int LeftPointX;  //区域坐标点x，左上角点的x轴坐标
    public int LeftPointY;  //区域坐标点y，左上角点的y轴坐标
    public int RightPointX; //区域坐标点x，右下角点的x轴坐标
    public int RightPointY;  //区域坐标点y，右下角点的y轴坐标

    @Override
    public HotZonePot clone() {
        HotZonePot p = new HotZonePot();
        p.LeftPointX = LeftPointX;
        p.LeftPointY = LeftPointY;
        p.RightPointX = RightPointX;
        p.RightPointY = RightPointY;
        return p;
    }
}
