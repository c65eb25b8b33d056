/*
 * Runs a three-step flow that changes the Wi-Fi network of one device, which is found by the
 * serial number passed in the launching intent. A ViewFlipper holds the three steps: the current
 * network, picking a network, and connecting. updateViewFlipper switches between them and passes
 * each step view the current device data plus either the latest scanned list or the chosen
 * credentials. Scans go out through ZmediaUtil under a transaction from mTransactions, and results
 * come back on the main thread as EventBus events. Each step view reports back through the
 * listeners set in initListeners, and Back returns to step one before it leaves the screen.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.floodlight.model.WifiList;
import com.dortevex.battery.cam.floodlight.model.WifiSendForFloodlight;
import com.dortevex.battery.cam.floodlight.ui.widget.ChangeWifi1View;
import com.dortevex.battery.cam.floodlight.ui.widget.ChangeWifi2View;
import com.dortevex.battery.cam.floodlight.ui.widget.ChangeWifi3View;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeWifiActivity extends BasicActivity {

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_scan_wifi)
    ImageView mIvScanWifi;
    @BindView(R.id.vf_change_wifi)
    ViewFlipper mVfChangeWifi;
    @BindView(R.id.view_change_wifi_1)
    ChangeWifi1View mChangeWifi1View;
    @BindView(R.id.view_change_wifi_2)
    ChangeWifi2View mChangeWifi2View;
    @BindView(R.id.view_change_wifi_3)
    ChangeWifi3View mChangeWifi3View;

    /**
     * Child indices of mVfChangeWifi; onBackPressed and updateViewFlipper compare
     * getDisplayedChild() against these values, so they must follow the children's order in the
     * flipper.
     */
    public static final int VIEW_STEP_1_CURRENT_WIFI = 0;
    public static final int VIEW_STEP_2_SELECT_WIFI = 1;
    public static final int VIEW_STEP_3_CONNECT_WIFI = 2;

    /**
     * Stays null until the first non-null WifiList event arrives; until then steps one and two
     * switch views without calling their initView.
     */
    private WifiList mWifiList;
    private String mDeviceSn;
    /**
     * Set by step two's callback just before moving to step three, which receives it in initView.
     */
    private WifiSendForFloodlight mWifiSendForFloodlight;

    /**
     * Loaded in initView and used only to spin the scan icon while a refresh is pending.
     */
    private Animation animation;

    private static final String EXTRA_DEVICE_SN = "com.dortevex.battery.cam.floodlight.ui.EXTRA_DEVICE_SN";

    /**
     * The serial-number extra is required: without it initData finishes the activity right away.
     */
    public static void start(Context context, String deviceSn) {
        Intent intent = new Intent(context,ChangeWifiActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN,deviceSn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initListeners and initView below use the @BindView fields, so those must already be
        // bound when they run.
        super.onCreate(savedInstanceState);

        initData();
        initListeners();
        initView();
    }

    private void initData() {
        // finish() only schedules the close, so onCreate still goes on to initListeners and
        // initView after the early return.
        mDeviceSn = getIntent().getStringExtra(EXTRA_DEVICE_SN);
        if (TextUtils.isEmpty(mDeviceSn)) {
            finish();
            return;
        }
        // The progress dialog, not the scan icon animation, covers this first scan. The 1405
        // handler always stops the animation and hides the dialog while the icon is hidden.
        showProgressDialog();
        doScanWifiList();
    }

    private void initView() {
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);
        //linearInterpolator 为匀速，动画过程是均匀的
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        animation.setInterpolator(linearInterpolator);
    }

    /**
     * Wires the step views: step one moves to step two, step two stores the chosen network and
     * moves to step three, and step three's outcome either returns to step one or opens the
     * failure dialog.
     */
    private void initListeners() {
        mChangeWifi1View.setOnViewClickListener(new ChangeWifi1View.OnViewClickListener() {
            @Override
            public void onChangeWifi() {
                updateViewFlipper(VIEW_STEP_2_SELECT_WIFI);
            }
        });

        mChangeWifi2View.setOnViewClickListener(new ChangeWifi2View.OnViewClickListener() {
            @Override
            public void onConnectingWifi(WifiSendForFloodlight wifiSendForFloodlight) {
                mWifiSendForFloodlight = wifiSendForFloodlight;
                updateViewFlipper(VIEW_STEP_3_CONNECT_WIFI);
            }
        });

        mChangeWifi3View.setOnViewClickListener(new ChangeWifi3View.OnConnectWifiCallback() {
            @Override
            public void onConnectSuccessful() {
                // Waits 2000 ms before going back to step one, which keeps step three on screen
                // for that time after success.
                mChangeWifi3View.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateViewFlipper(VIEW_STEP_1_CURRENT_WIFI);
                    }
                },2000);
            }

            @Override
            public void onConnectFailed() {
                showChangeWifiFailedDialog();
            }

            @Override
            public void showTips(String message) {
                showToptip(message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiListCallback(WifiList wifiList) {
        // A list whose data is null is ignored, and any earlier list is kept.
        if (wifiList == null || wifiList.data == null) return;
        mWifiList = wifiList;
        // Re-renders whichever step is showing so that it picks up the new list; on step three
        // this calls ChangeWifi3View.initView again with the same credentials.
        updateViewFlipper(mVfChangeWifi.getDisplayedChild());
    }

    /**
     * The scan icon is visible only on step two, so this is the refresh from the network-picking
     * step; the spin runs until a 1405 response or a failed lookup clears it.
     */
    @OnClick(R.id.iv_scan_wifi)
    void onScanWifi() {
        mIvScanWifi.startAnimation(animation);
        doScanWifiList();
    }

    private void doScanWifiList() {
        QueryDeviceData deviceData = DeviceDataManager.getInstance().getDeviceData(mDeviceSn);
        if (deviceData != null) {
            // Builds the account from the device's station_conn fields, and the scan is tagged
            // with a new transaction so that onMediaResponse accepts only its own replies.
            MediaAccountInfo accountInfo = new MediaAccountInfo(deviceData.station_conn.app_conn,
                    deviceData.station_conn.p2p_did, deviceData.station_conn.station_sn);
            ZmediaUtil.getWifiList(mTransactions.createTransaction(), accountInfo);
        } else {
            // With no device data no request is sent and no response will come, so the spinner and
            // the progress dialog are stopped here.
            mIvScanWifi.clearAnimation();
            hideProgressDialog();
        }
    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        int currentChild = mVfChangeWifi.getDisplayedChild();
        // Step one leaves the screen, while steps two and three return to step one instead of
        // closing; any other index does nothing.
        switch (currentChild) {
            case VIEW_STEP_1_CURRENT_WIFI:
                super.onBackPressed();
                break;
            case VIEW_STEP_2_SELECT_WIFI:
            case VIEW_STEP_3_CONNECT_WIFI:
                updateViewFlipper(VIEW_STEP_1_CURRENT_WIFI);
                break;
        }
    }

    /**
     * Every case reads fresh device data, sets the title and the scan icon's visibility, then
     * shows the child. For example, after a network is picked, index 2 shows the connect step with
     * the icon hidden and the stored credentials.
     */
    private void updateViewFlipper(int toChildIndex) {
        switch (toChildIndex) {
            case VIEW_STEP_1_CURRENT_WIFI:
                QueryDeviceData deviceData1 = DeviceDataManager.getInstance().getDeviceData(mDeviceSn);
                mTvTitle.setText(R.string.floodlight_setting_wifi_connection);
                mIvScanWifi.setVisibility(View.GONE);
                mVfChangeWifi.setDisplayedChild(VIEW_STEP_1_CURRENT_WIFI);
                if (mWifiList != null) {
                    mChangeWifi1View.initView(deviceData1, mWifiList.data);
                }
                break;
            case VIEW_STEP_2_SELECT_WIFI:
                QueryDeviceData deviceData = DeviceDataManager.getInstance().getDeviceData(mDeviceSn);
                mTvTitle.setText(R.string.dev_add_wifi);
                mIvScanWifi.setVisibility(View.VISIBLE);
                mVfChangeWifi.setDisplayedChild(VIEW_STEP_2_SELECT_WIFI);
                if (mWifiList != null) {
                    mChangeWifi2View.initView(deviceData, mWifiList.data);
                }
                break;
            case VIEW_STEP_3_CONNECT_WIFI:
                QueryDeviceData deviceData2 = DeviceDataManager.getInstance().getDeviceData(mDeviceSn);
                mTvTitle.setText(R.string.dev_add_wifi);
                mIvScanWifi.setVisibility(View.GONE);
                mVfChangeWifi.setDisplayedChild(VIEW_STEP_3_CONNECT_WIFI);
                mChangeWifi3View.initView(deviceData2, mWifiSendForFloodlight);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // Drops responses that arrive while finishing, that lack a command, or that belong to
        // another screen's transaction.
        if (isFinishing() ||
                response == null ||
                response.mZMediaCom == null ||
                !mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }
        // 1405: wifi list response
        if (response.mZMediaCom.mCommandType == 1405) {
           mIvScanWifi.clearAnimation();
           if (mIvScanWifi.getVisibility() != View.VISIBLE){
               hideProgressDialog();
           }
            // On failure, the error text is chosen from the return code and the device type; if
            // the device data has gone, no tip is shown.
            if (!response.isSuccess()) {
                QueryDeviceData deviceData = DeviceDataManager.getInstance().getDeviceData(mDeviceSn);
                if (deviceData == null) return;
                showToptip(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, deviceData.device_type));
            }
        }
    }

    /**
     * The dialog cannot be cancelled by touch or by Back, so the user must pick either retry,
     * which goes to step two, or the other button, which goes to step one.
     */
    private void showChangeWifiFailedDialog() {
        Dialog dialog = new CustomDialog.Builder(this)
                .setMessage(R.string.floodlight_failed_change_wifi)
                .setOnPositiveClickListener(R.string.retry, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        updateViewFlipper(VIEW_STEP_2_SELECT_WIFI);
                        return false;
                    }
                })
                .setOnNegativeClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        updateViewFlipper(VIEW_STEP_1_CURRENT_WIFI);
                        return false;
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showToptip(String message) {
        // A null message, such as an error code with no mapped text, shows no tip at all.
        if (message == null) return;
        mToptipsView.show(message, this.getResources().getDrawable(R.drawable.voice_con));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_change_wifi;
    }
}
