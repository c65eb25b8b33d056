/*
 * Pretty-prints a JSON object or array with a 4-space indent, then puts seven tabs before every
 * line so MLog.json output sits indented under the log header.
 */
package com.dortevex.cambase.log;

import com.elvishew.xlog.formatter.FormatException;
import com.elvishew.xlog.formatter.message.json.JsonFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyJsonFormatter implements JsonFormatter {
    private static final int JSON_INDENT = 4;

    private String linePrefix = "" + "\t\t\t\t\t\t\t";

    public MyJsonFormatter() {
    }

    @Override
    public String format(String data) {
        // Null, empty or whitespace-only input throws instead of returning text.
        if (data == null || data.trim().length() == 0) {
            throw new FormatException("JSON empty.");
        }
        String content;

        try {
            if (data.startsWith("{")) {
                content = new JSONObject(data).toString(JSON_INDENT);
            } else if (data.startsWith("[")) {
                content = new JSONArray(data).toString(JSON_INDENT);
            } else {
                // The check is on the raw string, so input with leading spaces such as " {" lands
                // here; this exception is caught below and rethrown as a parse error.
                throw new FormatException(
                        "JSON should start with { or [, but found "
                                + data);
            }
        } catch (Exception e) {
            throw new FormatException("Parse JSON error. JSON string:" + data,
                    e);
        }
        // The prefix goes before the first line and after every newline.
        return linePrefix + content.replace("\n", "\n" + linePrefix);
    }
}
