/*
 * Screen for a camera's motion detection: a motion switch, a sensitivity slider, an LED switch for
 * non-floodlight devices, and an optional hot-zone entry. Each user change sends a command through
 * ZmediaUtil under a transaction from mTransactions and shows a progress dialog. onMediaResponse
 * matches replies to this screen's transactions, then updates mCameraParams or rolls the widget
 * back. While motion detection is on, the device is kept in test mode: a handler message repeats
 * every 3 seconds and re-sends the test-mode command once the last confirmed reply is 10 minutes
 * old. Leaving the screen stops test mode and delays the real finish by 2 seconds.
 */
package com.dortevex.battery.cam.settings.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.DeviceParam;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.camera.model.HotZoneInfo;
import com.dortevex.battery.cam.camera.ui.HotZoneSetActivity;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.ShowNumSeekbar;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.CommonUtils;
import com.dortevex.battery.cam.common.utils.JumpFAQUtil;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MotionDetectionSettingActivity extends BasicActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Intent extra key that carries the device serial number into this screen.
     */
    private static final String MOTION_DETECTION_SETTING_KEY = "motion_detection_setting_key";

    /** 定时检查测试模式的消息 */
    private static final int HANDLER_CHECK_OUT_TIME = 100;

    /** 延时结束界面的消息 */
    private static final int HANDLER_DELAY_FINISH = 1001;

    /** 延时结束界面时间 */
    private static final int HANDLER_DELAY_FINISH_DELAY_TIME = 2000;

    /**
     * Lowest slider position, so the slider never reaches 0.
     */
    private static final int MIN_SEEK_BAR_VALUE = 1;
    @BindView(R.id.activity_motion_detection_switch)
    Switch mSwitchMotion;
    @BindView(R.id.activity_motion_detect_setting_seek)
    ShowNumSeekbar mMotionSeekbar;
    @BindView(R.id.ll_detection_led)
    LinearLayout mLlDetectionLed;
    @BindView(R.id.sw_led_switch)
    Switch mSwitchLed;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.activity_motion_detect_layout)
    LinearLayout mDetectLayout;
    @BindView(R.id.activity_motion_select_hot_zone)
    LinearLayout hotZoneLayout;
    @BindView(R.id.activity_motion_select_hot_num)
    TextView mTxtHotNum;
    @BindView(R.id.lbl_motion_detection_setting_how_test)
    View mLblMotionDetectionSettingHowTest;
    @BindView(R.id.lbl_motion_setting_help)
    View mLblMotionSettingHelp;
    /**
     * Filled in initView from the Base64 JSON detect parameter; stays null when that parameter is
     * absent or cannot be parsed.
     */
    private HotZoneInfo mHotZoneInfo;
    @BindView(R.id.betaHotZoneIcon)
    ImageView betaHotZoneIcon;

    /** 记录通信时间戳 */
    private long mModeTimeStamp = 0L;

    private String mDeviceSn;
    private QueryDeviceData mQueryDeviceData;
    private MediaAccountInfo mMediaAccountInfo;
    private CommonDialog mCommonDialog;
    private CameraParams mCameraParams;
    /**
     * Makes the custom finish logic run only once, because finish is reached from the back button,
     * from the test-mode link and from init.
     */
    private boolean isFinishing;

    /**
     * The first time on a non-floodlight device, this opens the guide screen and stores the "guide
     * hidden" flag, so later calls come straight here. Floodlight devices always skip the guide.
     */
    public static void start(Context context, String deviceSn) {
        QueryDeviceData deviceData = DeviceDataManager.getInstance().getDeviceData(deviceSn);

        if (!SharedPreferenceHelper.getBoolean(context, "share_preference_table_default",
                                               "share_preference_motion_detection_setting_guide_hide") && !deviceData.isFloodLight()) {
            SharedPreferenceHelper.putBoolean(context, "share_preference_table_default",
                                              "share_preference_motion_detection_setting_guide_hide", true);
            MotionDetectionGuideActivity.start(context, deviceSn);
        } else {
            Intent intent = new Intent(context, MotionDetectionSettingActivity.class);
            intent.putExtra(MOTION_DETECTION_SETTING_KEY, deviceSn);
            context.startActivity(intent);
        }

    }

    /**
     * 从新手引导进
     *
     * @param context
     * @param deviceSn
     */
    public static void startFormGuide(Context context, String deviceSn) {

        Intent intent = new Intent(context, MotionDetectionSettingActivity.class);
        intent.putExtra(MOTION_DETECTION_SETTING_KEY, deviceSn);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_motion_detection_setting_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
        initView();
        initEvent();
    }

    /**
     * Takes the serial from the intent extra, then overrides it with the link's "sn" query
     * parameter when the intent has data. Without device data or a station connection,
     * mCameraParams stays null, and initView and startPirTest then close the screen through
     * finishEnd.
     */
    private void init() {
        mDeviceSn = getIntent().getStringExtra(MOTION_DETECTION_SETTING_KEY);
        //appLink处理
        if (getIntent() != null && getIntent().getData() != null) {
            mDeviceSn = getIntent().getData().getQueryParameter("sn");
            MLog.d("Orion", "matchUri: " + mDeviceSn);
        }
        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(mDeviceSn);
        if (mQueryDeviceData == null || mQueryDeviceData.station_conn == null) {
            MLog.e(TAG, "==CAMERA_SETTINGS_KEY is error!==");
            finish();
        } else {
            // All later commands address the device through this account, built from the station
            // connection's app_conn, p2p_did and station_sn.
            mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn, mQueryDeviceData.station_conn.p2p_did, mQueryDeviceData.station_conn.station_sn);

            initParams();
        }

    }

    /**
     * Widgets take their state from mCameraParams before their listeners are attached, so these
     * first setChecked calls send no commands.
     */
    private void initView() {
        if (mCameraParams == null) {
            finishEnd();
            return;
        }
        int nVisibility = mQueryDeviceData.isFloodLight() ? View.GONE : View.VISIBLE;
        mLlDetectionLed.setVisibility(nVisibility);

        boolean isChecked = mCameraParams.isOpenPIR();
        mSwitchMotion.setChecked(isChecked);
        // The tag false means "user change": onCheckedChanged sends a command only while the tag
        // is false, and setMotionDetectionStatus sets it to true for changes made by code.
        mSwitchMotion.setTag(false);
        mSwitchMotion.setOnCheckedChangeListener(this);

        mSwitchLed.setChecked(mCameraParams.isOpenLED());
        mSwitchLed.setOnCheckedChangeListener(this);

        showSensitivityLayout(isChecked);

        // 灵敏度
        mMotionSeekbar.setMin(MIN_SEEK_BAR_VALUE);
        // The slider runs from 1 to 99. fitDeviceSensitivity and fitUserSensitivity convert
        // between these positions and device values.
        mMotionSeekbar.setMax(99);
        mMotionSeekbar.setProgress(fitUserSensitivity());
        mMotionSeekbar.setTag(false);
        mMotionSeekbar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The new value is sent only when the user releases the slider, not while
                        // dragging. The tag is reset to false after each touch.
                        if (!(boolean) mMotionSeekbar.getTag()) {
                            ZmediaUtil.setPIRSensity(mTransactions.createTransaction(), mMediaAccountInfo, fitDeviceSensitivity(seekBar.getProgress()), mQueryDeviceData.device_channel);
                            showProgressDialog(true);
                        }
                        mMotionSeekbar.setTag(false);
                    }
                }
        );

        QueryStationData queryStationData = DataManager.getStationManager().getStationData(mQueryDeviceData.station_sn);
        if (queryStationData != null) {
            DeviceParam deviceParam = mCameraParams.getDetectParam();
            if (deviceParam != null) {
                try {
                    if (!TextUtils.isEmpty(deviceParam.param_value)) {
                        // The detect parameter holds Base64-encoded JSON for the hot zone. Any
                        // decode or parse error is printed and ignored, so the screen still opens.
                        String deviceAo = StringUtils.byteArrayToStr(Base64.decode(deviceParam.param_value, 1));
                        mHotZoneInfo = new Gson().fromJson(deviceAo, HotZoneInfo.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //设置是否显示热区选择
            boolean isHbHotzoneEnable = RemoteConfig.getInstance().getSupportBoolean("hb_activity_zone_enable_version", queryStationData.main_sw_version);
            boolean isDevHotzoneEnable = RemoteConfig.getInstance().getSupportBoolean("dev_activity_zone_enable_version", mQueryDeviceData.main_sw_version);
            boolean isEnable = isHbHotzoneEnable && isDevHotzoneEnable;
            boolean isFloodLiight = mQueryDeviceData.isFloodLight();
            MLog.i(TAG, "isHbHotzoneEnable:" + isHbHotzoneEnable + "  isDevHotzoneEnable:" + isDevHotzoneEnable);
            // The hot-zone entry shows when both the station and device firmware versions pass
            // their remote-config checks, or always on floodlights.
            if (isEnable || isFloodLiight) {

                boolean isHbHotzoneEnableBeta = RemoteConfig.getInstance().getSupportBoolean("hb_activity_zone_beta_version", queryStationData.main_sw_version);

                hotZoneLayout.setVisibility(View.VISIBLE);

                // The beta icon shows only when the station version does not pass the "beta
                // version" check.
                if (isHbHotzoneEnableBeta) {
                    betaHotZoneIcon.setVisibility(View.GONE);
                } else {
                    betaHotZoneIcon.setVisibility(View.VISIBLE);
                }

            } else {
                hotZoneLayout.setVisibility(View.GONE);
            }

            // Floodlight stations hide the test-mode link and the help link.
            if (queryStationData.isFloodLight()) {
                mLblMotionDetectionSettingHowTest.setVisibility(View.GONE);
                mLblMotionSettingHelp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces a null params list with an empty list before CameraParams is built.
     */
    private void initParams() {
        if (mQueryDeviceData.params == null) {
            mQueryDeviceData.params = new ArrayList<>();
        }

        mCameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
    }

    /**
     * Stamps the time before requesting test mode, so the first timeout check does not fire at
     * once.
     */
    private void initEvent() {
        refreshTimeStamp();
        startPirTest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mQueryDeviceData != null) {
            // Reloads the slider on return, for example from the hot-zone screen, so it shows the
            // stored sensitivity.
            mMotionSeekbar.setProgress(fitUserSensitivity());
        }
    }

    /**
     * Saves the device data, then finishes at once if motion detection is off. Otherwise it stops
     * test mode and lets HANDLER_DELAY_FINISH call finishEnd 2000 ms later. The isFinishing flag
     * turns repeat calls into no-ops.
     */
    @Override
    public void finish() {
        if (!isFinishing) {
            isFinishing = true;
            if (mQueryDeviceData != null) {
                DataManager.getDeviceManager().updateDevice(mQueryDeviceData, true);
            }
            if (mCameraParams != null && !mCameraParams.isOpenPIR()) {
                // 已经关闭运动检测，直接退出
                finishEnd();
            } else {
                stopPirTest();
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(HANDLER_DELAY_FINISH, HANDLER_DELAY_FINISH_DELAY_TIME);
                }
            }
        }
    }

    /**
     * The real finish: removes the pending 3-second test-mode check so it cannot fire after the
     * screen closes.
     */
    private void finishEnd() {
        handler.removeMessages(HANDLER_CHECK_OUT_TIME);
        handler.removeCallbacks(null);
        super.finish();
    }

    private void showSensitivityLayout(boolean isChecked) {
        mDetectLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * control 进度到设备端灵敏度
     */
    private int fitDeviceSensitivity(int sense) {
        if (mQueryDeviceData != null && mQueryDeviceData.isFloodLight()) {
            return sense + 1;
        }
        sense = sense < 0 ? 0 : sense;
        sense = sense > 99 ? 99 : sense;
        return (100 - sense) * 2;
    }

    /**
     * 设备灵敏度到app seekBar 进度
     *
     * @return
     */
    private int fitUserSensitivity() {
        return fitUserSensitivity(mQueryDeviceData != null && mQueryDeviceData.isFloodLight() ?
                mCameraParams.getFloodlightSensitivity() :
                mCameraParams.getSensitivity());
    }

    /**
     * 设备灵敏度到app seekBar 进度
     *
     * @return
     */
    private int fitUserSensitivity(int value) {
        if (mQueryDeviceData != null && mQueryDeviceData.isFloodLight()) {
            return value - 1;
        }
        value = value < 2 ? 2 : value;
        value = value > 200 ? 200 : value;
        return 100 - (value / 2);
    }

    @OnClick(R.id.lbl_motion_detection_setting_reset)
    void onResetClick() {
        // Sends the default straight in device units (80 floodlight, 30 otherwise), then moves the
        // slider to the matching position without waiting for the reply. On failure, the 1210
        // reply branch moves it back.
        int value = mQueryDeviceData.isFloodLight() ? 80 : 30;
        ZmediaUtil.setPIRSensity(mTransactions.createTransaction(), mMediaAccountInfo, value, mQueryDeviceData.device_channel);
        //手动设置灵敏度
        mMotionSeekbar.setProgress(fitUserSensitivity(getDefaultSensitivity()));
        showProgressDialog(true);
    }

    @OnClick(R.id.lbl_motion_detection_setting_how_test)
    void onTestModeClick() {
        // finish() may delay the actual close by 2 seconds while test mode stops, but the guide
        // screen opens at once.
        finish();
        MotionDetectionGuideActivity.start(this, mDeviceSn);
    }

    @OnClick(R.id.cam_settings_bar_back_ll)
    void onBackClick() {
        onBackPressed();
    }

    private int getDefaultSensitivity() {
        if (mQueryDeviceData != null && mQueryDeviceData.isFloodLight()) {
            return 80;
        }
        return 30;
    }

    /**
     * Runs on the main thread. Replies for other screens' transactions, or with no command data,
     * are dropped before the command type is checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse mediaResponse) {
        if (isFinishing()) {
            return;
        }
        if (mediaResponse == null || mediaResponse.mZMediaCom == null
                || !mTransactions.isMyTransaction(mediaResponse.mZMediaCom.transaction)) {
            return;
        }

        if (mediaResponse.mZMediaCom.mCommandType == 1210) {         // 设置灵敏度
            hideProgressDialog();
            if (mediaResponse.isSuccess()) {
                refreshTimeStamp();
                // 更新灵敏度
                mCameraParams.setSensitivity(mediaResponse.mZMediaCom.mValue);
            } else {
                // 设置失败，恢复灵敏度条位置
                resetSenProgress();
                mToptipsView.show(mediaResponse.mZMediaCom.errorMsg, getResources().getDrawable(R.drawable.error_icon));
            }
        } else if (mediaResponse.mZMediaCom.mCommandType == 1243) {         // 进入测试模式
            hideProgressDialog();
            if (mediaResponse.isSuccess()) {
                refreshTimeStamp();
                CommonUtils.showCommonToast(this, getString(R.string.str_motion_detection_setting_test_start));
            } else {
                mToptipsView.show(mediaResponse.mZMediaCom.errorMsg, getResources().getDrawable(R.drawable.error_icon));
            }
        } else if (mediaResponse.mZMediaCom.mCommandType == 1011) {          // 开关
            hideProgressDialog();
            if (mediaResponse.mZMediaCom.mValue == 0) {                   // 关闭PIR
                if (mediaResponse.isSuccess()) {
                    // Clears the PIR flag first, so a later finish() skips the test-mode stop and
                    // the 2-second delay.
                    mCameraParams.openPIR(false);
                    showSensitivityLayout(false);
                    stopPirTest();
                    showMotionTurnoffRemind();
                } else {
                    // Puts the switch back on with the tag set, so onCheckedChanged sends no new
                    // command.
                    setMotionDetectionStatus(true);
                    showToptip(MediaErrorCode.getDeviceErrorInfo(this, mediaResponse.mIntRet, mQueryDeviceData.device_type));
                }
            } else {                                                                                // 打开PIR
                if (mediaResponse.isSuccess()) {
                    mCameraParams.openPIR(true);
                    showSensitivityLayout(true);
                    // 打开测试模式
                    startPirTest();
                    isGoogleApiAvailability();
                } else {
                    setMotionDetectionStatus(false);
                    showToptip(MediaErrorCode.getDeviceErrorInfo(this, mediaResponse.mIntRet, mQueryDeviceData.device_type));
                }
            }
        } else if (mediaResponse.mZMediaCom.mCommandType == 1045) {       // LED开关
            hideProgressDialog();
            if (mediaResponse.mZMediaCom.mValue == 0) {                      // 关闭LED
                if (mediaResponse.isSuccess()) {
                    mCameraParams.openLED(false);
                } else {
                    // Setting the tag to false makes the listener skip the setChecked rollback and
                    // set the tag back to true, so the user's next toggle sends a command again.
                    mSwitchLed.setTag(false);
                    mSwitchLed.setChecked(true);
                    showToptip(MediaErrorCode.getDeviceErrorInfo(this, mediaResponse.mIntRet, mQueryDeviceData.device_type));
                }
            } else {                                                                                     // 打开LED
                // A return code of 1 is also treated as the LED being on.
                if (mediaResponse.isSuccess() || mediaResponse.mIntRet == 1) {
                    mCameraParams.openLED(true);
                } else {
                    mSwitchLed.setTag(false);
                    mSwitchLed.setChecked(false);
                    showToptip(MediaErrorCode.getDeviceErrorInfo(this, mediaResponse.mIntRet, mQueryDeviceData.device_type));
                }
            }
        }
    }

    private void resetSenProgress() {
        mMotionSeekbar.setProgress(fitUserSensitivity());
    }

    /**
     * Changes the switch by code with the tag set to true, so onCheckedChanged updates the layout
     * but sends nothing.
     */
    private void setMotionDetectionStatus(boolean isOpen) {
        mSwitchMotion.setTag(true);
        mSwitchMotion.setChecked(isOpen);
        showSensitivityLayout(isOpen);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.activity_motion_detection_switch:
                if (!(boolean) mSwitchMotion.getTag()) {
                    if (!isChecked) {
                        CustomDialog dialog = new CustomDialog.Builder(this)
                                .setTopIcon(R.drawable.warning_icon)
                                .setTitle(R.string.cam_setting_motion_turn_off_remind_title)
                                .setMessage(getString(R.string.cam_setting_motion_turn_off_remind_content))
                                .setOnNegativeClickListener(R.string.cancel, new CustomDialog.OnClickListener() {
                                    @Override
                                    public boolean onClick(Dialog dialog, int which) {
                                        setMotionDetectionStatus(!isChecked);
                                        return false;
                                    }
                                })
                                .setOnPositiveClickListener(R.string.confirm, new CustomDialog.OnClickListener() {
                                    @Override
                                    public boolean onClick(Dialog dialog, int which) {
                                        // 发送关闭信令
                                        ZmediaUtil.setPIR(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel, isChecked);
                                        showProgressDialog(true);
                                        return false;
                                    }
                                })
                                .show();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                setMotionDetectionStatus(!isChecked);
                            }
                        });
                    } else {
                        // 发送开启信令
                        ZmediaUtil.setPIR(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel, isChecked);
                        showProgressDialog(true);
                    }
                }

                // Clears the "changed by code" flag after each event, so only the change just
                // handled is skipped.
                mSwitchMotion.setTag(false);
                if (!isChecked) {
                    showSensitivityLayout(isChecked);
                }
                break;
            case R.id.sw_led_switch:
                // The tag starts null, so the first user toggle sends a command. A false tag marks
                // a rollback from onMediaResponse, which is swallowed once.
                if (mSwitchLed.getTag() != null && !(boolean) mSwitchLed.getTag()) {
                    mSwitchLed.setTag(true);
                    return;
                }
                showProgressDialog(true);
                ZmediaUtil.setLED(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel, isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * 检测系统是否可用
     */
    private void isGoogleApiAvailability() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (status == ConnectionResult.SUCCESS) {
            //"SUCCESS"
            MLog.d(TAG, "This phone has available google service inside");
        } else {
            //不可用
            MLog.e(TAG, "This phone don't have available google service inside");
            showApiRemind();
        }
    }

    /**
     * 弹出google service lib不可用提示
     */
    private void showApiRemind() {
        if (mCommonDialog == null) {
            mCommonDialog = new CommonDialog(this);
            mCommonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onPositiveClick() {
                }
            });
        }
        mCommonDialog.setMessage(getResources().getString(R.string.gms_remind), getResources().getString(R.string.not_receive_message));
        mCommonDialog.show();
    }

    /**
     * 展示 toptip
     *
     * @param errorStr
     */
    private void showToptip(String errorStr) {
        if (null == errorStr) {
            return;
        }
        mToptipsView.show(errorStr, getResources().getDrawable(R.drawable.voice_con));
    }

    @OnClick(R.id.activity_motion_select_hot_zone)
    void onHotZone() {
        HotZoneSetActivity.start(this, mQueryDeviceData.device_sn);
    }

    /**
     * 打开测试模式
     */
    private void startPirTest() {
        if (mCameraParams == null) {
            finishEnd();
            return;
        }
        if (mCameraParams.isOpenPIR()) {
            // 已经开启运动侦测才能进入测试模式
            ZmediaUtil.setPirTestMode(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel, true);
            showProgressDialog(true);
            handler.removeMessages(HANDLER_CHECK_OUT_TIME);
            handler.sendEmptyMessageDelayed(HANDLER_CHECK_OUT_TIME, 3000);
        }
    }

    /**
     * 关闭测试模式
     */
    private void stopPirTest() {
        if (mQueryDeviceData != null) {
            ZmediaUtil.setPirTestMode("0", mMediaAccountInfo, mQueryDeviceData.device_channel, false);
            CommonUtils.showCommonToast(this, getString(R.string.str_motion_detection_setting_test_stop));
        }
    }

    /**
     * 每3s检查一次，距上次刷新时间戳超过10分钟则重新进入测试模式
     */
    private void checkModeTimeStamp() {
        // 如果有pb提示，直接return
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }
        long interval = System.currentTimeMillis() - mModeTimeStamp;
        if ((interval >= 0 && interval < 600000L)) {
            return;
        }
        startPirTest();
    }

    private void refreshTimeStamp() {
        mModeTimeStamp = System.currentTimeMillis();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_CHECK_OUT_TIME:
                checkModeTimeStamp();
                handler.sendEmptyMessageDelayed(HANDLER_CHECK_OUT_TIME, 3000);
                break;
            case HANDLER_DELAY_FINISH:
                finishEnd();
                break;
        }
        return false;
    }

    private void showMotionTurnoffRemind() {
    }

    @OnClick(R.id.lbl_motion_setting_help)
    void onDoubtClick() {
        JumpFAQUtil.start(this, "FAQ_Motion");
        Statistics.report("FAQ_Motion");
    }
}
