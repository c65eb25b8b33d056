/*
 * Converts between Java objects and JSON text with one shared Gson instance. Both parse methods
 * turn any runtime failure into a null result, so callers check for null instead of catching.
 */
package com.dortevex.cambase.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON conversion through Gson.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /** Null for empty or malformed input. */
    public static <T> T jsonToObj(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The elements of a JSON array; null for empty or malformed input. */
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        try {
            // Malformed text throws here and is mapped to null by the catch below. Valid JSON that
            // is not an array, such as an object, also gives null.
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonArray()) {
                return null;
            }
            JsonArray array = element.getAsJsonArray();
            List<T> list = new ArrayList<>();
            for (JsonElement item : array) {
                // If Gson cannot convert one element, the whole list is discarded and null is
                // returned, not a partial list.
                list.add(GSON.fromJson(item, clazz));
            }
            return list;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
