/*
 * Edits a sensor's home or away mode settings, that is, its push notification and station alarm
 * toggles. onCreate resolves the device and then its station through the data manager, finishing
 * if anything is missing. It then builds a MediaAccountInfo from the device's station connection,
 * after which initView fills the header and toggles from CameraParams and initGuide may show a
 * one-time guide. Save is enabled only while a toggle differs from the stored value. Save builds
 * an integer from the current mode's stored parameter and sends it with ZmediaUtil.setPIRAction
 * under a new transaction. onMediaResponse matches that transaction on the main thread and then
 * either writes the toggles back and finishes, or shows an error tip.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.StatConstants;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.DeviceParam;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.guard.BitUtil;
import com.dortevex.battery.cam.guard.model.GuardConstant;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.ScreenUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuardSensorSettingActivity extends BasicActivity {
    /**
     * Intent extra keys shared by start and onCreate.
     */
    private static final String KEY_DEVICE_SN = "KEY_DEVICE_SN";
    private static final String KEY_GUARD_TYPE = "KEY_GUARD_TYPE";
    private static final String KEY_IS_GUIDE = "KEY_IS_GUIDE";

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    @BindView(R.id.title)
    TextView title;


    @BindView(R.id.device_name)
    TextView mDeviceName;


    @BindView(R.id.push_notification)
    TextView mPushNotification;

    @BindView(R.id.homebase_alarm)
    TextView mHomeBaseAlarm;


    @BindView(R.id.save_btn)
    TextView mSaveBtn;


    @BindView(R.id.ll_toggles)
    LinearLayout mLlToggles;

    private QueryDeviceData deviceData;

    private CameraParams cameraParams;

    private StationParams stationParams;

    private QueryStationData stationData;

    private MediaAccountInfo mediaAccountInfo;

    /**
     * Guard type from the intent, 0 when absent; only GuardConstant.GUARD_TYPE_AWAY selects away
     * texts, any other value is treated as home.
     */
    private int guardType;


    public static void start(Context context, int guardType, String device_sn, boolean isGuide) {
        final Intent intent = new Intent(context, GuardSensorSettingActivity.class);
        intent.putExtra(KEY_DEVICE_SN, device_sn);
        intent.putExtra(KEY_GUARD_TYPE, guardType);
        intent.putExtra(KEY_IS_GUIDE, isGuide);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guard_sensor_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            MLog.e(TAG, "getIntent() return null");
            finish();
            return;
        }

        String device_sn = getIntent().getStringExtra(KEY_DEVICE_SN);
        guardType = getIntent().getIntExtra(KEY_GUARD_TYPE, 0);

        if (guardType == GuardConstant.GUARD_TYPE_AWAY) {
            title.setText(getResources().getString(R.string.mode_away_settings));
        } else {
            title.setText(getResources().getString(R.string.mode_home_settings));
        }

        if (TextUtils.isEmpty(device_sn)) {
            MLog.e(TAG, "device_sn is null");
            finish();
            return;
        }


        deviceData = DataManager.getDeviceManager().getDeviceData(device_sn);
        if (deviceData == null) {
            MLog.e(TAG, "deviceData is null");
            finish();
            return;
        }

        stationData = DataManager.getStationManager().getStationData(deviceData.station_sn);
        if (stationData == null) {
            MLog.e(TAG, "stationData is null");
            finish();
            return;
        }

        // Every save request in this screen is addressed through this account info, built from the
        // device's station connection fields.
        mediaAccountInfo = new MediaAccountInfo(deviceData.station_conn.app_conn, deviceData.station_conn.p2p_did, deviceData.station_conn.station_sn);

        initView();
        initGuide();
    }

    private void initView() {
        if (stationData != null) {
            // StationParams must exist before the guard state log below; stationData is non-null
            // here because onCreate finishes otherwise.
            stationParams = new StationParams(stationData.params, stationData);
        }
        if (deviceData != null) {
            cameraParams = new CameraParams(deviceData.params, deviceData);
            MLog.i(TAG, "getGuardState():" + stationParams.getGuardState());
            // The guard type is stored on cameraParams, and onSaveClick and reportModeModifyEvent
            // read it back from there rather than from the field.
            cameraParams.setCurrentGuardType(guardType);

            String memberMsg = "";
            if (deviceData.member != null) {
                // Only shares from an advanced member get the suffix, for example the device name
                // followed by " - " and the formatted shared-by text with action_user_name.
                if (deviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED) {
                    memberMsg = " - " + String.format(getString(R.string.devices_shared_by), deviceData.member.action_user_name);
                }
            }
            mDeviceName.setText(deviceData.device_name + memberMsg);
            // A camera gets one of two icons depending on the camera type derived from its serial,
            // a sensor gets the sensor icon, and any other type gets no icon.
            if (deviceData.device_type == QueryDeviceData.TYPE_DEVICE_CAMERA) {
                if (QueryDeviceData.getCameraType(deviceData.device_sn) == QueryDeviceData.TYPE_CAMERA_SNAIL) {
                    mDeviceName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eufycam_s_pic_small, 0, 0, 0);
                } else {
                    mDeviceName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eufycam_pic_small, 0, 0, 0);
                }
            } else if (deviceData.device_type == QueryDeviceData.TYPE_DEVICE_SENSOR) {
                mDeviceName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sensor_pic_small, 0, 0, 0);
            }
            // The toggles start equal to the stored values, which is the state in which
            // updateSaveBtnState disables Save.
            mPushNotification.setSelected(cameraParams.isOpenSensorPushNotification());
            mHomeBaseAlarm.setSelected(cameraParams.isOpenStationAlarm());
        }

    }

    /**
     * Save is enabled when at least one toggle differs from cameraParams; for example, flipping
     * push notification on and then off again makes both match and disables it.
     */
    private void updateSaveBtnState() {
        mSaveBtn.setEnabled(mPushNotification.isSelected() != cameraParams.isOpenSensorPushNotification() || mHomeBaseAlarm.isSelected() != cameraParams.isOpenStationAlarm());
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        finish();
    }


    @OnClick(R.id.push_notification)
    void onPushNotificationClick() {
        mPushNotification.setSelected(!mPushNotification.isSelected());
        updateSaveBtnState();
    }

    @OnClick(R.id.homebase_alarm)
    void onOpenHomebaseAlarmClick() {
        mHomeBaseAlarm.setSelected(!mHomeBaseAlarm.isSelected());
        updateSaveBtnState();
    }


    @OnClick(R.id.save_btn)
    void onSaveClick() {

        // The value starts from the stored parameter of the current mode, so away and home each
        // keep their own bits, and it falls back to "0" when that parameter is missing.
        String param_value = "0";
        int currentGuardType = cameraParams.getCurrentGuardType();
        if (currentGuardType == GuardConstant.GUARD_TYPE_AWAY) {
            if (cameraParams.deployAwayParam != null) {
                param_value = cameraParams.deployAwayParam.param_value;
            }
        } else {
            if (cameraParams.deployHomeParam != null) {
                param_value = cameraParams.deployHomeParam.param_value;
            }
        }

        // 设置布防模式
        param_value = DeviceParam.setGuardType(param_value, cameraParams.getCurrentGuardType());

        // Each helper takes the previous result, so guard type, notification and station alarm are
        // applied in turn to the same value.
        param_value = DeviceParam.openNotification(param_value, mPushNotification.isSelected());

        // 开启基站保护
        param_value = DeviceParam.openStationAlarm(param_value, mHomeBaseAlarm.isSelected());

        // A final copy lets the anonymous dialog listener capture the finished value.
        final String value = param_value;
        // Turning push off asks for confirmation first: the positive button is labelled cancel and
        // does nothing, while the negative button, labelled confirm, sends the request; with push
        // on, the request is sent at once.
        if (!mPushNotification.isSelected()) {
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setMessage(getResources().getString(R.string.mode_sensor_disable_push_tip));
            commonDialog.setPositiveButton(getString(R.string.cancel));
            commonDialog.setNegativeButton(getString(R.string.confirm));
            commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                }

                @Override
                public void onNegativeClick() {
                    showProgressDialog(true);
                    // Integer.valueOf throws NumberFormatException unless the value is a decimal
                    // integer string.
                    ZmediaUtil.setPIRAction(mTransactions.createTransaction(), mediaAccountInfo, deviceData.device_channel, Integer.valueOf(value));
                    // The statistics event is reported when the request is sent, before any
                    // response arrives.
                    reportModeModifyEvent();
                }
            });
            commonDialog.show();
        } else {
            MLog.i(TAG, "onSaveClick value is :" + BitUtil.get32BitBinString(Integer.parseInt(value)));
            showProgressDialog(true);
            ZmediaUtil.setPIRAction(mTransactions.createTransaction(), mediaAccountInfo, deviceData.device_channel, Integer.valueOf(value));
            reportModeModifyEvent();
        }

    }

    /**
     * Reports a mode change tagged "away" or "home" from the guard type stored on cameraParams.
     */
    private void reportModeModifyEvent() {
        if (cameraParams == null) {
            return;
        }

        HashMap<String, String> content_map = new HashMap<>();
        if (cameraParams.getCurrentGuardType() == GuardConstant.GUARD_TYPE_AWAY) {
            content_map.put("content_type", "away");
        } else {
            content_map.put("content_type", "home");
        }
        Statistics.report(StatConstants.MODE_MODIFY, content_map);
    }


    /**
     * EventBus delivers this on the main thread, so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        if (response == null) {
            MLog.e(TAG, "onMediaResponse() response is null");
            return;
        }

        if (response.mZMediaCom == null) {
            MLog.e(TAG, "onMediaResponse() mZMediaCom is null");
            return;
        }

        // Responses that arrive while finishing, or that belong to a transaction this screen did
        // not create, are ignored.
        if (isFinishing() || !mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            MLog.i(TAG, "onMediaResponse() return");
            return;
        }

        switch (response.mZMediaCom.mCommandType) {
            // response to setPIRAction
            case 1233:
                // The progress dialog is hidden on both outcomes; on failure the screen stays open
                // so the user can retry.
                hideProgressDialog();
                if (response.isSuccess()) {
                    updateDeviceParams();
                    finish();
                } else {
                    // The error text is looked up from the returned code together with the
                    // station.
                    String msg = MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, stationData);
                    mToptipsView.show(msg, getResources().getDrawable(R.drawable.error_icon));
                }
                break;
        }
    }

    /**
     * The toggle states are written into cameraParams and the device is pushed to the device
     * manager only after the device confirmed the change.
     */
    private void updateDeviceParams() {
        cameraParams.openNotification(mPushNotification.isSelected());
        cameraParams.openStationAlarm(mHomeBaseAlarm.isSelected());
        DataManager.getDeviceManager().updateDevice(deviceData, true);
    }


    /**
     * The guide runs only when the activity was started with isGuide set to true.
     */
    private void initGuide() {
        boolean isGuide = getIntent().getBooleanExtra(KEY_IS_GUIDE, false);
        if (!isGuide) {
            return;
        }

        // Posting defers the measurement until after layout; before that, the location and height
        // of the toggles are not yet valid.
        mLlToggles.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                mLlToggles.getLocationOnScreen(location);
                RectF rectF = new RectF();
                // The highlight spans a fixed 3dp to 220dp horizontally, and its top sits 20dp
                // above the toggles' screen y; for example, with toggles at y = 600px and 2px per
                // dp, the top is 560 and the bottom is 560 plus the toggles' height.
                rectF.left = ScreenUtils.dip2px(GuardSensorSettingActivity.this, 3.0F);
                rectF.top = location[1] - ScreenUtils.dip2px(GuardSensorSettingActivity.this, 20.0F);
                rectF.right = ScreenUtils.dip2px(GuardSensorSettingActivity.this, 220.0F);
                rectF.bottom = rectF.top + mLlToggles.getHeight();

                // The label and show count tie the guide to this activity's tag, so it is shown
                // only once.
                NewbieGuide.with(GuardSensorSettingActivity.this)
                        .setLabel(TAG)
                        .setShowCounts(1)//控制次数
                        .addGuidePage(GuidePage
                                .newInstance()
                                .setLayoutRes(R.layout.guide_camera_mode_setting, R.id.tv_finish)
                                .addHighLight(rectF, HighLight.Shape.ROUND_RECTANGLE, ScreenUtils.dip2px(GuardSensorSettingActivity.this, 10.0F))
                                .setEverywhereCancelable(true)
                        )
                        .setOnGuideChangedListener(new OnGuideChangedListener() {
                            @Override
                            public void onShowed(Controller controller) {

                            }

                            @Override
                            public void onRemoved(Controller controller) {
                                // Dismissing the guide opens the main activity on the camera tab;
                                // this activity is not finished here.
                                CamMainActivity.start(GuardSensorSettingActivity.this, CamMainActivity.TAB_TYPE_CAMERA);
                            }
                        }).show();
            }
        });
    }

}
