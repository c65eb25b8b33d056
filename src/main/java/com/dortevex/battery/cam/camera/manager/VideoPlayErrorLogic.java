/*
 * Turns live-view failures into user-facing VideoPlayError values with a message, an optional
 * reminder and a retry flag. createHbError and createFlError share one code-and-count state. Each
 * call derives a code with getErrorCode and bumps the count when that code repeats the last one or
 * falls in the same group; otherwise it resets the count. From the fourth consecutive matching
 * failure, some cases add a reminder and forbid retry. The two methods differ in their messages,
 * their grouping and where they get the Context.
 */
package com.dortevex.battery.cam.camera.manager;

import android.content.Context;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.camera.model.VideoPlayError;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.cambase.log.MLog;

import java.util.HashSet;
import java.util.Set;

public class VideoPlayErrorLogic {

    private static final String TAG = VideoPlayErrorLogic.class.getSimpleName();

    /**
     * Last code seen; starts at Integer.MAX_VALUE so the first error counts as new.
     */
    private int mErrorCode = Integer.MAX_VALUE;

    /**
     * Consecutive repeats minus one: 0 on the first occurrence, so "greater than 2" first holds on
     * the fourth matching error.
     */
    private int mErrorCount = 0;

    /**
     * Codes in one group count as repeats of each other in createHbError, e.g. DEV_OFFLINE
     * followed by WAIT_TIMEOUT increments the count.
     */
    private Set<Integer> mEufyOfflineSet;

    private Set<Integer> mEufyUnConnectInternetSet;

    private Set<Integer> mFlTimeoutSet;

    public VideoPlayErrorLogic () {
        mEufyOfflineSet = new HashSet<>();
        mEufyOfflineSet.add(MediaErrorCode.ERROR_DEV_OFFLINE);
        mEufyOfflineSet.add(MediaErrorCode.ERROR_WAIT_TIMEOUT);

        mEufyUnConnectInternetSet = new HashSet<>();
        mEufyUnConnectInternetSet.add(MediaErrorCode.ERROR_PPCS_TIME_OUT);
        mEufyUnConnectInternetSet.add(MediaErrorCode.ERROR_NETWORK_NOT_AVAILABLE);

        // Group used by createFlError; includes 800001, the code getErrorCode returns when there
        // is no response and the camera is not too close.
        mFlTimeoutSet = new HashSet<>();
        mFlTimeoutSet.add(MediaErrorCode.ERROR_WAIT_TIMEOUT);
        mFlTimeoutSet.add(MediaErrorCode.ERROR_PPCS_TIME_OUT);
        mFlTimeoutSet.add(800001);
    }

    /**
     * Context is passed in here, whereas createFlError takes the application context.
     */
    public VideoPlayError createHbError(Context context, ZMediaResponse response, CameraParams cameraParams) {
        int errorCode = getErrorCode(response, cameraParams);

        if (errorCode == mErrorCode || isEufyInTheSameSet(errorCode, mErrorCode)) {
            mErrorCount++;
        } else {
            mErrorCount = 0;
        }

        mErrorCode = errorCode;
        MLog.i(TAG, "error code = " + mErrorCode + ", error count = " + mErrorCount);

        int code = errorCode;
        String msg;
        String remind = "";
        boolean canRetry = true;

        switch (errorCode) {
            case MediaErrorCode.ERROR_PPCS_DEVICE_NOT_ONLINE:
                msg = context.getString(R.string.preview_hb_offline);

                if (mErrorCount > 2) {
                    remind = context.getString(R.string.preview_offline_remind_1) + "\n"
                            + context.getString(R.string.preview_offline_remind_2);

                    canRetry = false;
                }

                break;
            case MediaErrorCode.ERROR_WAIT_TIMEOUT:
            case MediaErrorCode.ERROR_DEV_OFFLINE:

                msg = errorCode == MediaErrorCode.ERROR_WAIT_TIMEOUT
                        ? context.getString(R.string.preview_cam_cannot_connect_camera) : context.getString(R.string.preview_camera_offline);

                if (mErrorCount > 2) {
                    remind = context.getString(R.string.preview_cam_offline_remind_1) + "\n"
                            + context.getString(R.string.preview_cam_offline_remind_2);

                    canRetry = false;
                }

                break;
            case MediaErrorCode.ERROR_HUB_UPDATEING:
                msg = context.getString(R.string.net_error_negative_112);

                break;
            case MediaErrorCode.ERROR_DEV_UPDATEING:
                msg = context.getString(R.string.net_error_negative_113);
                break;
            case MediaErrorCode.ERROR_NETWORK_NOT_AVAILABLE:
                msg = context.getString(R.string.preview_phone_not_connected_internet);

                break;
            // 800000 comes from getErrorCode when there is no response and cameraParams reports
            // too close; it gives only a reminder, no message, and stays retryable.
            case 800000:
                msg = "";
                remind = context.getString(R.string.preview_too_close_remind);

                break;
            case 800001:

                msg = context.getString(R.string.preview_unable_live);

                if (mErrorCount > 2) {
                    remind = context.getString(R.string.preview_unable_live_remind_1) + "\n"
                            + context.getString(R.string.preview_unable_live_remind_2) + "\n"
                            + context.getString(R.string.preview_unable_live_remind_3);

                    canRetry = false;
                }

                break;
            // Only reached with a non-null response, since a null response always yields 800000 or
            // 800001, which have their own cases.
            default:
                msg = context.getString(R.string.preview_network_error) + "(" + response.mIntRet + ")";
        }

        return new VideoPlayError(code, msg, remind, canRetry);
    }

    public VideoPlayError createFlError(ZMediaResponse response, CameraParams cameraParams) {

        Context context = CamApplication.getContext();

        int errorCode = getErrorCode(response, cameraParams);

        // Unlike createHbError, only the timeout group is merged here; offline and no-network
        // codes count only exact repeats.
        if (errorCode == mErrorCode || isFlInTheSameSet(errorCode, mErrorCode)) {
            mErrorCount++;
        } else {
            mErrorCount = 0; // reset

        }

        mErrorCode = errorCode;
        MLog.i(TAG, "error code = " + mErrorCode + ", error count = " + mErrorCount);

        int code = errorCode;
        String msg;
        String remind = "";
        boolean canRetry = true;

        switch (errorCode){
            case MediaErrorCode.ERROR_PPCS_DEVICE_NOT_ONLINE:
                msg = context.getString(R.string.floodlight_cam_is_offline);

                if (mErrorCount > 2) {
                    remind = context.getString(R.string.floodlight_preview_offline_remind_1) + "\n"
                            + context.getString(R.string.floodlight_preview_offline_remind_2) + "\n"
                            + context.getString(R.string.floodlight_preview_offline_remind_3);

                    canRetry = false;
                }

                break;
            case MediaErrorCode.ERROR_DEV_UPDATEING:
                msg = context.getString(R.string.floodlight_net_error_negative_113);
                break;
            case MediaErrorCode.ERROR_NETWORK_NOT_AVAILABLE:
                msg = context.getString(R.string.preview_phone_not_connected_internet);
                break;
            // 800000 and 800001 land here with a null response, hence the null check before
            // appending the code.
            default:
                msg = context.getString(R.string.floodlight_preview_unable_live) + (response != null ? "(" + response.mIntRet + ")" : "");
        }

        return new VideoPlayError(code, msg, remind, canRetry);
    }

    /**
     * True when both codes are in the offline group or both are in the no-internet group.
     */
    private boolean isEufyInTheSameSet(int newCode, int oldCode) {
        return (mEufyOfflineSet.contains(newCode) && mEufyOfflineSet.contains(oldCode))
                || (mEufyUnConnectInternetSet.contains(newCode) && mEufyUnConnectInternetSet.contains(oldCode));
    }

    private boolean isFlInTheSameSet(int newCode, int oldCode) {
        return mFlTimeoutSet.contains(newCode) && mFlTimeoutSet.contains(oldCode);
    }

    /**
     * A real response supplies its own code. Without one, a code is picked from the too-close
     * check, and a NumberFormatException while reading parameters is treated as not too close.
     */
    private int getErrorCode(ZMediaResponse response, CameraParams cameraParams) {
        int errorCode;

        if (response != null) {
            errorCode = response.mIntRet;
        } else {
            boolean isHbCamTooClose;
            try {
                isHbCamTooClose = cameraParams == null ? false : cameraParams.isHomeBaseTooClose();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                isHbCamTooClose = false;
            }

            errorCode = isHbCamTooClose ? 800000 : 800001;
        }
        return errorCode;
    }
}
