/*
 * Takes the device through joining a new Wi-Fi network and reports the outcome. initView records
 * the device and the network to send, remembers the device's current SSID, and enters the
 * connecting state, which sends the Wi-Fi settings as JSON under a fresh transaction. The matching
 * media response arrives through EventBus. On success a 50-second timeout is armed and the device
 * list is queried again every 2 seconds until the device reports a different SSID. Success, a
 * query error, a command failure or the timeout each stop polling through removeHandlerMessages
 * and call OnConnectWifiCallback.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.floodlight.model.WifiSendForFloodlight;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeWifi3View extends LinearLayout {

    private static final String TAG = "ChangeWifi3View";

    @BindView(R.id.pb_change_wifi)
    ProgressBar mPbChangeWif;
    @BindView(R.id.iv_successfully)
    ImageView mIvSuccessfully;
    @BindView(R.id.tv_connect_wifi_tips)
    TextView mTvConnectWifiTips;
    @BindView(R.id.imv_change_wifi)
    ImageView mImvChangeWifi;

    private QueryDeviceData mQueryDeviceData;
    private OnConnectWifiCallback mOnConnectWifiCallback;
    private WifiSendForFloodlight mWifiSendForFloodlight;
    private Transactions mTransactions;
    private String mCurrentSsid;
    /**
     * True only from a successful send response until the attempt ends. Observer answers that
     * arrive after it is cleared are ignored.
     */
    private boolean mPolling;

    private static final int WHAT_RETRY = 100;
    private static final int WHAT_TIME_OUT = 200;
    private static final int STATE_CONNECTING = 0;
    private static final int STATE_CONNECTED = 1;
    private static final int STATE_DISCONNECTED = 2;

    /**
     * The 2-second gaps are counted from each device-list answer, so fewer than 25 polls fit
     * before the 50-second timeout fires.
     */
    private static final int TIME_OUT_MILLIS = 50 * 1000;
    private static final int RETRY_INTERVAL_MILLIS = 2 * 1000;

    /**
     * The Handler is bound to the looper of the thread that built the view. Each message either
     * starts another device query or ends the attempt as failed.
     */
    private Handler mRetryHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_RETRY:
                    MLog.i(TAG, " retry change wifi");
                    getDeviceData();
                    break;
                case WHAT_TIME_OUT:
                    MLog.i(TAG, " change wifi time out");
                    updateState(STATE_DISCONNECTED);
                    break;
            }
            return true;
        }
    });

    public ChangeWifi3View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_change_wifi_3, this);
        ButterKnife.bind(this);
        mTransactions = new Transactions();
        // Registering here lets onMediaResponse receive responses from the moment the view exists,
        // and onDetachedFromWindow unregisters.
        EventBus.getDefault().register(this);
    }

    public void setOnViewClickListener(OnConnectWifiCallback onConnectWifiCallback) {
        this.mOnConnectWifiCallback = onConnectWifiCallback;
    }

    /**
     * The SSID captured here is the baseline for isNewWifiConnected, so it must be read before the
     * change is sent, which the updateState call below does.
     */
    public void initView(QueryDeviceData queryDeviceData, WifiSendForFloodlight wifiSendForFloodlight) {
        this.mQueryDeviceData = queryDeviceData;

        if (mQueryDeviceData != null) {
            mCurrentSsid = mQueryDeviceData.wifi_ssid;
        }

        this.mWifiSendForFloodlight = wifiSendForFloodlight;

        updateState(STATE_CONNECTING);
    }

    /**
     * Arms only the timeout. The caller starts the first poll separately.
     */
    private void startTimeout() {
        mPolling = true;
        if (mRetryHandler != null) {
            mRetryHandler.sendEmptyMessageDelayed(WHAT_TIME_OUT, TIME_OUT_MILLIS);
        }
    }

    /**
     * Each call registers a one-shot observer and asks for a fresh device list. The observer
     * removes itself on its first answer, so observers do not pile up across retries.
     */
    private void getDeviceData() {
        DataManager.getDeviceManager().registerDeviceDataObserver(new DeviceDataManager.DeviceDataObserver() {
            @Override
            public void onDeviceListChange(List<QueryDeviceData> devices, long lTimeMillis) {
                // Removal comes before the mPolling check, so an answer that arrives after the
                // attempt ended still unregisters the observer.
                DataManager.getDeviceManager().removeDeviceDataObserver(this);
                if (!mPolling) {
                    return;
                }
                if (isNewWifiConnected()) {
                    updateState(STATE_CONNECTED);
                } else {
                    if (mRetryHandler != null) {
                        // When the SSID is unchanged or the device is unknown, wait 2 seconds and
                        // query again, until success or the timeout message ends polling.
                        mRetryHandler.sendEmptyMessageDelayed(WHAT_RETRY, RETRY_INTERVAL_MILLIS);
                    }
                }
            }

            @Override
            public void onDeviceChange(QueryDeviceData deviceData, boolean bRemoved, long lTimeMillis) {
            }

            @Override
            public void onDeviceError(ErrorVo error) {
                DataManager.getDeviceManager().removeDeviceDataObserver(this);
                if (!mPolling) {
                    return;
                }
                MLog.i(TAG, " get device data error.");
                updateState(STATE_DISCONNECTED);
            }
        }, -1L);
        DataManager.getDeviceManager().queryDevices();
    }

    private boolean isNewWifiConnected() {
        // Reads the device from DeviceDataManager's store by serial number. A missing entry counts
        // as not yet switched, and any case-sensitive difference from the baseline SSID counts as
        // connected.
        QueryDeviceData deviceData = DeviceDataManager.getInstance().getDeviceData(mQueryDeviceData.device_sn);
        if (deviceData == null) {
            return false;
        }
        MLog.i(TAG, "current ssid = " + mCurrentSsid + ", new ssid = " + deviceData.wifi_ssid);
        return !mCurrentSsid.equals(deviceData.wifi_ssid);
    }

    /**
     * Connecting shows the progress bar and sends the command. Connected swaps in the success
     * image and tick, stops polling, then notifies. Disconnected stops polling and notifies
     * without changing the views.
     */
    private void updateState(int state) {
        switch (state) {
            case STATE_CONNECTING: {
                MLog.i(TAG, " change wifi connecting");
                mPbChangeWif.setVisibility(View.VISIBLE);
                mIvSuccessfully.setVisibility(View.INVISIBLE);
                mImvChangeWifi.setImageResource(R.drawable.connect_wifi_pic);
                mTvConnectWifiTips.setText(R.string.floodlight_change_wifi_connecting_tips);
                changeWifi();
                break;
            }
            case STATE_CONNECTED: {
                MLog.i(TAG, " change wifi successful");
                mPbChangeWif.setVisibility(View.INVISIBLE);
                mIvSuccessfully.setVisibility(View.VISIBLE);
                mImvChangeWifi.setImageResource(R.drawable.connect_wifi_successful_pic);
                mTvConnectWifiTips.setText(R.string.floodlight_change_wifi_connecting_tips);
                removeHandlerMessages();
                if (mOnConnectWifiCallback != null) {
                    mOnConnectWifiCallback.onConnectSuccessful();
                }
                break;
            }
            case STATE_DISCONNECTED: {
                MLog.i(TAG, " change wifi failed");
                removeHandlerMessages();
                if (mOnConnectWifiCallback != null) {
                    mOnConnectWifiCallback.onConnectFailed();
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        if (response == null || response.mZMediaCom == null) {
            return;
        }

        // Responses for other transactions are dropped, so only the answer to this view's own send
        // is handled.
        if (!mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }

        switch (response.mZMediaCom.mCommandType) {
            // set floodlight wifi command
            case 1406:
                if (response.isSuccess()) {
                    // Polling starts only after the device accepts the command, so the 50-second
                    // limit counts from this response, not from the send.
                    startTimeout();
                    getDeviceData();
                } else {
                    // A failure with result code -3 produces no tip and no state change here.
                    if (response.mIntRet != -3) {
                        if (mOnConnectWifiCallback != null) {
                            mOnConnectWifiCallback.showTips(MediaErrorCode.getDeviceErrorInfo(getContext(), response.mIntRet,
                                    mQueryDeviceData.device_type));
                        }
                        MLog.i(TAG, " set floodlight wifi error.");
                        updateState(STATE_DISCONNECTED);
                    }
                }
                break;
        }
    }

    private void changeWifi() {
        // The connection details come from the device's station_conn. mQueryDeviceData must be
        // non-null by now, because its fields are read without a check.
        MediaAccountInfo info = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn,
                mQueryDeviceData.station_conn.p2p_did,
                mQueryDeviceData.station_conn.station_sn);

        if (mWifiSendForFloodlight != null) {
            String wifiInfo = new Gson().toJson(mWifiSendForFloodlight);
            MLog.i(TAG, "- sending wifi info");

            // onMediaResponse later matches responses against the new transaction id.
            ZmediaUtil.setFloodlightWifiConnect(mTransactions.createTransaction(), info, wifiInfo);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering and clearing messages on detach keeps responses, pending retries and
        // timeouts from reaching a view that is off screen.
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        removeHandlerMessages();
    }

    private void removeHandlerMessages() {
        // Clearing mPolling first makes any device-list answer still in flight return early
        // instead of changing state.
        mPolling = false;
        if (mRetryHandler != null) {
            mRetryHandler.removeCallbacksAndMessages(null);
        }
    }

    public interface OnConnectWifiCallback {
        void showTips(String tips);

        void onConnectSuccessful();

        void onConnectFailed();
    }
}
