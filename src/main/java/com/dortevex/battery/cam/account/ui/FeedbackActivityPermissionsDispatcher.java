/*
 * Runs FeedbackActivity.openCamera2 only behind the CAMERA runtime permission. If the permission
 * is already held it calls it at once; otherwise it asks with request code 11. When that code
 * comes back with every result granted, it calls openCamera2; a denial does nothing.
 */
package com.dortevex.battery.cam.account.ui;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class FeedbackActivityPermissionsDispatcher {
    private static final int REQUEST_OPENCAMERA = 11;

    private static final String[] PERMISSION_OPENCAMERA = new String[] {"android.permission.CAMERA"};

    private FeedbackActivityPermissionsDispatcher() {
    }

    static void openCameraWithPermissionCheck(FeedbackActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
            target.openCamera2();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
        }
    }

    static void onRequestPermissionsResult(FeedbackActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_OPENCAMERA && PermissionUtils.verifyPermissions(grantResults)) {
            target.openCamera2();
        }
    }
}
