/*
 * Lets the user edit a camera's custom recording settings: clip length, retrigger interval and
 * auto stop. The device is looked up by the serial number passed through the intent. Each change
 * sends a command through ZmediaUtil under a new transaction and shows a progress dialog. The
 * EventBus response handler then hides the dialog and either saves the confirmed value into
 * CameraParams or puts the control back to the last saved value and shows an error tip. A view tag
 * on the switch tells a change the user made apart from a revert the code made, so a revert does
 * not send another command.
 */
package com.dortevex.battery.cam.camera.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.CompoundButton;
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
import com.dortevex.battery.cam.common.ui.ShowNumSeekbar;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomWorkingModeActivity extends BasicActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Bounds of the clip-length and retrigger-interval sliders. Slider progress starts at 0, so
     * each value is stored as an offset from its minimum.
     */
    private static final int MIN_CLIP_LENGTH = 5;
    private static final int MAX_CLIP_LENGTH = 120;
    private static final int MIN_RETRIGGER_INTERVAL = 0;
    private static final int MAX_RETRIGGER_INTERVAL = 60;

    /**
     * Intent extra key used by start to carry the device serial number.
     */
    private static final String EXTRA_DEVICE_SN = "com.dortevex.battery.cam.camera.ui.EXTRA_DEVICE_SN";

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.ShowNumSeekbar_clip_length)
    ShowNumSeekbar mSnsbClipLength;
    @BindView(R.id.ShowNumSeekbar_rettrigger_interval)
    ShowNumSeekbar mSnsbRettriggerInterval;
    @BindView(R.id.switch_auto_stop)
    Switch mSwAutoStop;
    @BindView(R.id.tv_remind)
    TextView mTvRemind;

    private MediaAccountInfo mMediaAccountInfo;
    private QueryDeviceData mQueryDeviceData;
    private CameraParams mCameraParams;

    /**
     * Launches the screen for one device. The serial must match a device known to
     * DeviceDataManager, or the screen finishes at once.
     */
    public static void start(Context context, String deviceSn) {
        Intent intent = new Intent(context, CustomWorkingModeActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, deviceSn);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_custom_working_mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // initData finishes the activity and leaves the device data null when the device is
        // unknown; initView dereferences it, so it must be skipped then.
        if (mQueryDeviceData == null) {
            return;
        }
        initView();
    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.switch_auto_stop) {
            if (mSwAutoStop.getTag() == null || (boolean) mSwAutoStop.getTag()) {
                showProgressDialog(true);
                ZmediaUtil.setRecordAutoStop(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel, isChecked);
            } else {
                mSwAutoStop.setTag(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // Drops responses that arrive while finishing and responses to transactions this screen
        // did not create, since the event bus delivers every ZMediaResponse to every subscriber.
        if (isFinishing() || response == null || response.mZMediaCom == null
                || !mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }

        // 1249: clip length, 1250: retrigger interval, 1251: auto stop
        if (response.mZMediaCom.mCommandType == 1249) {
            hideProgressDialog();
            if (response.isSuccess()) {
                mCameraParams.setRecordTimeOut(response.mZMediaCom.mValue);
            } else {
                // A failed clip-length change moves the slider back to the last saved value,
                // converted to progress; for example, a saved 30 becomes progress 25.
                mSnsbClipLength.setProgress(mCameraParams.getRecordTimeOut() - MIN_CLIP_LENGTH);
                showToptip(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, mQueryDeviceData.device_type));
            }
        } else if (response.mZMediaCom.mCommandType == 1250) {
            hideProgressDialog();
            if (response.isSuccess()) {
                mCameraParams.setRecordInterval(response.mZMediaCom.mValue);
            } else {
                // Subtracting MIN_RETRIGGER_INTERVAL is omitted here; the result is the same only
                // because that minimum is 0.
                mSnsbRettriggerInterval.setProgress(mCameraParams.getRecordInterval());
                showToptip(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, mQueryDeviceData.device_type));
            }
        } else if (response.mZMediaCom.mCommandType == 1251) {
            hideProgressDialog();
            // The code treats a value of 0 as the enable request. On success it records auto stop
            // as on; on failure it turns the switch back off.
            if (response.mZMediaCom.mValue == 0) {
                if (response.isSuccess()) {
                    mCameraParams.setRecordAutoStop(true);
                } else {
                    // The tag is set to false before setChecked, so the onCheckedChanged call this
                    // triggers only resets the tag and does not send the command again.
                    mSwAutoStop.setTag(false);
                    mSwAutoStop.setChecked(false);
                    showToptip(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, mQueryDeviceData.device_type));
                }
            } else {
                if (response.isSuccess()) {
                    // A nonzero value is treated as the disable request. On failure the switch is
                    // turned back on, using the same tag guard.
                    mCameraParams.setRecordAutoStop(false);
                } else {
                    mSwAutoStop.setTag(false);
                    mSwAutoStop.setChecked(true);
                    showToptip(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, mQueryDeviceData.device_type));
                }
            }
        }
    }

    private void initData() {
        String deviceSn = getIntent().getStringExtra(EXTRA_DEVICE_SN);
        // Returns the cached data for this serial; a null result ends the screen.
        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(deviceSn);
        if (mQueryDeviceData == null) {
            finish();
            return;
        }

        mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn,
                mQueryDeviceData.station_conn.p2p_did, mQueryDeviceData.station_conn.station_sn);

        // A missing parameter list is replaced with an empty one, so CameraParams is always given
        // a list.
        if (mQueryDeviceData.params == null) {
            mQueryDeviceData.params = new ArrayList<>();
        }
        // Settings are read from and written back through this wrapper; it is built over the
        // device's own list.
        mCameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
    }

    private void initView() {
        mSnsbClipLength.setMin(MIN_CLIP_LENGTH);
        // The slider's range is 0..115, which maps to clip lengths 5..120 once MIN_CLIP_LENGTH is
        // added back.
        mSnsbClipLength.setMax(MAX_CLIP_LENGTH - MIN_CLIP_LENGTH);
        mSnsbClipLength.setProgress(mCameraParams.getRecordTimeOut() - MIN_CLIP_LENGTH);
        mSnsbClipLength.setTag(false);
        mSnsbClipLength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateRemindTextColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The command is sent only while the tag is false, and the tag is reset to false
                // afterwards, so each drag ends with at most one command.
                if (!(boolean) mSnsbClipLength.getTag()) {
                    ZmediaUtil.setRecordTimeOut(mTransactions.createTransaction(), mMediaAccountInfo,
                            mQueryDeviceData.device_channel, seekBar.getProgress() + MIN_CLIP_LENGTH);
                    // The progress dialog stays up until onMediaResponse receives the command-1249
                    // reply.
                    showProgressDialog(true);
                }
                mSnsbClipLength.setTag(false);
            }
        });

        mSnsbRettriggerInterval.setMin(MIN_RETRIGGER_INTERVAL);
        mSnsbRettriggerInterval.setMax(MAX_RETRIGGER_INTERVAL - MIN_RETRIGGER_INTERVAL);
        // The range is 0..60; with a minimum of 0, progress equals the interval.
        mSnsbRettriggerInterval.setProgress(mCameraParams.getRecordInterval() - MIN_RETRIGGER_INTERVAL);
        mSnsbRettriggerInterval.setTag(false);
        mSnsbRettriggerInterval.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateRemindTextColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!(boolean) mSnsbRettriggerInterval.getTag()) {
                    ZmediaUtil.setRecordInterval(mTransactions.createTransaction(), mMediaAccountInfo,
                            mQueryDeviceData.device_channel, seekBar.getProgress() + MIN_RETRIGGER_INTERVAL);
                    showProgressDialog(true);
                }
                mSnsbRettriggerInterval.setTag(false);
            }
        });

        boolean recordAutoStop = mCameraParams.isRecordAutoStop();
        // The initial state is applied before the listener is attached, so loading the screen
        // sends no command.
        mSwAutoStop.setChecked(recordAutoStop);
        mSwAutoStop.setOnCheckedChangeListener(this);

        // Colors the reminder from the initial slider values; after this, each slider change
        // recolors it.
        updateRemindTextColor();
    }

    private void showToptip(String text) {
        // A null error text is ignored, so no empty tip is shown.
        if (text == null) {
            return;
        }

        Drawable drawable = getResources().getDrawable(R.drawable.voice_con);
        mToptipsView.show(text, drawable);
    }

    private void updateRemindTextColor(){
        // Converts each slider's progress back to its setting value, using the getProcess accessor
        // as it stands.
        int clipLenth = MIN_CLIP_LENGTH + mSnsbClipLength.getProcess();
        int trigger = MIN_RETRIGGER_INTERVAL + mSnsbRettriggerInterval.getProcess();
        int color;
        // The reminder turns red when the clip length is above 60 or the interval is below 15. For
        // example, clip 61 or interval 14 gives red, while clip 60 with interval 15 gives the
        // txt_FF2B92F9 color resource.
        if (clipLenth > 60 || trigger < 15){
            color = Color.RED;
        }else {
            color = getResources().getColor(R.color.txt_FF2B92F9);
        }

        mTvRemind.setTextColor(color);
    }

}
