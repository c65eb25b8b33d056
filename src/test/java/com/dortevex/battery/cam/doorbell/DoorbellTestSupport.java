package com.dortevex.battery.cam.doorbell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dortevex.battery.cam.account.utils.DomainUtil;
import com.dortevex.cambase.network.NetWorkManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import server.CloudServer;

/**
 * Starts doorbell screens the way the program does: a screen's own start method on the screen
 * before it, then the intent that it sent, brought up by Robolectric.
 */
public final class DoorbellTestSupport {
    private DoorbellTestSupport() {
    }

    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen that from started last, brought up to resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing was started");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static String nextName(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The cloud stand-in, reached through the app's own domain setting. */
    public static CloudServer startServer() throws Exception {
        CloudServer server = CloudServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        NetWorkManager.setCurrentDomain(context, server.baseUrl());
        RetrofitUrlManager.getInstance().startAdvancedModel(server.baseUrl());
        RetrofitUrlManager.getInstance().setGlobalDomain(server.baseUrl());
        DomainUtil.setTestMode(context, true);
        return server;
    }

    /** Runs the main looper until check holds, while the server answers on its own threads. */
    public static void waitFor(java.util.function.BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
