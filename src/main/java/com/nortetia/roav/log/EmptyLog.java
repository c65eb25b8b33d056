/*
 * No-op ILog in which every call, close included, does nothing. LogFactory returns it when logging
 * is disabled or no output is selected, so createLog never returns null.
 */
package com.nortetia.roav.log;

final class EmptyLog implements ILog {

    @Override
    public void v(String tag, String msg) {
        //empty
    }

    @Override
    public void d(String tag, String msg) {
        //empty
    }

    @Override
    public void i(String tag, String msg) {
        //empty
    }

    @Override
    public void w(String tag, String msg) {
        //empty
    }

    @Override
    public void e(String tag, String msg) {
        //empty
    }

    @Override
    public void wtf(String tag, Throwable tr) {
        //empty
    }

    @Override
    public void close() {
        //empty
    }
}
