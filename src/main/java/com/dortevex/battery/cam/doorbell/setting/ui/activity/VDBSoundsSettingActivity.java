/*
 * Lets the user set a doorbell's speaker volume and ringtone volume with two seek bars. initData
 * looks up the device record by the serial passed to start, reads both volumes from CameraParams
 * and maps them onto the bars. Releasing a bar maps its position back to a device value and sends
 * it with a fresh transaction while a progress dialog shows. Device replies arrive through
 * EventBus in onMediaResponse, which keeps only this screen's transactions. They are routed to
 * handlers that either store the confirmed value or snap the bar back to the last stored one.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.p2p.P2PCommandType;
import com.dortevex.battery.cam.doorbell.p2p.VDBP2pUtils;
import com.dortevex.battery.cam.doorbell.p2p.model.P2PModel;
import com.dortevex.battery.cam.doorbell.p2p.model.RingtoneResponse;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Type;

public class VDBSoundsSettingActivity extends BasicActivity {

    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sb_setting_speak)
    SeekBar mSettingSpeakVolume;// 扬声器音量
    @BindView(R.id.sb_setting_alarm)
    SeekBar mSettingRingtoneVolume;// 铃声音量

    private QueryDeviceData mQueryDeviceData;

    private MediaAccountInfo mMediaAccountInfo;

    CameraParams cameraParams;

    /**
     * Last volumes confirmed by the doorbell, kept in device units rather than bar units; failed
     * replies restore the bars from these values.
     */
    private int mSpeakVolume; // 扬声器音量
    private int mRingtoneVolume; // 铃声音量

    /**
     * Bar progress times this gives the speaker value: bar 10 gives floor(16.9) = 16, and 16 maps
     * back to ceil(9.47) = 10.
     */
    private static final double VALUME_RATIO = 1.69;// 扬声器缩放因子
    /**
     * Ringtone example: bar 7 gives floor(9.1) = 9, and 9 maps back to ceil(6.92) = 7.
     */
    private static final double RINGTONE_VALUME_RATIO = 1.3;// 铃声缩放因子

    /**
     * The serial travels under the extra key that initData reads back; a serial DeviceDataManager
     * does not know makes the screen finish itself.
     */
    public static void start(Activity activity, String deviceSn) {
        Intent intent = new Intent(activity, VDBSoundsSettingActivity.class);
        intent.putExtra("doorbell_settings_key", deviceSn);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_sounds_setting;
    }

    /**
     * initData fills the bars before initListener attaches listeners, and the listeners act only
     * when a touch ends, so programmatic setProgress calls never send a command.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    /**
     * Both the device record and its station connection must exist; otherwise the activity
     * finishes and returns before the bars are set.
     */
    private void initData() {
        String camera_sn = getIntent().getStringExtra("doorbell_settings_key");
        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(camera_sn);
        if (null == mQueryDeviceData || null == mQueryDeviceData.station_conn) {
            MLog.i(TAG, "==CAMERA_SETTINGS_KEY is error!==");
            finish();
            return;
        }
        mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData);
        cameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
        mSpeakVolume = cameraParams.getSpeakVolume();
        mRingtoneVolume = cameraParams.getRingtoneVolume();
        //设置进度条
        mSettingSpeakVolume.setProgress(volumeToProcess(mSpeakVolume, VALUME_RATIO));
        mSettingRingtoneVolume.setProgress(volumeToProcess(mRingtoneVolume, RINGTONE_VALUME_RATIO));
    }

    /**
     * Only onStopTrackingTouch acts, so a drag sends one command per release rather than one per
     * progress step.
     */
    private void initListener() {
        //滑动进度条回调
        mSettingSpeakVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                VDBAppLog.i("speak volume :" + seekBar.getProgress());
                setSpeakVolume(seekBar.getProgress());
            }
        });

        mSettingRingtoneVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                VDBAppLog.i("alarm volume :" + seekBar.getProgress());
                setRingtoneVolume(seekBar.getProgress());
            }
        });
    }

    private void initView() {
        tvTitle.setText(R.string.vdb_title_doorbell_sounds_setting);
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }

    /**
     * mSpeakVolume stays unchanged here; it is updated only when the reply reaches
     * handlerSpeakVolume through the 1230 branch of onMediaResponse.
     */
    private void setSpeakVolume(int progress) {
        // 进度 转 门铃音量
        int value = processToVolume(progress, VALUME_RATIO);
        showProgressDialog(false);
        //门铃音量设置
        VDBP2pUtils.setDevSpeakerVolume(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel, value);
    }

    /**
     * Wraps the ringtone value in a P2PModel tagged COMMAND_SET_RINGTONE_VOLUME; the reply is read
     * in the 1700 branch and matched on that same command type in handlerDoorBell.
     */
    private void setRingtoneVolume(int progress) {
        // 进度 转 门铃音量
        int value = processToVolume(progress, RINGTONE_VALUME_RATIO);
        showProgressDialog(false);
        RingtoneResponse ringtoneResponse = new RingtoneResponse(value);
        P2PModel<RingtoneResponse> model = new P2PModel<>(P2PCommandType.COMMAND_SET_RINGTONE_VOLUME, ringtoneResponse);
        ZmediaUtil.sendDoorbellCommand(mTransactions.createTransaction(), mMediaAccountInfo, model);
    }

    /**
     * 进度条值 -> 设备音量值：乘以缩放因子，向下取整
     */
    private int processToVolume(int processVolume, double ratio) {
        // Flooring keeps the device value at or below progress times ratio, e.g. 50 × 1.69 = 84.5
        // → 84.
        int CMDVolume = (int) Math.floor(processVolume * ratio);
        VDBAppLog.i("processToVolume " + processVolume + " -> " + CMDVolume);
        return CMDVolume;
    }

    /**
     * 设备音量值 -> 进度条值：除以缩放因子，向上取整
     */
    private int volumeToProcess(int CMDVolume, double ratio) {
        // Ceiling pairs with the floor in processToVolume so a value made from a bar position maps
        // back to that position, e.g. 84 / 1.69 ≈ 49.7 → 50.
        int processVolume = (int) Math.ceil(CMDVolume / ratio);
        VDBAppLog.i("volumeToProcess " + CMDVolume + " -> " + processVolume);
        return processVolume;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse event) {
        // Replies can still arrive while the activity is finishing; they are dropped so no dialog
        // or bar of a closing screen is touched.
        if (isFinishing()) {
            return;
        }
        if (null == event || null == event.mZMediaCom) {
            return;
        }

        //判断是否是当前页面发的指令
        if (mTransactions.isMyTransaction(event.mZMediaCom.transaction)) {
            VDBAppLog.i("msgType:" + event.mZMediaCom.msgType + "    mCommandType:" + event.mZMediaCom.mCommandType + "      mIntRet:" + event.mIntRet);
            // 1230 carries the speaker result as an int in mValue; 1700 carries a JSON P2PModel in
            // mValueStr; other command types fall through with no action.
            switch (event.mZMediaCom.mCommandType) {
                case 1230:
                    handlerSpeakVolume(event.mZMediaCom.mValue, event.isSuccess());
                    break;
                case 1700:
                    try {
                        // The TypeToken keeps the generic argument, so Gson fills data as a
                        // RingtoneResponse instead of a map.
                        Type type = new TypeToken<P2PModel<RingtoneResponse>>() {
                        }.getType();
                        P2PModel<RingtoneResponse> model = new Gson().fromJson(event.mZMediaCom.mValueStr, type);
                        handlerDoorBell(model, event.isSuccess());
                    } catch (Exception e) {
                        VDBAppLog.i("VDBSoundsSettingActivity:" + e.getMessage());
                        handlerRingtoneVolume(null, false);
                    }
                    break;
            }
        }
    }


    /**
     * 扬声器返回结果
     */
    private void handlerSpeakVolume(int value, boolean success) {
        // On success the reply value becomes the stored volume and the bar is redrawn from it, so
        // the bar shows what the device reports, not where the user let go. On failure
        // mSpeakVolume still holds the old value, so the bar jumps back.
        VDBAppLog.i("VDBSoundsSettingActivity -> handlerSpeakVolume value:" + value);
        hideProgressDialog();
        String toast;
        if (success) {
            mSpeakVolume = value;
            cameraParams.setSpeakVolume(mSpeakVolume);
            mSettingSpeakVolume.setProgress(volumeToProcess(mSpeakVolume,VALUME_RATIO));
            DeviceDataManager.getInstance().updateDevice(mQueryDeviceData, true);
            toast = getString(R.string.vdb_toast_setting_set_success);
        } else {
            mSettingSpeakVolume.setProgress(volumeToProcess(mSpeakVolume,VALUME_RATIO));
            toast = getString(R.string.vdb_toast_setting_set_failed);
        }
        ToastUtils.show(this, toast, 1);
    }

    /**
     * 设备门铃返回结果
     */
    private void handlerDoorBell(P2PModel<RingtoneResponse> model, boolean success) {
        // Only ringtone-volume replies reach handlerRingtoneVolume.
        if (model.commandType == P2PCommandType.COMMAND_SET_RINGTONE_VOLUME) {//铃声
            handlerRingtoneVolume(model.data, success);
        }
    }

    /**
     * 铃声的返回结果
     */
    private void handlerRingtoneVolume(RingtoneResponse data, boolean success) {
        // A success reply that has no data is handled like a failure, restoring the bar from
        // mRingtoneVolume.
        hideProgressDialog();
        String toast;
        if (success && null != data) {
            VDBAppLog.i("VDBSoundsSettingActivity -> handlerRingtoneVolume value:" + data.toString());
            mRingtoneVolume = data.volume;
            cameraParams.setRingtoneVolume(mRingtoneVolume);
            mSettingRingtoneVolume.setProgress(volumeToProcess(mRingtoneVolume,RINGTONE_VALUME_RATIO));
            DeviceDataManager.getInstance().updateDevice(mQueryDeviceData, true);
            toast = getString(R.string.vdb_toast_setting_set_success);
        } else {
            mSettingRingtoneVolume.setProgress(volumeToProcess(mRingtoneVolume,RINGTONE_VALUME_RATIO));
            toast = getString(R.string.vdb_toast_setting_set_failed);
        }
        ToastUtils.show(this, toast, 1);
    }
}
