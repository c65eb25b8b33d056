/*
 * Joins one Wi-Fi network and reports the outcome through a WifiConnListener. Callers either give
 * a saved configuration with addWifiConfig and call connectWithConfig, or give a WifiBeanConn with
 * addWifiBeanConn and call connectWithSSID, which saves a new configuration first; both paths end
 * in connect. connect enables the network, then waits for a network-state broadcast showing the
 * phone on that name or for a 20-second timeout, whichever comes first. finish removes both the
 * receiver and the timeout, so only one of success or timeout is reported. The receiver and the
 * timeout both run on the main thread.
 */
package com.dortevex.battery.cam.common.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Joins one network, saved or new, and tells the listener when the phone is on it or when it
 * could not get there in time.
 */
public class WifiConnector {

    /**
     * These REASON_ values are passed to onWifiConnectFail: the network could not be saved, could
     * not be enabled, or was not joined within TIMEOUT_MS.
     */
    public static final int REASON_ADD_FAILED = 1;
    public static final int REASON_ENABLE_FAILED = 2;
    public static final int REASON_TIMEOUT = 3;
    private static final long TIMEOUT_MS = 20 * 1000;

    private final Context mContext;
    private final WifiManager mWifiManager;
    /**
     * The main-looper handler makes the timeout run on the same thread as the receiver's
     * onReceive.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private WifiConfiguration mConfig;
    private WifiBeanConn mBeanConn;
    /**
     * mReceiver and mTimeout are non-null only while an attempt is waiting; finish clears both.
     */
    private BroadcastReceiver mReceiver;
    private Runnable mTimeout;

    public WifiConnector(Context context) {
        mContext = context.getApplicationContext();
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    public WifiConnector addWifiConfig(WifiConfiguration config) {
        mConfig = config;
        return this;
    }

    public WifiConnector addWifiBeanConn(WifiBeanConn beanConn) {
        mBeanConn = beanConn;
        return this;
    }

    /** Joins the saved network given by addWifiConfig. */
    public void connectWithConfig(WifiConnListener listener) {
        // addWifiConfig must have been called first, since mConfig is read without a check. The
        // saved name is unquoted so isOn can compare it with the connection's unquoted name.
        String ssid = WifiAdmin.unquote(mConfig.SSID);
        connect(mConfig.networkId, ssid, mConfig.BSSID, listener);
    }

    /** Saves the network given by addWifiBeanConn and joins it. */
    public void connectWithSSID(WifiConnListener listener) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration takes a text name inside double quotes; for example, Home becomes
        // "Home".
        config.SSID = "\"" + mBeanConn.ssid + "\"";
        // No password means an open network. WEP puts the quoted password in key slot 0 and sends
        // with it. Anything else becomes a quoted pre-shared key, which marks an ASCII passphrase.
        if (TextUtils.isEmpty(mBeanConn.password)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if ("WEP".equals(mBeanConn.capabilities)) {
            config.wepKeys[0] = "\"" + mBeanConn.password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + mBeanConn.password + "\"";
        }
        // addNetwork returns -1 when the system will not save the network. Only the failure is
        // reported then, and onWifiConnectStart is never called.
        int networkId = mWifiManager.addNetwork(config);
        if (networkId == -1) {
            listener.onWifiConnectFail(mBeanConn.ssid, mBeanConn.bssid, REASON_ADD_FAILED);
            return;
        }
        connect(networkId, mBeanConn.ssid, mBeanConn.bssid, listener);
    }

    private void connect(int networkId, final String ssid, final String bssid, final WifiConnListener listener) {
        // Start is reported before enabling, so within connect a listener sees start before
        // success, REASON_ENABLE_FAILED or REASON_TIMEOUT.
        listener.onWifiConnectStart(ssid, bssid);
        // Passing true to enableNetwork also disables the other saved networks, so the phone tries
        // this one.
        if (!mWifiManager.enableNetwork(networkId, true)) {
            listener.onWifiConnectFail(ssid, bssid, REASON_ENABLE_FAILED);
            return;
        }
        mWifiManager.reconnect();
        // If the phone already reports this name, success is given at once and no receiver or
        // timeout is set up.
        if (isOn(ssid)) {
            listener.onWifiConnectSuccess(ssid, bssid);
            return;
        }
        // Success needs both a connected NetworkInfo in the broadcast and the current connection's
        // name to match. A broadcast about another network is ignored and the waiting goes on.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null && info.isConnected() && isOn(ssid)) {
                    // finish runs before the listener, so the receiver is gone and the timeout is
                    // cancelled before the caller reacts. No timeout failure can follow a success.
                    finish();
                    listener.onWifiConnectSuccess(ssid, bssid);
                }
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        mTimeout = new Runnable() {
            @Override
            public void run() {
                finish();
                listener.onWifiConnectFail(ssid, bssid, REASON_TIMEOUT);
            }
        };
        // If no matching broadcast arrives within TIMEOUT_MS (20 000 ms), the timeout unregisters
        // the receiver and reports REASON_TIMEOUT.
        mHandler.postDelayed(mTimeout, TIMEOUT_MS);
    }

    private boolean isOn(String ssid) {
        WifiInfo info = mWifiManager.getConnectionInfo();
        // Null connection info counts as not being on the network.
        return info != null && TextUtils.equals(WifiAdmin.unquote(info.getSSID()), ssid);
    }

    private void finish() {
        // The null checks let finish run again without unregistering the same receiver twice,
        // which would throw.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        if (mTimeout != null) {
            mHandler.removeCallbacks(mTimeout);
            mTimeout = null;
        }
    }
}
