/*
 * Logging contract: five methods take a tag and a message, wtf takes a tag and a Throwable, and
 * close comes from Closeable.
 */
package com.nortetia.roav.log;

import java.io.Closeable;

interface ILog extends Closeable {

    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void wtf(String tag, Throwable tr);

}
