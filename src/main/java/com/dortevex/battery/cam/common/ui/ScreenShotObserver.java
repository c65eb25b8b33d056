package com.dortevex.battery.cam.common.ui;

import android.app.Activity;
import android.app.Application;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.dortevex.cambase.log.MLog;

import java.util.Locale;

/**
 * Watches for screenshots while one of the app's screens is in front, and offers each new one in
 * a ScreamShotDialog on that screen, to share it or send it with feedback. register() is called
 * once, by the application at start.
 */
public class ScreenShotObserver implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = ScreenShotObserver.class.getSimpleName();
    /** A picture counts as just taken when it was added at most this many seconds ago. */
    private static final long MAX_AGE_SECONDS = 10;

    private Activity mResumed;
    private ScreamShotDialog mDialog;
    private String mLastPath;

    private final ContentObserver mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            if (mResumed == null) {
                return;
            }
            String path = latestScreenshot(mResumed);
            if (path != null && !path.equals(mLastPath)) {
                mLastPath = path;
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                mDialog = new ScreamShotDialog(mResumed);
                mDialog.setmPath(path);
                mDialog.show();
            }
        }
    };

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new ScreenShotObserver());
    }

    /** The path of the newest picture if it is a screenshot taken just now, else null. */
    private static String latestScreenshot(Activity activity) {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String path = cursor.getString(0);
            long ageSeconds = System.currentTimeMillis() / 1000 - cursor.getLong(1);
            if (path == null || ageSeconds > MAX_AGE_SECONDS
                    || !path.toLowerCase(Locale.US).contains("screenshot")) {
                return null;
            }
            return path;
        } catch (RuntimeException e) {
            MLog.e(TAG, "latestScreenshot(): " + e.getMessage());
            return null;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mResumed = activity;
        activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true, mObserver);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (mResumed == activity) {
            activity.getContentResolver().unregisterContentObserver(mObserver);
            mResumed = null;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mDialog != null && mDialog.getOwnerActivity() == activity) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
