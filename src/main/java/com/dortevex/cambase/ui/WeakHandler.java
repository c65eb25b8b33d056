/*
 * Forwards each message to a weakly held Handler.Callback and ignores that callback's boolean
 * result. Messages arriving after the callback is collected are dropped. Without an explicit
 * looper, the creating thread's looper is used.
 */
package com.dortevex.cambase.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private WeakReference<Callback> activityWeakReference;

    public WeakHandler(Callback callback) {
        activityWeakReference = new WeakReference<>(callback);
    }

    public WeakHandler(Looper looper, Callback callback) {
        super(looper);
        activityWeakReference = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback activity = activityWeakReference.get();
        if (activity != null) {
            activity.handleMessage(msg);
        }
    }
}
