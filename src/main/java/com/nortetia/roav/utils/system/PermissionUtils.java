package com.nortetia.roav.utils.system;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission queries.
 */
public class PermissionUtils {

    /** True when the app holds the permission. */
    public static boolean queryPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
