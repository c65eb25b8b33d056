// Stand-in for the NewbieGuide library, which is not served: an area of the screen a guide page leaves uncovered.
package com.app.hubert.guide.model;

import android.graphics.RectF;

public class HighLight {

    public enum Shape {
        ROUND_RECTANGLE
    }

    public final RectF rectF;
    public final Shape shape;
    public final int round;

    public HighLight(RectF rectF, Shape shape, int round) {
        this.rectF = rectF;
        this.shape = shape;
        this.round = round;
    }
}
