package com.dortevex.battery.cam;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.guard.geofence.GeofencingManager;
import com.dortevex.battery.cam.base.network.NetworkConfigManager;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.doorbell.installer.InstallerManager;
import com.dortevex.battery.cam.common.ui.ScreenShotObserver;
import com.dortevex.battery.cam.logging.LogReport;
import com.dortevex.battery.cam.zmedia.ZMediaService;
import com.dortevex.cambase.BaseEventBusIndex;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.storage.Storage;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.liulishuo.filedownloader.FileDownloader;
import com.nortetia.roav.keepalive.KeepAliveManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the process-wide context, tracks the activity stack and whether any
 * activity is started, and sets up at start what the program's classes expect to be ready.
 */
public class CamApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "CamApplication";
    private static final String MAIN_ACTIVITY = "com.dortevex.battery.cam.main.CamMainActivity";

    public static CamApplication sCamApplication;
    public static Context context;

    private final List<Activity> mActivities = new ArrayList<>();
    private int mStartedCount;
    /** The device manager the doorbell's installers observe; sign-out drops it. */
    private DeviceDataManager mInstalledDevices;

    @Override
    public void onCreate() {
        super.onCreate();
        sCamApplication = this;
        context = getApplicationContext();
        registerActivityLifecycleCallbacks(this);

        File logDir = getExternalFilesDir("log");
        MLog.init(TAG, logDir == null ? null : logDir.getAbsolutePath() + File.separator, MLog.DEBUG);
        Storage.init(this);
        EventBus.builder()
                .addIndex(new AppEventBusIndex())
                .addIndex(new BaseEventBusIndex())
                .installDefaultEventBus();
        Fresco.initialize(this);
        FileDownloader.setup(this);
        NetworkConfigManager.initNetwork(this);
        LogReport.init();
        Statistics.init(this);
        KeepAliveManager.getInstance().init(this);
        GeofencingManager.getInstance().init(this);
        // Signed out, the device manager would belong to no user: the main screen installs them.
        if (AnkerAccountManager.getInstance().isLogin()) {
            installInstallers();
        }
        ScreenShotObserver.register(this);
        startService(new Intent(this, ZMediaService.class));
    }

    /**
     * Installs the doorbell's installers on the current device manager. Sign-out drops the one
     * they were installed on, so at the next sign-in they are undone and installed again, to follow
     * the devices of the user now signed in.
     */
    private void installInstallers() {
        DeviceDataManager devices = DataManager.getDeviceManager();
        if (devices == mInstalledDevices) {
            return;
        }
        if (mInstalledDevices != null) {
            InstallerManager.getInstance(this).uninstall();
        }
        mInstalledDevices = devices;
        InstallerManager.getInstance(this).install();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * True while no activity of the app is started, that is, none is visible.
     */
    public static boolean isRunInBackground() {
        return sCamApplication == null || sCamApplication.mStartedCount == 0;
    }

    public static boolean isMainActivityInStack() {
        if (sCamApplication == null) {
            return false;
        }
        for (Activity activity : sCamApplication.mActivities) {
            if (MAIN_ACTIVITY.equals(activity.getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The most recently created activity that is not yet destroyed, or null.
     */
    public Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * Lays the view over the top activity's content, at the top of its window.
     */
    public void showView(View view) {
        Activity top = getTopActivity();
        if (view == null || top == null || view.getParent() != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) top.getWindow().getDecorView();
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void hideView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
        // Every sign-in ends on the main screen.
        if (MAIN_ACTIVITY.equals(activity.getClass().getName())) {
            installInstallers();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }
}
