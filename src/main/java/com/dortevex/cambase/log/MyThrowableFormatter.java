/*
 * Renders a throwable's stack trace text with seven leading tabs on each line, for
 * LogUtil.getThrowableString.
 */
package com.dortevex.cambase.log;

import com.elvishew.xlog.formatter.message.throwable.ThrowableFormatter;
import com.elvishew.xlog.internal.util.StackTraceUtil;

public class MyThrowableFormatter implements ThrowableFormatter {
    private String linePrefix = "" + "\t\t\t\t\t\t\t";

    public MyThrowableFormatter()
    {
    }

    @Override
    public String format(Throwable throwable) {
        String stackTrace = StackTraceUtil.getStackTraceString(throwable);
        return linePrefix + stackTrace.replace("\n", "\n" + linePrefix);
    }

}
