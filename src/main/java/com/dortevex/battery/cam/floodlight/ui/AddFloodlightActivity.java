/*
 * Drives a seven-step floodlight camera setup wizard on one screen by flipping a ViewFlipper
 * between step views and setting a title for each step. Each step view reports back through a
 * listener set in initListener. updateViewFlipper both switches the child and starts that step's
 * work, so moving to a step and starting it are the same call. Shared state is the Wi-Fi choice
 * made in step 6, which step 7 consumes, plus the last home Wi-Fi, cached in shared preferences
 * whenever step 4 shows. Back navigation walks back through the first four screens, with the first
 * one closing the screen, and asks before abandoning the later connection steps.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.OSUtils;
import com.dortevex.battery.cam.common.wifi.WifiAdmin;
import com.dortevex.battery.cam.floodlight.model.WifiList;
import com.dortevex.battery.cam.floodlight.model.WifiSendForFloodlight;
import com.dortevex.battery.cam.floodlight.ui.widget.AddFloodlightStep1View;
import com.dortevex.battery.cam.floodlight.ui.widget.AddFloodlightStep2View;
import com.dortevex.battery.cam.floodlight.ui.widget.AddFloodlightStep3View;
import com.dortevex.battery.cam.floodlight.ui.widget.AddFloodlightStep4View;
import com.dortevex.battery.cam.floodlight.ui.widget.AddFloodlightStep5ConnectApView;
import com.dortevex.battery.cam.floodlight.ui.widget.AddFloodlightStep6AddWifiView;
import com.dortevex.battery.cam.floodlight.ui.widget.AddFloodlightStep7ConnectRouterView;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * RuntimePermissions pairs the NeedsPermission method below with
 * AddFloodlightActivityPermissionsDispatcher, which requests the location permissions.
 */
@RuntimePermissions
public class AddFloodlightActivity extends BasicActivity {

    /**
     * Child indices into viewFlipper, used with setDisplayedChild and getDisplayedChild, so each
     * value must equal that step view's position among the flipper's children.
     */
    private static final int VIEW_STEP_1_CAUTION = 0;
    private static final int VIEW_STEP_2_POWER_ON_CAMERA_1 = 1;
    private static final int VIEW_STEP_3_POWER_ON_CAMERA_2 = 2;
    private static final int VIEW_STEP_4_ENABLE_SETUP_MODE = 3;
    private static final int VIEW_STEP_5_CONNECTING_AP = 4;
    private static final int VIEW_STEP_6_SELECT_ROUTER_WIFI = 5;
    private static final int VIEW_STEP_7_CONNECTING_ROUTER_WIFI = 6;

    public static final String DEFAULT_IP = "192.168.1.1";//设备默认 ip 端口号
    public static final int DEFAULT_PORT = 15001;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;

    @BindView(R.id.addFloodlightStep1View)
    AddFloodlightStep1View addFloodlightStep1View;
    @BindView(R.id.addFloodlightStep2View)
    AddFloodlightStep2View addFloodlightStep2View;
    @BindView(R.id.addFloodlightStep3View)
    AddFloodlightStep3View addFloodlightStep3View;
    @BindView(R.id.addFloodlightStep4View)
    AddFloodlightStep4View addFloodlightStep4View;
    @BindView(R.id.addFloodlightStep5ConnectApView)
    AddFloodlightStep5ConnectApView addFloodlightStep5ConnectApView;
    @BindView(R.id.addFloodlightStep6AddWifiView)
    AddFloodlightStep6AddWifiView addFloodlightStep6AddWifiView;
    @BindView(R.id.addFloodlightStep7ConnectRouterView)
    AddFloodlightStep7ConnectRouterView addFloodlightStep7ConnectRouterView;
    public static final String WIFI_PREFIX = "FloodlightCam_eufy";
    /**
     * Set by the step 6 callback and read only when step 7 starts, so it stays null until the user
     * has confirmed a network.
     */
    private WifiSendForFloodlight wifiSendForFloodlight;//用户输入的 wifi 信息

    /**
     * Only this request code is forwarded to step 2 in onActivityResult; results with other codes
     * are ignored here.
     */
    public static final int GPS_REQUEST_CODE = 100;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddFloodlightActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_floodlight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initListener();
    }

    /**
     * Re-runs the current step's checks each time the screen becomes visible again, for example on
     * return from another screen: step 4 refreshes the cached home Wi-Fi and step 5 re-checks the
     * camera connection.
     */
    @Override
    protected void onStart() {
        super.onStart();
        switch (viewFlipper.getDisplayedChild()) {
            case VIEW_STEP_4_ENABLE_SETUP_MODE:
                cacheLatestConnectedWifi();
                break;
            case VIEW_STEP_5_CONNECTING_AP:
                addFloodlightStep5ConnectApView.checkApStatusAfterWiFiSetting();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Step 4's audio is paused whenever the screen leaves the foreground, not only while that
        // step is showing.
        addFloodlightStep4View.pauseAudio();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Step 7 is released on destroy no matter which step was reached.
        addFloodlightStep7ConnectRouterView.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GPS_REQUEST_CODE) {
            addFloodlightStep2View.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initView() {
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.alpaha_show));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.alpaha_hide));

        // Goes through updateViewFlipper rather than setDisplayedChild so the step 1 title is set
        // as well.
        updateViewFlipper(VIEW_STEP_1_CAUTION);//首页
    }

    private void initListener() {
        addFloodlightStep1View.setOnViewClickListener(() -> updateViewFlipper(VIEW_STEP_2_POWER_ON_CAMERA_1));
        addFloodlightStep2View.setOnViewClickListener(new AddFloodlightStep2View.OnViewClickListener() {
            @Override
            public void onNextClick() {
                updateViewFlipper(VIEW_STEP_3_POWER_ON_CAMERA_2);
            }

            @Override
            public void onNeedRequestPermissions() {
                // Step 2 asks for location access through the dispatcher, which calls
                // getPermission at once if both permissions are already granted.
                AddFloodlightActivityPermissionsDispatcher.requestGetPermission(AddFloodlightActivity.this);
            }
        });
        addFloodlightStep3View.setOnViewClickListener(() -> updateViewFlipper(VIEW_STEP_4_ENABLE_SETUP_MODE));
        addFloodlightStep4View.setOnViewClickListener(() -> updateViewFlipper(VIEW_STEP_5_CONNECTING_AP));
        // The connection callback can arrive after the user has left step 5, so it advances only
        // while step 5 is still displayed.
        addFloodlightStep5ConnectApView.setOnConnectionListener(() -> {
            if (viewFlipper.getDisplayedChild() == VIEW_STEP_5_CONNECTING_AP) {
                updateViewFlipper(VIEW_STEP_6_SELECT_ROUTER_WIFI);
            }
        });
        addFloodlightStep6AddWifiView.setOnViewClickListener(wifiSendForFloodlight -> {
            // Stored before flipping because updateViewFlipper passes this field to step 7's
            // connect.
            this.wifiSendForFloodlight = wifiSendForFloodlight;
            updateViewFlipper(VIEW_STEP_7_CONNECTING_ROUTER_WIFI);
        });
        // Step 7's callback sends the flow back to step 4 (index 3), which re-caches the Wi-Fi and
        // re-initialises that step through updateViewFlipper.
        addFloodlightStep7ConnectRouterView.setOnConnectRouterListener(() -> updateViewFlipper(VIEW_STEP_4_ENABLE_SETUP_MODE));
    }

    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void getPermission() {

    }

    /**
     * Shared by the toolbar back button and the system back key. Indices 1 to 3 move back one step
     * and index 0 closes the screen. Indices 4 to 6, the connection steps, open the terminate
     * dialog instead.
     */
    @OnClick(R.id.back_layout)
    public void onBackClick() {
        switch (viewFlipper.getDisplayedChild()) {
            case VIEW_STEP_1_CAUTION:
                finish();
                break;
            case VIEW_STEP_2_POWER_ON_CAMERA_1:
                updateViewFlipper(VIEW_STEP_1_CAUTION);
                break;
            case VIEW_STEP_3_POWER_ON_CAMERA_2:
                updateViewFlipper(VIEW_STEP_2_POWER_ON_CAMERA_1);
                break;
            case VIEW_STEP_4_ENABLE_SETUP_MODE:
                updateViewFlipper(VIEW_STEP_3_POWER_ON_CAMERA_2);
                // Leaving step 4 backwards stops its audio, because showing step 3 does nothing to
                // step 4.
                addFloodlightStep4View.pauseAudio();
                break;
            default:
                showTerminateSetupDialog();
                break;
        }
    }

    /**
     * Switches to the given child, then applies that step's title and starting work; an index
     * outside 0 to 6 changes no title.
     */
    private void updateViewFlipper(int displayedChild) {
        viewFlipper.setDisplayedChild(displayedChild);
        switch (displayedChild) {
            case VIEW_STEP_1_CAUTION: {
                tvTitle.setText(R.string.dev_caution);
            }
            break;
            case VIEW_STEP_2_POWER_ON_CAMERA_1: {
                tvTitle.setText(R.string.dev_power_on_camera);
            }
            break;
            case VIEW_STEP_3_POWER_ON_CAMERA_2: {
                tvTitle.setText(R.string.dev_power_on_camera);
            }
            break;
            case VIEW_STEP_4_ENABLE_SETUP_MODE: {
                tvTitle.setText(R.string.floodlight_enable_setup_mode);
                //check wifi name
                cacheLatestConnectedWifi();
                addFloodlightStep4View.initView();
            }
            break;
            //连接相机
            case VIEW_STEP_5_CONNECTING_AP: {
                tvTitle.setText(R.string.floodlight_connect_camera);
                // The step 5 flag is true if this stored preference is set, or the device runs API
                // 29 (Q) or newer, or OSUtils.isXiaomi returns true. For example, API 28 with the
                // preference unset and that check false gives false.
                boolean writeSettingsPermission = SharedPreferenceHelper.getBoolean(this, "TABLE_ANDROID_Q", "KEY_ANDROID_Q");
                boolean isOpen = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    isOpen = true;
                }
                boolean isXiaomiPhoneHigh = false;
                if (OSUtils.isXiaomi()) {
                    isXiaomiPhoneHigh = true;
                }
                addFloodlightStep5ConnectApView.startConnect(writeSettingsPermission || isOpen || isXiaomiPhoneHigh);
            }
            break;
            //选择家里Wi-Fi
            case VIEW_STEP_6_SELECT_ROUTER_WIFI: {
                tvTitle.setText(R.string.dev_add_wifi);
                addFloodlightStep6AddWifiView.initView();
            }
            break;
            //连接家里Wi-Fi
            case VIEW_STEP_7_CONNECTING_ROUTER_WIFI: {
                tvTitle.setText(R.string.dev_add_wifi);
                addFloodlightStep7ConnectRouterView.connect(wifiSendForFloodlight);
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    private void showTerminateSetupDialog() {
        // Confirming finishes the screen and abandons setup.
        new CustomDialog.Builder(this)
                .setMessage(R.string.dev_terminate_setup_tips)
                .setOnPositiveClickListener(R.string.yes, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        finish();
                        return false;
                    }
                })
                .setOnNegativeClickListener(R.string.no, null)
                .show();
    }

    //点击了增加按钮以后，直接获取当前手机的ssid，然后把它存起来
    private void cacheLatestConnectedWifi() {
        // Reads the phone's current Wi-Fi and stores it as JSON under TABLE_WIFI /
        // KEY_LATEST_WIFI_INFO. Nothing is stored when there is no connection, when the SSID
        // contains 5g or 5G, or when the cleaned SSID starts with WIFI_PREFIX, so such a network
        // never overwrites the cached entry.
        WifiAdmin wifiAdmin = new WifiAdmin(this);
        WifiInfo wifiInfo = wifiAdmin.getConnectWifi(this);
        if (wifiInfo != null) {
            // 5G wifi 不缓存
            boolean isWifi = wifiInfo.getSSID().contains("5g") || wifiInfo.getSSID().contains("5G");
            if (isWifi) {
                return;
            }
            WifiList.WifiInfo mLatestWifiInfo = new WifiList.WifiInfo();
            String ssid = wifiInfo.getSSID();
            if (!TextUtils.isEmpty(ssid)) {
                // Android reports SSIDs in double quotes when they decode as UTF-8. Each end is
                // trimmed on its own: "HomeNet" (9 chars) gives sPos 1, ePos 8 and HomeNet.
                int sPos = 0, ePos = ssid.length();
                if (ssid.charAt(0) == '\"') {//处理可能出现的双引号
                    sPos++;
                }
                if (ssid.charAt(ssid.length() - 1) == '\"') {
                    ePos--;
                }
                ssid = ssid.substring(sPos, ePos);
            }
            mLatestWifiInfo.ssid = ssid;
            // The BSSID is stored as returned, without trimming.
            mLatestWifiInfo.bssid = wifiInfo.getBSSID();
            MLog.i(TAG, "current wifi = " + mLatestWifiInfo.ssid);
            // 过滤相机的wifi名称
            if (!mLatestWifiInfo.ssid.startsWith(WIFI_PREFIX)) {
                SharedPreferenceHelper.putString(this, "TABLE_WIFI", "KEY_LATEST_WIFI_INFO", new Gson().toJson(mLatestWifiInfo));
                MLog.i(TAG, "new connected Wifi info ssid :" + mLatestWifiInfo.ssid);
            }
        }

    }
}
