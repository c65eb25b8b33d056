/*
 * First step of the repeater setup: keeps the device serial from its launch intent and passes it
 * to RepeaterAddWifiActivity when the start label is tapped, besides offering back and FAQ
 * buttons. It finishes itself when RepeaterAddWifiActivity posts repeater_close_activity_event
 * after a successful connection.
 */
package com.dortevex.battery.cam.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.common.model.IdMessageEvent;
import com.dortevex.battery.cam.common.utils.JumpFAQUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepeaterAddWifiConnectionStartActivity extends BasicActivity {

    public static final String EXTRA_DEVICE_SN = "extra_device_sn";

    private String mSn;

    @Override
    protected int getLayout() {
        return R.layout.activity_repeater_wifi_connection_start;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        mSn = getIntent().getStringExtra(EXTRA_DEVICE_SN);
    }

    @OnClick(R.id.back_btn)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.doubt_btn)
    public void goDoubt() {
        // The same key names both the FAQ page opened and the statistics event reported.
        JumpFAQUtil.start(RepeaterAddWifiConnectionStartActivity.this, "FAQ_HB_WiFiSet");
        Statistics.report("FAQ_HB_WiFiSet");
    }

    @OnClick(R.id.lbl_hb_setting_repeater_start)
    public void onStartConnect() {
        // This screen is not finished here; it stays open underneath until the close event
        // arrives.
        RepeaterAddWifiActivity.start(this, mSn);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNotify(IdMessageEvent messageEvent) {
        // Other event ids are ignored, so any screen may post IdMessageEvent without closing this
        // one.
        if ("repeater_close_activity_event".equals(messageEvent.eventId)) {
            finish();
        }
    }

    public static void start(Context context, String sn) {
        Intent intent = new Intent(context, RepeaterAddWifiConnectionStartActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, sn);
        context.startActivity(intent);
    }

}
