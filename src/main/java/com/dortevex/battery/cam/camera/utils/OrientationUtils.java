package com.dortevex.battery.cam.camera.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Switches a video screen between portrait and full-screen landscape. getScreenType is 0 in
 * landscape and 1 in portrait.
 */
public class OrientationUtils {

    private final Activity mActivity;
    private int mScreenType = 1;

    public OrientationUtils(Activity activity) {
        mActivity = activity;
    }

    public int getScreenType() {
        return mScreenType;
    }

    /**
     * Toggles between the two orientations.
     */
    public void resolveByClick() {
        if (mScreenType == 1) {
            mScreenType = 0;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            backToProtVideo();
        }
    }

    public void backToProtVideo() {
        mScreenType = 1;
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
