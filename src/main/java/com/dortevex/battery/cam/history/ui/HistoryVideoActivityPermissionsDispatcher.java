package com.dortevex.battery.cam.history.ui;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Runs each file action behind a WRITE_EXTERNAL_STORAGE check. If the permission is granted, the
 * action runs immediately. If not, the system is asked with a request code specific to that
 * action, and onRequestPermissionsResult runs the action once it is granted.
 */
final class HistoryVideoActivityPermissionsDispatcher {
  /**
   * The request codes must stay distinct so that a permission result can be matched to its action.
   */
  private static final int REQUEST_DONATEFILE = 12;

  private static final int REQUEST_DOWNLOADFILE = 13;

  private static final int REQUEST_SHAREFILE = 14;

  private static final String[] PERMISSION_DONATEFILE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_DOWNLOADFILE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_SHAREFILE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

  private HistoryVideoActivityPermissionsDispatcher() {
  }

  static void downloadFileWithPermissionCheck(HistoryVideoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOADFILE)) {
      target.downloadFileWithPermission();
    } else {
      // This path only makes the request; onRequestPermissionsResult runs the action on a grant.
      ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADFILE, REQUEST_DOWNLOADFILE);
    }
  }

  static void shareFileWithPermissionCheck(HistoryVideoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHAREFILE)) {
      target.shareFileWithPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHAREFILE, REQUEST_SHAREFILE);
    }
  }

  static void donateFileWithPermissionCheck(HistoryVideoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DONATEFILE)) {
      target.donateFileWithPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_DONATEFILE, REQUEST_DONATEFILE);
    }
  }

  static void onRequestPermissionsResult(HistoryVideoActivity target, int requestCode, int[] grantResults) {
    if (!PermissionUtils.verifyPermissions(grantResults)) {
      return;
    }
    if (requestCode == REQUEST_DOWNLOADFILE) {
      target.downloadFileWithPermission();
    } else if (requestCode == REQUEST_SHAREFILE) {
      target.shareFileWithPermission();
    } else if (requestCode == REQUEST_DONATEFILE) {
      target.donateFileWithPermission();
    }
  }
}
