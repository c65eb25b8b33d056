/*
 * Runs three activity actions (speak toggle, video start and image capture) only when their
 * runtime permission is held. Otherwise it requests the permission and finishes the action in
 * onRequestPermissionsResult. Each action has its own request code, which routes the result back
 * to the right method, and the activity must forward its permission results here. Only the speak
 * path reports a denial back to the activity.
 */
package com.dortevex.battery.cam.doorbell.video.ui;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class VDBLiveVideoActivityPermissionsDispatcher {

    /**
     * Request codes 20, 21 and 22 must stay distinct, because onRequestPermissionsResult matches
     * on them to pick the action.
     */
    private static final int REQUEST_CUTIMAGE = 20;

    private static final String[] PERMISSION_CUTIMAGE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_SPEAK = 21;

    private static final String[] PERMISSION_SPEAK = new String[]{"android.permission.RECORD_AUDIO"};

    private static final int REQUEST_STARTVIDEO = 22;

    private static final String[] PERMISSION_STARTVIDEO = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private VDBLiveVideoActivityPermissionsDispatcher() {
    }

    static void toggleSpeakWithPermissionCheck(VDBLiveVideoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SPEAK)) {
            target.toggleSpeak();
        } else {
            // The action does not run here. It runs later from onRequestPermissionsResult only if
            // every requested permission is granted.
            ActivityCompat.requestPermissions(target, PERMISSION_SPEAK, REQUEST_SPEAK);
        }
    }

    static void startVideoWithPermissionCheck(VDBLiveVideoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTVIDEO)) {
            target.startVideo();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTVIDEO, REQUEST_STARTVIDEO);
        }
    }

    static void cutImageWithPermissionCheck(VDBLiveVideoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CUTIMAGE)) {
            target.cutImage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CUTIMAGE, REQUEST_CUTIMAGE);
        }
    }

    static void onRequestPermissionsResult(VDBLiveVideoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CUTIMAGE:
                // A storage denial for image capture, and likewise for video start, is dropped
                // with no callback to the activity.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.cutImage();
                }
                break;
            case REQUEST_SPEAK:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.toggleSpeak();
                } else {
                    // When no rationale should be shown after a denial, this is treated as "never
                    // ask again" and onRecordAudioNeverAskAgain is called. Otherwise
                    // onRecordAudioDenied is called.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SPEAK)) {
                        target.onRecordAudioNeverAskAgain();
                    } else {
                        target.onRecordAudioDenied();
                    }
                }
                break;
            case REQUEST_STARTVIDEO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startVideo();
                }
                break;
            // Request codes this class did not issue are ignored.
            default:
                break;
        }
    }
}
