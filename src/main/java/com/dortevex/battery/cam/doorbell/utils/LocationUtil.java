/*
 * Answers two yes/no questions about location: whether the network or GPS provider is switched on,
 * and whether coarse location permission is held. Both are static checks that share no state.
 */
package com.dortevex.battery.cam.doorbell.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

public class LocationUtil {

    /**
     * 判断位置服务是否开启
     * Location service is turned on
     *
     * @return true 打开定位服务  false 没有打开定位服务
     */
    public static boolean isLocationServiceEnable(Context ctx) {
        LocationManager locationManager = (LocationManager) ctx
                .getSystemService(Context.LOCATION_SERVICE);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // True when at least one of the two providers is on. No other provider is consulted.
        return networkEnabled || gpsEnabled;
    }

    /**
     * 检查是否有定位权限
     */
    public static boolean hasLocationPermission(Activity activity) {
        // Below Android 6.0 (API 23) permissions are granted at install time, so the runtime check
        // is skipped and the method returns true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
