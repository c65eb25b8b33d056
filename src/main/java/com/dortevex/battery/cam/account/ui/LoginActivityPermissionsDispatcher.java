/*
 * Calls LoginActivity.getPermissions only when coarse location, fine location and external storage
 * write access are all granted. Otherwise it asks the system for the whole set under request code
 * 15.
 */
package com.dortevex.battery.cam.account.ui;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LoginActivityPermissionsDispatcher {
  private static final String[] PERMISSION_GETPERMISSIONS = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_GETPERMISSIONS = 15;

  private LoginActivityPermissionsDispatcher() {
  }

  static void checkPermissionsThenRun(LoginActivity target) {
    // The check passes only when every listed permission is held. If even one is missing, all
    // three are requested, and the system reports the answer to the activity with
    // REQUEST_GETPERMISSIONS.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPERMISSIONS)) {
      target.getPermissions();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETPERMISSIONS, REQUEST_GETPERMISSIONS);
    }
  }
}
