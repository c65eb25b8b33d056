package com.dortevex.battery.cam.ai.ui;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TrustedPeopleActivityPermissionsDispatcher {
    private static final int REQUEST_ADDFACES = 16;
    private static final String[] PERMISSION_ADDFACES = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private TrustedPeopleActivityPermissionsDispatcher() {
    }

    /**
     * If the permission is already held, startAddFaces runs at once. Otherwise the system is asked
     * with request code 16, and onRequestPermissionsResult calls startAddFaces once it is granted.
     */
    static void checkAddFacesPermission(TrustedPeopleActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ADDFACES)) {
            target.startAddFaces();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ADDFACES, REQUEST_ADDFACES);
        }
    }

    static void onRequestPermissionsResult(TrustedPeopleActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_ADDFACES && PermissionUtils.verifyPermissions(grantResults)) {
            target.startAddFaces();
        }
    }
}
