/*
 * Turns a URI coming from web content into a native screen launch. It chooses by the URI host,
 * then reads sn and either device_type or action from the query string. route returns true after
 * the customerHelp, DeviceSetting and Geofence cases, even when the handler launches nothing. It
 * returns false for an empty or unknown host and after the MotionDetectionSetting case. Each
 * handler defaults missing parameters to "" and returns quietly when a required one is empty.
 */
package com.dortevex.battery.cam.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dortevex.battery.cam.account.ui.ChatActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.camera.ui.CameraDeviceInfoActivity;
import com.dortevex.battery.cam.floodlight.ui.FloodlightDeviceInfoActivity;
import com.dortevex.battery.cam.guard.ui.GeofencingLaunchActivity;
import com.dortevex.battery.cam.settings.ui.MotionDetectionSettingActivity;
import com.dortevex.battery.cam.settings.ui.StationInfoActivity;

import java.util.Set;

public class WebToNativeRouter {

    // For geofence
    private final static String GEOFENCE_INVITE = "100";

    public static void route(Context context, Uri uri) {
        // Drops the boolean result and passes no WebView.
        route(context, uri, null);
    }

    public static boolean route(Context context, Uri uri, WebView webView) {
        String host = uri.getHost();

        // A URI without a host cannot be routed, so the caller is told it was not handled.
        if (TextUtils.isEmpty(host)) {
            // Error URI
            return false;
        }

        // Host names are matched exactly and case-sensitively, because a String switch compares
        // with equals.
        switch (host) {
            case "customerHelp":
                gotoLiveChat(context, uri);
                return true;

            case "DeviceSetting":
                gotoDeviceSetting(context, uri);
                return true;
            case "Geofence":
                gotoGeofence(context, uri);
                return true;
            case "MotionDetectionSetting":
                gotoMotionDetectionSetting(context, uri);
                // This case breaks instead of returning, so route still returns false after
                // launching the screen.
                break;
        }
        return false;
    }

    private static void gotoLiveChat(Context context, Uri uri) {
        ChatActivity.start(context);
    }

    private static void gotoDeviceSetting(Context context, Uri uri) {
        String sn = "";
        String deviceType = "";
        Set<String> queryParaNameSet = uri.getQueryParameterNames();
        // An absent sn stays "", and it is still passed to the activity below.
        if (queryParaNameSet.contains("sn")) {
            sn = uri.getQueryParameter("sn");
        }
        if (queryParaNameSet.contains("device_type")) {
            deviceType = uri.getQueryParameter("device_type");
        }

        if (TextUtils.isEmpty(deviceType)) {
            return;
        }

        // A non-numeric device_type such as "abc" throws NumberFormatException out of route.
        int deviceTypeInt = Integer.parseInt(deviceType);
        switch (deviceTypeInt) {
            case QueryDeviceData.TYPE_DEVICE_STATION:
                StationInfoActivity.start(context, sn);
                break;

            case QueryDeviceData.TYPE_DEVICE_CAMERA:
                // Camera and doorbell both open CameraDeviceInfoActivity; only the type flag
                // differs.
                CameraDeviceInfoActivity.start(context, sn, CameraDeviceInfoActivity.CAM_TYPE);
                break;

            case QueryDeviceData.TYPE_DEVICE_FLOODLIGHT:
                FloodlightDeviceInfoActivity.start(context, sn, FloodlightDeviceInfoActivity.CAM_TYPE);
                break;

            case QueryDeviceData.TYPE_DEVICE_DOORBELL:
                CameraDeviceInfoActivity.start(context, sn, CameraDeviceInfoActivity.DOORBELL_TYPE);
                break;

                // Unknown device types open nothing, but route has already returned true.
                default:

                    break;
        }
    }


    private static void gotoGeofence(Context context, Uri uri) {
        String sn = "";
        String action = "";
        Set<String> paramSet = uri.getQueryParameterNames();
        if (paramSet.contains("sn")) {
            sn = uri.getQueryParameter("sn");
        }
        if (paramSet.contains("action")) {
            action = uri.getQueryParameter("action");
        }
        // Both parameters are required. Example: a URI with host Geofence, sn=ABC and action=100
        // calls editGeofencing(context, "ABC"), while a missing action does nothing.
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            // Any other action value falls through the switch and opens nothing.
            case GEOFENCE_INVITE:
                GeofencingLaunchActivity.editGeofencing(context, sn);
                break;

        }


    }

    private static void gotoMotionDetectionSetting(Context context, Uri uri) {
        String sn = "";
        String deviceType = "";
        Set<String> queryParaNameSet = uri.getQueryParameterNames();
        if (queryParaNameSet.contains("sn")) {
            sn = uri.getQueryParameter("sn");
        }
        if (queryParaNameSet.contains("device_type")) {
            deviceType = uri.getQueryParameter("device_type");
        }

        // Like device settings, this needs device_type, and a non-numeric value throws out of
        // route.
        if (TextUtils.isEmpty(deviceType)) {
            return;
        }

        int deviceTypeInt = Integer.parseInt(deviceType);
        switch (deviceTypeInt) {
            // Only camera and floodlight types open the motion detection screen; station and
            // doorbell types do nothing.
            case QueryDeviceData.TYPE_DEVICE_CAMERA:
            case QueryDeviceData.TYPE_DEVICE_FLOODLIGHT:
                MotionDetectionSettingActivity.start(context, sn);
                break;
        }
    }
}
