package com.dortevex.cambase.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dortevex.cambase.log.MLog;

/**
 * SharedPreference的辅助类，用来添加，读取，删除，清空
 *
 */
public class SharedPreferenceHelper {
    private static final String TAG = "SharedPreferenceHelper";

    /**
     * Gets int.
     *
     * @param context   the context
     * @param tableName the table name
     * @param key       the key
     * @return the int
     */
    public static int getInt(Context context, String tableName, String key) {
        // A null context or a null/empty key returns 0, which callers cannot tell apart from a
        // stored 0 or a missing key.
        if (null == context || TextUtils.isEmpty(key)) {
            MLog.d(TAG, "The key is null !");
            return 0;
        }
        // MODE_PRIVATE keeps the preference file readable only by this app's uid.
        SharedPreferences preferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        // Throws ClassCastException if the key holds a non-int value under the same name.
        int value = preferences.getInt(key, 0);
        MLog.d(TAG, "value is: " + value);
        return value;
    }

    /**
     * Gets int.
     *
     * @param context      the context
     * @param tableName    the table name
     * @param key          the key
     * @param defaultValue the default value
     * @return the int
     */
    public static int getInt(Context context, String tableName, String key, int defaultValue) {
        // Same guard as above, but it falls back to the caller's default, e.g. getInt(null, t, k,
        // -1) returns -1.
        if (null == context || TextUtils.isEmpty(key)) {
            MLog.d(TAG, "The key is null !");
            return defaultValue;
        }
        SharedPreferences preferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        int value = preferences.getInt(key, defaultValue);
        MLog.d(TAG, "value is: " + value);
        return value;
    }


    /**
     * Gets boolean.
     *
     * @param context   the context
     * @param tableName the table name
     * @param key       the key
     * @return the boolean
     */
    public static boolean getBoolean(Context context, String tableName, String key) {
        // A null context or empty key returns false, the same as a stored false.
        if (null == context || TextUtils.isEmpty(key)) {
            MLog.d(TAG, "The key is null !");
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        boolean value = preferences.getBoolean(key, false);
        MLog.d(TAG, "value is: " + value);
        return value;
    }

    /**
     * Gets boolean.
     *
     * @param context      the context
     * @param tableName    the table name
     * @param key          the key
     * @param defaultValue the default value
     * @return the boolean
     */
    public static boolean getBoolean(Context context, String tableName, String key, boolean defaultValue) {
        if (null == context || TextUtils.isEmpty(key)) {
            MLog.d(TAG, "The key is null !");
            return defaultValue;
        }
        SharedPreferences preferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        boolean value = preferences.getBoolean(key, defaultValue);
        MLog.d(TAG, "value is: " + value);
        return value;
    }

    /**
     * Gets float.
     *
     * @param context   the context
     * @param tableName the table name
     * @param key       the key
     * @return the float
     */
    public static float getFloat(Context context, String tableName, String key) {
        // Boxed Float is unboxed on return, so the guard path still yields a primitive 0.0f.
        Float defaultValue = 0.0f;
        if (null == context || TextUtils.isEmpty(key)) {
            MLog.d(TAG, "The key is null !");
            return defaultValue;
        }
        SharedPreferences preferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        // The int literal 0 widens to 0.0f as the missing-key default.
        Float value = preferences.getFloat(key, 0);
        MLog.d(TAG, "value is: " + value);
        return value;
    }


    /**
     * Gets long.
     *
     * @param context   the context
     * @param tableName the table name
     * @param key       the key
     * @return the long
     */
    public static long getLong(Context context, String tableName, String key) {
        // The guard path returns 0L, the same as a missing key.
        if (null == context || TextUtils.isEmpty(key)) {
            MLog.d(TAG, "The key is null !");
            return 0L;
        }
        SharedPreferences preferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        long value = preferences.getLong(key, 0L);
        MLog.d(TAG, "value is: " + value);
        return value;
    }


    /**
     * Gets string.
     *
     * @param context   the context
     * @param tableName the table name
     * @param key       the key
     * @return the string
     */
    public static String getString(Context context, String tableName, String key) {
        // Returns "" rather than null on the guard path and for a missing key.
        if (null == context || TextUtils.isEmpty(key)) {
            MLog.d(TAG, "The key is null !");
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        String value = preferences.getString(key, "");
        MLog.d(TAG, "value is: " + value);
        return value;
    }

    /**
     * Put boolean.
     *
     * @param context   the context
     * @param tableName the table name
     * @param key       the key
     * @param value     the value
     */
    public static void putBoolean(Context context, String tableName, String key, boolean value) {
        // When the context is null or the key is empty, the write is skipped apart from a debug
        // log; tableName is not checked here.
        if (null == context || TextUtils.isEmpty(key)) {
            MLog.d(TAG, "The key is null !");
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // apply() updates the in-memory map at once and writes to disk asynchronously, so no
        // success result is reported.
        editor.apply();
        // Only this setter logs the table name; the others log key and value.
        MLog.d(TAG, "tableName: " + tableName + ",key: " + key + ", value: " + value);
    }

    /**
     * Put int.
     *
     * @param context   the context
     * @param tableName the table name
     * @param key       the key
     * @param value     the value
     */
    public static void putInt(Context context, String tableName, String key, int value) {
        if (null == context || TextUtils.isEmpty(key)) {
            MLog.d(TAG, "The key is null !");
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
        MLog.d(TAG, "key: " + key + ", value: " + value);
    }

    /**
     * Put float.
     *
     * @param context   the context
     * @param tableName the table name
     * @param key       the key
     * @param value     the value
     */
    public static void putFloat(Context context, String tableName, String key, float value) {
        if (null == context || TextUtils.isEmpty(key)) {
            MLog.d(TAG, "The key is null !");
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
        MLog.d(TAG, "key: " + key + ", value: " + value);
    }

    /**
     * Put long.
     *
     * @param context   the context
     * @param tableName the table name
     * @param key       the key
     * @param value     the value
     */
    public static void putLong(Context context, String tableName, String key, long value) {
        if (null == context || TextUtils.isEmpty(key)) {
            MLog.d(TAG, "The key is null !");
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
        MLog.d(TAG, "key: " + key + ", value: " + value);
    }

    /**
     * Put string.
     *
     * @param context   the context
     * @param tableName the table name
     * @param key       the key
     * @param value     the value
     */
    public static void putString(Context context, String tableName, String key, String value) {
        if (null == context || TextUtils.isEmpty(key)) {
            MLog.d(TAG, "The key is null !");
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // A null value removes the key, so a later getString returns "".
        editor.putString(key, value);
        editor.apply();
        MLog.d(TAG, "key: " + key + ", value: " + value);
    }

    /**
     * Remove value.
     *
     * @param context   the context
     * @param tableName the table name
     * @param key       the key
     */
    public static void removeValue(Context context, String tableName, String key) {
        // Removing an absent key has no effect.
        if (null == context || TextUtils.isEmpty(key)) {
            MLog.d(TAG, "The key is null !");
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Clear.
     *
     * @param context   the context
     * @param tableName the table name
     */
    public static void clear(Context context, String tableName) {
        // Unlike the other methods, this guard checks tableName instead of key, since clear takes
        // no key.
        if (null == context || TextUtils.isEmpty(tableName)) {
            MLog.d(TAG, "The tableName is null !");
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Removes every key in the named table, not just those written through this helper.
        editor.clear();
        editor.apply();
    }
}
