/*
 * Shows and changes the microphone, speaker and alarm volume settings of the device whose serial
 * number arrives in the launch intent. onCreate loads the device record from DeviceDataManager and
 * builds the media account and a CameraParams view of its parameters. It fills the switches and
 * seekbar from that state before attaching listeners, so the initial setChecked calls send no
 * commands. User changes send mute or volume commands through ZmediaUtil under a new transaction
 * and show a progress dialog. onMediaResponse, delivered on the main thread by EventBus, updates
 * CameraParams on success or restores the control on failure, and each Switch's tag marks a
 * programmatic change its listener must swallow once.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.ShowNumSeekbar;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description :音频设置
 */
public class AudioSettingsActivity extends BasicActivity {

    /**
     * Intent extra key for the device serial number; start writes it and initData reads it.
     */
    private static final String EXTRA_DEVICE_SN = "com.dortevex.battery.cam.floodlight.ui.EXTRA_DEVICE_SN";

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.switch_microphone)
    Switch switchMicrophone;
    @BindView(R.id.switch_speaker)
    Switch switchSpeaker;
    @BindView(R.id.tv_alarm_volume)
    TextView tvAlarmVolume;
    @BindView(R.id.ll_alarm_volume)
    LinearLayout llAlarmVolume;
    @BindView(R.id.showNumSeekbar)
    ShowNumSeekbar showNumSeekbar;
    @BindView(R.id.tv_alarm_volume_tips)
    TextView tvAlarmVolumeTips;

    /**
     * Alarm volume bounds as sent to the device; the seekbar works offset by MIN_ALARM_VALUE, so
     * progress 0..84 stands for volume 1..85.
     */
    private static final int MAX_ALARM_VALUE = 85;
    private static final int MIN_ALARM_VALUE = 1;
    /**
     * These three stay null when the device record or its station connection is missing, which is
     * how onCreate tells that initData aborted.
     */
    private QueryDeviceData mQueryDeviceData;
    private MediaAccountInfo mMediaAccountInfo;
    private CameraParams mCameraParams;

    /**
     * The serial is looked up in DeviceDataManager, so an unknown one makes the activity finish
     * straight away.
     */
    public static void start(Context context, String sn) {
        Intent intent = new Intent(context, AudioSettingsActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, sn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // Device data was invalid and the activity is finishing
        if (mCameraParams == null) {
            return;
        }
        initView();
        initListeners();
    }

    private void initData() {
        String deviceSn = getIntent().getStringExtra(EXTRA_DEVICE_SN);
        // A null serial or an unknown device yields null here.
        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(deviceSn);
        if (mQueryDeviceData == null || mQueryDeviceData.station_conn == null) {
            MLog.i(TAG, "== device data is error!==");
            // finish() does not end onCreate, so this return leaves mCameraParams null for the
            // check there.
            finish();
            return;
        }

        mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn,
                mQueryDeviceData.station_conn.p2p_did, mQueryDeviceData.station_conn.station_sn, mQueryDeviceData.device_sn,
                mQueryDeviceData.device_name, mQueryDeviceData.device_channel);

        // Gives CameraParams an empty list instead of null when the device reports no parameters.
        if (mQueryDeviceData.params == null) {
            mQueryDeviceData.params = new ArrayList<>();
        }
        mCameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
    }

    private void initView() {
        // The switches show the enabled state, the inverse of the stored mute flags.
        switchMicrophone.setChecked(!mCameraParams.isMicMute());
        showNumSeekbar.setMin(MIN_ALARM_VALUE);
        showNumSeekbar.setMax(MAX_ALARM_VALUE - MIN_ALARM_VALUE);
        // Stored volume is shifted down by one to become progress, e.g. volume 50 shows as
        // progress 49, matching MIN_ALARM_VALUE of 1.
        showNumSeekbar.setProgress(mCameraParams.getCameraSpeakerVolume() - 1);
        // A false tag lets the next onStopTrackingTouch send a volume command.
        showNumSeekbar.setTag(false);
        switchSpeaker.setChecked(!mCameraParams.isSpeakerMute());
        // The alarm volume row is visible only while the speaker is enabled.
        toggleAlarmVolumeLayout(!mCameraParams.isSpeakerMute());
        updateTips();
    }

    private void initListeners() {
        switchMicrophone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A false tag marks a change made by rollbackCheckedStatus: it is swallowed and
                // the tag set to true so later user toggles go through; a null tag, as before any
                // rollback, never suppresses.
                if (switchMicrophone.getTag() != null && !(boolean) switchMicrophone.getTag()) {
                    switchMicrophone.setTag(true);
                    return;
                }
                // Disabling waits for the confirm dialog to send mute=true; enabling sends
                // mute=false at once.
                if (!isChecked) {
                    showCloseMicDialog();
                } else {
                    showProgressDialog(true);
                    ZmediaUtil.setMicMute(mTransactions.createTransaction(), mMediaAccountInfo,
                            mQueryDeviceData.device_channel, false);
                }
            }
        });
        switchSpeaker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs before the suppression check so the volume row follows the switch even when
                // a rollback flips it.
                toggleAlarmVolumeLayout(isChecked);
                if (switchSpeaker.getTag() != null && !(boolean) switchSpeaker.getTag()) {
                    switchSpeaker.setTag(true);
                    return;
                }
                if (!isChecked) {
                    showCloseSpeakerDialog();
                } else {
                    showProgressDialog(true);
                    ZmediaUtil.setSpeakerMute(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel, false);
                }
            }
        });
        showNumSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends only while the tag is false, then resets it to false; progress is shifted
                // back up, e.g. progress 49 sends volume 50.
                if (!(boolean) showNumSeekbar.getTag()) {
                    ZmediaUtil.setDevSpeakerVolume(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel, seekBar.getProgress() + MIN_ALARM_VALUE);
                    showProgressDialog(true);
                }
                showNumSeekbar.setTag(false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // Drops replies while finishing, empty replies and replies to transactions not created
        // through mTransactions, so other screens' commands cannot alter this state.
        if (isFinishing() || response == null || response.mZMediaCom == null || !mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }

        // 1240: microphone mute
        if (response.mZMediaCom.mCommandType == 1240) {
            hideProgressDialog();
            // With mValue 0, success records the microphone as muted and failure turns the switch
            // back on; any other value records it unmuted on success and turns the switch back off
            // on failure.
            if (response.mZMediaCom.mValue == 0) {
                if (response.isSuccess()) {
                    mCameraParams.setMicMute(true);
                    updateTips();
                } else {
                    rollbackCheckedStatus(switchMicrophone, true);
                    showToptip(response.mZMediaCom.errorMsg);
                }
            } else {
                if (response.isSuccess()) {
                    mCameraParams.setMicMute(false);
                    updateTips();
                } else {
                    rollbackCheckedStatus(switchMicrophone, false);
                    showToptip(response.mZMediaCom.errorMsg);
                }
            }
        // 1241: speaker mute
        } else if (response.mZMediaCom.mCommandType == 1241) {
            hideProgressDialog();
            // Same pattern as the microphone branch, applied to the speaker flag and switch.
            if (response.mZMediaCom.mValue == 0) {
                if (response.isSuccess()) {
                    mCameraParams.setSpeakerMute(true);
                    updateTips();
                } else {
                    rollbackCheckedStatus(switchSpeaker, true);
                    showToptip(response.mZMediaCom.errorMsg);
                }
            } else {
                if (response.isSuccess()) {
                    mCameraParams.setSpeakerMute(false);
                    updateTips();
                } else {
                    rollbackCheckedStatus(switchSpeaker, false);
                    showToptip(response.mZMediaCom.errorMsg);
                }
            }
        // 1230: device speaker volume
        } else if (response.mZMediaCom.mCommandType == 1230) {
            hideProgressDialog();
            if (response.isSuccess()) {
                // Stores the volume echoed in the reply rather than the seekbar position.
                mCameraParams.setCameraSpeakerVolume(response.mZMediaCom.mValue);
            } else {
                // On failure the seekbar returns to the stored volume (stored 50 gives progress
                // 49) and the error is shown, except for result -116, where both are left as they
                // are.
                if (response.mIntRet != -116) {
                    showNumSeekbar.setProgress(mCameraParams.getCameraSpeakerVolume() - MIN_ALARM_VALUE);
                    showToptip(response.mZMediaCom.errorMsg);
                }
            }
        }
    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        super.onBackPressed();
    }

    // Dialog
    private void showCloseMicDialog() {
        // Back press and outside touches are disabled, so the user must pick: confirm sends
        // mute=true, cancel turns the switch the user just switched off back on.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                showProgressDialog(true);
                ZmediaUtil.setMicMute(mTransactions.createTransaction(), mMediaAccountInfo,
                        mQueryDeviceData.device_channel, true);
            }

            @Override
            public void onNegativeClick() {
                rollbackCheckedStatus(switchMicrophone, true);
                updateTips();
            }
        });
        dialog.setMessage(getResources().getString(R.string.floodlight_audio_disable_title),
                getResources().getString(R.string.floodlight_audio_disable_tips));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(getString(R.string.confirm));
        dialog.show();
    }

    /**
     * Same confirm-or-restore flow as the microphone dialog, applied to the speaker.
     */
    private void showCloseSpeakerDialog() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                showProgressDialog(true);
                ZmediaUtil.setSpeakerMute(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel, true);
            }

            @Override
            public void onNegativeClick() {
                rollbackCheckedStatus(switchSpeaker, true);
                updateTips();
            }
        });
        dialog.setMessage(getResources().getString(R.string.floodlight_audio_disable_title),
                getResources().getString(R.string.floodlight_audio_disable_tips));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The tag must be set false before setChecked so the listener that setChecked fires recognises
     * and swallows this change instead of sending a command.
     */
    private void rollbackCheckedStatus(Switch view, boolean isChecked) {
        view.setTag(false);
        view.setChecked(isChecked);
    }

    ///toptip
    private void showToptip(String tips) {
        // A failed reply without errorMsg shows no tip.
        if (tips == null) {
            return;
        }
        mToptipsView.show(tips, getResources().getDrawable(R.drawable.voice_con));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_audio_settings;
    }

    private void toggleAlarmVolumeLayout(boolean show) {
        tvAlarmVolume.setVisibility(show ? View.VISIBLE : View.GONE);
        llAlarmVolume.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void updateTips() {
        // Either mute shows the disabled warning in red; with both enabled the neutral alarm hint
        // appears in gray.
        if (mCameraParams.isMicMute() || mCameraParams.isSpeakerMute()) {
            tvAlarmVolumeTips.setTextColor(getResources().getColor(R.color.red));
            tvAlarmVolumeTips.setText(R.string.floodlight_audio_disable_tips);
        } else {
            tvAlarmVolumeTips.setTextColor(getResources().getColor(R.color.gray_FF999999));
            tvAlarmVolumeTips.setText(R.string.floodlight_audio_alarm_tips);
        }
    }
}
