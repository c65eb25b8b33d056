/*
 * Gates CallusActivity.dialPhone behind the CALL_PHONE runtime permission. dialPhoneWithCheck
 * either dials at once, or stores a pending request holding the number and asks the system.
 * handlePermissionResult is fed from the activity's onRequestPermissionsResult; it runs that
 * pending request only if every result was granted, and clears it either way. The pending request
 * holds the activity weakly and lives in one static field, so only the latest request survives.
 */
package com.dortevex.battery.cam.account.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class CallusActivityPermissionsDispatcher {
    private static final String[] PERMISSION_DIALPHONE = new String[] {"android.permission.CALL_PHONE"};

    /**
     * Request code matched in handlePermissionResult; results carrying any other code are ignored.
     */
    private static final int REQUEST_DIALPHONE = 5;

    /**
     * Static, so it lasts across calls; a new request overwrites any earlier one not yet answered.
     */
    private static GrantableRequest PENDING_DIALPHONE;

    private CallusActivityPermissionsDispatcher() {
    }

    static void dialPhoneWithCheck(CallusActivity target, String phone) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DIALPHONE)) {
            target.dialPhone(phone);
        } else {
            PENDING_DIALPHONE = new CallusActivityDialPhonePermissionRequest(target, phone);
            ActivityCompat.requestPermissions(target, PERMISSION_DIALPHONE, REQUEST_DIALPHONE);
        }
    }

    static void handlePermissionResult(CallusActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DIALPHONE:
                // verifyPermissions checks that every entry in grantResults is PERMISSION_GRANTED
                // before the stored dial is replayed.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_DIALPHONE != null) {
                        PENDING_DIALPHONE.grant();
                    }
                }
                // Cleared whether granted or denied, so a later result with this code cannot
                // replay this number.
                PENDING_DIALPHONE = null;
                break;
            default:
                break;
        }
    }

    private static final class CallusActivityDialPhonePermissionRequest implements GrantableRequest {
        /**
         * The weak reference lets the activity be collected while the permission dialog is open;
         * proceed and grant then return without doing anything.
         */
        private final WeakReference<CallusActivity> weakTarget;

        private final String phoneNum;

        private CallusActivityDialPhonePermissionRequest(CallusActivity target, String phoneNum) {
            this.weakTarget = new WeakReference<>(target);
            this.phoneNum = phoneNum;
        }

        @Override
        public void proceed() {
            CallusActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_DIALPHONE, REQUEST_DIALPHONE);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            CallusActivity target = weakTarget.get();
            if (target == null) return;
            target.dialPhone(phoneNum);
        }
    }
}
