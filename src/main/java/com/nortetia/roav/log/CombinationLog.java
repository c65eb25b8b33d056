/*
 * Fans one logging call out to several ILog sinks, so LogFactory can return more than one output
 * behind a single ILog. Every method forwards its arguments unchanged to each held log, in list
 * order.
 */
package com.nortetia.roav.log;

import java.io.IOException;
import java.util.List;

class CombinationLog implements ILog {

    private final ILog[] mCombinationLogs;


    /**
     * The list is copied into a fixed array, so later changes to the list do not change which logs
     * receive calls; a null list throws NullPointerException.
     */
    CombinationLog(List<ILog> logs) {
        mCombinationLogs = new ILog[logs.size()];
        logs.toArray(mCombinationLogs);
    }

    @Override
    public void v(String tag, String msg) {
        if (mCombinationLogs != null) {
            // A null element throws here, and an exception from any log skips the logs after it.
            for (ILog log : mCombinationLogs) {
                log.v(tag, msg);
            }
        }
    }


    @Override
    public void d(String tag, String msg) {
        if (mCombinationLogs != null) {
            for (ILog log : mCombinationLogs) {
                log.d(tag, msg);
            }
        }
    }


    @Override
    public void i(String tag, String msg) {
        if (mCombinationLogs != null) {
            for (ILog log : mCombinationLogs) {
                log.i(tag, msg);
            }
        }
    }


    @Override
    public void w(String tag, String msg) {
        if (mCombinationLogs != null) {
            for (ILog log : mCombinationLogs) {
                log.w(tag, msg);
            }
        }
    }


    @Override
    public void e(String tag, String msg) {
        if (mCombinationLogs != null) {
            for (ILog log : mCombinationLogs) {
                log.e(tag, msg);
            }
        }
    }


    @Override
    public void wtf(String tag, Throwable tr) {
        if (mCombinationLogs != null) {
            for (ILog log : mCombinationLogs) {
                log.wtf(tag, tr);
            }
        }
    }


    @Override
    public void close() throws IOException {
        if (mCombinationLogs != null) {
            for (ILog log : mCombinationLogs) {
                // An IOException from one log ends the loop before later logs are closed and
                // propagates to the caller.
                log.close();
            }
        }
    }
}
