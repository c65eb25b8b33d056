package com.dortevex.battery.cam.host;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.account.utils.DomainUtil;
import com.dortevex.cambase.network.Api;

import com.google.firebase.FirebaseApp;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;

/**
 * The application as the host (Robolectric, the app's phone) starts it. Like a fresh process on a
 * phone, it starts with no EventBus left from an earlier run in the same JVM. When the system property cam.domain names the back-end stand-in on
 * this machine, the app's own server settings point at it (the domain and the test-mode switch of
 * the settings screen, which keeps that server at sign-in).
 */
public class HostApplication extends CamApplication {
    public static final String DOMAIN_PROPERTY = "cam.domain";

    @Override
    public void onCreate() {
        // EventBus.getDefault() makes a default under this lock when there is none: held from the
        // clear to CamApplication's installDefaultEventBus, it keeps a thread left from an earlier run
        // from making one in between (that thread waits and then gets the app's own).
        synchronized (EventBus.class) {
            try {
                Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
                defaultInstance.setAccessible(true);
                defaultInstance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            startApplication();
        }
    }

    private void startApplication() {
        String domain = System.getProperty(DOMAIN_PROPERTY);
        if (domain != null) {
            // the preference NetWorkManager.setCurrentDomain writes, before logging is set up
            getSharedPreferences(Api.DOMAIN_TABLE, MODE_PRIVATE).edit().putString(Api.CURRENT_DOMAIN, domain).commit();
        }
        // What firebase-common's FirebaseInitProvider does on a phone before the app starts; the
        // host runs no manifest providers.
        FirebaseApp.initializeApp(this);
        // A phone's storage has room (4 GB free of 8 GB), which a download of known length checks first.
        ShadowStatFs.registerStats("/", 2 * 1024 * 1024, 1024 * 1024, 1024 * 1024);
        super.onCreate();
        if (domain != null) {
            DomainUtil.setTestMode(this, true);
        }
    }

    /**
     * What a phone does when the file downloader starts its service in the app's process (see
     * assets/filedownloader.properties): the service is created and handed the start, which
     * connects the downloader to it. The host only records a started service.
     */
    @Override
    public ComponentName startService(Intent service) {
        if (new ComponentName(this, FileDownloadService.SharedMainProcessService.class).equals(service.getComponent())) {
            new Handler(getMainLooper()).post(() -> Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1));
        }
        return super.startService(service);
    }
}
