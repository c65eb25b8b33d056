package com.dortevex.battery.cam.common.utils;

import android.os.Build;
import android.text.TextUtils;

public class OSUtils {
    public static boolean isSmartisan() {
        String manufacturer = Build.BRAND;
        // A null brand counts as no match.
        if (manufacturer == null) {
            return false;
        }
        return manufacturer.toLowerCase().contains("smartisan");
    }
    public static boolean isSamsung() {
        String manufacturer = Build.BRAND;
        String manufacturer1 = Build.MANUFACTURER;
        // Matches if either the brand or the manufacturer contains the name, but both must be
        // non-null.
        return manufacturer != null && manufacturer1 != null &&
                (manufacturer.toLowerCase().contains("samsung") || manufacturer1.toLowerCase().contains("samsung"));
    }

    public static boolean isXiaomi() {
        String manufacturer = Build.BRAND;
        String manufacturer1 = Build.MANUFACTURER;
        return manufacturer != null && manufacturer1 != null &&
                (manufacturer.toLowerCase().contains("xiaomi") || manufacturer1.toLowerCase().contains("xiaomi"));
    }

    public static String getMobileType() {
        String mobileType = "";
        String model = Build.BRAND;

        // A null or empty brand yields "", never null.
        if(!TextUtils.isEmpty(model)){
            mobileType = model.toLowerCase();
        }


        return mobileType;
    }
}
