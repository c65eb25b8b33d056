package com.nortetia.roav.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A thread with its own Looper that runs submitted tasks one after another. Tasks submitted
 * before the looper is ready wait for it.
 */
public class LooperExecutor extends Thread implements Executor {

    private Handler mHandler;
    private final List<Runnable> mPending = new ArrayList<>();
    private boolean mQuitRequested;

    public LooperExecutor() {
        super("LooperExecutor");
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (this) {
            if (mQuitRequested) {
                return;
            }
            mHandler = new Handler(Looper.myLooper());
            for (Runnable task : mPending) {
                mHandler.post(task);
            }
            mPending.clear();
        }
        Looper.loop();
    }

    @Override
    public synchronized void execute(Runnable command) {
        if (mHandler == null) {
            mPending.add(command);
        } else {
            mHandler.post(command);
        }
    }

    /** Stops the looper once the queued tasks have run. */
    public synchronized void quit() {
        if (mHandler != null) {
            mHandler.getLooper().quitSafely();
        } else {
            mPending.clear();
            mQuitRequested = true;
            interrupt();
        }
    }
}
