/*
 * Lets the user edit four toggles (record video, notification, camera alarm and base station
 * alarm) for the home or away guard mode named in the start intent. onCreate looks up the device
 * and its station in DataManager by serial number and finishes early if either lookup fails.
 * initView then seeds each toggle's selected state from CameraParams, and the click handlers flip
 * those states and re-check the save button. onSaveClick folds the toggles into one numeric
 * parameter string and sends it through ZmediaUtil under a transaction. onMediaResponse, delivered
 * by EventBus on the main thread, writes the toggles back to the cached device and closes the
 * screen on success, while an optional guide overlay highlights the toggle block.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

/**
 * 模式 -  中局摄像头详情结界面
 *
 */

public class GuardCameraSettingActivity extends BasicActivity {
    /**
     * These fields are filled by GuardCameraSettingActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.save_btn)
    TextView mSaveBtn;

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    @BindView(R.id.device_name)
    TextView mDeviceName;
    @BindView(R.id.record_video)
    TextView mRecordVideo;
    @BindView(R.id.camera_notification)
    TextView mCamNotification;
    @BindView(R.id.cam_alarm)
    TextView mCamAlarm;
    @BindView(R.id.homebase_alarm)
    TextView mHomeBaseAlarm;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_toggles)
    LinearLayout mLlToggles;

    /**
     * start writes all three extras; onCreate and initGuide read them back, defaulting to 0 and
     * false when absent.
     */
    private static final String KEY_DEVICE_SN = "KEY_DEVICE_SN";
    private static final String KEY_GUARD_TYPE = "KEY_GUARD_TYPE";
    private static final String KEY_IS_GUIDE = "KEY_IS_GUIDE"; // 是否需要添加首次引导

    private QueryDeviceData deviceData;
    private QueryStationData stationData;
    private CameraParams cameraParams;
    private StationParams stationParams;
    /**
     * Any value other than GUARD_TYPE_AWAY is treated as home for the title and for the statistics
     * content_type.
     */
    private int guardType;

    /**
     * Built from the device's station connection fields and reused by every save request.
     */
    private MediaAccountInfo mediaAccountInfo;


    public static void start(Context context, int guardType, String sn, boolean isGuide) {
        Intent intent = new Intent(context, GuardCameraSettingActivity.class);
        intent.putExtra(KEY_DEVICE_SN, sn);
        intent.putExtra(KEY_GUARD_TYPE, guardType);
        intent.putExtra(KEY_IS_GUIDE, isGuide);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guard_carmera_setting;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each failed lookup finishes the screen and returns before initView, so cameraParams
        // stays null in those cases.
        if (getIntent() == null) {
            MLog.e(TAG, "getIntent() return null");
            finish();
            return;
        }
        String deviceSn = getIntent().getStringExtra(KEY_DEVICE_SN);
        guardType = getIntent().getIntExtra(KEY_GUARD_TYPE, 0);

        // The title is chosen before the serial check, so it is set even when the screen closes
        // right after.
        if (guardType == GuardConstant.GUARD_TYPE_AWAY) {
            title.setText(getResources().getString(R.string.mode_away_settings));
        } else {
            title.setText(getResources().getString(R.string.mode_home_settings));
        }
        if (TextUtils.isEmpty(deviceSn)) {
            MLog.e(TAG, "device_sn is null");
            finish();
            return;
        }

        deviceData = DataManager.getDeviceManager().getDeviceData(deviceSn);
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

        mediaAccountInfo = new MediaAccountInfo(deviceData.station_conn.app_conn, deviceData.station_conn.p2p_did, deviceData.station_conn.station_sn);
        initView();
        initGuide();
    }


    private void initView() {
        // StationParams is built first because the log below reads its guard state.
        if (stationData != null) stationParams = new StationParams(stationData.params, stationData);
        if (deviceData != null) {

            cameraParams = new CameraParams(deviceData.params, deviceData);
            MLog.i(TAG, "getGuardState() : " + stationParams.getGuardState());
            // The current guard type is read back by onSaveClick to choose between the away and
            // home deploy parameters, and by reportModeModifyEvent.
            cameraParams.setCurrentGuardType(guardType);

            if (!TextUtils.isEmpty(deviceData.device_name)) {
                String sharedTxt = "";
                // 如果是分享用户，设备名后面拼接分享用户名
                if (deviceData.member != null && deviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED) {
                    sharedTxt = " - " + String.format(getString(R.string.devices_shared_by), deviceData.member.action_user_name);
                }
                mDeviceName.setText(deviceData.device_name + sharedTxt);
            }
            // The icon is picked by device type and, for cameras, by the type derived from the
            // serial; other device types get no icon here.
            if (deviceData.device_type == QueryDeviceData.TYPE_DEVICE_CAMERA) {
                int camera_type = QueryDeviceData.getCameraType(deviceData.device_sn);
                if (camera_type == QueryDeviceData.TYPE_CAMERA_SNAIL) {
                    mDeviceName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eufycam_s_pic_small, 0, 0, 0);
                } else {
                    mDeviceName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eufycam_pic_small, 0, 0, 0);
                }
            } else if (deviceData.device_type == QueryDeviceData.TYPE_DEVICE_SENSOR) {
                mDeviceName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sensor_pic_small, 0, 0, 0);
            } else if (deviceData.device_type == QueryDeviceData.TYPE_DEVICE_FLOODLIGHT) {
                mDeviceName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.light_pic, 0, 0, 0);
            }

            // A view's selected flag holds the edited value and cameraParams holds the stored
            // value; updateSaveBtnState compares the two.
            mRecordVideo.setSelected(cameraParams.isOpenRecord());
            mCamAlarm.setSelected(cameraParams.isOpenDeviceAlarm());
            mCamNotification.setSelected(cameraParams.isOpenNotification());
            mHomeBaseAlarm.setSelected(cameraParams.isOpenStationAlarm());

            // For floodlights the camera alarm toggle is hidden and the station toggle is
            // relabelled, but both selected states still take part in the comparison and in the
            // saved value.
            if (deviceData.isFloodLight()) {
                mCamAlarm.setVisibility(deviceData.isFloodLight() ? View.GONE : View.VISIBLE);
                mHomeBaseAlarm.setText(R.string.mode_cam_alarm);
            }
            // Right after seeding, all four toggles match cameraParams, so the button starts
            // disabled.
            updateSaveBtnState();
        }
    }

    /**
     * Save is enabled when at least one toggle differs from its stored value; for example,
     * flipping record on and then off again disables it.
     */
    private void updateSaveBtnState() {
        if (mRecordVideo.isSelected() != cameraParams.isOpenRecord()
                || mCamNotification.isSelected() != cameraParams.isOpenNotification()
                || mCamAlarm.isSelected() != cameraParams.isOpenDeviceAlarm()
                || mHomeBaseAlarm.isSelected() != cameraParams.isOpenStationAlarm()) {
            mSaveBtn.setEnabled(true);
        } else            mSaveBtn.setEnabled(false);
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        finish();
    }

    /**
     * Each toggle handler only flips the view's selected flag; nothing is sent until save.
     */
    @OnClick(R.id.record_video)
    void onOpenRecordVideoClick() {
        mRecordVideo.setSelected(!mRecordVideo.isSelected());
        updateSaveBtnState();
    }

    @OnClick(R.id.camera_notification)
    void onOpenNotificationClick() {
        mCamNotification.setSelected(!mCamNotification.isSelected());
        updateSaveBtnState();
    }

    @OnClick(R.id.cam_alarm)
    void onOpenCameraAlarmClick() {
        mCamAlarm.setSelected(!mCamAlarm.isSelected());
        updateSaveBtnState();
    }

    @OnClick(R.id.homebase_alarm)
    void onOpenHomebaseAlarmClick() {
        mHomeBaseAlarm.setSelected(!mHomeBaseAlarm.isSelected());
        updateSaveBtnState();
    }


    @OnClick(R.id.save_btn)
    void onSaveClick() {
        // Starts from the stored deploy value for the chosen mode, falling back to "0" when that
        // parameter is absent.
        String guardParams = cameraParams.getCurrentGuardType() == GuardConstant.GUARD_TYPE_AWAY ?
                (cameraParams.deployAwayParam != null ? cameraParams.deployAwayParam.param_value : "0")
                : (cameraParams.deployHomeParam != null ? cameraParams.deployHomeParam.param_value : "0");

        // Each DeviceParam helper takes the previous string and returns a new one, so this chain
        // folds the guard type and all four toggles into one value.
        String param_value = DeviceParam.setGuardType(guardParams, cameraParams.getCurrentGuardType());
        param_value = DeviceParam.openRecord(param_value, mRecordVideo.isSelected());
        param_value = DeviceParam.openNotification(param_value, mCamNotification.isSelected());
        param_value = DeviceParam.openDeviceAlarm(param_value, mCamAlarm.isSelected());

        param_value = DeviceParam.openStationAlarm(param_value, mHomeBaseAlarm.isSelected());
        final String finalValue = param_value;

        // The value is sent at once only when both recording and notification are on; otherwise a
        // dialog warns first, and the recording warning takes priority when both are off.
        if (mRecordVideo.isSelected() && mCamNotification.isSelected()) {
            // param_value is parsed as an int here and again for the send, so a non-numeric string
            // throws NumberFormatException.
            MLog.i(TAG, "onSaveClick value is :" +   BitUtil.get32BitBinString( Integer.parseInt(param_value)));
            showProgressDialog(true);
            // onMediaResponse matches its reply against the transaction created here, and the
            // progress dialog stays up until that reply arrives.
            ZmediaUtil.setPIRAction(mTransactions.createTransaction(), mediaAccountInfo, deviceData.device_channel, Integer.valueOf(param_value));
            reportModeModifyEvent();
        } else {
            CommonDialog camDialog = new CommonDialog(GuardCameraSettingActivity.this);
            if (!mRecordVideo.isSelected()) {
                camDialog.setMessage(getResources().getString(R.string.mode_camera_disable_record_tip));
            } else {
                camDialog.setMessage(getResources().getString(R.string.mode_camera_disable_push_tip));
            }
            // The positive button is labelled cancel and does nothing here; the negative button,
            // labelled confirm, runs the same send as the direct path.
            camDialog.setPositiveButton(getString(R.string.cancel));
            camDialog.setNegativeButton(getString(R.string.confirm));
            camDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {

                }

                @Override
                public void onNegativeClick() {
                    showProgressDialog(true);
                    // finalValue is captured because this listener runs after onSaveClick returns
                    // and needs the value computed at click time.
                    ZmediaUtil.setPIRAction(mTransactions.createTransaction(), mediaAccountInfo,
                            deviceData.device_channel, Integer.valueOf(finalValue));
                    reportModeModifyEvent();
                }
            });
            camDialog.show();
        }
    }

    /**
     * Reports one MODE_MODIFY event with content_type "away" or "home"; it runs when the request
     * is sent, not when it succeeds.
     */
    private void reportModeModifyEvent() {
        if (cameraParams == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        if (cameraParams.getCurrentGuardType() == GuardConstant.GUARD_TYPE_AWAY) {
            params.put("content_type", "away");
        } else {
            params.put("content_type", "home");
        }

        Statistics.report(StatConstants.MODE_MODIFY, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // Replies that arrive while the screen is finishing, or that carry another screen's
        // transaction, are dropped; a null response or payload is logged and dropped below.
        if (isFinishing() || (response != null && response.mZMediaCom != null && !mTransactions.isMyTransaction(response.mZMediaCom.transaction))) {
            MLog.i(TAG, "onMediaResponse() return");
            return;
        }

        if (response == null) {
            MLog.e(TAG, "onMediaResponse() response is null");
            return;
        }
        if (response.mZMediaCom == null) {
            MLog.e(TAG, "onMediaResponse() mZMediaCom is null");
            return;
        }

        // Only command type 1233 is acted on; replies of other types leave the progress dialog
        // showing.
        if (response.mZMediaCom.mCommandType == 1233) {
            hideProgressDialog();
            // On failure the screen stays open and the tip shows an error text derived from
            // mIntRet and the station, so the user can save again.
            if (response.isSuccess()) {
                updateDeviceParams();
                finish();
            } else {
                mToptipsView.show(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, stationData), getResources().getDrawable(R.drawable.error_icon));
            }
        }
    }

    /**
     * Runs only after a successful reply, copying the toggles into cameraParams and persisting the
     * device through the device manager.
     */
    private void updateDeviceParams() {
        cameraParams.openRecord(mRecordVideo.isSelected());
        cameraParams.openNotification(mCamNotification.isSelected());
        cameraParams.openDeviceAlarm(mCamAlarm.isSelected());
        cameraParams.openStationAlarm(mHomeBaseAlarm.isSelected());
        DataManager.getDeviceManager().updateDevice(deviceData, true);
    }

    private void initGuide() {
        // The guide runs only when the screen was started with the guide flag set to true.
        boolean isGuide = getIntent().getBooleanExtra(KEY_IS_GUIDE, false);
        if (!isGuide) {
            return;
        }

        // post defers the measuring until after layout, because getLocationOnScreen and getHeight
        // give 0 before the view is laid out.
        mLlToggles.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                mLlToggles.getLocationOnScreen(location);
                RectF rect = new RectF();
                rect.left = ScreenUtils.dip2px(GuardCameraSettingActivity.this, 3);
                // The highlight spans 3dp to 220dp across and starts 20dp above the toggles'
                // screen top; for example, at 3x density with the block at y=600, top is 540 and
                // bottom is 540 plus the block height.
                rect.top = location[1] - ScreenUtils.dip2px(GuardCameraSettingActivity.this, 20);
                rect.right = ScreenUtils.dip2px(GuardCameraSettingActivity.this, 220);
                rect.bottom = rect.top + mLlToggles.getHeight();

                // setShowCounts(1) under the TAG label limits how many times this guide is shown.
                NewbieGuide.with(GuardCameraSettingActivity.this)
                        .setLabel(TAG)
                        .setShowCounts(1)
                        .addGuidePage(GuidePage.newInstance()
                                .setLayoutRes(R.layout.guide_camera_mode_setting, R.id.tv_finish)
                                .addHighLight(rect, HighLight.Shape.ROUND_RECTANGLE, ScreenUtils.dip2px(GuardCameraSettingActivity.this, 10))
                                .setEverywhereCancelable(true))
                        .setOnGuideChangedListener(new OnGuideChangedListener() {
                            @Override
                            public void onShowed(Controller controller) {

                            }

                            @Override
                            public void onRemoved(Controller controller) {
                                // Dismissing the guide opens the main screen on the camera tab
                                // without finishing this activity.
                                CamMainActivity.start(GuardCameraSettingActivity.this, CamMainActivity.TAB_TYPE_CAMERA);
                            }
                        })
                        .show();
            }
        });

    }
}
