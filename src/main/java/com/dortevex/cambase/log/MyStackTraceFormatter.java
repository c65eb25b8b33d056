/*
 * Turns a stack trace into tab-indented text that MLog.tag puts in front of each message; an empty
 * trace yields null.
 */
package com.dortevex.cambase.log;

import com.elvishew.xlog.formatter.stacktrace.StackTraceFormatter;
import com.elvishew.xlog.internal.SystemCompat;

public class MyStackTraceFormatter implements StackTraceFormatter{
    private String linePrefix = "" + "\t\t\t\t\t\t";

    public MyStackTraceFormatter()
    {
    }

    @Override
    public String format(StackTraceElement[] stackTrace) {
        StringBuilder sb = new StringBuilder(256);
        if(stackTrace == null || stackTrace.length == 0)
        {
            // Returning null lets MLog.tag's TextUtils.isEmpty check leave the message without a
            // trace.
            return null;
        }
        else if(stackTrace.length == 1)
        {
            return linePrefix + "\t" + "\u2500 " + stackTrace[0].toString();
        }
        else
        {
            for(int i = 0,N = stackTrace.length; i < N; i++)
            {
                // The last element is appended bare, and indices 0 and 1 are written only when one
                // of them is last; with four elements, output is element 2 on a prefixed "├" line
                // followed by element 3.
                if(i == N - 1)
                {
                    sb.append(stackTrace[i].toString());
                    continue;
                }
                if(i > 1)
                {
                    sb.append(linePrefix);
                    sb.append("\t").append("\u251C ").append(stackTrace[i].toString());
                    sb.append(SystemCompat.lineSeparator);
                }
            }
            return sb.toString();
        }
    }

}
