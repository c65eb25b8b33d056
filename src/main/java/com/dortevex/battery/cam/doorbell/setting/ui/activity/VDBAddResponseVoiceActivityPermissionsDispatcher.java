/*
 * Checks and requests the audio recording and external storage permissions for
 * VDBAddResponseVoiceActivity, and passes a positive outcome to onAudioPermissionGranted.
 * requestRecordPermissionWithCheck either grants at once or starts a system request under
 * REQUEST_RECORD. onRecordPermissionResult matches that code and calls back only when every result
 * is granted.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class VDBAddResponseVoiceActivityPermissionsDispatcher {
  private static final int REQUEST_RECORD = 17;

  private static final String[] PERMISSION_RECORD = new String[] {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private VDBAddResponseVoiceActivityPermissionsDispatcher() {
  }

  static void requestRecordPermissionWithCheck(VDBAddResponseVoiceActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_RECORD)) {
      target.onAudioPermissionGranted();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_RECORD, REQUEST_RECORD);
    }
  }

  static void onRecordPermissionResult(VDBAddResponseVoiceActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_RECORD:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onAudioPermissionGranted();
      }
      default:
      break;
    }
  }
}
