package com.dortevex.cambase.log;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.formatter.message.object.ObjectFormatter;
import com.elvishew.xlog.internal.SystemCompat;

public class LogUtil {

    /**
     * Get object <T>'s string representation.
     *
     * @param config the config
     * @param object the object
     * @param <T>    the object's type
     * @return the object <T>'s string representation
     */
    public static <T> String getObjectString(LogConfiguration config, T object) {
        // A null object is rendered as the text "null"; without a registered formatter for its
        // type, toString() is used.
        if (object != null) {
            ObjectFormatter<? super T> objectFormatter = config.getObjectFormatter(object);
            return objectFormatter != null ? objectFormatter.format(object) : object.toString();
        } else {
            return "null";
        }
    }

    /**
     * Format args with a format string.
     *
     * @param format the format string
     * @param args the format args
     * @return the formatted string
     */
    public static String formatArgs(String format, Object... args) {
        if (format != null) {
            return String.format(format, args);
        } else {
            // With no format string the args are joined by ", ", e.g. (null, 1, "a") gives "1, a".
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                if (i != 0) {
                    result.append(", ");
                }
                result.append(args[i]);
            }
            return result.toString();
        }
    }

    public static String getThrowableString(LogConfiguration config, String msg, Throwable tr) {

        String throwableString =
            config.throwableFormatter.format(tr);

        StringBuilder combined;
        // Null or empty msg yields only the throwable text; otherwise msg, a line separator, then
        // the throwable.
        if (msg == null || msg.length() == 0) {
            combined = new StringBuilder();
        } else {
            combined = new StringBuilder(msg + SystemCompat.lineSeparator);
        }

        combined.append(throwableString);
        return combined.toString();
    }
}
