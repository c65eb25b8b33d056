package com.dortevex.battery.cam.common.croplayout.model;

/**
 * A rectangle the user can move and resize, in image pixels: (x1, y1) top left, (x2, y2) bottom
 * right.
 */
public class ScalableBox {

    public int x1;
    public int y1;
    public int x2;
    public int y2;

    public ScalableBox(int x1, int y1, int x2, int y2) {
        this.x1 = Math.min(x1, x2);
        this.y1 = Math.min(y1, y2);
        this.x2 = Math.max(x1, x2);
        this.y2 = Math.max(y1, y2);
    }
}
