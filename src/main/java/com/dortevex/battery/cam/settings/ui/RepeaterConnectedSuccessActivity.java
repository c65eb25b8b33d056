/*
 * Final repeater setup screen: shows the Wi-Fi name passed in by RepeaterAddWifiActivity and, on
 * next, opens WifiConnSettingActivity for the same device serial and closes itself.
 */
package com.dortevex.battery.cam.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;

public class RepeaterConnectedSuccessActivity extends BasicActivity {
    public static final String EXTRA_DEVICE_SN = "extra_device_sn";
    public static final String EXTRA_WIFI_NAME = "extra_wifi_name";

    @BindView(R.id.lbl_repeater_wifi_name) TextView mLbl_repeater_wifi_name;

    private String mSn;
    private String mWifiName;


    @Override
    protected int getLayout() {
        return R.layout.activity_repeater_connected_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before initView, which shows the name that init reads from
        // EXTRA_WIFI_NAME.
        init();
        initView();
    }

    private void init() {
        mSn = getIntent().getStringExtra(EXTRA_DEVICE_SN);
        mWifiName = getIntent().getStringExtra(EXTRA_WIFI_NAME);
    }

    private void initView() {
        // A missing extra leaves mWifiName null, which setText shows as an empty label.
        mLbl_repeater_wifi_name.setText(mWifiName);
    }

    @OnClick(R.id.lbl_hb_repeater_success_next)
    public void goNext() {
        WifiConnSettingActivity.start(RepeaterConnectedSuccessActivity.this, mSn);
        // The serial is passed on unchanged, and finishing keeps this screen out of the back stack
        // behind the settings screen.
        finish();
    }

    public static void start(Context context, String sn, String wifiName) {
        Intent intent = new Intent(context, RepeaterConnectedSuccessActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, sn);
        intent.putExtra(EXTRA_WIFI_NAME, wifiName);
        context.startActivity(intent);
    }

}
