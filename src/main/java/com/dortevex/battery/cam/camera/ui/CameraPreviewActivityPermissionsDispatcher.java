/*
 * Gates four camera-preview actions behind Android runtime permissions and routes the permission
 * dialog's answer back to the activity. Each ...WithPermissionCheck method runs its action at once
 * if the permission is already held; otherwise it requests the permission under its own request
 * code. The activity must forward its onRequestPermissionsResult to the static method here so the
 * matching action runs once the user grants. Video and snapshot need storage write access, and the
 * two audio actions need microphone access.
 */
package com.dortevex.battery.cam.camera.ui;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CameraPreviewActivityPermissionsDispatcher {
  /**
   * Request codes 7 to 10 must stay distinct, because the result switch tells the four actions
   * apart only by code.
   */
  private static final int REQUEST_STARTVIDEO = 9;

  private static final String[] PERMISSION_STARTVIDEO = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Private constructor; the class is used only through its static methods.
   */
  private CameraPreviewActivityPermissionsDispatcher() {
  }

  static void startVideoWithPermissionCheck(CameraPreviewActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTVIDEO)) {
      target.startVideo();
    } else {
        // The action is not run here; it runs later from onRequestPermissionsResult if every
        // requested permission is granted.
        ActivityCompat.requestPermissions(target, PERMISSION_STARTVIDEO, REQUEST_STARTVIDEO);
    }
  }

  private static final int REQUEST_CUTIMAGE = 7;

  private static final String[] PERMISSION_CUTIMAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  static void takeSnapshotWithPermissionCheck(CameraPreviewActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CUTIMAGE)) {
      target.takeSnapshot();
    } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CUTIMAGE, REQUEST_CUTIMAGE);
    }
  }

  private static final int REQUEST_GETAUDIOPERMISSION = 8;

  private static final String[] PERMISSION_GETAUDIOPERMISSION = new String[] {"android.permission.RECORD_AUDIO"};

  static void requestAudioPermissionWithPermissionCheck(CameraPreviewActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETAUDIOPERMISSION)) {
      target.requestAudioPermission();
    } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETAUDIOPERMISSION, REQUEST_GETAUDIOPERMISSION);
    }
  }

  private static final int REQUEST_STOPAUDIO = 10;

  private static final String[] PERMISSION_STOPAUDIO = new String[] {"android.permission.RECORD_AUDIO"};

  static void stopAudioRecordingWithPermissionCheck(CameraPreviewActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STOPAUDIO)) {
      target.stopAudioRecording();
    } else {
        ActivityCompat.requestPermissions(target, PERMISSION_STOPAUDIO, REQUEST_STOPAUDIO);
    }
  }

  static void onRequestPermissionsResult(CameraPreviewActivity target, int requestCode,
      int[] grantResults) {
    // Codes other than the four listed fall to default and are ignored.
    switch (requestCode) {
      case REQUEST_STARTVIDEO:
          // For video and snapshot a denial ends here, with no callback to the activity.
          if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startVideo();
        }
        break;
      case REQUEST_CUTIMAGE:
          if (PermissionUtils.verifyPermissions(grantResults)) {
          target.takeSnapshot();
        }
        break;
      case REQUEST_GETAUDIOPERMISSION:
          if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestAudioPermission();
        } else {
            // After a denial, a false rationale result means the system will no longer show the
            // dialog, so the never-ask callback runs; true means an ordinary denial. Example: code
            // 8 with a denied result and no rationale calls onAudioPermissionNeverAskAgain.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETAUDIOPERMISSION)) {
                target.onAudioPermissionNeverAskAgain();
          } else {
            target.onAudioPermissionDenied();
          }
        }
        break;
      case REQUEST_STOPAUDIO:
          if (PermissionUtils.verifyPermissions(grantResults)) {
          target.stopAudioRecording();
        } else {
            // Same split as the audio request above, using the stop-audio permission list for the
            // rationale check.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STOPAUDIO)) {
                target.onAudioPermissionNeverAskAgain();
          } else {
            target.onAudioPermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }
}
