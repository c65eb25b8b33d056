/*
 * Drives a factory-mode screen that finds the stored doorbell over BLE, connects to it and sends
 * it a factory-mode command. The connect button starts a scan, and each found-device event is
 * filtered by name. A match stops the scan, starts a connection and posts a 60-second timeout
 * message. Connection events, the timeout and the command reply all update one progress bar and
 * one result text on the main thread.
 */
package com.dortevex.battery.cam.doorbell.binding.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.doorbell.Doorbell;
import com.dortevex.battery.cam.doorbell.ble.VDBBleManager;
import com.dortevex.battery.cam.doorbell.ble.library.BleDevice;
import com.dortevex.battery.cam.doorbell.ble.model.Message;
import com.dortevex.battery.cam.doorbell.ble.vo.BleConnectVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleFindDeviceVo;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.cambase.ui.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VDBDeviceFactoryModeActivity extends BaseActivity {
    /**
     * What code of the delayed message that marks a connect timeout; handleMessage matches on it.
     */
    public static final int MESSAGE_CONNECT_DEVICE = 1001;
    /**
     * Connect timeout in milliseconds: 60 * 1000 = 60000, i.e. 60 seconds.
     */
    public static final int CONNECT_DEVICE_TIME_OUT = 60 * 1000;
    @BindView(R.id.pb_connecting)
    ProgressBar pbConnecting;
    @BindView(R.id.btn_connect)
    Button btnConnect;
    @BindView(R.id.btn_factory)
    Button btnFactory;
    @BindView(R.id.tv_result)
    TextView tvResult;

    /**
     * Last connection state reported by a BleConnectVo; the timeout check reads it to decide
     * whether to show failure.
     */
    private boolean mDeviceConnected = false;//设备是否已经连接

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_factory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VDBBleManager.getInstance().initBle();
    }

    @OnClick({R.id.btn_connect, R.id.btn_factory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_connect:
                pbConnecting.setVisibility(View.VISIBLE);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText("蓝牙连接中...");
                VDBBleManager.getInstance().initBle();
                VDBBleManager.getInstance().startScan();
                break;
            case R.id.btn_factory:
                pbConnecting.setVisibility(View.VISIBLE);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText("设置工厂模式中...");
                // The text turns to success only when onVo(Message) receives a Message event.
                VDBBleManager.getInstance().sendFactoryMode();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Disconnect runs before destroy so the link is closed while the manager still exists;
        // super is called last.
        VDBBleManager.getInstance().disConnect();
        VDBBleManager.getInstance().destroy();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleFindDeviceVo vo) {
        VDBAppLog.d("onVo: BleFindDeviceVo");
        BleDevice device = vo.device;
        // A device matches only when a stored BLE id exists, the name starts with "DB"
        // (case-sensitive) and, ignoring case, ends with that id: stored "A1B2" matches "DB_a1b2"
        // but not "db_a1b2".
        if (!TextUtils.isEmpty(Doorbell.getDeviceBle()) && device.getBleName().startsWith("DB") && device.getBleName().toLowerCase().endsWith(Doorbell.getDeviceBle().toLowerCase())) {
            // 如果是当前门铃发出的广播，则停止扫描并连接；否则忽略
            VDBBleManager.getInstance().stopScan();
            VDBBleManager.getInstance().connect(device);
            // The device travels as the message object; if no connection event clears the message,
            // handleMessage shows failure after 60 seconds.
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_CONNECT_DEVICE, device), CONNECT_DEVICE_TIME_OUT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleConnectVo vo) {
        VDBAppLog.d("onVo: BleConnectVo" + vo.isConnect);
        mDeviceConnected = vo.isConnect;
        pbConnecting.setVisibility(View.GONE);
        tvResult.setVisibility(View.VISIBLE);
        tvResult.setText(vo.isConnect ? "蓝牙连接成功" : "蓝牙连接失败");
        VDBBleManager.getInstance().stopScan();
        // Clears every pending handler message, including the timeout, so a late timeout cannot
        // replace this result.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(Message msg) {
        pbConnecting.setVisibility(View.GONE);
        tvResult.setVisibility(View.VISIBLE);
        tvResult.setText("工厂模式设置成功！");
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        if (msg.what == MESSAGE_CONNECT_DEVICE) {
            // Failure is shown only if no successful connection was reported before the timeout
            // fired.
            if (!mDeviceConnected) {
                pbConnecting.setVisibility(View.GONE);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText("蓝牙连接失败");
                VDBBleManager.getInstance().stopScan();
            }
        }
        return super.handleMessage(msg);
    }
}
