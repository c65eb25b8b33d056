/*
 * Runs the location-permission check in front of VDBRestartDeviceConnectActivity.startScan. The
 * activity calls the check method first. It scans at once if the permission is held, or requests
 * it under code 24. The activity then forwards its permission result here, and the outcome is
 * routed to startScan, the denied handler or the never-ask-again handler.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class VDBRestartDeviceConnectActivityPermissionsDispatcher {
  private static final int REQUEST_STARTSCAN = 24;

  private static final String[] PERMISSION_STARTSCAN = new String[] {"android.permission.ACCESS_COARSE_LOCATION"};

  private VDBRestartDeviceConnectActivityPermissionsDispatcher() {
  }

  static void checkStartScanPermissionWithPermissionCheck(@NonNull VDBRestartDeviceConnectActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTSCAN)) {
      target.startScan();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTSCAN, REQUEST_STARTSCAN);
    }
  }

  static void onStartScanPermissionResult(@NonNull VDBRestartDeviceConnectActivity target,
      int requestCode, @NonNull int[] grantResults) {
    // Request codes other than 24 are ignored.
    switch (requestCode) {
      case REQUEST_STARTSCAN:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startScan();
      } else {
        // A refusal with no rationale to show is treated as "never ask again". Otherwise it is a
        // plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTSCAN)) {
          target.onStartScanPermissionNeverAskAgain();
        } else {
          target.onStartScanPermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }
}
