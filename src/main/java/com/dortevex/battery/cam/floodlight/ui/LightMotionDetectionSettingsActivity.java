/*
 * Lets the user turn motion-triggered floodlight control on or off and choose how long the light
 * stays on. Each change is sent to the device, and the screen is rolled back if the device rejects
 * it. initData loads the device record by serial number and wraps its params in a CameraParams.
 * initView uses that object to set the switch and radio group before their listeners are attached.
 * Each user change shows a progress dialog and sends a command under a new transaction.
 * onMediaResponse matches the reply and updates CameraParams on success; on failure it restores
 * the previous choice, using a false view tag so the restore does not send another command.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LightMotionDetectionSettingsActivity extends BasicActivity {

    /**
     * Key under which start passes the serial number that initData reads back.
     */
    public static final String EXTRA_DEVICE_SN = "com.dortevex.battery.cam.floodlight.ui.EXTRA_DEVICE_SN";

    // 30s;1min;3min;5min;15min
    private static final int VALUE_30_S = 30;
    /**
     * Durations in seconds, exchanged with the device; idToValue and valueToId map them to and
     * from the radio button ids.
     */
    private static final int VALUE_1_MIN = 60;
    private static final int VALUE_3_MIN = 60 * 3;
    private static final int VALUE_5_MIN = 60 * 5;
    private static final int VALUE_15_MIN = 60 * 15;


    @BindView(R.id.toptip_view)
    ToptipsView mToptipsView;
    @BindView(R.id.tv_motion_for_lights_tips)
    TextView mTvMotionForLightTips;
    @BindView(R.id.switch_floodlight_auto_turn_on)
    Switch switchFloodlightAutoTurnOn;
    @BindView(R.id.ll_timer_for_lights)
    LinearLayout llBrightTimerTitle;
    @BindView(R.id.rgp_bright_timer)
    RadioGroup rgpBrightTimer;
    @BindView(R.id.rbtn_30s)
    RadioButton rbtn30s;
    @BindView(R.id.rbtn_1min)
    RadioButton rbtn1min;
    @BindView(R.id.rbtn_3min)
    RadioButton rbtn3min;
    @BindView(R.id.rbtn_5min)
    RadioButton rbtn5min;
    @BindView(R.id.rbtn_15min)
    RadioButton rbtn15min;

    private MediaAccountInfo mMediaAccountInfo;
    private QueryDeviceData mQueryDeviceData;
    private CameraParams mCameraParams;


    /**
     * Starts for a result, because the screen calls setResult(RESULT_OK) once the device confirms
     * a switch change.
     */
    public static void start(Activity context, String deviceSN, int requestCode) {
        Intent intent = new Intent(context, LightMotionDetectionSettingsActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, deviceSN);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, since initView reads mCameraParams.
        initData();
        initView();
    }

    private void initData() {
        String mDeviceSN = getIntent().getStringExtra(EXTRA_DEVICE_SN);
        mQueryDeviceData = DataManager.getDeviceManager().getDeviceData(mDeviceSN);
        // The station_conn values identify the connection that every ZmediaUtil command from this
        // screen is sent through.
        mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn, mQueryDeviceData.station_conn.p2p_did, mQueryDeviceData.station_conn.station_sn);
        // A missing params list is replaced by an empty list stored back into the device record,
        // so CameraParams always gets a list and shares it with that record.
        if (null == mQueryDeviceData.params) {
            mQueryDeviceData.params = new ArrayList<>();
        }
        mCameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
    }

    private void initView() {
        // The group is checked before its listener is attached, so showing the stored value sends
        // nothing. A stored value with no matching button, such as 120, shows the 30s button.
        rgpBrightTimer.check(valueToId(mCameraParams.getLightCtrlPirTime()));
        updateRadioButtons();
        rgpBrightTimer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateRadioButtons();
                // A false tag marks a rollback from onMediaResponse. That change is skipped once
                // and the tag is reset to true, so the next user tap sends again. A null tag,
                // meaning no rollback has happened yet, sends.
                if(rgpBrightTimer.getTag()!=null&&!(Boolean) rgpBrightTimer.getTag()) {
                    rgpBrightTimer.setTag(true);
                    return;
                }
                showProgressDialog(false);
                ZmediaUtil.setLightCtrlPirTime(mTransactions.createTransaction(), mMediaAccountInfo, idToValue(checkedId));
            }
        });
        switchFloodlightAutoTurnOn.setChecked(mCameraParams.isLightCtrlPirSwitchOpen());
        toggleView(mCameraParams.isLightCtrlPirSwitchOpen());
        switchFloodlightAutoTurnOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // toggleView runs before the tag check, so a rollback also shows or hides the
                // timer views to match the restored switch state.
                toggleView(isChecked);
                if (switchFloodlightAutoTurnOn.getTag() != null && !((Boolean) switchFloodlightAutoTurnOn.getTag())) {
                    switchFloodlightAutoTurnOn.setTag(true);
                    return;
                }
                showProgressDialog(false);
                ZmediaUtil.setLightCtrlPirSwitch(mTransactions.createTransaction(), mMediaAccountInfo, isChecked);
            }
        });
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // Ignores replies that arrive while finishing, replies without a command, and replies to
        // transactions not created by this activity's mTransactions.
        if (isFinishing() || response == null || response.mZMediaCom == null || !mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }
        // A reply with command type 1408 is handled as the switch result, with mValue holding the
        // requested state. A reply with 1409 is handled as the timer result, with mValue holding
        // the seconds that were sent.
        if (response.mZMediaCom.mCommandType == 1408) {
            hideProgressDialog();
            if (response.mZMediaCom.mValue == 1) {//open auto turn on
                if (response.isSuccess()) {
                    mCameraParams.setLightCtrlPirSwitch(true);
                    setResult(RESULT_OK);
                } else {
                    // The tag is set before setChecked so the listener skips sending the reverting
                    // change; the switch returns to unchecked because the request to open failed.
                    switchFloodlightAutoTurnOn.setTag(false);
                    switchFloodlightAutoTurnOn.setChecked(false);
                    showToptip(response.mZMediaCom.errorMsg);
                }
            } else {
                if (response.isSuccess()) {
                    mCameraParams.setLightCtrlPirSwitch(false);
                    setResult(RESULT_OK);
                } else {
                    switchFloodlightAutoTurnOn.setTag(false);
                    switchFloodlightAutoTurnOn.setChecked(true);
                    showToptip(response.mZMediaCom.errorMsg);
                }
            }
        } else if (response.mZMediaCom.mCommandType == 1409) {
            hideProgressDialog();
            if (response.isSuccess()) {
                mCameraParams.setLightCtrlPirTime(response.mZMediaCom.mValue);
            } else {
                rgpBrightTimer.setTag(false);
                rgpBrightTimer.check(valueToId(mCameraParams.getLightCtrlPirTime()));
                // Unlike the switch path, which shows the reply's own errorMsg, the timer error
                // text is built by MediaErrorCode from the reply's return code and the device
                // type.
                showToptip(MediaErrorCode.getDeviceErrorInfo(this,response.mIntRet,mQueryDeviceData.device_type));
            }
        }
    }

    private void showToptip(String message) {
        // A null message shows no tip at all.
        if (message == null) {
            return;
        }
        mToptipsView.show(message, getResources().getDrawable(R.drawable.voice_con));
    }

    private void toggleView(boolean openAutoTurnOn) {
        // GONE rather than INVISIBLE, so the hidden rows take up no space when auto turn-on is
        // off.
        int visible = openAutoTurnOn ? View.VISIBLE : View.GONE;
        mTvMotionForLightTips.setVisibility(visible);
        llBrightTimerTitle.setVisibility(visible);
        rgpBrightTimer.setVisibility(visible);
    }

    /**
     * Puts the check icon on the right of the checked button and clears it from the others,
     * skipping any child that is not a RadioButton. The listener calls this on every change, so
     * the icon follows the selection.
     */
    private void updateRadioButtons() {
        int count = rgpBrightTimer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = rgpBrightTimer.getChildAt(i);
            if (v instanceof RadioButton) {
                RadioButton button = (RadioButton) v;
                Drawable right = button.isChecked() ? getResources().getDrawable(R.drawable.choose_check_icon) : null;
                button.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
            }
        }
    }

    private int idToValue(int id) {
        // Any id not listed falls back to 30 seconds, including -1, which RadioGroup reports when
        // nothing is checked.
        int value = VALUE_30_S;
        switch (id) {
            case R.id.rbtn_30s:
                break;
            case R.id.rbtn_1min:
                value = VALUE_1_MIN;
                break;
            case R.id.rbtn_3min:
                value = VALUE_3_MIN;
                break;
            case R.id.rbtn_5min:
                value = VALUE_5_MIN;
                break;
            case R.id.rbtn_15min:
                value = VALUE_15_MIN;
                break;
        }
        return value;
    }

    private int valueToId(int value) {
        switch (value) {
            case VALUE_30_S:
                return R.id.rbtn_30s;
            case VALUE_1_MIN:
                return R.id.rbtn_1min;
            case VALUE_3_MIN:
                return R.id.rbtn_3min;
            case VALUE_5_MIN:
                return R.id.rbtn_5min;
            case VALUE_15_MIN:
                return R.id.rbtn_15min;
            default:
                return R.id.rbtn_30s;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_light_motion_detection_settings;
    }
}
