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
        // VDBZonePoint has no equals override, so this is reference identity; equalsXY's tolerance
        // does not apply.
        flag = this.mPointA.equals(lineInfo.mPointA);
        if (flag) {
            flag = this.mPointB.equals(lineInfo.mPointB);
        }
        return flag;
    }
}
