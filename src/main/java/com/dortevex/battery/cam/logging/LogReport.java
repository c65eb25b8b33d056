/*
 * A static front end that sends analytics events and operation records to the LoggingUploadManager
 * singleton. init() must run first, because it fetches the manager and creates the shared property
 * map. Before that, each report call logs an error and drops its data. The shared properties are
 * attached only to events that are reported with a parameter map.
 */
package com.dortevex.battery.cam.logging;

import android.util.ArrayMap;

import com.dortevex.battery.cam.logging.manager.LoggingUploadManager;
import com.dortevex.battery.cam.logging.model.AppOperateData;
import com.dortevex.battery.cam.logging.model.Event;
import com.dortevex.cambase.log.MLog;

public class LogReport {
    private static LoggingUploadManager loggingUploadManager;
    public static ArrayMap<String, Object> properties;
    private static String TAG = LogReport.class.getSimpleName();

    /**
     * The body runs only while the manager is still null, so repeated calls keep the existing
     * properties map and its entries.
     */
    public static void init() {
        if (loggingUploadManager == null) {
            loggingUploadManager = LoggingUploadManager.getInstance();
            properties = new ArrayMap<>(20);
        }
    }

    /**
     * Throws NullPointerException if init() has not run, because the map is created there.
     */
    public static void setUserProperty(String key, String value) {
        properties.put(key, value);
    }

    public static void report(String name) {
        report(name, null);
    }

    /**
     * A null bundle sends the event with its name only. Otherwise the shared properties map itself
     * is attached, not a copy, so a property changed before the upload serializes goes out with
     * it.
     */
    public static void report(String name, ArrayMap<String, Object> bundle) {
        if (loggingUploadManager == null) {
            MLog.e(TAG, "loggingUploadManager is null");
            return;
        }

        Event eventReport = new Event(name);
        if (bundle == null) {
            loggingUploadManager.logEvent(eventReport);
        } else {
            eventReport.params = bundle;
            eventReport.properties = properties;
            loggingUploadManager.logEvent(eventReport);
        }
    }

    /**
     * The record goes straight to sendOperate, which wraps it in a one-element list. No shared
     * properties are added.
     */
    public static void report(AppOperateData appOperateData) {
        if (loggingUploadManager == null) {
            MLog.e(TAG, "loggingUploadManager is null");
            return;
        }

        loggingUploadManager.sendOperate(appOperateData);
    }
}
