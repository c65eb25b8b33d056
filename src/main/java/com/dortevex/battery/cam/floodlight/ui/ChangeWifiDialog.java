/*
 * Asks for the password of one chosen network and passes the SSID, BSSID and password to a
 * listener as a WifiSendForFloodlight. The caller creates it, shows it, then sets the SSID, BSSID
 * and listener. Connect with a password sends it at once; with an empty password, a second dialog
 * asks for confirmation and sends an empty password if the user confirms. Both Connect and Cancel
 * close this dialog.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.ui.PasswordEditText;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.floodlight.model.WifiSendForFloodlight;
import com.dortevex.cambase.util.ScreenUtils;

public class ChangeWifiDialog extends Dialog {
    @BindView(R.id.tv_ssid)
    TextView mTvSsid;
    @BindView(R.id.password_edit_text)
    PasswordEditText mEtPassword;

    /**
     * Never shown on screen; it is only copied into each WifiSendForFloodlight that is sent.
     */
    private String mBssid;

    private OnConnectListener mOnConnectListener;

    public ChangeWifiDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_wifi);
        // Views are bound only here, and a Dialog first runs onCreate when it is shown, so setSsid
        // works only after show().
        ButterKnife.bind(this);

        // Multiplying before dividing keeps the integer precision: a 1080 px screen gives 1080 * 8
        // / 10 = 864 px.
        int dialogWidth = ScreenUtils.getScreenWidth(getContext()) * 8 / 10;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dialogWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.dialog_layout).setLayoutParams(layoutParams);
    }

    @OnClick(R.id.tv_connect)
    void onConnectClick() {
        String password = mEtPassword.getText().toString();
        // An empty password does not connect here; it opens the confirmation dialog, which can
        // send an empty password.
        if (TextUtils.isEmpty(password)) {
            showEmptyPasswordDialog();
        } else {
            if (mOnConnectListener != null) {
                WifiSendForFloodlight wifiSendForFloodlight = new WifiSendForFloodlight();
                wifiSendForFloodlight.ssid = mTvSsid.getText().toString();
                wifiSendForFloodlight.password = password;
                wifiSendForFloodlight.bssid = mBssid;
                mOnConnectListener.onConnectClick(wifiSendForFloodlight);
            }
        }
        // Runs on both branches, so in the empty case this dialog closes while the confirmation
        // stays open, and that confirmation still reads mTvSsid afterwards.
        dismiss();
    }

    private void showEmptyPasswordDialog() {
        // The negative button is labelled confirm and sends the request, while the positive button
        // is labelled cancel and has no listener.
        new CustomDialog.Builder(getContext())
                .setMessage(R.string.floodlight_empty_password_tips)
                .setOnNegativeClickListener(R.string.confirm, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        if (mOnConnectListener != null) {
                            WifiSendForFloodlight wifiSendForFloodlight = new WifiSendForFloodlight();
                            wifiSendForFloodlight.ssid = mTvSsid.getText().toString();
                            wifiSendForFloodlight.password = "";
                            wifiSendForFloodlight.bssid = mBssid;
                            mOnConnectListener.onConnectClick(wifiSendForFloodlight);
                        }
                        return false;
                    }
                })
                .setOnPositiveClickListener(R.string.cancel, null)
                .show();
    }

    @OnClick(R.id.tv_cancel)
    void onCancelClick() {
        dismiss();
    }

    /**
     * mTvSsid is null until onCreate has run, so call this after show().
     */
    public void setSsid(String ssid) {
        mTvSsid.setText(ssid);
    }

    public void setBssid(String bssid) {
        mBssid = bssid;
    }

    public void setOnConnectListener(OnConnectListener onConnectListener) {
        mOnConnectListener = onConnectListener;
    }

    public interface OnConnectListener {
        void onConnectClick(WifiSendForFloodlight wifiSendForFloodlight);
    }
}
