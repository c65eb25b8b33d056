package com.dortevex.battery.cam.binder.ui;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Calls openQrScanner when the camera permission is already held, or once it is granted.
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
      // Without the permission, this method only asks for it; onRequestPermissionsResult calls
      // openQrScanner on a grant.
      ActivityCompat.requestPermissions(target, PERMISSION_STARTQRCODEACTIVITY, REQUEST_STARTQRCODEACTIVITY);
    }
  }

  static void onRequestPermissionsResult(AddStationActivity target, int requestCode, int[] grantResults) {
    if (requestCode == REQUEST_STARTQRCODEACTIVITY && PermissionUtils.verifyPermissions(grantResults)) {
      target.openQrScanner();
    }
  }
}
