/*
 * Contract for an object that reports four int values through getL, getT, getR and getB.
 */
package com.dortevex.battery.cam.common.zoomlayout;

public interface IRect {
    int getL();

    int getT();

    int getR();

    int getB();
}
