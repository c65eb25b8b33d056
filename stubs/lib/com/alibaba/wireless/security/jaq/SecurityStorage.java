// Stand-in for the JAQ security SDK, which is not served: keeps the strings it is given in a private preference file.
package com.alibaba.wireless.security.jaq;

import android.content.Context;
import android.content.SharedPreferences;

public class SecurityStorage {

    private final SharedPreferences mPreferences;

    public SecurityStorage(Context context) {
        mPreferences = context.getSharedPreferences("security_storage", Context.MODE_PRIVATE);
    }

    public int putString(String key, String value) throws JAQException {
        mPreferences.edit().putString(key, value).apply();
        return 0;
    }

    public String getString(String key) throws JAQException {
        return mPreferences.getString(key, null);
    }

    public void removeString(String key) throws JAQException {
        mPreferences.edit().remove(key).apply();
    }
}
