/*
 * Handles the step where the phone joins the camera's own Wi-Fi access point, whose SSID begins
 * with a fixed prefix. In automatic mode, startConnect retries a connection once per second on a
 * private HandlerThread until it succeeds or a 60-second timeout fires. In manual mode it only
 * checks whether the user already joined that network in system settings. setStatus is the single
 * place that moves between connecting, successful and failed: it arms or cancels the handler's
 * timeout and retry messages at once and posts the matching UI change, which also commits mState
 * on the main thread. Failure uploads a log entry and shows a dialog that offers system Wi-Fi
 * settings or leaves the activity; success notifies OnConnectionListener one second later.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.wifi.WifiAdmin;
import com.dortevex.battery.cam.common.wifi.WifiBeanConn;
import com.dortevex.battery.cam.common.wifi.WifiConnListener;
import com.dortevex.battery.cam.common.wifi.WifiConnector;
import com.dortevex.battery.cam.floodlight.ui.AddFloodlightActivity;
import com.dortevex.battery.cam.logging.LogReport;
import com.dortevex.cambase.log.MLog;

public class AddFloodlightStep5ConnectApView extends LinearLayout implements WifiConnListener {
    /**
     * Log lines carry the host activity's simple name, not this view's.
     */
    private static final String TAG = AddFloodlightActivity.class.getSimpleName();

    /**
     * Message codes handled by mHandlerCallback: one attempt at joining the AP, and the end of the
     * 60-second window.
     */
    private static final int WHAT_CONNECT_AP_INTERNAL = 100;
    private static final int WHAT_TIME_OUT = 200;

    private WifiAdmin mWifiAdmin;
    /**
     * Starts as failed so the first automatic startConnect is not blocked by the connecting guard;
     * it is written only inside the runnable posted by setStatus, so it lags the requested state
     * until that runnable runs on the main thread.
     */
    private int mState = STATUS_FAILED;
    private static final int STATUS_CONNECTING = 0;
    private static final int STATUS_SUCCESSFUL = 1;
    private static final int STATUS_FAILED = 2;
    /**
     * How long does do scan operation
     */
    private static final int SCAN_TIME_OUT_MILLS = 60000;
    /**
     * Set false when connecting begins and true on success or failure; connectFloodlightApInternal
     * and onWifiConnectFail read it, from the handler thread as well, to end the retry loop.
     */
    private boolean mScanTimeout;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    // connect ap
    private HandlerThread mHandlerThread = new HandlerThread("Connect Ap");
    private Handler mHandler;

    private Dialog mGoToSetWiFiDialog;
    private OnConnectionListener onConnectionListener;

    /**
     * True after startConnect(true) or after the settings button in the failure dialog is tapped;
     * checkApStatusAfterWiFiSetting does nothing while it is false.
     */
    private boolean mConnectApManually;

    public AddFloodlightStep5ConnectApView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_add_floodlight_step_5_connect_ap, this);
        ButterKnife.bind(this);

        mWifiAdmin = new WifiAdmin(context);

        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper(), mHandlerCallback);
    }

    public void setOnConnectionListener(OnConnectionListener onConnectionListener) {
        this.onConnectionListener = onConnectionListener;
    }

    /**
     * Manual mode skips scanning and only inspects the current connection; automatic mode arms the
     * timeout through setStatus and then queues the first attempt, and a repeat automatic call
     * while mState is connecting is ignored.
     */
    public void startConnect(boolean connectApManually) {
        MLog.i(TAG, "start connect : is manually = " + connectApManually);
        mConnectApManually = connectApManually;

        if (connectApManually) {
            checkApStatusAfterWiFiSetting();
        } else {
            if (mState == STATUS_CONNECTING) {
                return;
            }

            setStatus(STATUS_CONNECTING);
            mHandler.sendEmptyMessage(WHAT_CONNECT_AP_INTERNAL);
        }
    }

    public interface OnConnectionListener {
        void onConnectApSuccessful();
    }

    /**
     * Success needs both an active Wi-Fi connection and an SSID starting with the camera AP
     * prefix; being connected to a home network, for example, counts as failure, which uploads a
     * log and, through the failed state, shows the settings dialog again.
     */
    public void checkApStatusAfterWiFiSetting() {
        MLog.i(TAG, "checkApStatusAfterWiFiSetting state = " + mState + ", mConnectApManually = "
                + mConnectApManually);
        if (!mConnectApManually) {
            return;
        }

        mWifiAdmin = new WifiAdmin(getContext());
        boolean isConnectSuccess = mWifiAdmin.isWifiConnected(getContext())
                && mWifiAdmin.getConnectWifiSSID(getContext()).startsWith("FloodlightCam_eufy");
        MLog.i(TAG, "current wifi = " + mWifiAdmin.getConnectWifiSSID(getContext()));

        if (isConnectSuccess) {
            setStatus(STATUS_SUCCESSFUL);
            // The success state stays on screen for one second before the listener is told, the
            // same delay used by onWifiConnectSuccess.
            postDelayed(() -> {
                OnConnectionListener listener = onConnectionListener;
                if (listener != null) {
                    listener.onConnectApSuccessful();
                }
            }, 1000);
        } else {
            setStatus(STATUS_FAILED);
            // upload log
            uploadFailureLog("floodlight can not be connected from settings");
        }
    }

    /**
     * Timer work runs on the calling thread and UI work is posted. Connecting arms one timeout
     * 60000 ms ahead; failed or successful sets mScanTimeout and clears every pending message on
     * mHandler, cancelling both the timeout and any queued retry, so a late timeout cannot
     * override a success.
     */
    private void setStatus(int state) {
        switch (state) {
            case STATUS_CONNECTING:
                mScanTimeout = false;
                mHandler.sendEmptyMessageDelayed(WHAT_TIME_OUT, SCAN_TIME_OUT_MILLS);

                break;

            case STATUS_FAILED:
            case STATUS_SUCCESSFUL:
                mScanTimeout = true;
                this.removeCallbacks(null);
                mHandler.removeCallbacksAndMessages(null);
                break;
        }

        // Posted so the views are touched on the main thread even when this is called from the
        // handler thread, as the timeout path does.
        post(() -> {
            switch (state) {
                case STATUS_CONNECTING:
                    MLog.i(TAG, "<<connecting>>");
                    tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.phone_fl_connect_icon, 0, 0);
                    tvContent.setTextColor(getResources().getColor(R.color.txt_FF2B92F9));
                    tvContent.setText(R.string.dev_add_floodlight_step5_connecting);

                    progressBar.setVisibility(View.VISIBLE);
                    break;

                case STATUS_FAILED:
                    MLog.i(TAG, "<<failed>>");
                    tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.phone_fl_connect_failed_icon, 0, 0);
                    tvContent.setTextColor(getResources().getColor(R.color.red_F46F6F));
                    tvContent.setText(R.string.dev_cannot_find_any_camera);

                    progressBar.setVisibility(View.INVISIBLE);
                    // go to wifi setting tip
                    showGoToSetWiFiDialog();
                    break;

                case STATUS_SUCCESSFUL:
                    MLog.i(TAG, "<<success>>");
                    tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.phone_fl_connect_suc_icon, 0, 0);
                    tvContent.setTextColor(getResources().getColor(R.color.green_00B44B));
                    tvContent.setText(R.string.dev_add_floodlight_step4_successfully);

                    progressBar.setVisibility(View.INVISIBLE);
                    break;
            }

            mState = state;
        });
    }

    /**
     * One attempt: scan, then connect with a saved WifiConfiguration for the AP if one exists,
     * otherwise by SSID alone. The outcome arrives through onWifiConnectSuccess or
     * onWifiConnectFail with this view as listener, and a failure queues the next attempt.
     */
    private void connectFloodlightApInternal() {
        // Stops an attempt that was dequeued just before the state moved to failed or successful.
        if (mScanTimeout) {
            return;
        }

        // 首先启动一次扫描
        mWifiAdmin.startScan();
        WifiConfiguration config = mWifiAdmin.isExsits("FloodlightCam_eufy");
        MLog.i(TAG, "connecting to FloodlightCam_eufy"
                + ",  is exist = " + (config != null));

        WifiConnector connector = new WifiConnector(getContext());
        if (config != null) {
            connector.addWifiConfig(config).connectWithConfig(this);
        } else {
            connector.addWifiBeanConn(new WifiBeanConn("FloodlightCam_eufy")).connectWithSSID(this);
        }
    }

    @Override
    public void onWifiConnectStart(String ssid, String bssid) {

    }

    @Override
    public void onWifiConnectSuccess(String ssid, String bssid) {
        MLog.i(TAG, "connect floodlight ap success");
        setStatus(STATUS_SUCCESSFUL);
        postDelayed(() -> {
            OnConnectionListener listener = onConnectionListener;
            if (listener != null) {
                listener.onConnectApSuccessful();
            }
        }, 1000);

    }

    @Override
    public void onWifiConnectFail(String ssid, String bssid, int reason) {
        MLog.i(TAG, "failed to connect ap ");

        if (!mScanTimeout) {
            mHandler.sendEmptyMessageDelayed(WHAT_CONNECT_AP_INTERNAL, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // quitSafely lets messages already due run and then ends the looper; messages sent after
        // that are not delivered.
        mHandlerThread.quitSafely();
    }

    /**
     * Cancel finishes the hosting activity when the context is one. The positive button switches
     * to manual mode and opens system Wi-Fi settings, after which checkApStatusAfterWiFiSetting
     * can verify the connection. Back and outside touches are disabled, so one of the two buttons
     * has to be chosen.
     */
    private void showGoToSetWiFiDialog() {
        if (mGoToSetWiFiDialog != null && mGoToSetWiFiDialog.isShowing()) {
            return;
        }

        mGoToSetWiFiDialog = new CustomDialog.Builder(getContext())
                .setMessage(R.string.dev_go_to_set_floodlight_tips)
                .setOnNegativeClickListener(R.string.cancel, (dialog, which) -> {
                    Context context = getContext();
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (!activity.isFinishing() || !activity.isDestroyed()) {
                            activity.finish();
                        }
                    }

                    return false;
                })
                .setOnPositiveClickListener(R.string.dev_go_to_set, (dialog, which) -> {
                    mConnectApManually = true;
                    getContext().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    return false;
                })
                .create();
        mGoToSetWiFiDialog.setCanceledOnTouchOutside(false);
        mGoToSetWiFiDialog.setCancelable(false);
        mGoToSetWiFiDialog.show();
    }

    /**
     * Runs on the handler thread; returning false also passes the message on to the Handler's own
     * handleMessage.
     */
    private Handler.Callback mHandlerCallback = (msg) -> {
        switch (msg.what) {
            case WHAT_CONNECT_AP_INTERNAL:
                connectFloodlightApInternal();
                break;

            case WHAT_TIME_OUT:
                MLog.i(TAG, "connect ap timeout");
                // upload log
                uploadFailureLog("connect ap timeout");
                setStatus(STATUS_FAILED);
                break;
        }
        return false;
    };

    /**
     * Sends one report under the event name Add Floodlight, with a code of 0 and the given
     * message.
     */
    private void uploadFailureLog(String errorMsg) {
        MLog.d(TAG, "upload failure log :" + errorMsg);
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("code", "0");
        map.put("err_msg", errorMsg);
        LogReport.report("Add Floodlight", map);
    }
}
