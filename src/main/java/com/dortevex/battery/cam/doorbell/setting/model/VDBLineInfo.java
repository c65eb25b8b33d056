package com.dortevex.battery.cam.doorbell.setting.model;

public class VDBLineInfo implements Cloneable {
    public VDBZonePoint mPointA;
    public VDBZonePoint mPointB;

    public VDBLineInfo(VDBZonePoint pointA, VDBZonePoint pointB) {
        mPointA = pointA;
        mPointB = pointB;
    }

    /**
     * Takes a VDBLineInfo rather than Object, so it is used only where the argument's static type
     * is VDBLineInfo.
     */
    public boolean equals(VDBLineInfo lineInfo) {
        if (lineInfo == null) {
            return false;
        }
        boolean flag = false;
        if (mPointA == null || mPointB == null) {
            return false;
        }
        // VDBZonePoint has no equals override, so equalsXY is used to compare coordinates with its
        // tolerance.
        flag = this.mPointA.equalsXY(lineInfo.mPointA);
        if (flag) {
            flag = this.mPointB.equalsXY(lineInfo.mPointB);
        }
        return flag;
    }
}
