/*
 * Runs the second step's pre-checks when tvNext is tapped, in a fixed order: location permissions,
 * then Wi-Fi on, then a current SSID not ending in 5G or 5g, then the GPS provider on. The first
 * check that fails ends the tap. Depending on the check, it asks the listener for permissions,
 * turns Wi-Fi on, or shows a CustomDialog. The listener's onNextClick fires only when every check
 * passes, or when the user chooses to continue in the GPS-disabled dialog. The host forwards
 * activity results to onActivityResult, so a return from location settings repeats the whole
 * sequence.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.wifi.WifiAdmin;
import com.dortevex.battery.cam.floodlight.ui.AddFloodlightActivity;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.cambase.log.MLog;

public class AddFloodlightStep2View extends LinearLayout {

    /**
     * Log lines from this view carry AddFloodlightActivity's simple name as their tag.
     */
    private static final String TAG = AddFloodlightActivity.class.getSimpleName();

    private OnViewClickListener mOnViewClickListener;

    public AddFloodlightStep2View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_add_floodlight_step_2, this);
        ButterKnife.bind(this);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        mOnViewClickListener = listener;
    }

    @OnClick(R.id.tvNext)
    void onNextClick() {
        // Permissions come first. When either is missing, only onNeedRequestPermissions is
        // reported and the remaining checks wait until onNextClick runs again.
        if (isNeedRequestPermissions()) {
            OnViewClickListener listener = mOnViewClickListener;
            if (listener != null) {
                listener.onNeedRequestPermissions();
            }
            return;
        }
        // A new WifiAdmin is built on each tap, so no Wi-Fi state is kept between taps.
        WifiAdmin wifiHelper = new WifiAdmin(getContext());
        if (!wifiHelper.isWifiEnabled()) {
            // Turning Wi-Fi on ends this tap. Nothing here waits for the radio, so the checks
            // continue only on a later tap.
            wifiHelper.openWifi();
            return;
        }

        String ssid = wifiHelper.getConnectWifiSSID(getContext());
        // Only the last two characters are compared. For example, "Cam_5G" and "home5g" show the
        // dialog, but "Cam_5GHz" passes. A null or empty SSID skips this check.
        if (!TextUtils.isEmpty(ssid) && (ssid.endsWith("5G") || ssid.endsWith("5g"))) {
            showNotSupport5GDialog();
            return;
        }

        // Reached only with both permissions granted, Wi-Fi on and a non-5G SSID. When GPS is
        // already on, this advances the step directly.
        openGPSSettings();
    }

    private boolean isNeedRequestPermissions() {
        // Both coarse and fine location must be granted
        int locationPermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        // locationPermission holds the coarse result and coarsePermission holds the fine one.
        // Because the check below uses OR, either one being denied returns true, so the order does
        // not matter.
        int coarsePermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);

        return (locationPermission != PackageManager.PERMISSION_GRANTED || coarsePermission != PackageManager.PERMISSION_GRANTED);
    }

    private void showNotSupport5GDialog() {
        new CustomDialog.Builder(getContext())
                .setMessage(R.string.dev_5g_wifi_not_support_tips)
                .setOnNegativeClickListener(R.string.cancel, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        // Cancel finishes the hosting Activity, unless it is already finishing. If
                        // the view's context is not an Activity, Cancel only returns false.
                        Context context = AddFloodlightStep2View.this.getContext();
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            if (!activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                        return false;
                    }
                })
                .setOnPositiveClickListener(R.string.floodlight_re_select, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        // Plain startActivity is used here, so returning from the Wi-Fi list does
                        // not reach onActivityResult. The user has to tap tvNext again.
                        getContext().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        return false;
                    }
                })
                .show();
    }

    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts. Network-based location being on still sends the flow into
        // the GPS dialogs.
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    private void openGPSSettings() {
        if (checkGPSIsOpen()) {
            OnViewClickListener listener = mOnViewClickListener;
            if (listener != null) {
                listener.onNextClick();
            }
        } else {
            // Android 9 (P) and later, and the four listed brands on any version, get the dialog
            // that opens location settings. Other devices get the dialog that lets the user
            // continue without GPS.
            if (isBrandNeedToOpenGps() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                showEnableGPSDialog();
            } else {
                showGPSDisableDialog();
            }
        }
    }

    private boolean isBrandNeedToOpenGps() {
        String brand = Build.BRAND;
        MLog.i(TAG, "brand = " + brand);
        // The comparison ignores case, so "Samsung" and "SAMSUNG" both match. A null brand fails
        // every test and returns false.
        if ("samsung".equalsIgnoreCase(brand) || "huawei".equalsIgnoreCase(brand) || "HONOR".equalsIgnoreCase(brand) || "xiaomi".equalsIgnoreCase(brand)) {
            return true;
        } else {
            return false;
        }
    }

    private void showEnableGPSDialog() {
        new CustomDialog.Builder(getContext())
                .setMessage(R.string.floodlight_enable_gps_tips)
                .setOnNegativeClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        // Declining leaves the setup flow and opens the main screen on its camera
                        // tab.
                        CamMainActivity.start(getContext(), CamMainActivity.TAB_TYPE_CAMERA);
                        return false;
                    }
                })
                .setOnPositiveClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        // The host must send GPS_REQUEST_CODE back through onActivityResult. The
                        // cast throws if the context is not an Activity.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        ((Activity) getContext()).startActivityForResult(intent, AddFloodlightActivity.GPS_REQUEST_CODE);
                        return false;
                    }
                })
                .show();
    }

    private void showGPSDisableDialog() {
        new CustomDialog.Builder(getContext())
                .setMessage(R.string.floodlight_gps_disable_tips)
                .setOnNegativeClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        CamMainActivity.start(getContext(), CamMainActivity.TAB_TYPE_CAMERA);
                        return false;
                    }
                })
                .setOnPositiveClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        // Continuing here advances the step even though GPS is still off.
                        if (mOnViewClickListener != null) {
                            mOnViewClickListener.onNextClick();
                        }
                        return false;
                    }
                })
                .show();
    }

    /**
     * A return from the location settings screen (GPS_REQUEST_CODE), whatever its result, or any
     * RESULT_OK result runs every check again rather than advancing straight away.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: if GPS is still off on return from settings, onNextClick again reaches
        // showEnableGPSDialog. The device and brand conditions that chose that dialog have not
        // changed.
        if (requestCode == AddFloodlightActivity.GPS_REQUEST_CODE || resultCode == Activity.RESULT_OK) {
            onNextClick();
        }
    }


    /**
     * onNeedRequestPermissions fires when either location permission is missing. onNextClick fires
     * when the step may advance.
     */
    public interface OnViewClickListener {
        void onNeedRequestPermissions();
        void onNextClick();
    }
}
