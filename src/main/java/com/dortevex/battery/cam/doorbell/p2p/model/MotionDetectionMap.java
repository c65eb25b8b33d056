/*
 * Typed view over a String-to-Integer HashMap holding motion detection settings under fixed keys.
 * Enable, scenario, mode and sensitivity each get a has method that tests for a stored value, a
 * setter that puts it, and a getter that returns a default when it is absent: false for enable, 0
 * for the rest. Entries can also be copied in from an untyped map.
 */
package com.dortevex.battery.cam.doorbell.p2p.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <p>描述：移动侦测map封装类</br>
 * 设备的移动侦测相关信息以键值对形式传递，
 * 此处对传递的键值信息进行再次封装，更方便使用</p>
 */
public class MotionDetectionMap extends HashMap<String, Integer> {

    private static final String KEY_ENABLE = "enable";
    private static final String KEY_SCENARIO = "scenario";
    private static final String KEY_MODE = "mode";
    private static final String KEY_SENSITIVITY = "sensitivity";
    private static final String KEY_ZONE = "zone";

    public MotionDetectionMap() {}

    /**
     * Copies entries from an untyped map, keeping only Double and Integer values; entries with any
     * other value type, including null, are skipped without error.
     */
    public MotionDetectionMap(Map m) {
        for (Map.Entry<String, Object> entry : ((Set<Map.Entry>)m.entrySet())) {
            Object value = entry.getValue();
            // intValue truncates toward zero, so 2.9 is stored as 2 and -1.5 as -1.
            if (value instanceof Double) {
                put(entry.getKey(), ((Double)value).intValue());
            } else if (value instanceof Integer) {
                put(entry.getKey(), (Integer)value);
            }
        }
    }

    /**
     * A key mapped to null counts the same as a missing key, since both make get return null.
     */
    public boolean hasEnable() {
        return get(KEY_ENABLE) != null;
    }

    /**
     * Stored as 1 or 0, the form getEnable compares against.
     */
    public void setEnable(boolean enable) {
        put(KEY_ENABLE, enable ? 1 : 0);
    }

    public boolean getEnable() {
        if (!hasEnable()) {
            return false;
        }
        // Only a stored 1 reads as true; any other number, such as 2 or -1, reads as false.
        return get(KEY_ENABLE) == 1 ? true : false;
    }

    public boolean hasScenario() {
        return get(KEY_SCENARIO) != null;
    }

    public void setScenario(int scenario) {
        put(KEY_SCENARIO, scenario);
    }

    /**
     * The has check must come first because unboxing a missing value would throw
     * NullPointerException; getMode and getSensitivity follow the same pattern.
     */
    public int getScenario() {
        if (!hasScenario()) {
            return 0;
        }
        return get(KEY_SCENARIO);
    }

    public boolean hasMode() {
        return get(KEY_MODE) != null;
    }

    public void setMode(int mode) {
        put(KEY_MODE, mode);
    }

    public int getMode() {
        if (!hasMode()) {
            return 0;
        }
        return get(KEY_MODE);
    }

    public boolean hasSensitivity() {
        return get(KEY_SENSITIVITY) != null;
    }

    public void setSensitivity(int sensitivity) {
        put(KEY_SENSITIVITY, sensitivity);
    }

    public int getSensitivity() {
        if (!hasSensitivity()) {
            return 0;
        }
        return get(KEY_SENSITIVITY);
    }
}
