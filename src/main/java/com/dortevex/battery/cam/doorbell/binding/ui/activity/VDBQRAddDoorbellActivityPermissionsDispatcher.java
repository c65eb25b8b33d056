/*
 * Handles the camera permission for VDBQRAddDoorbellActivity. startCameraWithPermissionCheck
 * starts the preview right away if permission is already granted, or else asks for it with request
 * code 23. onCameraPermissionResult starts the preview when every result is granted. Otherwise it
 * calls either the denied handler or the never-ask-again handler, and it ignores all other request
 * codes.
 */
package com.dortevex.battery.cam.doorbell.binding.ui.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class VDBQRAddDoorbellActivityPermissionsDispatcher {
  private static final String[] PERMISSION_SCAN = new String[] {"android.permission.CAMERA"};

  private static final int REQUEST_SCAN = 23;

  private VDBQRAddDoorbellActivityPermissionsDispatcher() {
  }

  static void startCameraWithPermissionCheck(@NonNull VDBQRAddDoorbellActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SCAN)) {
      target.startCameraPreview();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SCAN, REQUEST_SCAN);
    }
  }

  static void onCameraPermissionResult(@NonNull VDBQRAddDoorbellActivity target,
      int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SCAN:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startCameraPreview();
        } else  {
          // After a refusal, if the system will no longer show a rationale, the user is treated as
          // having chosen not to be asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SCAN)) {
            target.onCameraPermissionNeverAskAgain();
          } else {
            target.onCameraPermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }
}
