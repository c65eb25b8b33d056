/*
 * Shows the result of a device's network setup and keeps asking the device for its link state
 * until a reply arrives. onResume starts a Handler loop that sends a request through
 * RepeaterManager every 3 seconds. EventBus replies arrive on the main thread. A
 * WifiConnRssiResult picks the Ethernet or Wi-Fi page, stops the loop, hides the progress and
 * error tip, and stores the mode. A P2PStatusEvent with a non-zero code shows one error tip until
 * the user moves to another setup screen. onStop clears every queued message, so polling pauses
 * while the screen is hidden.
 */
package com.dortevex.battery.cam.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.JumpFAQUtil;
import com.dortevex.battery.cam.doorbell.p2p.event.P2PStatusEvent;
import com.dortevex.battery.cam.settings.logic.RepeaterManager;
import com.dortevex.battery.cam.settings.model.WifiConnRssiResult;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiConnFinishActivity extends BasicActivity {

    /**
     * Intent extra keys written by start and read back in onCreate.
     */
    public static final String EXTRA_DEVICE_SN = "extra_device_sn";
    public static final String EXTRA_DEVICE_SSID = "extra_device_ssid";
    /**
     * The only message code the Handler acts on; messages with any other code are consumed and
     * ignored.
     */
    public static final int MSG_CMD_GET_WAN_LINK_STATUS_WHAT = 0x00010000;

    @BindView(R.id.iv_wifi_status)
    ImageView mIvWifiStatus;
    @BindView(R.id.tv_wifi_conn_status)
    TextView mTvConnStatus;
    @BindView(R.id.tv_configured_wifi_name)
    TextView mTvConfigWifiName;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_configured_wifi)
    LinearLayout mConfiguredWifiLayout;
    @BindView(R.id.tv_test_wifi_singal)
    LinearLayout mTestWifiSignalLayout;


    /**
     * Last wan_mode reported by the device: 1 selects the Ethernet page, 2 the Wi-Fi page, and
     * other values change only the SSID text.
     */
    private int mWanMode;
    private String mSn;
    /**
     * Set after the first disconnect tip is shown, so repeated failure events do not show it
     * again; the two setup buttons reset it.
     */
    private boolean hasToastDisconnect = false;
    private RepeaterManager mRepeaterManager;

    // 查询两次请求之间的间隔
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each request re-queues the same code 3000 ms later, so the loop runs until
            // removeMessages or removeCallbacksAndMessages clears it.
            if (msg.what == MSG_CMD_GET_WAN_LINK_STATUS_WHAT) {
                mRepeaterManager.getRepeaterSpeedResult(mTransactions.createTransaction());
                mHandler.sendEmptyMessageDelayed(MSG_CMD_GET_WAN_LINK_STATUS_WHAT, 3000);
            }
            return true;
        }
    });


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity launch this screen.
     */
    public static void start(Context context, String sn, String ssid) {
        Intent intent = new Intent(context, WifiConnFinishActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, sn);
        intent.putExtra(EXTRA_DEVICE_SSID, ssid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_wifi_conn_finish_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // mRepeaterManager is created only here, so the polling in the Handler depends on a launch
        // intent being present.
        if (intent != null) {
            mSn = intent.getStringExtra(EXTRA_DEVICE_SN);
            mTvConfigWifiName.setText(intent.getStringExtra(EXTRA_DEVICE_SSID));
            mRepeaterManager = new RepeaterManager(mSn);
            mProgressBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first request goes out at once; later ones follow every 3000 ms. Coming back to the
        // screen restarts polling, even after an earlier reply stopped it.
        mHandler.sendEmptyMessage(MSG_CMD_GET_WAN_LINK_STATUS_WHAT);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A null token removes all pending messages, so no request fires while the screen is
        // stopped.
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.tv_test_wifi_singal)
    void onTestSingalClick() {
        // Clears the once-only flag so that a disconnect seen after returning from the next screen
        // shows the tip again.
        hasToastDisconnect = false;
        WifiConnSettingActivity.startInitStatus(this, mSn);
    }

    @OnClick(R.id.tv_test_wifi_setup)
    void onTestWifiSetup() {
        hasToastDisconnect = false;
        RepeaterAddWifiActivity.start(this, mSn);
    }

    @OnClick(R.id.activity_back)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.doubt_btn)
    void onDoubtClick() {
        JumpFAQUtil.start(this, "FAQ_HB_WiFiSet");
        Statistics.report("FAQ_HB_WiFiSet");
    }

    private void showEthernetPage() {
        mTestWifiSignalLayout.setVisibility(View.GONE);
        mConfiguredWifiLayout.setVisibility(View.VISIBLE);
        mTvConnStatus.setText(getResources().getString(R.string.hb_setting_repeater_connect_start_remind1));
        mIvWifiStatus.setImageResource(R.drawable.ethernet_connected_icon);

    }

    private void showWifiPage(int rssi) {
        mTestWifiSignalLayout.setVisibility(View.VISIBLE);
        mConfiguredWifiLayout.setVisibility(View.VISIBLE);

        // Great means below 0 and -55 or above, and poor means below -55. 0 and above matches
        // neither branch, so the previous text, colour and icon stay.
        if (rssi < 0 && rssi >= -55) {
            mTvConnStatus.setText(getResources().getString(R.string.dev_wifi_conn_singal_great));
            mIvWifiStatus.setImageResource(R.drawable.wifi_connected_icon);
            mTvConnStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (rssi < -55) {
            mTvConnStatus.setText(getResources().getString(R.string.dev_wifi_conn_singal_poor));
            mTvConnStatus.setTextColor(getResources().getColor(R.color.color_EE7572));
            mIvWifiStatus.setImageResource(R.drawable.wifi_connected_poor_icon);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWanLinkStatusResponse(WifiConnRssiResult wifiConnRssiResult) {
        // Replies that arrive while the activity is finishing are dropped, so the views are not
        // updated.
        if (isFinishing() || wifiConnRssiResult == null) {
            return;
        }
        mWanMode = wifiConnRssiResult.wan_mode;
        // For example, wan_mode 2 with rssi -60 shows the Wi-Fi page in the poor state.
        if (1 == mWanMode) {
            showEthernetPage();
        } else if (2 == mWanMode) {
            showWifiPage(wifiConnRssiResult.rssi);
        }
        mTvConfigWifiName.setText(wifiConnRssiResult.ssid);
        MLog.d("Rowan", "WifiConnRssiResult: " + wifiConnRssiResult.toString());
        // One reply is enough, so polling stops here; it restarts only on the next onResume.
        mHandler.removeMessages(MSG_CMD_GET_WAN_LINK_STATUS_WHAT);
        mProgressBar.setVisibility(View.GONE);
        mToptipsView.hide();
        // The mode is stored as text, e.g. 2 becomes "2", under a fixed table and key.
        SharedPreferenceHelper.putString(CamApplication.getContext(), "share_preference_table_default", "share_preference_repeater_model", "" + mWanMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onP2PStatusResponse(P2PStatusEvent p2PStatusEvent) {
        if (isFinishing() || p2PStatusEvent == null) {
            return;
        }

        MLog.e("Rowan", "P2P is disconnect:" + p2PStatusEvent.ret);

        // A code of 0 is only logged; a non-zero code hides the progress bar and shows the device
        // error text once.
        if (p2PStatusEvent.ret != 0 && !hasToastDisconnect) {
            mProgressBar.setVisibility(View.GONE);
            mToptipsView.show(MediaErrorCode.getDeviceErrorInfo(CamApplication.context, p2PStatusEvent.ret, 0));
            hasToastDisconnect = true;
        }
    }
}
