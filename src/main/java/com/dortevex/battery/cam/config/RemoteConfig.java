/*
 * Provides a lazily created, process-wide wrapper around Firebase Remote Config. The constructor
 * initializes FirebaseApp, turns developer mode off and loads in-app defaults from an XML
 * resource, so reads made before any fetch return those defaults. refreshRemoteConfig fetches
 * asynchronously and activates the new values only on success; until then every getter keeps
 * returning the previously active values. The version helpers compare dotted version strings and
 * return false, rather than throwing, when any input is empty or unreadable.
 */
package com.dortevex.battery.cam.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.JsonUtil;

import java.util.List;
import java.util.regex.Pattern;

public class RemoteConfig {

    private String TAG = RemoteConfig.class.getSimpleName();

    /**
     * volatile is required for the double-checked locking in getInstance, so that no thread sees a
     * partly constructed instance.
     */
    private static volatile RemoteConfig instance;

    private long CACHE_EXPIRATION = 3600;
    private long DEBUG_CACHE_EXPIRATION = 0;

    private RemoteConfig() {
        initRemoteConfig();
    }

    /**
     * The outer null check keeps later calls free of locking, and the second check inside the lock
     * stops two racing threads from each constructing an instance.
     */
    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    private void initRemoteConfig() {
        MLog.i(TAG, "FirebaseRemoteConfig.getInstance start");
        // The default FirebaseApp has to exist before FirebaseRemoteConfig.getInstance is called,
        // because that call binds to the default app.
        FirebaseApp.initializeApp(CamApplication.getContext());
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        MLog.i(TAG, "FirebaseRemoteConfig.getInstance end");
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // Once defaults are set, a key that is present in the XML but has not been fetched yet
        // returns its XML value instead of the static default.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    public void refreshRemoteConfig() {
        MLog.i(TAG, "refreshRemoteConfig()");
        long cacheExpiration = CACHE_EXPIRATION; // 1 hour in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = DEBUG_CACHE_EXPIRATION;
        }

        // cacheExpirationSeconds is set to cacheExpiration here, indicating the next fetch request
        // will use fetch data from the Remote Config service, rather than cached parameter values,
        // if cached parameter values are more than cacheExpiration seconds old.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            MLog.i(TAG, "Remote Config Fetch Succeeded");
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            mFirebaseRemoteConfig.activateFetched();
                        } else {
                            MLog.i(TAG, "Remote Config Fetch Failed");
                        }
                        // Runs after both success and failure, so the logged values are either
                        // freshly activated ones or the values that were already active.
                        showRemoteConfig();
                    }
                });

    }

    private void showRemoteConfig() {
        boolean isAmazonAlexaBeta = mFirebaseRemoteConfig.getBoolean(ConfigKey.AMAZON_ALEXA_BETA_KEY);
        boolean isGoogleAssistantBeta = mFirebaseRemoteConfig.getBoolean(ConfigKey.GOOGLE_ASSISTANT_BETA_KEY);
        String nasBetaVersion = mFirebaseRemoteConfig.getString(ConfigKey.NAS_BETA_VERSION_KEY);
        String smartNotificationVersion = mFirebaseRemoteConfig.getString(ConfigKey.SMART_NOTIFICATION_SUPPORT_VERSION_KEY);
        String hbRepeaterVersion = mFirebaseRemoteConfig.getString(ConfigKey.HB_REPEATER_SUPPORT_VERSION_KEY);
        String hbRepeaterSn = mFirebaseRemoteConfig.getString(ConfigKey.HB_REPEATER_SUPPORT_SN_KEY);
        String snoozeVersion = mFirebaseRemoteConfig.getString(ConfigKey.HB_SNOOZE_ENABLE_VERSION_KEY);
        MLog.i(TAG, "isAmazonAlexaBeta : " + isAmazonAlexaBeta);
        MLog.i(TAG, "isGoogleAssistantBeta : " + isGoogleAssistantBeta);
        MLog.i(TAG, "nasBetaVersion : " + nasBetaVersion);
        MLog.i(TAG, "smartNotificationVersion : " + smartNotificationVersion);
        MLog.i(TAG, "hb_repeater_support_version_key : " + hbRepeaterVersion);
        MLog.i(TAG, "hb_repeater_support_sn_key : " + hbRepeaterSn);
        MLog.i(TAG, "snooze_version : " + snoozeVersion);
    }

    public boolean getBoolean(String key) {
        return mFirebaseRemoteConfig.getBoolean(key);
    }

    /**
     * Returns true when currentVersion is at or above the remote minimum stored under key. For
     * example, current "3.10" against remote "3.9" compares 3 with 3 and then 10 with 9, so the
     * result is true.
     */
    public boolean getSupportBoolean(String key, String currentVersion) {
        try {
            if (TextUtils.isEmpty(currentVersion)) {
                MLog.i(TAG, "getSupportBoolean: currentVersion is empty");
                return false;
            }
            String version = mFirebaseRemoteConfig.getString(key);
            if (TextUtils.isEmpty(version)) {
                MLog.i(TAG, "getSupportBoolean: version is empty");
                return false;
            }
            int currentVersionInt = getVersion(currentVersion);
            int versionInt = getVersion(version);
            MLog.i(TAG, "currentVersionInt: " + currentVersionInt + " versionInt: " + versionInt);
            // getVersion only acts as a validity gate here. It returns 0 when the text has
            // characters other than digits, when it overflows an int, or when it is all zeros such
            // as "0.0". The ordering itself comes from compareVersion.
            if (currentVersionInt == 0 || versionInt == 0) {
                return false;
            } else {
                return compareVersion(currentVersion, version) >= 0;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Mirrors getSupportBoolean with the comparison reversed: the result is true when
     * currentVersion is at or below the remote value, and an equal version counts as true.
     */
    public boolean getBelowSupportBoolean(String key, String currentVersion) {
        try {
            if (TextUtils.isEmpty(currentVersion)) {
                MLog.i(TAG, "getSupportBoolean: currentVersion is empty");
                return false;
            }
            String version = mFirebaseRemoteConfig.getString(key);
            if (TextUtils.isEmpty(version)) {
                MLog.i(TAG, "getSupportBoolean: version is empty");
                return false;
            }
            int currentVersionInt = getVersion(currentVersion);
            int versionInt = getVersion(version);
            MLog.i(TAG, "currentVersionInt: " + currentVersionInt + " versionInt: " + versionInt);
            if (currentVersionInt == 0 || versionInt == 0) {
                return false;
            } else {
                return compareVersion(currentVersion, version) <= 0;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks a range that includes both ends, and all three strings must pass the empty and
     * getVersion checks. For example, with low "1.2", high "1.5" and current "1.5.0", current is
     * above low, and against high it gives 1=1, 5=5, then 0 against a missing part (counted as 0),
     * so the result is true.
     */
    public boolean getBetweenSupportBoolean(String keyLow, String keyHigh, String currentVersion) {
        try {
            if (TextUtils.isEmpty(currentVersion)) {
                MLog.e(TAG, "getSupportBoolean: currentVersion is empty");
                return false;
            }
            String lowVersion = mFirebaseRemoteConfig.getString(keyLow);
            if (TextUtils.isEmpty(lowVersion)) {
                MLog.e(TAG, "getSupportBoolean: lowVersion is empty");
                return false;
            }
            String highVersion = mFirebaseRemoteConfig.getString(keyHigh);
            if (TextUtils.isEmpty(highVersion)) {
                MLog.e(TAG, "getSupportBoolean: highVersion is empty");
                return false;
            }
            int currentVersionInt = getVersion(currentVersion);
            int lowVersionInt = getVersion(lowVersion);
            int highVersionInt = getVersion(highVersion);
            MLog.i(TAG, "currentVersionInt: " + currentVersionInt + " lowVersionInt: " + lowVersionInt + " highVersionInt:" + highVersionInt);
            if (currentVersionInt == 0 || lowVersionInt == 0 || highVersionInt == 0) {
                return false;
            } else {
                return compareVersion(currentVersion, lowVersion) >= 0 && compareVersion(currentVersion, highVersion) <= 0;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Removes spaces and dots, then parses the remaining characters as one int, returning 0 on any
     * failure; "1.2.3" becomes 123. The segment boundaries are lost, so "1.23" and "12.3" both
     * give 123, and the result is only used as a non-zero check.
     */
    private int getVersion(String version) {
        int versionCode = 0;
        try {
            if (version.contains(" "))
                version = version.replaceAll(" ", "");
            if (version.contains(".")) {
                version = version.replaceAll("\\.", "");
            }
            versionCode = Integer.valueOf(version);
        } catch (Exception e) {
            MLog.e(TAG, "version is :" + version + e.toString());
        }
        return versionCode;
    }

    /**
     * Compares numerically one segment at a time after removing spaces, returning -1, 0 or 1. A
     * missing or empty segment counts as 0, so "1.2" equals "1.2.0" and "1.10" is greater than
     * "1.9". A non-numeric segment throws NumberFormatException, which the callers' catch blocks
     * turn into false.
     */
    private int compareVersion(String a, String b) {
        String[] x = a.replaceAll(" ", "").split("\\.");
        String[] y = b.replaceAll(" ", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    /**
     * Pattern.matches requires the remote pattern to match all of content, not just part of it. An
     * empty pattern gives false, and so does an invalid pattern or a null content, because the
     * catch block handles the exception they throw.
     */
    public boolean isFliteSnOfPattern(String key, String content) {
        try {
            String pattern = mFirebaseRemoteConfig.getString(key);
            MLog.i(TAG, "isFliteSnOfPattern: " + pattern + " content: " + content);
            if (!TextUtils.isEmpty(pattern)) {
                return Pattern.matches(pattern, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private String getString(String key) {
        String content = mFirebaseRemoteConfig.getString(key);
        MLog.i(TAG, "key: " + key + " content: " + content);
        return content;
    }

    public long getLong(String key) {
        long content = mFirebaseRemoteConfig.getLong(key);
        MLog.i(TAG, "key: " + key + " content: " + content);
        return content;
    }

    public double getDouble(String key) {
        return mFirebaseRemoteConfig.getDouble(key);
    }

    /**
     * Parses the remote string as a JSON list of tClass, and returns null instead of throwing when
     * parsing fails, so callers must check for null.
     */
    public <T> List<T> getJsonList(String key, Class<T> tClass) {
        try {
            String content = mFirebaseRemoteConfig.getString(key);
            MLog.i(TAG, "key: " + key + " content: " + content);
            return JsonUtil.jsonToList(content, tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like getJsonList but for a single object; because the Class parameter is raw, the
     * result is typed as Object and callers have to cast it.
     */
    public Object getJsonObj(String key, Class tClass) {
        try {
            String content = mFirebaseRemoteConfig.getString(key);
            MLog.i(TAG, "key: " + key + " content: " + content);
            return JsonUtil.jsonToObj(content, tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
