package com.dortevex.battery.cam.common.utils;

import android.os.Build;
import android.text.TextUtils;

/**
 * Identifies the phone maker by a lowercase substring match on the build's brand and manufacturer,
 * and reports the lowercased brand as the mobile type.
 */
public class OSUtils {
    public static boolean isSmartisan() {
        String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        return brand.toLowerCase().contains("smartisan");
    }
    public static boolean isSamsung() {
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        // Both fields must be non-null even though either one alone can match, so a null
        // manufacturer gives false.
        return brand != null && manufacturer != null &&
                (brand.toLowerCase().contains("samsung") || manufacturer.toLowerCase().contains("samsung"));
    }

    public static boolean isXiaomi() {
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        return brand != null && manufacturer != null &&
                (brand.toLowerCase().contains("xiaomi") || manufacturer.toLowerCase().contains("xiaomi"));
    }

    public static String getMobileType() {
        String mobileType = "";
        String brand = Build.BRAND;

        // A null or empty brand leaves the result as an empty string.
        if(!TextUtils.isEmpty(brand)){
            mobileType = brand.toLowerCase();
        }


        return mobileType;
    }
}
