/*
 * Gates VDBWifiChangeActivity.startScan behind the coarse-location permission. When the permission
 * is already held it scans at once; otherwise it asks for it under request code 25. When the
 * activity forwards the result, the dispatcher either scans or calls the activity's denied or
 * never-ask-again handler.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class VDBWifiChangeActivityPermissionsDispatcher {
  private static final int REQUEST_STARTSCAN = 25;

  private static final String[] PERMISSION_STARTSCAN = new String[] {"android.permission.ACCESS_COARSE_LOCATION"};

  private VDBWifiChangeActivityPermissionsDispatcher() {
  }

  static void startScanWithPermissionCheck(@NonNull VDBWifiChangeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTSCAN)) {
      target.startScan();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTSCAN, REQUEST_STARTSCAN);
    }
  }

  static void onStartScanPermissionResult(@NonNull VDBWifiChangeActivity target,
      int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTSCAN:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startScan();
      } else {
        // After a refusal, if the system no longer offers a rationale, the user is treated as
        // having chosen never ask again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTSCAN)) {
          target.onStartScanNeverAskAgain();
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
