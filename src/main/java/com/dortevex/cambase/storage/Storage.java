/*
 * Static wrapper over Paper key-value storage in which each schema names its own book. init must
 * run before any other call. Every method is synchronized on the class, so calls run one at a
 * time.
 */
package com.dortevex.cambase.storage;

import android.content.Context;

import com.dortevex.cambase.log.MLog;

import io.paperdb.Book;
import io.paperdb.Paper;

public class Storage {
    private static final String TAG = "Storage";

    public static void init(final Context context) {
        Paper.init(context);
    }


    public static synchronized <T> boolean put(final String schema, final String key, final T value) {
        try {
            Book val = Paper.book(schema).write(key, value);
            // A null book counts as failure; a thrown write error is logged and also returns
            // false.
            return val != null ? true : false;
        } catch (Exception e) {
            MLog.e(TAG, "put failed! schema=" + schema + ",key=" + key + ", error=" + e.getMessage());
            e.printStackTrace();
            return false;
        }

    }

    public static synchronized <T> T get(final String schema, final String key, final T defValue) {
        try {
            // defValue comes back when the key is absent, and also when reading throws.
            return Paper.book(schema).read(key, defValue);
        } catch (Exception e) {
            MLog.e(TAG, "get failed! schema=" + schema + ",key=" + key + ", error=" + e.getMessage());
            e.printStackTrace();
        }

        return defValue;
    }


    public static synchronized boolean remove(final String schema, final String key) {
        // Delete errors are not caught here; true is returned whenever delete returns.
        Paper.book(schema).delete(key);
        return true;
    }

    public static synchronized void destroy(final String schema) {
        Paper.book(schema).destroy();
    }
}
