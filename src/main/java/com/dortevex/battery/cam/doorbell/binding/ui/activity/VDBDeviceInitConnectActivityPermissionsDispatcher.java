/*
 * Guards startScan behind the coarse-location permission. startScanWithPermissionCheck scans at
 * once if the permission is held; otherwise it prompts with request code 18, and the activity
 * forwards the answer to handleStartScanPermissionResult. A grant starts the scan. A refusal goes
 * to the never-ask-again callback when no rationale should be shown, and otherwise to the denied
 * callback.
 */
package com.dortevex.battery.cam.doorbell.binding.ui.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class VDBDeviceInitConnectActivityPermissionsDispatcher {
  private static final String[] PERMISSION_STARTSCAN = new String[] {"android.permission.ACCESS_COARSE_LOCATION"};

  private static final int REQUEST_STARTSCAN = 18;

  private VDBDeviceInitConnectActivityPermissionsDispatcher() {
  }

  static void startScanWithPermissionCheck(@NonNull VDBDeviceInitConnectActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTSCAN)) {
      target.startScan();
    } else {
        ActivityCompat.requestPermissions(target, PERMISSION_STARTSCAN, REQUEST_STARTSCAN);
    }
  }

  static void handleStartScanPermissionResult(@NonNull VDBDeviceInitConnectActivity target,
      int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTSCAN:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startScan();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTSCAN)) {
          target.onCoarseLocationNeverAskAgain();
        } else {
          target.onCoarseLocationPermissionDenied();
        }
        break;
      // Results for any other request code are ignored.
      default:
        break;
    }
  }
}
