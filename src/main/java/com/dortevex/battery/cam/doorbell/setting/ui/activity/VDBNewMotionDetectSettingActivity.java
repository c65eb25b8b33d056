/*
 * Shows and edits a doorbell's motion-detection settings: an on/off switch, plus a radio group
 * that picks a detection mode and a sensitivity together. On open, the screen reloads the device
 * record by serial number, wraps its params in CameraParams and draws the controls from it before
 * any listener is attached. Each user change sends one motion-detection P2P command under a
 * transaction from mTransactions. The matching ZMediaResponse, delivered on the main thread by
 * EventBus, then either commits the new values to CameraParams and DeviceDataManager or rolls the
 * control back. A Boolean tag on each control marks a programmatic change so that its listener
 * skips sending.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.doorbell.config.DoorbellConfig;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.p2p.P2PCommandType;
import com.dortevex.battery.cam.doorbell.p2p.model.MotionDetectionMap;
import com.dortevex.battery.cam.doorbell.p2p.model.P2PModel;
import com.dortevex.battery.cam.doorbell.setting.model.VDBZoneInfo;
import com.dortevex.battery.cam.doorbell.setting.ui.ImageDialog;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.util.ListUtil;
import com.dortevex.cambase.util.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VDBNewMotionDetectSettingActivity extends BasicActivity {
    /**
     * Extra key under which start() parcels the device data and initData reads it back.
     */
    private static final String KEY_DEVICE_DATA             = "mQueryDeviceData";
    /**
     * Mode and level codes sent in MotionDetectionMap and read back from CameraParams; each radio
     * button maps onto one pair of them in initListener.
     */
    private static final int    MODE_HUMAN                  = 1; // 1：智能人形
    private static final int    MODE_MOTION                 = 2; // 2：全幅运动
    private static final int    MODE_FACE                   = 3; // 3：仅人脸
    private static final int    LEVEL_LOW                   = 1; // 1：低 / 中低
    private static final int    LEVEL_MIDDLE                = 2; // 2：中  / 中高
    private static final int    LEVEL_HIGH                  = 3; // 3：高  / 高

    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.sl_root_view)
    ScrollView  mSlRootView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_motion_detect)
    LinearLayout llMotionDetect;
    @BindView(R.id.rb_face)
    RadioButton  rbFace;
    @BindView(R.id.rb_body_low)
    RadioButton  rbBodyLow;
    @BindView(R.id.rb_body_high)
    RadioButton  rbBodyHigh;
    @BindView(R.id.rb_motion)
    RadioButton  rbMotion;
    @BindView(R.id.rg_sensitivity)
    RadioGroup   rgSensitivity;
    @BindView(R.id.sw_detect_mode)
    Switch       mSTDetectMode;
    @BindView(R.id.sd_level_img)
    SimpleDraweeView mSdLevelImg;
    @BindView(R.id.tv_sensitive_tip)
    TextView tvSensitiveTip;


    /**
     * Device record fetched from DeviceDataManager in initData; it is the object handed back to
     * updateDevice after each successful change.
     */
    private QueryDeviceData mQueryDeviceData;
    /**
     * Connection details built from the device record and passed with every command.
     */
    private MediaAccountInfo mMediaAccountInfo;
    /**
     * Wraps the device params and holds the current switch, mode, level, scenario and zone; it
     * changes only after a successful response or a scenario event.
     */
    CameraParams cameraParams;



    int detectMode;
    int sensitiveLevel;
    /**
     * Once-per-instance guards, so each advice dialog appears at most once while this activity
     * lives.
     */
    private boolean mFirstShowSetup;
    private boolean mFirstShowRemove;

    /**
     * Opens the screen for a device; initData uses only device_sn from the parcelled copy and
     * reloads the rest.
     */
    public static void start(Context context, QueryDeviceData queryDeviceData) {
        Intent intent = new Intent(context, VDBNewMotionDetectSettingActivity.class);
        intent.putExtra(KEY_DEVICE_DATA, queryDeviceData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.vdb_title_doorbell_motion_detect);
        // initData must run before initView, which reads cameraParams. initListener comes last so
        // that initView's setChecked calls send no commands.
        initData();
        initView();
        initListener();
    }

    /**
     * Scrolls the settings to the bottom after a mode pick. A measured height of 0 means the
     * content is not laid out yet, so nothing happens. The scroll runs only when the current
     * offset differs from content height minus viewport height; for example, content 1800 and view
     * 1200 give 600. Integer.MAX_VALUE works as a target because ScrollView clamps it to the
     * largest valid offset. Any exception is only logged.
     */
    private void smoothScrollToY() {
        try {
            View relativeLayout = mSlRootView.getChildAt(0);
            if (relativeLayout.getMeasuredHeight() == 0) {
                return;
            }
            if (relativeLayout.getMeasuredHeight() - mSlRootView.getHeight() != mSlRootView.getScrollY()) {
                mSlRootView.smoothScrollTo(0, Integer.MAX_VALUE);
            }
        } catch (Exception ex) {
            VDBAppLog.e("VDBNewMotionDetectSettingActivity -> smoothScrollToY" + ex.getMessage());
        }

    }

    private void initListener() {
        mSTDetectMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A true tag means handlerMotionDetectionPackage just reset the switch after a
                // failed command. The flag is consumed here and no command is sent, so the
                // rollback does not loop.
                if (mSTDetectMode.getTag() != null && (boolean) mSTDetectMode.getTag()) {
                    mSTDetectMode.setTag(false);
                    return;
                }
                // The progress dialog stays up until the response reaches
                // handlerMotionDetectionPackage. Only the enable field is set, so the response
                // goes through the enable branch there.
                showProgressDialog(false);
                MotionDetectionMap motionDetectionMap = new MotionDetectionMap();
                motionDetectionMap.setEnable(isChecked);
                ZmediaUtil.sendDoorbellCommand(mTransactions.createTransaction(), mMediaAccountInfo, new P2PModel(P2PCommandType.COMMAND_MOTION_DETECTION_PACKAGE,  motionDetectionMap));
            }
        });

        rgSensitivity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same tag handshake as the switch: a true tag marks the radio reset done after a
                // failed mode command, and it is consumed without sending.
                if (rgSensitivity.getTag() != null && (boolean) rgSensitivity.getTag()) {
                    rgSensitivity.setTag(false);
                    return;
                }
                // Each radio fixes both mode and sensitivity: face sends 3/2, low body 1/1, high
                // body 1/2 and all motion 2/1. A checkedId of -1, as after clearCheck, falls into
                // default and sends nothing.
                int motionDetectMode = 1;
                int motionDetectSensitivity = 2;
                switch (checkedId) {
                    case R.id.rb_face:
                        motionDetectMode = MODE_FACE;
                        motionDetectSensitivity = LEVEL_MIDDLE;
                        break;
                    case R.id.rb_body_low:
                        motionDetectMode = MODE_HUMAN;
                        motionDetectSensitivity = LEVEL_LOW;
                        break;
                    case R.id.rb_body_high:
                        motionDetectMode = MODE_HUMAN;
                        motionDetectSensitivity = LEVEL_MIDDLE;
                        break;
                    case R.id.rb_motion:
                        motionDetectMode = MODE_MOTION;
                        motionDetectSensitivity = LEVEL_LOW;
                        break;
                    default:
                        return;
                }
                VDBAppLog.i("VDBNewMotionDetectSettingActivity -> onCheckedChanged :" + motionDetectMode + " level:" + motionDetectSensitivity);
                smoothScrollToY();
                showProgressDialog(false);
                // Mode and sensitivity go together because the response handler acts on them only
                // when both are present.
                MotionDetectionMap motionDetectionMap = new MotionDetectionMap();
                motionDetectionMap.setMode(motionDetectMode);
                motionDetectionMap.setSensitivity(motionDetectSensitivity);
                ZmediaUtil.sendDoorbellCommand(mTransactions.createTransaction(), mMediaAccountInfo, new P2PModel(P2PCommandType.COMMAND_MOTION_DETECTION_PACKAGE, motionDetectionMap));
            }
        });
    }

    private void initData() {
        // Without the extra nothing is loaded, and cameraParams stays null.
        if (getIntent() == null || getIntent().getParcelableExtra(KEY_DEVICE_DATA) == null) {
            return;
        }

        QueryDeviceData dataFromEvent = getIntent().getParcelableExtra(KEY_DEVICE_DATA);
        // The parcelled object supplies only the serial number. The record held by
        // DeviceDataManager is used from here on.
        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(dataFromEvent.device_sn);
        mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn, mQueryDeviceData.station_conn.p2p_did, mQueryDeviceData.station_conn.station_sn, mQueryDeviceData.device_sn, mQueryDeviceData.device_name, mQueryDeviceData.device_channel);
        cameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
    }

    private void initView() {
        // 1.detect switch
        mSTDetectMode.setChecked(cameraParams.isDetectModeSwitchOpen());
        changeDetectVisibility(cameraParams.isDetectModeSwitchOpen());
        // 2.mode & level
        initModeAndSensitiveLevel();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * True only when a detect zone exists and its polygon list is non-empty; this decides which of
     * the two advice dialogs may appear.
     */
    private boolean hasActivityZone() {
        VDBZoneInfo vdbZoneInfo = cameraParams.getDetectZone();
        return vdbZoneInfo != null && !ListUtil.isEmpty(vdbZoneInfo.polygonArray);
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_new_motion_detect;
    }

    private void changeDetectVisibility(boolean isChecked) {
        llMotionDetect.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    private void initModeAndSensitiveLevel() {
        detectMode = cameraParams.getDetectMode();
        sensitiveLevel = cameraParams.getDetectSensitiveLevel();
        setModeAndLevel(detectMode, sensitiveLevel);
    }

    /**
     * Maps a mode and level back to one radio, a tip string and an image. For MODE_HUMAN only
     * LEVEL_LOW selects the low radio; any other level, e.g. 2 or 3, selects the high one. This
     * runs at startup and after every mode response, so after a failure it puts the radio back to
     * the stored values.
     */
    private void setModeAndLevel(int detectMode, int sensitiveLevel) {
        switch (detectMode) {
            case MODE_HUMAN:
                if (sensitiveLevel == LEVEL_LOW) {
                    rbBodyLow.setChecked(true);
                    tvSensitiveTip.setText(R.string.vdb_setting_motion_sensitivity_human_middle);
                    mSdLevelImg.setImageResource(R.drawable.vdb_human_upper_low);
                } else {
                    rbBodyHigh.setChecked(true);
                    tvSensitiveTip.setText(R.string.vdb_setting_motion_sensitivity_human_high);
                    mSdLevelImg.setImageResource(R.drawable.vdb_human_upper_middle);
                }
                break;
            case MODE_MOTION:
                rbMotion.setChecked(true);
                tvSensitiveTip.setText(R.string.vdb_setting_motion_sensitivity_all_motion);
                mSdLevelImg.setImageResource(R.drawable.vdb_all_motion);
                break;
            case MODE_FACE:
                rbFace.setChecked(true);
                tvSensitiveTip.setText(R.string.vdb_setting_motion_sensitivity_human_low);
                mSdLevelImg.setImageResource(R.drawable.vdb_face_only);
                break;
            // An unknown mode clears every radio and sets the image.
            default:
                rgSensitivity.clearCheck();
                mSdLevelImg.setImageResource(R.drawable.vdb_face_only);
                break;
        }
    }


    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }

    @OnClick({R.id.rl_motion_detect_guide})
    public void startScenarios() {
        // Ignored when the device data did not load.
        if( cameraParams == null ){
            return;
        }
        goToSetScenarios(cameraParams.getDetectScenario());
    }

    /**
     * A scenario published on the EventBus updates only the stored scenario. The controls are not
     * redrawn, and no transaction check is made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDoorbellParams(MotionDetectionMap motionDetectionMap) {
        if (motionDetectionMap != null && motionDetectionMap.hasScenario()) {
            cameraParams.setDetectScenario(motionDetectionMap.getScenario());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse mediaResponse) {
        if (isFinishing()) {
            return;
        }
        if (mediaResponse == null || mediaResponse.mZMediaCom == null) {
            return;
        }
        // Responses for transactions started elsewhere are ignored. Among matching ones, only
        // command type 1700 is handled; other types are dropped.
        if (mTransactions.isMyTransaction(mediaResponse.mZMediaCom.transaction)) {
            switch (mediaResponse.mZMediaCom.mCommandType) {
                case 1700:
                    handlerMotionDetectionPackage(mediaResponse.mZMediaCom.mValueStr, mediaResponse.isSuccess());
                    break;
            }
        }
    }

    private void handlerMotionDetectionPackage(String valueStr, boolean isSuccess) {
        // Hidden before parsing, so the dialog also closes when the JSON is malformed.
        hideProgressDialog();
        try {
            P2PModel p2PModel = new Gson().fromJson(valueStr, P2PModel.class);
            // A response may carry the enable flag, the mode and sensitivity pair, or both; each
            // part is handled on its own below.
            MotionDetectionMap motionDetectionMap = new MotionDetectionMap((Map) p2PModel.data);
            if (motionDetectionMap.hasEnable()) {
                if (isSuccess) {
                    cameraParams.setDetectModeSwitch(motionDetectionMap.getEnable());
                    changeDetectVisibility(cameraParams.isDetectModeSwitchOpen());
                    DeviceDataManager.getInstance().updateDevice(mQueryDeviceData, true);
                } else {
                    mSTDetectMode.setTag(true);
                    mSTDetectMode.setChecked(cameraParams.isDetectModeSwitchOpen());
                    ToastUtils.show(this, getString(R.string.vdb_toast_setting_set_failed), 1);
                }
            }
            if (motionDetectionMap.hasMode() && motionDetectionMap.hasSensitivity()) {
                if (isSuccess) {
                    // Both checks compare the stored mode before setDetectMode overwrites it, so
                    // they must stay above that call. Leaving face mode, e.g. 3 to 1, may suggest
                    // setting a zone; entering face mode, e.g. 2 to 3, may suggest removing one.
                    if( cameraParams.getDetectMode() == VDBNewMotionDetectSettingActivity.MODE_FACE && motionDetectionMap.getMode() != VDBNewMotionDetectSettingActivity.MODE_FACE ){
                        showScenarioDialog();
                    }
                    if( motionDetectionMap.getMode() == VDBNewMotionDetectSettingActivity.MODE_FACE && cameraParams.getDetectMode() != VDBNewMotionDetectSettingActivity.MODE_FACE ){
                        showModeDialog();
                    }
                    cameraParams.setDetectMode(motionDetectionMap.getMode());
                    cameraParams.setDetectSensitiveLevel(motionDetectionMap.getSensitivity());
                    DeviceDataManager.getInstance().updateDevice(mQueryDeviceData, true);
                } else {
                    // The tag lets the radio reset done by setModeAndLevel below pass without a
                    // new command.
                    rgSensitivity.setTag(true);
                    ToastUtils.show(this, getString(R.string.vdb_toast_setting_set_failed), 1);
                }
                // Redraws from the stored values: the new ones on success, the unchanged ones on
                // failure.
                setModeAndLevel(cameraParams.getDetectMode(), cameraParams.getDetectSensitiveLevel());
            }

        } catch (JsonSyntaxException e) {
            VDBAppLog.e("VDBNewMotionDetectSettingActivity -> handlerMotionDetectionPackage:" + e.getMessage());
        }

    }

    /**
     * Shown only when no zone polygon exists and not yet shown in this instance. The right button
     * opens the zone editor with the current scenario; the left button carries no action of its
     * own.
     */
    private void showScenarioDialog() {
        if (mFirstShowSetup) {
            return;
        }
        if (hasActivityZone()) {
            return;
        }
        mFirstShowSetup = true;
        new ImageDialog.Builder(this)
                .setIcon(R.drawable.vdb_icon_human_detect_advice)
                .setTitle(R.string.vdb_dialog_human_detect_advice_set_zone)
                .setMessage(R.string.vdb_dialog_human_detect_advice_set_zone_message)
                .setLeftButton(getString(R.string.vdb_dialog_got_it), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setRightButton(getString(R.string.vdb_dialog_go_to_setting), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VDBDetectZoneSetActivity.start(VDBNewMotionDetectSettingActivity.this, mQueryDeviceData.device_sn, cameraParams.getDetectScenario());
            }
        }).show();
    }

    /**
     * The counterpart of showScenarioDialog: shown only while a zone exists, at most once per
     * instance, with the same right-button target.
     */
    private void showModeDialog() {
        if( mFirstShowRemove ){
            return;
        }
        if(!hasActivityZone() ){
           return;
        }
        mFirstShowRemove = true;
        new ImageDialog.Builder(this)
                .setIcon(R.drawable.vdb_icon_human_detect_advice)
                .setTitle(R.string.vdb_dialog_human_detect_advice_remove_zone)
                .setMessage(R.string.vdb_dialog_human_detect_advice_remove_zone_message)
                .setLeftButton(getString(R.string.vdb_dialog_got_it), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setRightButton(getString(R.string.vdb_dialog_go_to_setting), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VDBDetectZoneSetActivity.start(VDBNewMotionDetectSettingActivity.this, mQueryDeviceData.device_sn, cameraParams.getDetectScenario());
            }
        }).show();
    }

    /**
     * Scenarios 1 to 6 go straight to the zone editor with DoorbellConfig.firstSetActivityZone
     * cleared. Any other value, such as 0, opens the scenario list and sets that flag to true.
     */
    private void goToSetScenarios(int mDetectScenario) {
        if ((mDetectScenario >= 1 && mDetectScenario <= 6)) {
            DoorbellConfig.firstSetActivityZone = false;
            VDBDetectZoneSetActivity.start(this, mQueryDeviceData.device_sn, mDetectScenario);
        } else {
            // 首次进入选择场景
            DoorbellConfig.firstSetActivityZone = true;
            VDBMotionDetectScenariosActivity.start(this, mQueryDeviceData);
        }
    }

}
