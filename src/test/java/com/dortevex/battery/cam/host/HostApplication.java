package com.dortevex.battery.cam.host;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.account.utils.DomainUtil;
import com.dortevex.cambase.network.Api;

import com.google.firebase.FirebaseApp;

import org.greenrobot.eventbus.EventBus;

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
        try {
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        String domain = System.getProperty(DOMAIN_PROPERTY);
        if (domain != null) {
            // the preference NetWorkManager.setCurrentDomain writes, before logging is set up
            getSharedPreferences(Api.DOMAIN_TABLE, MODE_PRIVATE).edit().putString(Api.CURRENT_DOMAIN, domain).commit();
        }
        // What firebase-common's FirebaseInitProvider does on a phone before the app starts; the
        // host runs no manifest providers.
        FirebaseApp.initializeApp(this);
        super.onCreate();
        if (domain != null) {
            DomainUtil.setTestMode(this, true);
        }
    }
}
