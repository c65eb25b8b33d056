/*
 * Drives the last step of adding a floodlight: it hands router Wi-Fi credentials to the device
 * over its own access point, moves the phone onto the router network, and binds the device to the
 * signed-in account. A chain of messages on a private HandlerThread carries the work: probe the
 * device over UDP, send the Wi-Fi info, connect to the router, poll for internet, then ask the
 * server for connection data. EventBus replies on the main thread feed the later steps, and a P2P
 * bind command finishes the chain. The volatile stop flag mRetryTimeOut and the synchronized
 * setState are shared by both threads, and connect() must be called to start the chain.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.binder.event.QueryHubConnEvent;
import com.dortevex.battery.cam.binder.event.QueryTimeZoneEvent;
import com.dortevex.battery.cam.binder.manager.BinderNetManager;
import com.dortevex.battery.cam.binder.model.QueryHubConnData;
import com.dortevex.battery.cam.binder.net.QueryHubConnResponse;
import com.dortevex.battery.cam.binder.net.QueryTimeZoneResponse;
import com.dortevex.battery.cam.binder.vo.QueryHubConnVo;
import com.dortevex.battery.cam.binder.vo.QueryTimeZoneVo;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.wifi.WifiAdmin;
import com.dortevex.battery.cam.common.wifi.WifiBeanConn;
import com.dortevex.battery.cam.common.wifi.WifiConnListener;
import com.dortevex.battery.cam.common.wifi.WifiConnector;
import com.dortevex.battery.cam.floodlight.model.FloodlightUdpData;
import com.dortevex.battery.cam.floodlight.model.WifiSendForFloodlight;
import com.dortevex.battery.cam.floodlight.ui.AddFloodlightActivity;
import com.dortevex.battery.cam.floodlight.ui.FloodlightNameSetActivity;
import com.dortevex.battery.cam.logging.LogReport;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.settings.model.TimeZoneModel;
import com.dortevex.battery.cam.zmedia.P2PConnection.P2PClient;
import com.dortevex.battery.cam.zmedia.ZMediaJNI;
import com.dortevex.battery.cam.zmedia.model.FunctionType;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZBindResponse;
import com.dortevex.battery.cam.zmedia.model.ZMediaCom;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;
import com.dortevex.cambase.util.NetworkUtil;
import com.dortevex.cambase.util.StringUtils;
import com.dortevex.cambase.vo.ErrorVo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Arrays;

import kotlin.text.Charsets;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddFloodlightStep7ConnectRouterView extends LinearLayout implements WifiConnListener {

    private static final String TAG = AddFloodlightActivity.class.getSimpleName();
    /**
     * Failure kinds passed to bindFailed; each one picks which dialog is shown.
     */
    private static final int TYPE_FAILED_ACCESS_NETWORK = 10000;
    private static final int TYPE_FAILED_TIME_OUT = 10001;

    /**
     * Message codes for the handler; the normal order is 101, 102, 200, 300, 400, 500, while 600
     * and 700 are deadlines that end the attempt as failed.
     */
    private static final int WHAT_GET_DEVICE_INFO_WITH_UDP = 101;
    private static final int WHAT_SEND_WIFI_INFO_WITH_UDP = 102;
    private static final int WHAT_CONNECT_WIFI = 200;
    private static final int WHAT_CHECK_NETWORK = 300;
    private static final int WHAT_GET_HUB_INFO_FROM_SERVER = 400;
    private static final int WHAT_BIND_FLOODLIGHT = 500;
    private static final int WHAT_TIME_OUT = 600;
    private static final int WHAT_TEST_NETWORK_TIME_OUT = 700;

    private static final int STATE_CONNECTING = 0;
    private static final int STATE_CONNECTED = 1;
    private static final int STATE_DISCONNECTED = 2;
    /**
     * The 60 s deadline covers probing and sending; once the device accepts the Wi-Fi info it is
     * replaced by a 120 s deadline that also covers router connection, server query and binding;
     * 10 s bounds the internet check alone.
     */
    private static final long UDP_PACKAGE_TIME_OUT_MILLS = 60 * 1000;
    private static final long CONNECT_WIFI_TIME_OUT_MILLS = 120 * 1000;
    private static final long TEST_NETWORK_TIME_OUT_MILLS = 10 * 1000;

    /**
     * Address and port of the device on its own access point; the plain UDP path uses both, and
     * the JNI path gets only the port.
     */
    private String mIpAddress = "192.168.1.1";
    private int mPort = 15001;
    private Socket mSocket;
    @BindView(R.id.ivConnectedSuccessfully)
    ImageView ivConnectedSuccessfully;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvContent2)
    TextView tvContent2;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvNext)
    TextView tvNext;

    /**
     * Starts disconnected so the first connect() is a real state change; it is written only inside
     * the synchronized setState.
     */
    private volatile int mState = STATE_DISCONNECTED;
    private WifiAdmin mWifiAdmin;
    private WifiSendForFloodlight mWifiSendForFloodlight;
    /**
     * Connector that reports its result back to this view through the WifiConnListener callbacks.
     */
    private WifiConnector build;
    /**
     * Filled by the UDP probe reply; it supplies the serial number used by the server query, the
     * bind and the bind-notice match, and sign_code picks the send path.
     */
    private FloodlightUdpData mFloodlightUdpData;
    private HandlerThread mHandlerThread;
    /**
     * Bound to the HandlerThread looper, so all step messages run one at a time off the main
     * thread and may block on sockets.
     */
    private Handler mHandler;
    /**
     * Stop flag that setState clears only when entering connecting and sets on success or failure;
     * every retry checks it so no new step is queued after the attempt ends.
     */
    private volatile boolean mRetryTimeOut;
    /**
     * Set once the internet check has failed, so a poll message still in flight stops the polling
     * loop.
     */
    private boolean mTestNetworkTimeOut;
    /**
     * Issues transaction ids for outgoing requests so EventBus replies meant for other screens are
     * ignored.
     */
    private Transactions mTransactions;

    /**
     * Last failing result of the bind command; connect() resets it to 0.
     */
    private int mErrorCode = 0;
    /**
     * Filled from the server's hub data and the device serial, then used for the P2P bind and
     * handed to the naming screen.
     */
    public MediaAccountInfo mMediaAccountInfo;
    /**
     * Time zone string sent to the device inside the Wi-Fi info; it stays null until the time zone
     * query answers, and it is cleared to empty on a query error.
     */
    private String mTimeZone;
    private OnConnectRouterListener onConnectRouterListener;

    /**
     * Runs each step on the handler thread; each branch decides whether to advance, retry after a
     * delay, or fail.
     */
    private Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_GET_DEVICE_INFO_WITH_UDP:
                    // The encrypted JNI probe is tried first and the plain UDP probe only when it
                    // gives nothing; a null from both retries the probe after 1 s.
                    mFloodlightUdpData = getDeviceInfoWithEncryptUDP();

                    if (mFloodlightUdpData == null) {
                        mFloodlightUdpData = getDeviceInfoWithUDP();
                    }

                    if (mFloodlightUdpData != null) {
                        if (!mRetryTimeOut) {
                            mHandler.sendEmptyMessage(WHAT_SEND_WIFI_INFO_WITH_UDP);
                        }
                    } else {
                        if (!mRetryTimeOut) {
                            mHandler.sendEmptyMessageDelayed(WHAT_GET_DEVICE_INFO_WITH_UDP, 1000);
                        }
                    }
                    break;
                case WHAT_SEND_WIFI_INFO_WITH_UDP:
                    boolean success;
                    // A probe reply with a nonzero sign_code selects the encrypted JNI send; a
                    // zero value selects plain UDP.
                    if (isSupportJniUdp(mFloodlightUdpData)) {
                        success = sendWifiInfoWithEncryptUdp(mWifiSendForFloodlight);
                    } else {
                        success = sendWifiInfoWithUdp(mWifiSendForFloodlight);
                    }
                    if (success) {
                        if (!mRetryTimeOut) {
                            // Swaps the 60 s deadline for the 120 s one before starting the router
                            // connection, so the whole rest of the chain runs under the new limit.
                            mHandler.removeMessages(WHAT_TIME_OUT);
                            mHandler.sendEmptyMessageDelayed(WHAT_TIME_OUT, CONNECT_WIFI_TIME_OUT_MILLS);
                            mHandler.sendEmptyMessage(WHAT_CONNECT_WIFI);
                        }
                    } else {
                        if (!mRetryTimeOut) {
                            mHandler.sendEmptyMessageDelayed(WHAT_SEND_WIFI_INFO_WITH_UDP, 1000);
                        }
                    }
                    break;
                case WHAT_CONNECT_WIFI:
                    connectWifi(mWifiSendForFloodlight);
                    break;
                case WHAT_CHECK_NETWORK:
                    // After the 10 s internet deadline has fired, any poll still queued is dropped
                    // instead of going on.
                    if (mTestNetworkTimeOut) {
                        break;
                    }
                    // Once the network is up, the pending 10 s deadline is removed so it cannot
                    // fail an attempt that has already moved on.
                    if (NetworkUtil.isNetworkAvailable(getContext())) {
                        MLog.i(TAG, "network available");
                        mHandler.removeMessages(WHAT_TEST_NETWORK_TIME_OUT);
                        if (!mRetryTimeOut) {
                            MLog.i(TAG, "get DID from server");
                            mHandler.sendEmptyMessage(WHAT_GET_HUB_INFO_FROM_SERVER);
                        }
                    } else {
                        MLog.i(TAG, "network unavailable");
                        // Polls every 500 ms until the network is up or WHAT_TEST_NETWORK_TIME_OUT
                        // fires.
                        mHandler.sendEmptyMessageDelayed(WHAT_CHECK_NETWORK, 500);
                    }
                    break;
                case WHAT_GET_HUB_INFO_FROM_SERVER:
                    getHubInfoFromServer();
                    break;
                case WHAT_BIND_FLOODLIGHT:
                    MLog.i(TAG, "bind floodlight");
                    bindFloodlight();
                    break;
                case WHAT_TIME_OUT:
                    MLog.i(TAG, "connect router wifi timeout");
                    bindFailed(TYPE_FAILED_TIME_OUT, "connect router wifi timeout");
                    break;
                case WHAT_TEST_NETWORK_TIME_OUT:
                    MLog.i(TAG, "network is not available");
                    bindFailed(TYPE_FAILED_ACCESS_NETWORK, "network is not available");
                    break;
            }
            return false;
        }
    };

    /**
     * EventBus registration comes before initCurrentTimeZone, and mTransactions is created before
     * it, so the time zone reply can be matched and is not missed; the handler exists only after
     * the thread has started and has a looper.
     */
    public AddFloodlightStep7ConnectRouterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_add_floodlight_step_7_connect_router, this);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mWifiAdmin = new WifiAdmin(context);
        build = new WifiConnector(context);
        mHandlerThread = new HandlerThread("Connect Router");
        mTransactions = new Transactions();
        mMediaAccountInfo = new MediaAccountInfo();
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper(), mHandlerCallback);
        initCurrentTimeZone();
    }

    public void setOnConnectRouterListener(OnConnectRouterListener onConnectRouterListener) {
        this.onConnectRouterListener = onConnectRouterListener;
    }

    /**
     * Starts an attempt; setState arms the 60 s deadline and clears the stop flag before the first
     * probe is queued. A call made while already connecting queues another probe but does not
     * re-arm the deadline, because setState ignores a repeated state.
     */
    public void connect(WifiSendForFloodlight sendForFloodlight) {
        mErrorCode = 0;
        mWifiSendForFloodlight = sendForFloodlight;
        setState(STATE_CONNECTING);
        mHandler.sendEmptyMessage(WHAT_GET_DEVICE_INFO_WITH_UDP);
    }

    @OnClick(R.id.tvNext)
    void onNextClick() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isDestroyed()) {
                mMediaAccountInfo.mHubSn = getDeviceSn();
                mMediaAccountInfo.device_sn = getDeviceSn();
                FloodlightNameSetActivity.start(activity, mMediaAccountInfo, 100);
                activity.finish();
            }
        }
    }


    @Override
    public void onWifiConnectStart(String ssid, String bssid) {

    }

    @Override
    public void onWifiConnectSuccess(String ssid, String bssid) {
        // 连接上wifi，去获取DID
        MLog.i(TAG, "onWifiConnectSuccess: ssid: " + ssid + "bssid: " + bssid);
        if (!mRetryTimeOut) {
            // The 10 s deadline is armed and the flag reset before polling starts, so a first poll
            // that finds no network is still bounded.
            mHandler.sendEmptyMessageDelayed(WHAT_TEST_NETWORK_TIME_OUT, TEST_NETWORK_TIME_OUT_MILLS);
            mTestNetworkTimeOut = false;
            mHandler.sendEmptyMessage(WHAT_CHECK_NETWORK);
        }
    }

    @Override
    public void onWifiConnectFail(String ssid, String bssid, int reason) {
        MLog.i(TAG, "onWifiConnectFail: ssid: " + ssid + ", bssid:" + bssid + ", reason: " + reason);
        if (mRetryTimeOut) {
            return;
        }

        String connectWifiSSID = mWifiAdmin.getConnectWifiSSID(getContext());
        // Reconnects only when the phone has no SSID or is still on the exact device AP name; any
        // other SSID, even one that is not the target router, is treated as success and moves on
        // to the internet check.
        if (TextUtils.isEmpty(connectWifiSSID) || connectWifiSSID.equals("FloodlightCam_eufy")) { // 如果连接不上wifi，重新连接
            mHandler.sendEmptyMessage(WHAT_CONNECT_WIFI);
        } else {
            onWifiConnectSuccess(ssid, bssid);
        }
    }

    /**
     * Plain UDP probe; it returns null when stopped, when the phone has left the device AP, when
     * sending fails, or when no reply arrives within the socket timeout. The caller retries after
     * any null.
     */
    private FloodlightUdpData getDeviceInfoWithUDP() {
        if (mRetryTimeOut) {
            return null;
        }
        MLog.i(TAG, "getDeviceInfoWithUDP");
        // 过滤当前wifi是不是满足要求的
        String currentWifiSsid = mWifiAdmin.getConnectWifiSSID(getContext());
        // Records a preference flag when the phone is already off the device AP; bindSuccessful
        // sets the same flag back to false.
        if (isFloodlightApDisconnected(currentWifiSsid)) {
            SharedPreferenceHelper.putBoolean(getContext(), "TABLE_ANDROID_Q",
                    "KEY_ANDROID_Q", true);
            return null;
        }
        String data = "T8420";
        FloodlightUdpData result = null;
        DatagramSocket ds = sendDatagramPacket(mIpAddress, mPort, data.getBytes());
        if (ds == null) {
            MLog.i(TAG, "send T8420 failed");
            return result;
        }
        try {
            // SSID is checked again after sending, because the phone may have switched networks;
            // in that case no receive is attempted and null is returned.
            if (isFloodlightApDisconnected(mWifiAdmin.getConnectWifiSSID(getContext()))) {
                MLog.i(TAG, "wifi is change");
            } else {
                // Blocks for up to the 5 s socket timeout; the reply is parsed as JSON into the
                // device info, and a parse error is caught and leads to null.
                data = StringUtils.byteArrayToStr(receiveDatagramPacket(ds));
                if (!TextUtils.isEmpty(data)) {    // 收数据
                    MLog.i(TAG, "receive data = " + data);
                    result = new Gson().fromJson(data, FloodlightUdpData.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MLog.i(TAG, e.getStackTrace());
        } finally {
            ds.close();
        }
        return result;
    }

    /**
     * Encrypted probe through the native library using the same probe string and port; an empty
     * reply gives null so the plain probe is tried next.
     */
    private FloodlightUdpData getDeviceInfoWithEncryptUDP() {
        if (mRetryTimeOut) {
            return null;
        }
        MLog.i(TAG, "getDeviceInfoWithEncryptUDP");
        String currentWifiSsid = mWifiAdmin.getConnectWifiSSID(getContext());
        if (isFloodlightApDisconnected(currentWifiSsid)) {
            SharedPreferenceHelper.putBoolean(getContext(), "TABLE_ANDROID_Q",
                    "KEY_ANDROID_Q", true);
            return null;
        }

        FloodlightUdpData result = null;
        String data = "T8420";
        int sendType = getSendType(data);
        String receiveData = ZMediaJNI.sendFloodlightWifiData(data, mPort, sendType);
        if (TextUtils.isEmpty(receiveData)) {
            MLog.i(TAG, "send T8420 failed");
        } else {
            MLog.i(TAG, "receive data = " + receiveData);
            result = new Gson().fromJson(receiveData, FloodlightUdpData.class);
        }
        return result;
    }

    /**
     * Sends the Wi-Fi info as JSON over plain UDP and reports whether the device took it.
     */
    private boolean sendWifiInfoWithUdp(WifiSendForFloodlight sendForFloodlight) {
        MLog.i(TAG, "sendWifiInfoWithEncryptUdp");
        // Time zone is stamped into the request before sending; if the time zone query has not
        // answered yet it is null, and Gson leaves null fields out by default.
        sendForFloodlight.timezone = mTimeZone;

        String currentWifiSsid = mWifiAdmin.getConnectWifiSSID(getContext());
        if (isFloodlightApDisconnected(currentWifiSsid)) {
            SharedPreferenceHelper.putBoolean(getContext(), "TABLE_ANDROID_Q",
                    "KEY_ANDROID_Q", true);
            return false;
        }
        String data = new Gson().toJson(sendForFloodlight);
        DatagramSocket ds = sendDatagramPacket(mIpAddress, mPort, data.getBytes(Charsets.UTF_8));
        if (ds == null) {
            return false;
        }
        boolean result = false;
        try {
            // If the phone has left the device AP right after the send, that counts as success
            // without waiting for a reply.
            if (isFloodlightApDisconnected(mWifiAdmin.getConnectWifiSSID(getContext()))) {
                MLog.i(TAG, "wifi is change");
                result = true;
            } else {
                data = StringUtils.byteArrayToStr(receiveDatagramPacket(ds));
                if (!TextUtils.isEmpty(data)) {    // 收数据
                    result = true;
                    MLog.i(TAG, "receive data = " + data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MLog.i(TAG, e.getStackTrace());
            // On a receive error, success again depends only on whether the phone has left the
            // device AP.
            result = isFloodlightApDisconnected(mWifiAdmin.getConnectWifiSSID(getContext()));
        } finally {
            ds.close();
        }
        return result;
    }

    /**
     * Encrypted counterpart of sendWifiInfoWithUdp; it likewise returns false early if the phone
     * is already off the device AP before sending.
     */
    private boolean sendWifiInfoWithEncryptUdp(WifiSendForFloodlight sendForFloodlight) {
        MLog.i(TAG, "sendWifiInfoWithEncryptUdp");
        boolean result = false;
        sendForFloodlight.timezone = mTimeZone;

        String currentWifiSsid = mWifiAdmin.getConnectWifiSSID(getContext());
        if (isFloodlightApDisconnected(currentWifiSsid)) {
            SharedPreferenceHelper.putBoolean(getContext(), "TABLE_ANDROID_Q",
                    "KEY_ANDROID_Q", true);
            return result;
        }

        MLog.i(TAG, "[" + mIpAddress + "/" + mPort + "], ssid = " + sendForFloodlight.ssid);
        String sendData = new Gson().toJson(sendForFloodlight);
        String receiveData = ZMediaJNI.sendFloodlightWifiData(sendData, mPort, getSendType(sendData));
        if (TextUtils.isEmpty(receiveData)) {
            // An empty native reply still counts as success when the phone is no longer on the
            // device AP.
            result = isFloodlightApDisconnected(mWifiAdmin.getConnectWifiSSID(getContext()));
            if (!result) {
                MLog.i(TAG, "failed to send wifi info");
            }
        } else {
            result = true;
            MLog.i(TAG, "receive data = " + receiveData);
        }
        return result;
    }

    /**
     * Joins the router with the credentials that were sent to the device; the outcome comes back
     * through onWifiConnectSuccess or onWifiConnectFail.
     */
    private void connectWifi(WifiSendForFloodlight sendForFloodlight) {
        if (sendForFloodlight == null) {
            MLog.i(TAG, "sendForFloodlight is null");
            return;
        }
        MLog.i(TAG, "connect to [" + sendForFloodlight.ssid + "]");

        // A network already saved on the phone is reused as is; otherwise an empty password means
        // an open network, and a non-empty one builds a WPA entry that also carries the BSSID.
        WifiConfiguration config = mWifiAdmin.isExsits(sendForFloodlight.ssid);
        if (config != null) {
            build.addWifiConfig(config).connectWithConfig(this);
        } else {
            if (TextUtils.isEmpty(sendForFloodlight.password)) {
                build.addWifiBeanConn(new WifiBeanConn(sendForFloodlight.ssid)).connectWithSSID(this);
            } else {
                WifiBeanConn beanConn = new WifiBeanConn(sendForFloodlight.ssid, sendForFloodlight.bssid,
                        sendForFloodlight.password, "WPA");
                build.addWifiBeanConn(beanConn).connectWithSSID(this);
            }
        }
    }


    /**
     * Handles the server's hub connection data; only replies to this view's own transactions are
     * used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(QueryHubConnVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        QueryHubConnResponse response = vo.getResponse();
        // All three of app_conn, p2p_did and station_sn must be non-empty; otherwise the query is
        // re-sent at once, with no delay, until the attempt's deadline stops it.
        if (response != null && response.data != null
                && !TextUtils.isEmpty(response.data.app_conn)
                && !TextUtils.isEmpty(response.data.p2p_did)
                && !TextUtils.isEmpty(response.data.station_sn)) {
            QueryHubConnData data = response.data;
            MLog.i(TAG, response.data);
            if (data != null) {
                mMediaAccountInfo.mDeviceName = data.station_name;
                // DID and init string filled in here are the ones bindFloodlight uses to open the
                // P2P command.
                mMediaAccountInfo.mDidStr = data.p2p_did;
                mMediaAccountInfo.mInitStr = data.app_conn;
                mMediaAccountInfo.mVersionName = data.main_sw_version;
                mHandler.sendEmptyMessage(WHAT_BIND_FLOODLIGHT);
            }
        } else {
            MLog.i(TAG, "Server environment is confusing!");
            if (!mRetryTimeOut) {
                getHubInfoFromServer();
            }
        }
    }

    /**
     * Server query keyed by the serial from the UDP probe; a new transaction id is made on every
     * call, so only the latest request's reply is accepted.
     */
    private void getHubInfoFromServer() {
        QueryHubConnEvent queryHubConnEvent = new QueryHubConnEvent();
        queryHubConnEvent.station_sn = getDeviceSn();
        queryHubConnEvent.transaction = mTransactions.createTransaction();
        BinderNetManager.getInstance().onEvent(queryHubConnEvent);
    }

    /**
     * A device notice of command type 1039 on channel 0 whose serial matches the probed device
     * also completes the bind, separately from the command 1001 reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindResponse(ZBindResponse response) {
        MLog.i(TAG, "receive from notify cmd = " + response.command_type + ", device_channel = " + response.device_channel);
        if (response.command_type == 1039) {
            if (response.device_channel == 0 && !TextUtils.isEmpty(response.device_sn)) {
                String deviceSn = getDeviceSn();
                if (response.device_sn.equals(deviceSn)) {
                    bindSuccessful();
                }
            }
        }
    }

    /**
     * Handles replies to the P2P command sent by bindFloodlight; they are filtered by the
     * transaction of that command.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        if (response.mZMediaCom == null || !mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }
        switch (response.mZMediaCom.mCommandType) {
            case 1001:
                // Result 20020 is accepted the same way as success.
                if (response.isSuccess() || response.mIntRet == 20020) {
                    // 同步账户信息成功，表示绑定完成
                    bindSuccessful();
                } else {
                    // 同步账户信息失败
                    MLog.i(TAG, "APP_CMD_BIND_SYNC_ACCOUNT_INFO " +
                            MediaErrorCode.getDeviceErrorInfo(getContext(), response.mIntRet, 3));
                    // Any other result resends the bind after 1 s and records the code; retries go
                    // on until the overall deadline ends the attempt.
                    mHandler.sendEmptyMessageDelayed(WHAT_BIND_FLOODLIGHT, 1000);
                    mErrorCode = response.mIntRet;
                }
                break;
        }
    }

    /**
     * Routes server errors by the class of the request that failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        if (QueryHubConnVo.class.getName().equals(vo.vo_class)) {
            MLog.i(TAG, "get hub info error: " + MediaErrorCode.getServerErrorInfo(getContext(), vo));
            // Only connection errors retry the hub query after 1 s; other error codes stop that
            // retry loop and leave the overall deadline to end the attempt.
            if (vo.code == ErrorVo.CODE_CONNECT_ERROR) {
                if (!mRetryTimeOut) {
                    mHandler.sendEmptyMessageDelayed(WHAT_GET_HUB_INFO_FROM_SERVER, 1000);
                }
            }
        }

        // A failed time zone query clears the cached value and asks again unless the attempt has
        // stopped.
        if (QueryTimeZoneVo.class.getName().equals(vo.vo_class)) {
            mTimeZone = "";
            if (!mRetryTimeOut) {
                initCurrentTimeZone();
            }
        }
    }

    /**
     * Quitting the thread safely lets messages already due run but stops later ones, so nothing is
     * handled after the view goes away.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        mHandlerThread.quitSafely();
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mSocket = null;
            }

        }
    }

    /**
     * Stops the current attempt: the flag blocks new steps and every queued message, deadlines
     * included, is dropped. Called before retrying or leaving from the dialogs.
     */
    public void release() {
        mRetryTimeOut = true;
        mHandler.removeCallbacksAndMessages(null);
        if (mSocket != null && mSocket.isClosed()) {
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
                MLog.i(TAG, e.getMessage());
            }
        }
    }

    /**
     * Synchronized because both the handler thread and the main thread change state; a repeated
     * state returns early, so side effects such as arming the deadline happen once per change.
     */
    private synchronized void setState(int state) {
        if (mState == state) {
            return;
        }
        mState = state;
        switch (mState) {
            case STATE_CONNECTING:
                MLog.i(TAG, "binding floodlight");
                mRetryTimeOut = false;
                // First deadline of the attempt, 60 s, for probing and sending the Wi-Fi info.
                mHandler.sendEmptyMessageDelayed(WHAT_TIME_OUT, UDP_PACKAGE_TIME_OUT_MILLS);
                break;
            case STATE_CONNECTED:
                MLog.i(TAG, "bind floodlight successfully");
                mRetryTimeOut = true;
                // Clearing all messages here removes pending deadlines and retries, so a timeout
                // that is already queued cannot later mark the attempt as failed.
                mHandler.removeCallbacksAndMessages(null);
                DataManager.getDeviceManager().queryDevices();
                DataManager.getStationManager().queryStations();
                break;
            case STATE_DISCONNECTED:
                MLog.i(TAG, "bind floodlight failed");
                mRetryTimeOut = true;
                mHandler.removeCallbacksAndMessages(null);
                break;
        }

        // View updates are posted to the main thread because setState may run on the handler
        // thread.
        post(() -> {
            switch (state) {
                case STATE_CONNECTING:
                    ivConnectedSuccessfully.setImageResource(R.drawable.connect_wifi_pic);
                    tvContent.setText(getContext().getString(R.string.dev_connecting_to_network));
                    tvContent.setTextColor(getResources().getColor(R.color.color_2B92F9));
                    tvContent2.setVisibility(VISIBLE);
                    progressBar.setVisibility(VISIBLE);
                    tvNext.setVisibility(INVISIBLE);
                    break;
                case STATE_CONNECTED:
                    ivConnectedSuccessfully.setImageResource(R.drawable.phone_fl_connect_suc_icon);
                    tvContent.setText(getContext().getString(R.string.dev_connected_network_successfully));
                    tvContent.setTextColor(getResources().getColor(R.color.color_00B44B));
                    tvContent2.setVisibility(INVISIBLE);
                    progressBar.setVisibility(INVISIBLE);
                    tvNext.setVisibility(VISIBLE);
                    break;
                case STATE_DISCONNECTED:
                    ivConnectedSuccessfully.setImageResource(R.drawable.connect_wifi_pic);
                    tvContent.setText(getContext().getString(R.string.dev_connecting_to_network));
                    tvContent.setTextColor(getResources().getColor(R.color.color_2B92F9));
                    tvContent2.setVisibility(INVISIBLE);
                    progressBar.setVisibility(INVISIBLE);
                    tvNext.setVisibility(INVISIBLE);
                    break;
            }
        });

    }

    /**
     * Sends command 1001 over P2P with the server-provided init string and DID, the device serial
     * and the current user id; the reply comes back through onMediaResponse.
     */
    private void bindFloodlight() {
        if (mMediaAccountInfo == null || mRetryTimeOut) {
            return;
        }
        ZMediaCom zMediaCom = new ZMediaCom(mMediaAccountInfo.mInitStr, mMediaAccountInfo.mDidStr, getDeviceSn());
        zMediaCom.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        zMediaCom.mCommandType = 1001;
        zMediaCom.mValueStr = AnkerAccountManager.getInstance().getUserId();
        zMediaCom.transaction = mTransactions.createTransaction();
        P2PClient.getInstance().newCall(zMediaCom).enqueue(new P2PClient.P2PCallBack(zMediaCom));
    }

    /**
     * Ends a failed attempt, shows the dialog for the failure kind and uploads a failure log.
     */
    private void bindFailed(int error, String errorInfo) {
        // Locked with setState so a bind that succeeds on another thread is not overwritten by a
        // late failure.
        synchronized (this) {
            if (mState == STATE_CONNECTED) {
                return;
            }
            setState(STATE_DISCONNECTED);
        }
        // Timeout shows the retry-or-cancel dialog only for a live Activity; the internet failure
        // sets mTestNetworkTimeOut so a leftover poll stops.
        if (error == TYPE_FAILED_TIME_OUT) {
            Activity activity = getActivity();
            if (activity != null && !activity.isDestroyed()) {
                showConnectRouterFailedDialog();
            }
        } else if (error == TYPE_FAILED_ACCESS_NETWORK) {
            showCannotConnectInternetDialog();
            mTestNetworkTimeOut = true;
        }

        uploadFailureLog(errorInfo);
    }

    /**
     * Lets the host restart the add flow when the user picks retry.
     */
    public interface OnConnectRouterListener {
        void onReAdd();
    }

    /**
     * Marks this serial in the update table and resets the flag that the probe and send steps set,
     * then moves to the connected state.
     */
    private void bindSuccessful() {
        SharedPreferenceHelper.putBoolean(getContext(), "TABLE_UPDATE_DEVICE", getDeviceSn(), true);
        SharedPreferenceHelper.putBoolean(getContext(), "TABLE_ANDROID_Q",
                "KEY_ANDROID_Q", false);
        setState(STATE_CONNECTED);
    }

    private Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }


    /**
     * Dialog can only be closed by a button: retry releases the attempt and asks the host to start
     * over, cancel releases it and opens the camera tab.
     */
    private void showConnectRouterFailedDialog() {
        String content = String.format("%s\n\n%s",
                getContext().getString(R.string.dev_failed_add_camera_tips1),
                getContext().getString(R.string.dev_failed_add_camera_tips2));
        Dialog dialog = new CustomDialog.Builder(getContext())
                .setTopIcon(R.drawable.failed_red_icon)
                .setTitle(R.string.dev_failed_add_camera)
                .setMessage(content, 3)
                .setOnPositiveClickListener(R.string.retry, (dialog1, which) -> {
                    // Posted to the view's thread so release and the restart run on the main
                    // thread.
                    post(() -> {
                        release();
                        MLog.i(TAG, "ReAdd");
                        if (onConnectRouterListener != null) {
                            onConnectRouterListener.onReAdd();
                        }
                    });
                    return false;
                })
                .setOnNegativeClickListener(R.string.cancel, (dialog1, which) -> {
                    release();
                    CamMainActivity.start(getContext(), CamMainActivity.TAB_TYPE_CAMERA);
                    return false;
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Unlike the timeout dialog, neither button here calls release, since bindFailed has already
     * stopped the attempt.
     */
    private void showCannotConnectInternetDialog() {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Dialog dialog = new CustomDialog.Builder(getContext())
                .setTitle(R.string.dev_cannot_connect_internet)
                .setMessage(R.string.dev_cannot_connect_internet_tips)
                .setOnPositiveClickListener(R.string.retry, (dialog1, which) -> {
                    post(() -> {
                        MLog.i(TAG, "ReAdd");
                        if (onConnectRouterListener != null) {
                            onConnectRouterListener.onReAdd();
                        }
                    });
                    return false;
                })
                .setOnNegativeClickListener(R.string.cancel, (dialog1, which) -> {
                    MLog.i(TAG, "Quit");
                    CamMainActivity.start(getContext(), CamMainActivity.TAB_TYPE_CAMERA);
                    return false;
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Queries the server for the time zone matching the phone's default time zone id.
     */
    private void initCurrentTimeZone() {
        TimeZoneModel curTimeZone = TimeZoneModel.getDefaultTimeZone(getContext());
        getTimeZone(curTimeZone.timeId);
    }

    /**
     * Reply arrives in onVo(QueryTimeZoneVo) or, on failure, in onVo(ErrorVo).
     */
    private void getTimeZone(String city) {
        QueryTimeZoneEvent param = new QueryTimeZoneEvent();
        param.transaction = mTransactions.createTransaction();
        param.city = city;
        BinderNetManager.getInstance().onEvent(param);
    }

    /**
     * Stores the converted time zone for the next Wi-Fi info send; a null mMediaAccountInfo or
     * empty data leaves the old value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(QueryTimeZoneVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        QueryTimeZoneResponse response = vo.getResponse();
        if (response != null && response.data != null && mMediaAccountInfo != null) {
            // 时区给设备
            mTimeZone = getTimeZoneForSet(response.data.time_zone);
            MLog.i(TAG, "timezone = " + mTimeZone);
        }
    }

    /**
     * Joins the server value and the local timeSn with a bar and drops anything longer than 32
     * characters; for example, a 20-character zone and a 12-character timeSn make 33 characters,
     * which gives an empty string, as does an empty zone.
     */
    private String getTimeZoneForSet(String timeZone) {
        TimeZoneModel model = TimeZoneModel.getDefaultTimeZone(getContext());
        String result = "";
        if (!TextUtils.isEmpty(timeZone)) {
            String sendInfo = timeZone + "|" + model.timeSn;
            if (sendInfo.length() <= 32) {
                result = sendInfo;
            }
        }
        return result;
    }

    // 发udp包
    private DatagramSocket sendDatagramPacket(String ip, int port, byte[] sendData) {
        MLog.i(TAG, "sendDatagramPacket [" + ip + "/" + port + "], data length = " + sendData.length);
        // On success the socket is returned still open so the caller can receive the reply on the
        // same local port; the caller must close it. Null means the lookup, bind or send failed,
        // and the socket is already closed.
        DatagramSocket resultDS = null;
        DatagramSocket ds = null;
        try {
            InetAddress ipAddress = InetAddress.getByName(ip);

            DatagramPacket data = new DatagramPacket(sendData, sendData.length, ipAddress, port);
            ds = new DatagramSocket();
            // Five-second limit that bounds the later blocking receive on this socket.
            ds.setSoTimeout(5 * 1000);
            ds.send(data);
            resultDS = ds;
        } catch (IOException e) {
            if (ds != null) {
                ds.close();
            }
            e.printStackTrace();
            MLog.i(TAG, e.getStackTrace());
        }
        return resultDS;
    }

    // 收udp包
    private byte[] receiveDatagramPacket(DatagramSocket ds) {
        // Returns null on timeout or error; otherwise the bytes actually received.
        if (ds == null)
            return null;
        // Trims the 1024-byte buffer to the datagram length, so a 300-byte reply gives 300 bytes;
        // longer datagrams are cut to 1024 bytes by DatagramPacket.
        byte[] buffer = new byte[1024];
        DatagramPacket receiveData = new DatagramPacket(buffer, buffer.length);

        try {
            ds.receive(receiveData);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Arrays.copyOf(buffer, receiveData.getLength());
    }

    /**
     * True only for a non-empty SSID that lacks the device AP's name part, so an empty SSID counts
     * as still on the AP: "" gives false and "HomeNet" gives true.
     */
    private boolean isFloodlightApDisconnected(String ssid) {
        MLog.i(TAG, "current wifi ssid = " + ssid);
        return !TextUtils.isEmpty(ssid) && !ssid.contains("FloodlightCam_eufy");
    }

    private int getSendType(String value) {
        int result = 0;
        if (TextUtils.isEmpty(value)
                && "T8420".equals(value)) {
            result = 1;
        }
        return result;
    }

    /**
     * A null probe result also selects the plain UDP path.
     */
    private boolean isSupportJniUdp(FloodlightUdpData floodlightUdpData) {
        // 0：老版本，不支持JNI-UDP
        // 非0：新版本，支持JNI-UDP
        return floodlightUdpData != null && floodlightUdpData.sign_code != 0;
    }

    /**
     * Empty string until a probe reply has been parsed.
     */
    private String getDeviceSn() {
        return mFloodlightUdpData != null ? mFloodlightUdpData.sn : "";
    }

    /**
     * Reports the failure with a fixed code of "0" and the reason text under the "Add Floodlight"
     * tag.
     */
    private void uploadFailureLog(String errorInfo) {
        MLog.d(TAG, "upload failure log :" + errorInfo);
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("code", "0");
        arrayMap.put("err_msg", errorInfo);
        LogReport.report("Add Floodlight", arrayMap);
    }
}
