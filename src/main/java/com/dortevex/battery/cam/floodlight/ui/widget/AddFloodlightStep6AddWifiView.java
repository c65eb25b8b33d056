/*
 * Collects the home Wi-Fi SSID and password to hand to the camera, in one of two modes. In auto
 * mode a spinner lists scanned networks, leaving out the camera's own AP and entries with empty
 * SSIDs; in manual mode the SSID is typed. The Next button is enabled whenever the active mode
 * yields a non-empty SSID, and this is rechecked on each text change and spinner pick. Pressing
 * Next runs three checks in turn (an SSID ending in _5G, the phone on mobile data without Wi-Fi,
 * an empty password), and each can stop with a dialog. When all pass or the user confirms,
 * OnViewClickListener receives a WifiSendForFloodlight built from the current mode.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.ui.PasswordEditText;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.ui.widget.spinner.NiceSpinner;
import com.dortevex.battery.cam.common.wifi.WifiAdmin;
import com.dortevex.battery.cam.floodlight.adapter.AddWifiAdapter;
import com.dortevex.battery.cam.floodlight.model.WifiList;
import com.dortevex.battery.cam.floodlight.model.WifiSendForFloodlight;
import com.dortevex.battery.cam.floodlight.ui.AddFloodlightActivity;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.NetWorkManager;
import com.dortevex.cambase.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AddFloodlightStep6AddWifiView extends LinearLayout implements TextWatcher {
    private static final String TAG = AddFloodlightActivity.class.getSimpleName();

    private static final int MODE_MANUAL = 0;
    private static final int MODE_AUTO = 1;

    /**
     * Decides which widget getSsid and getWifiInfoSendForFloodlight read; tapping tvSelectSsidType
     * switches it.
     */
    private int mMode = MODE_AUTO;

    @BindView(R.id.tvSelectSsidType)
    TextView tvSelectSsidType;
    @BindView(R.id.spnWifi)
    NiceSpinner spnWifi;
    @BindView(R.id.etSsid)
    EditText etSsid;
    @BindView(R.id.etPassword)
    PasswordEditText etPassword;
    @BindView(R.id.tvNext)
    TextView tvNext;

    /**
     * In auto mode this object's ssid and bssid are what gets sent, while the Next-button and 5G
     * checks read the spinner's text instead.
     */
    private WifiList.WifiInfo mSelectedWifiIfo;

    private WifiAdmin wifiAdmin;
    private AddWifiAdapter adapter;

    private OnViewClickListener onViewClickListener;

    public AddFloodlightStep6AddWifiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_add_floodlight_step_6_add_wifi, this);
        ButterKnife.bind(this);

        init(context);
    }

    /**
     * Resets the screen for display. It restores the last saved network (Gson yields null for a
     * missing entry, which leaves the spinner text empty), forces auto mode, which clears the
     * password, and refreshes the scan list.
     */
    public void initView() {
        // 1. set latest wifi
        String json = SharedPreferenceHelper.getString(getContext(), "TABLE_WIFI", "KEY_LATEST_WIFI_INFO");
        mSelectedWifiIfo = new Gson().fromJson(json, WifiList.WifiInfo.class);
        // 2. all wifi mode
        transformMode(MODE_AUTO);

        wifiAdmin.startScan();
        adapter.setItems(filterFloodlightAp(wifiAdmin.getWifiListAll()));
        spnWifi.setAdapter(adapter);
        String ssid = mSelectedWifiIfo != null ? mSelectedWifiIfo.ssid : "";
        MLog.i(TAG, "latest wifi ssid = " + ssid);
        spnWifi.setTextInternal(ssid);

        tvNext.setEnabled(isSsidAndPwdReady());
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Runs once from the constructor: it builds the adapter and scan list and wires the mode
     * toggle, spinner pick, refresh and text watchers. Both text fields share this view as their
     * watcher, so any edit rechecks the Next button.
     */
    private void init(Context context) {
        adapter = new AddWifiAdapter(context);

        wifiAdmin = new WifiAdmin(context);
        wifiAdmin.startScan();
        adapter.setItems(filterFloodlightAp(wifiAdmin.getWifiListAll()));
        adapter.notifyDataSetChanged();

        // click process
        tvSelectSsidType.setOnClickListener((v) -> {
            switch (mMode) {
                case MODE_AUTO:
                    transformMode(MODE_MANUAL);
                    break;

                case MODE_MANUAL:
                    transformMode(MODE_AUTO);
                    break;
            }
        });

        spnWifi.setOnPopupWindowItemClickCallback(new NiceSpinner.OnPopupWindowItemClickCallback() {
            @Override
            public <T> void onPopupWindowItemClick(T item) {
                // Only ScanResult items become the selection; other item types leave
                // mSelectedWifiIfo unchanged.
                if (item instanceof ScanResult) {
                    WifiList.WifiInfo wifiInfo = new WifiList.WifiInfo();
                    ScanResult result = (ScanResult) item;
                    wifiInfo.ssid = result.SSID;
                    wifiInfo.bssid = result.BSSID;
                    mSelectedWifiIfo = wifiInfo;
                    MLog.i(TAG, "new wifiInfo:" + wifiInfo);
                    checkSsidAndPwdState();
                }
            }
        });
        // Refresh rescans and reloads the list through the same filter.
        spnWifi.setOnRefrenshListener(() -> {
            wifiAdmin.startScan();
            adapter.setItems(filterFloodlightAp(wifiAdmin.getWifiListAll()));
            adapter.notifyDataSetChanged();
        });

        etSsid.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
    }

    /**
     * Filter out the floodlight AP.
     */
    private List<ScanResult> filterFloodlightAp(List<ScanResult> wifiListAll) {
        if (wifiListAll == null || wifiListAll.isEmpty()) {
            return Collections.emptyList();
        }

        List<ScanResult> results = new ArrayList<>();
        for (ScanResult result : wifiListAll) {
            if (!TextUtils.isEmpty(result.SSID) && !result.SSID.startsWith("FloodlightCam_eufy")) {
                results.add(result);
            }
        }
        return results;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkSsidAndPwdState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick(R.id.tvNext)
    void onNextClick() {
        onNextClick(false);
    }

    /**
     * Checks run in this order, and each may stop with a dialog: the 5G name (skipped when force
     * is true), mobile data without Wi-Fi, then an empty password. Confirming the 5G dialog
     * re-enters here with force, so the later checks still apply; the empty-password confirm sends
     * directly, since the earlier checks have already passed.
     */
    private void onNextClick(boolean force) {
        if (!isValidWifiInfo(force)) {
            return;
        }

        // 是否开着4/5g数据
        if (needCloseRoaming()) {
            showCloseRoamingDialog();
            return;
        }

        // check password is empty or not
        if (TextUtils.isEmpty(getPassword())) {
            showEmptyPasswordDialog();
            return;
        }

        if (onViewClickListener != null) {
            onViewClickListener.onNextClick(getWifiInfoSendForFloodlight());
        }
    }

    private boolean isValidWifiInfo(boolean force) {
        if (!force) {
            String ssid = getSsid();
            // Only the name's suffix is tested: Home_5G or home_5g raises the confirm dialog,
            // while Home_5GHz does not.
            if (!TextUtils.isEmpty(ssid) && (ssid.endsWith("_5G") || ssid.endsWith("_5g"))) {
                show5gConfirmDialog();
                return false;
            }
        }

        return true;
    }

    /**
     * True only when no Wi-Fi SSID is reported and NetworkUtil considers the phone on mobile data;
     * any connected Wi-Fi SSID makes it false.
     */
    private boolean needCloseRoaming() {
        WifiAdmin wifiAdmin = new WifiAdmin(getContext());
        String connectWiFi = wifiAdmin.getConnectWifiSSID(getContext());
        boolean isWiFiData = !TextUtils.isEmpty(connectWiFi);
        if (!isWiFiData && NetworkUtil.isMobile(getContext())) {
            return true;
        } else {
            return false;
        }
    }

    private String getSsid() {
        String ssid = "";
        switch (mMode) {
            case MODE_AUTO:
                ssid = spnWifi.getText();
                break;

            case MODE_MANUAL:
                ssid = etSsid.getText().toString();
                break;
        }

        return ssid;
    }

    private String getPassword() {
        return etPassword.getText().toString();
    }

    /**
     * mMode is set before the password is cleared, so the watcher fired by setText rechecks Next
     * against the new mode's SSID source. The label then names the other mode, the one a tap would
     * switch to.
     */
    private void transformMode(int mode) {
        mMode = mode;

        switch (mode) {
            case MODE_AUTO:
                spnWifi.setVisibility(VISIBLE);
                etSsid.setVisibility(GONE);
                etPassword.setText("");

                tvSelectSsidType.setText(getContext().getString(R.string.dev_manual_enter_ssid_password));
                break;

            case MODE_MANUAL:
                spnWifi.setVisibility(GONE);
                etSsid.setVisibility(VISIBLE);
                etPassword.setText("");

                tvSelectSsidType.setText(getContext().getString(R.string.dev_auto_select_ssid));
                break;
        }
    }

    private void checkSsidAndPwdState() {
        tvNext.setEnabled(isSsidAndPwdReady());
    }

    /**
     * Auto mode takes ssid and bssid from mSelectedWifiIfo, falling back to empty strings; manual
     * mode sets only ssid and leaves bssid unassigned here.
     */
    private WifiSendForFloodlight getWifiInfoSendForFloodlight() {
        WifiSendForFloodlight wifiSendForFloodlight = new WifiSendForFloodlight();
        wifiSendForFloodlight.password = getPassword();
        switch (mMode){
            case MODE_AUTO:
                wifiSendForFloodlight.ssid = mSelectedWifiIfo != null ? mSelectedWifiIfo.ssid : "";
                wifiSendForFloodlight.bssid = mSelectedWifiIfo != null ? mSelectedWifiIfo.bssid : "";
                break;
            case MODE_MANUAL:
                wifiSendForFloodlight.ssid = etSsid.getText().toString();
                break;
        }

        Uri uri = Uri.parse(NetWorkManager.getCurrentDomain(getContext()));
        wifiSendForFloodlight.as_server = String.format(Locale.getDefault(), "%s://%s", uri.getScheme(), uri.getHost());

        return wifiSendForFloodlight;
    }

    /**
     * Only the SSID gates Next; an empty password is handled later by a confirm dialog.
     */
    public boolean isSsidAndPwdReady() {
        String ssid = getSsid();
        return !TextUtils.isEmpty(ssid);
    }

    /**
     * OK opens the system wireless settings screen; nothing resumes afterwards, so Next has to be
     * pressed again.
     */
    private void showCloseRoamingDialog() {
        new CustomDialog.Builder(getContext())
                .setMessage(R.string.floodlight_disable_4g_tips)
                .setOnPositiveClickListener(R.string.ok, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        return false;
                    }
                }).setOnNegativeClickListener(R.string.cancel, null)
                .show();
    }

    private void showEmptyPasswordDialog() {
        new CustomDialog.Builder(getContext())
                .setMessage(R.string.floodlight_empty_password_tips)
                .setOnPositiveClickListener(R.string.confirm, (dialog, which) -> {
                    if (onViewClickListener != null) {
                        onViewClickListener.onNextClick(getWifiInfoSendForFloodlight());
                    }
                    return false;
                })
                .setOnNegativeClickListener(R.string.cancel, null)
                .show();
    }

    /**
     * Confirm calls onNextClick(true), which skips only this check.
     */
    private void show5gConfirmDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext())
                .setMessage(R.string.floodlight_5g_confirm_dialog_tips)
                .setOnNegativeClickListener(R.string.cancel, null)
                .setOnPositiveClickListener(R.string.confirm, (dialog, which) -> {
                    onNextClick(true);
                    return false;
                });
        builder.show();
    }

    public interface OnViewClickListener {
        void onNextClick(WifiSendForFloodlight send);
    }
}
