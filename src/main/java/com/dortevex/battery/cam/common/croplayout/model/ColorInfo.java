/*
 * Derives a full colour set from one line colour: corner and dot colours copy it, and the shadow
 * keeps its RGB with alpha cut to 30%.
 */
package com.dortevex.battery.cam.common.croplayout.model;

import android.graphics.Color;

public class ColorInfo
{
    public int lineColor;
    public int cornerColor;
    public int dotColor;
    public int shadowColor;

    public ColorInfo(int lineColor)
    {
        this.lineColor      = lineColor;
        this.cornerColor    = this.lineColor;
        this.dotColor       = this.lineColor;
        this.shadowColor    = ColorInfo.argb(Color.alpha(this.lineColor) * 0.3f, Color.red(this.lineColor), Color.green(this.lineColor), Color.blue(this.lineColor));
    }

    public static int argb(float a, float r, float g, float b)
    {
        // Each channel rounds half up before packing: alpha 255 * 0.3 = 76.5 packs as 77.
        return (int)(a + 0.5f) << 24 | (int)(r + 0.5f) << 16 | (int)(g + 0.5f) << 8 | (int)(b + 0.5f);
    }
}
