/*
 * Shows a doorbell's night-vision switch and whether a detect-exposure zone is stored, and sends
 * switch changes to the device over the P2P media channel. onCreate loads the device by serial
 * from DeviceDataManager and finishes early when it or its station connection is missing;
 * otherwise it fills the views and attaches the switch listener. A user toggle goes through
 * setNightVision, which remembers the requested state and sends a transaction-tagged command.
 * onMediaResponse keeps only replies to this activity's own transactions, and handlerIrcutSwitch
 * either stores the new state or flips the switch back. The switch's tag is shared by the listener
 * and the rollback, so that undoing a failed toggle does not send a second command.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.p2p.VDBP2pUtils;
import com.dortevex.battery.cam.doorbell.setting.model.VDBZoneInfo;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VDBNightVisionSettingActivity extends BasicActivity {

    private static final String TAG = "VDBNightVisionSetting";
    /**
     * Intent extra carrying only the device serial; the full device record is always reloaded from
     * DeviceDataManager in initData.
     */
    private static final String EXTRA_DEVICE_SN = "com.dortevex.battery.cam.camera.ui.EXTRA_DEVICE_SN";


    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_night_vision)
    LinearLayout llNightVision;
    @BindView(R.id.ll_exposure_zone)
    LinearLayout llExposureZone;
    @BindView(R.id.doorbell_switch_night_vision)
    Switch settingNightVision;//夜视开关

    @BindView(R.id.doorbell_exposure_on_off)
    TextView exposureOnOff;//测光开关


    private MediaAccountInfo mMediaAccountInfo;
    private QueryDeviceData mQueryDeviceData;
    private CameraParams mDoorbellParams;
    private CameraParams mCameraParams;


    private boolean mDevsIsChecked;
    private VDBZoneInfo mZoneInfo;
    /**
     * State requested by the last toggle, kept until the reply arrives so the result toast and the
     * rollback know which way the switch moved.
     */
    private boolean mIrcutIsChecked;


    /**
     * Passes only the serial, so the opened screen shows whatever DeviceDataManager holds when it
     * is created.
     */
    public static void start(Context context, String deviceSn) {
        Intent intent = new Intent(context, VDBNightVisionSettingActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, deviceSn);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText(R.string.vdb_setting_doorbell_night_vision);

        // initData may call finish(); the check below stops initView from dereferencing a null
        // mQueryDeviceData.
        initData();
        if (isFinishing()) {
            return;
        }
        // initView sets the switch before initListener attaches the listener, so showing the
        // stored state never sends a command.
        initView();
        initListener();
    }

    /**
     * Coming back to this screen, for example from the exposure-zone screen opened by
     * onExposureZoneClick, replaces this instance with a fresh one so all values are reread from
     * DeviceDataManager.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        MLog.i(TAG, "==onRestart==");
        finish();
        start(this, mQueryDeviceData.device_sn);
    }

    private void initData() {
        mQueryDeviceData = DeviceDataManager.getInstance()
                .getDeviceData(getIntent().getStringExtra(EXTRA_DEVICE_SN));
        // The station connection is required because every field of the MediaAccountInfo below
        // except the device ones comes from it.
        if (mQueryDeviceData == null || mQueryDeviceData.station_conn == null) {
            MLog.i(TAG, "==CAMERA_SETTINGS_KEY is error!==");
            finish();
            return;
        }

        mMediaAccountInfo = new MediaAccountInfo(
                mQueryDeviceData.station_conn.app_conn,
                mQueryDeviceData.station_conn.p2p_did,
                mQueryDeviceData.station_conn.station_sn,
                mQueryDeviceData.device_sn,
                mQueryDeviceData.device_name,
                mQueryDeviceData.device_channel);
    }

    private void initListener() {
        settingNightVision.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A tag of false marks a change made by rollbackCheckedStatus: that one callback
                // is swallowed and the tag reset to true, so the next user toggle is sent again. A
                // null tag, as at first use, counts as a user change.
                Object switchTag = settingNightVision.getTag();
                if (null != switchTag && !((boolean) switchTag)) {
                    settingNightVision.setTag(true);
                    return;
                }
                setNightVision(isChecked);
            }
        });


    }

    private void initView() {

        mDoorbellParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
        boolean isDeviceOpen = mDoorbellParams.isDeviceOpen();
        // The night-vision row is hidden entirely when the stored params report the device as not
        // open.
        llNightVision.setVisibility(isDeviceOpen ? View.VISIBLE : View.GONE);
        settingNightVision.setChecked(mDoorbellParams.isNightVisual());


        VDBAppLog.d("checkLocalExposureData()"+checkLocalExposureData());
        //测光
        exposureOnOff.setText(checkLocalExposureData()? R.string.vdb_setting_doorbell_exposure_on :
                                                        R.string.vdb_setting_doorbell_exposure_off);
    }

    /**
     * Rebuilds mCameraParams from the current device params on each call and returns true only
     * when a detect-exposure zone is stored; a null device record also gives false.
     */
    private boolean checkLocalExposureData() {
        if (mQueryDeviceData != null) {
            mCameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
            mZoneInfo = mCameraParams.getDetectExposure();
            if (mZoneInfo != null) {
                return true;
            }
        }
        return false;
    }

    private void setNightVision(boolean open) {
        // The reply to this command arrives asynchronously in onMediaResponse, where
        // handlerIrcutSwitch hides this dialog again.
        showProgressDialog(false);
        mIrcutIsChecked = open;
        VDBP2pUtils.setIRCUT(mTransactions.createTransaction(), mMediaAccountInfo, open, mQueryDeviceData.device_channel);
    }


    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.ll_exposure_zone)
    public void onExposureZoneClick() {
        VDBDetectExposureSetActivity.start(this, mQueryDeviceData.device_sn);
    }

    /**
     * setChecked only fires the listener when the checked state changes, and the false tag makes
     * that listener return without sending anything.
     */
    private void rollbackCheckedStatus(Switch uiSwitch, boolean isOn) {
        uiSwitch.setTag(false);
        uiSwitch.setChecked(isOn);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        if (isFinishing() || null == response) {
            return;
        }

        // Responses for other screens share the event bus, so only transactions created by this
        // activity's mTransactions are handled.
        if (response.mZMediaCom == null || !mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }

        switch (response.mZMediaCom.mCommandType) {
            // IR-cut (night vision) switch command
            case 1013:
                handlerIrcutSwitch(response.isSuccess());
                break;
        }
    }

    private void handlerIrcutSwitch(boolean success) {
        hideProgressDialog();
        // Example: requesting on and succeeding gives the open-success text; requesting off and
        // failing gives close-failed, and the switch is put back to on.
        int toastId = success ? (mIrcutIsChecked ? R.string.vdb_toast_setting_open_success : R.string.vdb_toast_setting_close_success)
                : (mIrcutIsChecked ? R.string.vdb_toast_setting_open_failed : R.string.vdb_toast_setting_close_failed);
        if (success) {
            // Resets the tag so a stale false from an earlier rollback cannot swallow the user's
            // next toggle.
            settingNightVision.setTag(true);
            mDoorbellParams.setNightVisual(mIrcutIsChecked);
            // Persists the updated device record so other screens reading DeviceDataManager see
            // the new night-vision state.
            DeviceDataManager.getInstance().updateDevice(mQueryDeviceData, true);
        } else {
            rollbackCheckedStatus(settingNightVision, !mIrcutIsChecked);
        }
        ToastUtils.show(this, getString(toastId), 1);
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_night_vision;
    }

}
