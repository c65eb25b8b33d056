package com.dortevex.battery.cam.binder.ui;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Calls openQrScanner only when the camera permission is already held.
 */
final class AddStationActivityPermissionsDispatcher {
  /**
   * The permission result for this request comes back carrying request code 3.
   */
  private static final int REQUEST_STARTQRCODEACTIVITY = 3;

  private static final String[] PERMISSION_STARTQRCODEACTIVITY = new String[] {"android.permission.CAMERA"};

  private AddStationActivityPermissionsDispatcher() {
  }

  static void openQrScannerWithPermissionCheck(AddStationActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTQRCODEACTIVITY)) {
      target.openQrScanner();
    } else {
      // Without the permission, this method only asks for it and does not call openQrScanner.
      ActivityCompat.requestPermissions(target, PERMISSION_STARTQRCODEACTIVITY, REQUEST_STARTQRCODEACTIVITY);
    }
  }
}
