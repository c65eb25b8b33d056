package com.dortevex.cambase.ui;

import android.app.Application;
import android.content.Context;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

/**
 * Holds the leak watcher that BaseActivity and BaseFragment hand each destroyed screen to.
 */
public class BaseApplication extends Application {

    private static RefWatcher sRefWatcher;

    /** Installs the watcher on first use, for the application of the given context. */
    public static synchronized RefWatcher getRefWatcher(Context context) {
        if (sRefWatcher == null) {
            sRefWatcher = LeakCanary.install((Application) context.getApplicationContext());
        }
        return sRefWatcher;
    }
}
