/*
 * Keeps one process-wide map for handing objects between components by string key. Reading a key
 * removes it, so each stored value can be fetched once; a second read returns null.
 */
package com.dortevex.battery.cam.common;

import android.text.TextUtils;

import java.util.HashMap;

public class DataSharer {

    private static DataSharer instance;

    private HashMap<String, Object> shareMap = new HashMap<>();

    public static DataSharer getInstance() {
        if (instance == null) {
            // The null check is repeated inside the lock so that two threads racing past the first
            // check still create only one instance.
            synchronized (DataSharer.class) {
                if (instance == null) {
                    instance = new DataSharer();
                }
            }
        }

        return instance;
    }

    private DataSharer() {

    }

    public void putShareData(String key, Object data) {
        // Empty keys and null values are ignored, so the map never holds a null value.
        if (TextUtils.isEmpty(key) || data == null) {
            return;
        }

        shareMap.put(key, data);
    }

    public Object getShareData(String key) {
        if (TextUtils.isEmpty(key) || !shareMap.containsKey(key)) {
            return null;
        }

        Object data = shareMap.get(key);
        // Fetching the value consumes it.
        if (data != null) {
            shareMap.remove(key);
        }
        return data;
    }

    public void removeShareData(String key) {
        // Removing an absent or empty key is a no-op.
        if (TextUtils.isEmpty(key) || !shareMap.containsKey(key)) {
            return;
        }
        shareMap.remove(key);
    }
}
