/*
 * Keeps small settings in SharedPreferences. A test-mode flag lives in its own preferences file.
 * Domain and country code strings live in two separate tables through SharedPreferenceHelper, and
 * their keys are lower-cased so lookups ignore case. The class also maps a server host name to an
 * API base URL and compares that URL with a locally stored value.
 */
package com.dortevex.battery.cam.account.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;

public class DomainUtil {

    private static String TAG = "DomainUtil";

    /**
     * Name of the preferences file and key that hold the test-mode flag.
     */
    private static final String DOMAIN_CONFIG = "domain_config";
    private static final String TEST_MODE = "test_mode";

    public static void setTestMode(Context context,boolean testMode){
        if (context == null){
            MLog.e(TAG, "setTestMode() context is null");
            return;
        }
        MLog.i(TAG, "setTestMode() isTestMode:" + testMode);
        SharedPreferences sp=context.getSharedPreferences(DOMAIN_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(TEST_MODE, testMode);
        // apply writes to disk in the background but updates the in-memory values at once, so
        // isTestMode in the same process sees the new value right away.
        editor.apply();
    }

    public static boolean isTestMode(Context context){
        if (context == null){
            MLog.e(TAG, "isTestMode() context is null");
            // A null context reads as not being in test mode, the same as the stored default.
            return false;
        }
        SharedPreferences sp=context.getSharedPreferences(DOMAIN_CONFIG,Context.MODE_PRIVATE);
        boolean isTestMode = sp.getBoolean(TEST_MODE, false);
        MLog.i(TAG, "isTestMode() isTestMode :" + isTestMode);
        return isTestMode;
    }


    private static final String DOMAIN_UTIL_TABLE = "domain_util_table";

    public static void setDomain(Context context, String domain, String key) {
        // An empty domain is ignored rather than stored, so this method cannot clear an entry; use
        // removeDomain for that.
        if (context == null || TextUtils.isEmpty(domain) || TextUtils.isEmpty(key)) {
            return;
        }
        // Lower-casing here and in the get and remove methods makes keys such as "EU" and "eu"
        // point to the same entry.
        key = key.toLowerCase();
        SharedPreferenceHelper.putString(context, DOMAIN_UTIL_TABLE, key, domain);
    }

    public static String getDomain(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            // A null context or an empty key gives null without reading the preferences.
            return null;
        }
        key = key.toLowerCase();
        return SharedPreferenceHelper.getString(context, DOMAIN_UTIL_TABLE, key);
    }

    public static void removeDomain(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        key = key.toLowerCase();
        SharedPreferenceHelper.removeValue(context, DOMAIN_UTIL_TABLE, key);
    }

    private static final String COUNTRY_CODE_TABLE = "country_code_table";

    /**
     * Follows the same rules as the domain table but writes to a separate table, so one key can
     * hold both a domain and a country code.
     */
    public static void setCountryCode(Context context, String countryCode, String key) {
        if (context == null || TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(key)) {
            return;
        }
        key = key.toLowerCase();
        SharedPreferenceHelper.putString(context, COUNTRY_CODE_TABLE, key, countryCode);
    }

    public static String getCountryCode(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        key = key.toLowerCase();
        return SharedPreferenceHelper.getString(context, COUNTRY_CODE_TABLE, key);
    }

    public static void removeCountryCode(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        key = key.toLowerCase();
        SharedPreferenceHelper.removeValue(context, COUNTRY_CODE_TABLE, key);
    }

    public static boolean isServerLocalDomainEqual(String serverDomain, String localDomain) {
        return TextUtils.equals(getServerDomainType(serverDomain), localDomain);
    }

    // Maps a server host name to its API base URL; empty or unknown hosts fall back to the live URL.
    public static String getServerDomainType(String serverDomain) {
        if (TextUtils.isEmpty(serverDomain)) {
            return "https://security-app.vendor.example/v1/";
        } else {
            // Matching is exact and case-sensitive. A host that differs only in case, or that
            // includes a scheme, falls through to the live URL.
            if (TextUtils.equals(serverDomain, "security-app-qa.vendor.example")) {
                return "https://security-app-qa.vendor.example/v1/";
            } else if (TextUtils.equals(serverDomain, "security-app-short-qa.vendor.example")) {
                return "https://security-app-short-qa.vendor.example/v1/";
            } else if (TextUtils.equals(serverDomain, "security-app-ci.vendor.example")) {
                return "https://security-app-ci.vendor.example/v1/";
            } else if (TextUtils.equals(serverDomain, "security-app-pr.vendor.example")) {
                return "https://security-app-pr.vendor.example/v1/";
            } else if (TextUtils.equals(serverDomain, "security-app-eu.vendor.example")) {
                return "https://security-app-eu.vendor.example/v1/";
            }
            return "https://security-app.vendor.example/v1/";
        }
    }
}
