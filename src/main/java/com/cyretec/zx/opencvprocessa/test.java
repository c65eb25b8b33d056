/*
 * Declares one static method, gray, implemented in native code, taking an int buffer, a width and
 * a height.
 */
package com.cyretec.zx.opencvprocessa;

public class test {

    public native static int gray(int[] buf, int w, int h);
}
