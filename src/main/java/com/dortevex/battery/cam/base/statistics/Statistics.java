/*
 * Reports analytics events through one static FirebaseAnalytics instance. init must run before
 * anything else. While the instance is null, the report overloads log an error and drop the event,
 * but setEnvProperty uses the instance directly. setEnvProperty tags the user with a short label
 * derived from the server domain, and events reported after that carry this user property.
 */
package com.dortevex.battery.cam.base.statistics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dortevex.cambase.log.MLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Firebase 统计
 */

public class Statistics {

    /**
     * Labels written as the VersionType user property; US is the fallback.
     */
    private static final String ENV_US = "US";
    private static final String ENV_EU = "EU";
    private static final String ENV_CI = "CI";
    private static final String ENV_QA = "QA";
    private static final String ENV_PR = "PR";
    private static final String ENV_SQA = "SQA";

    private final static String USER_PROPERTY_ENV_TYPE = "VersionType";

    private static String TAG = "Statistics";

    private static FirebaseAnalytics firebaseAnalytics;


    /**
     * Repeated calls keep the first instance, so later contexts are ignored.
     */
    public static void init(Context context) {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
    }

    /**
     * Matching is exact, trailing slash included; null or any domain other than the five listed is
     * labelled US.
     */
    public static void setEnvProperty(String domain) {

        String versionValue;

        if (TextUtils.equals(domain, "https://app-qa.service.example/v1/")) {
            versionValue = ENV_QA;
        } else if (TextUtils.equals(domain, "https://app-short-qa.service.example/v1/")) {
            versionValue = ENV_SQA;
        } else if (TextUtils.equals(domain, "https://app-ci.service.example/v1/")) {
            versionValue = ENV_CI;
        } else if (TextUtils.equals(domain, "https://app-pr.service.example/v1/")) {
            versionValue = ENV_PR;
        } else if (TextUtils.equals(domain, "https://app-eu.service.example/v1/")) {
            versionValue = ENV_EU;
        } else {
            versionValue = ENV_US;
        }

        firebaseAnalytics.setUserProperty(USER_PROPERTY_ENV_TYPE, versionValue);
    }

    public static void report(String eventName) {
        // An empty map leads to logEvent being called with null parameters.
        report(eventName, new HashMap<String, String>());
    }

    public static void report(String eventName, HashMap<String, String> map) {
        if (firebaseAnalytics == null) {
            MLog.e(TAG, "firebaseAnalytics is null");
            return;
        }

        Bundle bundle = null;

        // Each entry is copied as a string. A null or empty map leaves bundle null, and the event
        // is logged without parameters.
        if (map != null && map.size() > 0) {
            bundle = new Bundle();
            for (Map.Entry<String, String> entry :
                    map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }

        if (bundle == null) {
            firebaseAnalytics.logEvent(eventName, null);
        } else {
            firebaseAnalytics.logEvent(eventName, bundle);
        }


    }

    public static void report(String eventName, Bundle bundle) {
        if (firebaseAnalytics == null) {
            MLog.e(TAG, "firebaseAnalytics is null");
            return;
        }

        // The bundle is passed through as given, null included.
        firebaseAnalytics.logEvent(eventName, bundle);
    }




}
