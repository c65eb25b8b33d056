/*
 * Runs the repeater Wi-Fi step: asks RepeaterManager for the repeater's scan list, shows it in
 * RepeaterAddWiffView, and when the view reports a next click sends the view's Wi-Fi set request.
 * Answers arrive as EventBus events on the main thread. A WifiList fills the view, and a matching
 * ZMediaResponse to the set command starts status polling. Each RepeaterWifiResult then keeps
 * polling, opens the success screen or shows the failure dialog. Polling is a chain of delayed
 * mHandler messages that share mStartLinkTime, so a new chain cancels the old one first and
 * onDestroy removes whatever is still queued.
 */
package com.dortevex.battery.cam.settings.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.model.IdMessageEvent;
import com.dortevex.battery.cam.common.wifi.WifiAdmin;
import com.dortevex.battery.cam.floodlight.model.WifiList;
import com.dortevex.battery.cam.settings.logic.RepeaterManager;
import com.dortevex.battery.cam.settings.model.RepeaterWifiResult;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.WeakHandler;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepeaterAddWifiActivity extends BasicActivity {

    private static final String TAG = RepeaterAddWifiActivity.class.getSimpleName();

    /**
     * SSIDs starting with this text, with or without Android's leading quote, are never cached as
     * the last connected Wi-Fi.
     */
    public static final String WIFI_PREFIX = "FloodlightCam";

    public static final String EXTRA_DEVICE_SN = "extra_device_sn";

    @BindView(R.id.addWifiConnectRouterView) RepeaterAddWiffView addWifiView;

    private Socket mSocket;
    private CustomDialog mWifiFailDialog;

    /**
     * Values of RepeaterWifiResult.result: 0 and 1 leave polling running, 2 ends in success, and
     * any other value ends in failure.
     */
    private final int REPEATER_CONNECTED = 2; //成功

    private final int REPEATER_CONNECTING = 1;//正在连接

    private final int REPEATER_STANDBY = 0;//待机

    private final int HANDLER_GET_WIFI_STATUS = 1001;

    private final int HANDLER_INIT_SHOW_WIFI_LIST = 1002;

    /**
     * Despite the name, this is a delay in milliseconds between status polls, not a message code.
     */
    private final int HANDLER_DELAY_GET_WIFI_STATUS = 3000;

    /**
     * Polling window measured from mStartLinkTime: 120000 ms, so at 3000 ms per poll roughly 40
     * result requests are sent before giving up.
     */
    private final int MAX_LINK_TIME = 2 * 60 * 1000;//2分钟失败


    private String mSn;
    private RepeaterManager mRepeaterManager;
    private List<WifiList.WifiInfo> mWifiInfoList = new ArrayList<>();
    private long mStartLinkTime;
    private String mSsid;
    /**
     * Set only when the phone's current Wi-Fi is not a WIFI_PREFIX network; it stays null
     * otherwise and is passed to fillWifiList with each scan list.
     */
    private WifiList.WifiInfo mLatestConnectedWifiIfo;//已连接的WiFi信息
    private WeakHandler mHandler = new WeakHandler(this);

    @Override
    protected int getLayout() {
        return R.layout.activity_repeater_add_wifi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first, since RepeaterManager is built from the serial read there and
        // initEvent already sends requests through it.
        init();
        initView();
        initEvent();
    }

    private void init() {
        mSn = getIntent().getStringExtra(EXTRA_DEVICE_SN);
        mRepeaterManager = new RepeaterManager(mSn);
    }

    private void initView() {

    }

    private void initEvent() {
        addWifiView.setOnViewClickListener(new RepeaterAddWiffView.OnViewClickListener() {
            @Override
            public void onNextClick() {
                showProgressDialog();
                // Kept for goToSuccess, which refuses to navigate without it and passes it on to
                // the success screen.
                mSsid = addWifiView.getWifiSetRequest().ssid;
                mRepeaterManager.setRepeaterModeStatus(mTransactions.createTransaction(), addWifiView.getWifiSetRequest());
            }

            @Override
            public void onReAdd() {

            }

            @Override
            public void refreshWifi() {
                getWifiList();
            }
        });

        // Request the scan list, remember the phone's current Wi-Fi so it goes along with that
        // list, then show the refresh control after 500 ms.
        getWifiList();

        cacheLatestConnectedWifi();

        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_SHOW_WIFI_LIST, 500);

    }

    private void cacheLatestConnectedWifi() {
        WifiInfo connectWifi = new WifiAdmin(this).getConnectWifi(this);
        if (connectWifi != null) {
            String ssid = connectWifi.getSSID();
            if (!ssid.startsWith(WIFI_PREFIX) && !ssid.startsWith("\"" + WIFI_PREFIX)) {
                WifiList.WifiInfo newConnectedWifiIfo = new WifiList.WifiInfo();
                // strip the surrounding quotes Android adds to the SSID
                if (!TextUtils.isEmpty(ssid)) {
                    // Example: "HomeNet" wrapped in quotes has length 9, so startIndex 1 and
                    // endIndex 8 give substring(1, 8) = HomeNet; an unquoted SSID is kept whole.
                    int startIndex = ssid.charAt(0) == '\"' ? 1 : 0;
                    int endIndex = ssid.length();
                    if (ssid.charAt(ssid.length() - 1) == '\"') {
                        endIndex -= 1;
                    }
                    ssid = ssid.substring(startIndex, endIndex);
                }
                newConnectedWifiIfo.ssid = ssid;
                newConnectedWifiIfo.bssid = connectWifi.getBSSID();
                mLatestConnectedWifiIfo = newConnectedWifiIfo;
                MLog.i(TAG, "new connected Wifi info ssid :" + newConnectedWifiIfo.ssid);
            }
        }

    }

    private void getWifiList() {
        mRepeaterManager.getRepeaterWifiList(mTransactions.createTransaction());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSocket != null && !mSocket.isClosed()) {
            try {
                mSocket.close();
            } catch (IOException e) {
            } finally {
                mSocket = null;
            }
        }

        // Drop queued polls and the delayed refresh-UI message so neither runs against a destroyed
        // activity.
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_GET_WIFI_STATUS);
            mHandler.removeMessages(HANDLER_INIT_SHOW_WIFI_LIST);
            mHandler.removeCallbacks(null);
        }
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    @OnClick(R.id.back_btn)
    public void onBackClick() {
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(WifiList wifiList) {
        // Events arriving while the activity is finishing are ignored, here and in the other
        // subscribers.
        if (isFinishing()) return;
        addWifiView.fillWifiList(wifiList.scanlist, mLatestConnectedWifiIfo);
        if (wifiList == null || wifiList.scanlist == null) {
            showNoWifiDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse zMediaResponse) {
        if (isFinishing()) return;
        // Only the reply to a transaction created by this activity with command type 1264 is
        // handled; mIntRet 99 ends in the failure dialog, and any other value starts the status
        // polling.
        if (zMediaResponse != null
                && zMediaResponse.mZMediaCom != null
                && mTransactions.isMyTransaction(zMediaResponse.mZMediaCom.transaction)
                && zMediaResponse.mZMediaCom.mCommandType == 1264) {
            if (zMediaResponse.mIntRet == 99) {
                hideProgressDialog();
                showSendWifiFailDialog();
            } else {
                getWifiStatus();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponseOfWifiResult(RepeaterWifiResult wifiResult) {
        if (isFinishing()) return;
        if (wifiResult == null) {
            return;
        }
        // Results 0 and 1 return without touching the handler, so the poll that is already
        // scheduled keeps running.
        if (wifiResult == null || (wifiResult.result == REPEATER_STANDBY || wifiResult.result == REPEATER_CONNECTING)) {
            return;
        } else if (wifiResult.result == REPEATER_CONNECTED) {
            hideProgressDialog();
            // Removing the queued poll ends the chain, since only a handled poll schedules the
            // next one.
            mHandler.removeMessages(HANDLER_GET_WIFI_STATUS);
            goToSuccess();
            return;
        } else {
            hideProgressDialog();
            mHandler.removeMessages(HANDLER_GET_WIFI_STATUS);
            showSendWifiFailDialog();
            sendReapterErrorToP2p(wifiResult.result, "");
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case HANDLER_GET_WIFI_STATUS:
            // poll the repeater result until it connects or the link time runs out
            mRepeaterManager.getRepeaterResult(mTransactions.createTransaction());
            long now = System.currentTimeMillis();
            // The result request goes out before this check, so even the tick that times out sends
            // one; past MAX_LINK_TIME nothing is rescheduled and the chain stops with the failure
            // dialog.
            if (now - mStartLinkTime < MAX_LINK_TIME) {
                mHandler.sendEmptyMessageDelayed(HANDLER_GET_WIFI_STATUS, HANDLER_DELAY_GET_WIFI_STATUS);
            } else {
                hideProgressDialog();
                showSendWifiFailDialog();
                sendReapterErrorToP2p(-1, "time_out");
            }
            break;
        case HANDLER_INIT_SHOW_WIFI_LIST:
            addWifiView.showRefrenshUi(true);
            break;
        }
        return false;
    }

    private void sendReapterErrorToP2p(int code, String msg) {
    }

    private void getWifiStatus() {
        // Cancels any pending poll first so only one chain runs, then restarts the two-minute
        // window; every accepted set reply therefore gets a full window.
        mHandler.removeMessages(HANDLER_GET_WIFI_STATUS);
        mStartLinkTime = System.currentTimeMillis();
        mHandler.sendEmptyMessageDelayed(HANDLER_GET_WIFI_STATUS, HANDLER_DELAY_GET_WIFI_STATUS);
    }

    private void showSendWifiFailDialog() {
        // The failure dialog is built once and reused, so repeated failures show the same
        // instance; retry only clears the typed password.
        if (mWifiFailDialog == null) {
            mWifiFailDialog = new CustomDialog.Builder(this)
                    .setMessage(R.string.hb_setting_repeater_wifi_connect_remind2)
                    .setOnPositiveClickListener(R.string.retry, new CustomDialog.OnClickListener() {
                        @Override
                        public boolean onClick(Dialog dialog, int buttonType) {
                            addWifiView.clearPassword();
                            return false;
                        }
                    })
                    .create();
        }
        mWifiFailDialog.show();
    }

    private void showNoWifiDialog() {
        // Unlike the failure dialog, a new dialog is built on each call; retry requests the scan
        // list again.
        new CustomDialog.Builder(this)
                .setMessage(getString(R.string.hb_setting_repeater_wifi_connect_remind1))
                .setOnPositiveClickListener(R.string.retry, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int buttonType) {
                        getWifiList();
                        return false;
                    }
                }).create().show();
    }

    private void goToSuccess() {
        if (TextUtils.isEmpty(mSsid)) {
            return;
        }
        // RepeaterAddWifiConnectionStartActivity finishes when it receives this event id, and this
        // screen finishes itself next.
        EventBus.getDefault().post(new IdMessageEvent("repeater_close_activity_event"));
        finish();
        RepeaterConnectedSuccessActivity.start(this, mSn, mSsid);
    }

    /**
     * Launcher for this screen; the serial it puts in EXTRA_DEVICE_SN is what init reads to build
     * RepeaterManager.
     */
    public static void start(Context context, String sn) {
        Intent intent = new Intent(context, RepeaterAddWifiActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, sn);
        context.startActivity(intent);
    }


}
