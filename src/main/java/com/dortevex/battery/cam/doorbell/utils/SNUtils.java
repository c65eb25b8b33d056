/*
 * Classifies a device by the fixed prefix of its serial number. A null or empty serial matches
 * neither kind.
 */
package com.dortevex.battery.cam.doorbell.utils;

import android.text.TextUtils;

public class SNUtils {

    public static boolean isDoorbell(String sn) {
        return !TextUtils.isEmpty(sn) && sn.startsWith("T8200");
    }

    public static boolean isFloodlight(String sn) {
        return !TextUtils.isEmpty(sn) && sn.startsWith("T8420");
    }
}
