/*
 * Handler that passes each message to a Handler.Callback it holds only weakly, so queued messages
 * do not keep that callback alive. After collection, messages are dropped. The one-argument
 * constructor uses the calling thread's looper.
 */
package com.dortevex.cambase.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class UIHandler extends Handler {
    private WeakReference<Callback> activityWeakReference;

    public UIHandler(Callback callback) {
        activityWeakReference = new WeakReference<>(callback);
    }

    public UIHandler(Looper looper, Callback callback) {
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
