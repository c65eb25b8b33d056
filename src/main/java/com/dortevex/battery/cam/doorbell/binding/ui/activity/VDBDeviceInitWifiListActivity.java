/*
 * Lists the Wi-Fi networks that the doorbell reports over Bluetooth LE and hands the user's choice
 * on through EventBus. initView starts sendWifiScan, which asks VDBBleManager for networks at once
 * and again every five seconds, posting MESSAGE_RECIEVE_WIFI to the handler on each repeat. onVo
 * adds each reported network to wifiList, or refreshes its signal if that SSID is already listed,
 * while handleMessage counts ticks without results and switches to the empty view after three.
 * Picking a network warns on weak signal, then posts a VDBConnectWifiVo directly or after a
 * password dialog; back posts FinishConnectVo, and each path then finishes the activity.
 */
package com.dortevex.battery.cam.doorbell.binding.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.doorbell.binding.ui.SetupFailedDialog;
import com.dortevex.battery.cam.doorbell.binding.ui.adapter.VDBDeviceWiFiListAdapter;
import com.dortevex.battery.cam.doorbell.binding.vo.FinishConnectVo;
import com.dortevex.battery.cam.doorbell.binding.vo.VDBConnectWifiVo;
import com.dortevex.battery.cam.doorbell.ble.VDBBleManager;
import com.dortevex.battery.cam.doorbell.ble.model.WifiMessage;
import com.dortevex.battery.cam.doorbell.ble.vo.BleWifiVo;
import com.dortevex.battery.cam.doorbell.dialog.WifiDialog;
import com.dortevex.battery.cam.doorbell.setting.ui.ImageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择WiFi界面
 */
public class VDBDeviceInitWifiListActivity extends BasicActivity implements WifiDialog.OnContinueListener {

    /**
     * The handler message posted on every scan tick, used by handleMessage to count ticks that
     * brought no network.
     */
    private static final int MESSAGE_RECIEVE_WIFI = 3;
    /**
     * Delay in milliseconds between scan requests; it is also the delay before the first repeat,
     * so the first tick runs five seconds after the scan starts.
     */
    private static final int WIFI_SCAN_INTERVAL = 5000;
    private static final int WIFI_RECIEVE_TIME_OUT = 5000;

    @BindView(R.id.img_back)
    ImageButton imgBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rv_wifi)
    RecyclerView rvWifi;
    @BindView(R.id.ll_no_wifi)
    LinearLayout llNoWifi;

    @BindView(R.id.tv_retry)
    TextView tvRetry;

    VDBDeviceWiFiListAdapter wifiListAdapter;
    List<WifiMessage> wifiList;
    /**
     * SSID is both key and value, so the map works as a set of SSIDs already shown; a repeated
     * SSID never adds a second row.
     */
    private HashMap<String, String > wifiMap = new HashMap<>();
    SetupFailedDialog setupFailedDialog;
    private String selectedWifiSsid;
    /**
     * Set by the first network reported after a scan start and cleared by sendWifiScan and
     * onRetry; it gates the failure counter and the one-time "doorbell_wifi" report.
     */
    private boolean isRecieveWifi = false;
    private boolean mIsConnectWifi = false;
    /**
     * Number of consecutive ticks with no network; onVo resets it to zero.
     */
    private int mRecieveWifiFailedCount;

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_device_wifi_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.vdb_title_wifi_list);
        initView();
    }

    private void initView() {
        // The progress dialog stays up until the first network arrives or three empty ticks pass.
        showProgressDialog(false);
        wifiList = new ArrayList<>();
        wifiListAdapter = new VDBDeviceWiFiListAdapter(this);
        wifiListAdapter.setOnItemClick(new VDBDeviceWiFiListAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                WifiMessage wifiMessage = wifiList.get(position);
                VDBDeviceInitWifiListActivity.this.selectedWifiSsid = wifiMessage.ssid;
                // A signal level of 0 or 1 counts as weak; the user has to confirm in signalWeak
                // before the normal free or password path runs.
                if (wifiMessage.getSignalLevel() <= 1) {
                    Statistics.report("doorbell_wifi_select_weak");
                    signalWeak(wifiMessage);
                } else {
                    if (wifiMessage.isFree()) {
                        connectFreeWifi(wifiMessage);
                    } else {
                        showWifiDialog(wifiMessage);
                    }
                }
            }
        });
        // The adapter shares this list instance, so later adds and rssi changes on wifiList need
        // only a notify call, not another setList.
        wifiListAdapter.setList(wifiList);
        rvWifi.setLayoutManager(new LinearLayoutManager(this));
        rvWifi.setAdapter(wifiListAdapter);

        sendWifiScan();
    }


    private void sendWifiScan() {
        //开始扫描WIFI
        VDBBleManager.getInstance().requestWifi();

        // Cleared here so that the following ticks count as failures until onVo reports a network.
        isRecieveWifi = false;
        //每隔5秒，读取wifi列表
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                VDBBleManager.getInstance().requestWifi();

                // Trace with no reply: ticks at 5 s, 10 s and 15 s raise the counter to 1, 2 and
                // 3, and the third shows the empty view.
                handler.sendEmptyMessage(MESSAGE_RECIEVE_WIFI);

                handler.postDelayed(this, WIFI_SCAN_INTERVAL);
            }
        }, WIFI_SCAN_INTERVAL);
    }

    private void showWifiDialog(WifiMessage wifiMessage) {
        Statistics.report("doorbell_wifi_pw");

        WifiDialog wifiDialog = new WifiDialog();
        wifiDialog.setmOnContinueListener(this);

        Bundle bundle = new Bundle();
        // WifiDialog receives the chosen network through its arguments under the key
        // "wifiMessage", which requires WifiMessage to be Serializable.
        bundle.putSerializable("wifiMessage", wifiMessage);
        wifiDialog.setArguments(bundle);

        wifiDialog.show(getSupportFragmentManager(), "");
    }

    private void signalWeak(WifiMessage wifiMessage) {
        ImageDialog dialog = new ImageDialog.Builder(this)
                .setTitle(R.string.vdb_device_wifi_signal_weak)
                .setMessage(R.string.vdb_device_device_wifi_signal_weak)
                .setIcon(R.drawable.vdb_icon_wifi_connect_fail)
                .setRightButton(getString(R.string.continue_), view -> {


                    if (wifiMessage.isFree()) { //免密码的WIFI，直接连接
                        connectFreeWifi(wifiMessage);
                    } else {
                        showWifiDialog(wifiMessage);
                    }
                })
                .setLeftButton(getString(R.string.cancel), view -> {
                })
                .create();
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleWifiVo vo){
        // Results without a network are ignored and do not reset the failure counter.
        if (vo.wifiMessage == null) return;
        Log.d(TAG, "onVo:"+" BleWifiVo "+" wifi: "+vo.wifiMessage.ssid);

        // The progress dialog is hidden on a network result unless mIsConnectWifi is set.
        if (!mIsConnectWifi) hideProgressDialog();

        if (!isRecieveWifi) {
            Statistics.report("doorbell_wifi");
        }
        isRecieveWifi = true;
        mRecieveWifiFailedCount = 0;
        llNoWifi.setVisibility(View.GONE);
        rvWifi.setVisibility(View.VISIBLE);

        // Example: if "Home" arrives twice with different rssi values, the first adds a row and
        // the second only updates that row's rssi.
        if (wifiMap.containsKey(vo.wifiMessage.ssid)) {
            wifiSignalRefresh(vo.wifiMessage);
        } else {
            wifiMap.put(vo.wifiMessage.ssid, vo.wifiMessage.ssid);

            wifiList.add(vo.wifiMessage);
            wifiListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the existing row by SSID with a linear search, stops at the first match, and redraws
     * only that row, and only when the rssi value differs by equals.
     */
    private void wifiSignalRefresh(WifiMessage wifiMessage) {
        for (int i = 0; i < wifiList.size(); ++i) {
            WifiMessage each = wifiList.get(i);
            if (each.ssid.equals(wifiMessage.ssid)) {
                if (!each.rssi.equals(wifiMessage.rssi)) {
                    each.rssi = wifiMessage.rssi;
                    wifiListAdapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setupFailedDialog = null;
    }

    //连接有密码的WIFI
    @Override
    public void onContinue(WifiMessage wifiMessage, String WifiPassword) {
        // The VDBConnectWifiVo carries both the network and the entered password, and this screen
        // closes right after posting it.
        EventBus.getDefault().post(new VDBConnectWifiVo(wifiMessage, WifiPassword));
        finish();
    }

    //连接无密码的WIFI
    private void connectFreeWifi(WifiMessage wifiMessage) {
        EventBus.getDefault().post(new VDBConnectWifiVo(wifiMessage));
        finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case MESSAGE_RECIEVE_WIFI:
                // Ticks count as failures only while no network has arrived since the last scan
                // start.
                if (!isRecieveWifi) {
                    if (++mRecieveWifiFailedCount >= 3) {
                        hideProgressDialog();
                        Statistics.report("doorbell_wifi_select_no");

                        llNoWifi.setVisibility(View.VISIBLE);
                        rvWifi.setVisibility(View.GONE);

                        // Stops the repeating scan and any pending tick messages; tapping tv_retry
                        // is the way to start them again.
                        handler.removeCallbacksAndMessages(null);
                    }
                }
                break;

            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @OnClick(R.id.tv_retry)
    public void onRetry() {
        showProgressDialog(false);
        isRecieveWifi = false;
        mRecieveWifiFailedCount = 0;
        Statistics.report("doorbell_wifi_select_no_re");
        // sendWifiScan restarts the request loop, and the list view is shown again while the first
        // results are awaited.
        sendWifiScan();
        llNoWifi.setVisibility(View.GONE);
        rvWifi.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Leaving posts FinishConnectVo rather than a connect event, so subscribers can tell a
        // cancel from a chosen network.
        EventBus.getDefault().post(new FinishConnectVo());
        finish();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VDBDeviceInitWifiListActivity.class));
    }
}
