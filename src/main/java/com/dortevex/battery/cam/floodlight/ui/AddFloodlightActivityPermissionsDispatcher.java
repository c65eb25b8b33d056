/*
 * Checks the two location permissions for AddFloodlightActivity and either runs its getPermission
 * at once or asks the system for them.
 */
package com.dortevex.battery.cam.floodlight.ui;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddFloodlightActivityPermissionsDispatcher {
  private static final int REQUEST_GETPERMISSION = 2;

  private static final String[] PERMISSION_GETPERMISSION = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  private AddFloodlightActivityPermissionsDispatcher() {
  }

  static void requestGetPermission(AddFloodlightActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPERMISSION)) {
      target.getPermission();
    } else {
      // Uses request code 2, distinct from GPS_REQUEST_CODE 100.
      ActivityCompat.requestPermissions(target, PERMISSION_GETPERMISSION, REQUEST_GETPERMISSION);
    }
  }
}
