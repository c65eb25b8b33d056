/*
 * Wraps one SharedPreferences file. Reads go straight to the file, while put and remove calls
 * gather in a single editor that commit writes in one go. The editor is made on the first write
 * and dropped after each commit, so putLong("a", 1).remove("b").commit() is one batch and the next
 * write starts a fresh one.
 */
package com.nortetia.roav.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * One preference file, with chained writes that are saved by commit().
 */
public class SPHelper {

    private final SharedPreferences mPreferences;
    /**
     * Null while no writes are pending; reads do not see its changes until commit.
     */
    private SharedPreferences.Editor mEditor;

    private SPHelper(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public static SPHelper get(Context context, String name) {
        return get(context, name, Context.MODE_PRIVATE);
    }

    public static SPHelper get(Context context, String name, int mode) {
        // Each call makes a new helper, so writes pending on one are not in another.
        return new SPHelper(context.getSharedPreferences(name, mode));
    }

    private SharedPreferences.Editor editor() {
        if (mEditor == null) {
            mEditor = mPreferences.edit();
        }
        return mEditor;
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public Map<String, ?> getMap() {
        return mPreferences.getAll();
    }

    public SPHelper putLong(String key, long value) {
        editor().putLong(key, value);
        return this;
    }

    public SPHelper putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
        return this;
    }

    public SPHelper putString(String key, String value) {
        editor().putString(key, value);
        return this;
    }

    public SPHelper remove(String key) {
        editor().remove(key);
        return this;
    }

    /** Saves the pending writes; true when they were written. */
    public boolean commit() {
        // With nothing pending it reports success without writing.
        if (mEditor == null) {
            return true;
        }
        boolean saved = mEditor.commit();
        // Reset even when commit failed, so those writes are dropped rather than retried.
        mEditor = null;
        return saved;
    }
}
