/*
 * Passes each log call straight to the matching android.util.Log level. It keeps no state, so
 * close has nothing to release.
 */
package com.nortetia.roav.log;

import android.util.Log;

/**
 * Writes to the Android console.
 */
final class AndroidLog implements ILog {

    @Override
    public void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void wtf(String tag, Throwable tr) {
        // There is no text argument here; the throwable alone describes the failure.
        Log.wtf(tag, tr);
    }

    @Override
    public void close() {
    }
}
