/*
 * Runs the entry-sensor pairing flow as three ViewFlipper pages: an instruction page, a waiting
 * page and a failure page, tracked in mCurrentViewType. On the instruction page a short countdown
 * and an audio cue play before Next becomes enabled. Next moves to the waiting page and sends a
 * bind request through the media utility with a fresh transaction id. Responses arrive as EventBus
 * events on the main thread: an accepted command arms a delayed failure, a rejected one shows the
 * failure page, and a bind result fills in the device details, refreshes device and station data
 * and opens the naming screen. Leaving the waiting page, whether by stopping the activity or
 * backing out, goes through a failure or restart path.
 */
package com.dortevex.battery.cam.binder.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.ArrayMap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.util.AudioPlayHelper;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.utils.JumpFAQUtil;
import com.dortevex.battery.cam.logging.LogReport;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZBindResponse;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加传感器
 */
public class AddSensorActivity extends BasicActivity {

    private static final String SENSOR_ADD_DATA_KEY = "sensor_add_data_key";

    /**
     * These page constants double as ViewFlipper child indexes. The layout's children must stay in
     * this order because the current type is read back from getDisplayedChild.
     */
    private static final int START_PAGE_TYPE = 0;

    private static final int BINDING_PAGE_TYPE = 1;

    private static final int FAILED_PAGE_TYPE = 2;

    @BindView(R.id.sensor_add_view_flipper)
    ViewFlipper mViewFlipper;

    @BindView(R.id.sensor_add_txt_next)
    TextView mTxtNext;

    @BindView(R.id.activity_sensor_add_cancel)
    TextView mTvCancel;

    @BindView(R.id.press_sync_button_tip)
    TextView mTxtSync;

    /**
     * Each transition sets this from the flipper rather than directly, and updateViewFlipper reads
     * it to set up the buttons.
     */
    private int mCurrentViewType = START_PAGE_TYPE;

    private Dialog mExitDialog;

    private MediaAccountInfo mMediaAccountInfo;

    private Handler mCountdownHandler;

    private AudioPlayHelper mAudioPlayHelper;

    private MediaPlayer mMediaPlayer;

    public static void start(Activity context, MediaAccountInfo stationData) {
        Intent intent = new Intent(context, AddSensorActivity.class);
        intent.putExtra(SENSOR_ADD_DATA_KEY, stationData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMediaAccountInfo = getIntent().getParcelableExtra(SENSOR_ADD_DATA_KEY);

        // A self-rescheduling countdown: message 0 carries the remaining seconds in arg1. Starting
        // from 3, Next shows "Next(3)", then "Next(2)" and "Next(1)" one second apart. On 0 it
        // becomes enabled with its plain label, about 3.1 seconds after the first message was
        // queued.
        mCountdownHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    int remainSecond = msg.arg1;
                    if (remainSecond <= 0) {
                        mTxtNext.setEnabled(true);
                        mTxtNext.setText(R.string.next);

                        // Clears any stray tick left in the queue so the finished countdown cannot
                        // disable Next again.
                        msg.getTarget().removeCallbacksAndMessages(null);
                    } else {
                        mTxtNext.setEnabled(false);
                        mTxtNext.setText(String.format(Locale.getDefault(), "%s(%d)",
                                getString(R.string.next), remainSecond));

                        Message remindMsg = msg.getTarget().obtainMessage(msg.what);
                        remindMsg.arg1 = remainSecond - 1;
                        msg.getTarget().sendMessageDelayed(remindMsg, 1000);
                    }
                    return true;
                }
                return false;
            }
        });
        mAudioPlayHelper = new AudioPlayHelper();

        initView();
        updateViewFlipper();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAudioPlayHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the screen is left while waiting, a bind request with a "0" transaction and zero
        // values is sent. The failure page is then shown, so a returning user sees Retry instead
        // of the waiting page.
        if (mCurrentViewType == BINDING_PAGE_TYPE) {
            ZmediaUtil.bindDevice("0", mMediaAccountInfo, 0, 2);
            bindFailed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks so none of them touch views after destruction.
        recycleCountdownResource();
    }

    private void initView() {
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.alpaha_show));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.alpaha_hide));
        mTxtSync.setText(Html.fromHtml(getString(R.string.dev_add_sensor_syn_tip)));
    }

    @Override
    public void onBackPressed() {
        // The back key and the on-screen back button share one path. onBackClick calls
        // super.onBackPressed, not this override, so the two do not loop.
        onBackClick();
    }

    @OnClick(R.id.activity_sensor_add_cancel)
    void onCancelClick() {
        CamMainActivity.start(this, CamMainActivity.TAB_TYPE_CAMERA);
        finish();
    }

    @OnClick(R.id.sensor_add_txt_next)
    void onNextClick() {
        switch (mCurrentViewType) {
            case START_PAGE_TYPE:
                mViewFlipper.showNext();
                // Moves to the waiting page and drops any pending delayed task on the shared
                // handler, such as an earlier timeout, before sending the bind request. Without
                // that, an old timeout could fail the new attempt.
                mCurrentViewType = mViewFlipper.getDisplayedChild();

                handler.removeCallbacksAndMessages(null);
                ZmediaUtil.bindDevice(mTransactions.createTransaction(), mMediaAccountInfo, 30, 2);
                break;
            case BINDING_PAGE_TYPE:
                // No action is taken while waiting; Next is hidden on this page.
                break;
            case FAILED_PAGE_TYPE:
                // Retry returns to the instruction page, and updateViewFlipper then restarts the
                // countdown and the audio.
                mViewFlipper.setDisplayedChild(START_PAGE_TYPE);
                mCurrentViewType = mViewFlipper.getDisplayedChild();
                handler.removeCallbacksAndMessages(null);
                break;
        }

        updateViewFlipper();
    }

    @OnClick(R.id.add_sensor_why_different_case)
    void onWhyDifferentCaseClicked() {
        AddSensorHelpActivity.start(this);
    }

    private void updateViewFlipper() {
        switch (mCurrentViewType) {
            case START_PAGE_TYPE:
                mTxtNext.setText(R.string.next);
                mTxtNext.setVisibility(View.VISIBLE);
                mTxtNext.setEnabled(false);
                mTvCancel.setVisibility(View.VISIBLE);
                // Clearing old ticks first keeps a retry from running two countdowns at once. The
                // first tick is queued 100 ms later with 3 seconds to show.
                recycleCountdownResource();
                if (mCountdownHandler != null) {
                    mTxtNext.setEnabled(false);
                    Message message = mCountdownHandler.obtainMessage(0);
                    message.arg1 = 3;
                    mCountdownHandler.sendMessageDelayed(message, 100);

                    // 播放听动静计数的音频
                    mAudioPlayHelper.playFromRawFile(this, R.raw.add_sensor);
                }
                break;
            case BINDING_PAGE_TYPE:
                mTxtNext.setVisibility(View.GONE);
                mTvCancel.setVisibility(View.GONE);
                break;
            case FAILED_PAGE_TYPE:
                mTxtNext.setText(R.string.retry);
                mTxtNext.setVisibility(View.VISIBLE);
                mTvCancel.setVisibility(View.VISIBLE);
                break;
        }

        // Any exit dialog opened while waiting is closed once a result moves the page away from
        // waiting.
        if (mCurrentViewType != BINDING_PAGE_TYPE) {
            hideQuitAddCameraDialog();
        }
    }

    /**
     * 显示退出添加的提示对话框
     *
     * @param backToMain 是否返回主界面
     */
    private void showQuitAddCameraDialog(final boolean backToMain) {
        // An already visible dialog is kept only when the page is no longer waiting; while
        // waiting, a new dialog is built and shown regardless.
        if (mExitDialog != null && mExitDialog.isShowing()) {
            if (mCurrentViewType != BINDING_PAGE_TYPE) {
                return;
            }
        }

        mExitDialog = new CustomDialog.Builder(AddSensorActivity.this)
                .setMessage(getString(R.string.dev_add_camera_exit_the_process_tip))
                .setOnPositiveClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        // Confirming does one of two things. It returns to the main camera tab, or
                        // it cancels pending handler tasks, sends another bind request with a
                        // fresh transaction and 0 where Next used 30, and goes back to the
                        // instruction page.
                        if (backToMain) {
                            CamMainActivity.start(AddSensorActivity.this, CamMainActivity.TAB_TYPE_CAMERA);
                            finish();
                        } else {
                            handler.removeCallbacksAndMessages(null);
                            ZmediaUtil.bindDevice(mTransactions.createTransaction(), mMediaAccountInfo, 0, 2);
                            mViewFlipper.setDisplayedChild(START_PAGE_TYPE);
                            mCurrentViewType = mViewFlipper.getDisplayedChild();
                            updateViewFlipper();
                        }
                        return false;
                    }
                })
                .show();
    }

    /**
     * 隐藏退出的提示对话框
     */
    private synchronized void hideQuitAddCameraDialog() {
        // Does nothing when no dialog was ever created or it is already closed.
        if (mExitDialog != null && mExitDialog.isShowing()) {
            mExitDialog.dismiss();
        }
    }

    private void bindSuccessful() {
        // Cancels the pending 31-second timeout so it cannot switch the screen to failure after
        // success.
        handler.removeCallbacksAndMessages(null);

        // 更新设备和基站数据
        DataManager.getDeviceManager().queryDevices();
        DataManager.getStationManager().queryStations();

        // Finishing right after starting the naming screen takes this screen off the back stack.
        SensorNameSetActivity.start(this, mMediaAccountInfo, 200);
        finish();
    }

    private void bindFailed() {
        // Also cancels the timeout, so a failure reached early is not shown and reported a second
        // time when the timer fires.
        handler.removeCallbacksAndMessages(null);
        mViewFlipper.setDisplayedChild(FAILED_PAGE_TYPE);
        mCurrentViewType = mViewFlipper.getDisplayedChild();
        updateViewFlipper();
    }

    @OnClick(R.id.activity_add_sensor_go_back)
    void onBackClick() {
        if (mCurrentViewType == BINDING_PAGE_TYPE) {
            showQuitAddCameraDialog(false);
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(final ZMediaResponse response) {
        // Events that arrive while the activity is finishing are dropped so no page changes run on
        // a closing screen.
        if (isFinishing())
            return;

        if (response != null && response.mZMediaCom != null) {
            // Only responses to transactions this screen created are handled; replies to other
            // commands are ignored.
            if (mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
                switch (response.mZMediaCom.mCommandType) {
                    case 1038:
                        if (response.mIntRet == 0) {
                            // bind command accepted; report failure if no bind result arrives in time
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bindFailed();
                                    reportBindEvent(DeviceBindEvent.BIND_FAIL_TIMEOUT, 0, "");
                                }
                            }, 31000L);
                        } else {
                            // A non-zero result code is reported as the error code of a command
                            // failure.
                            bindFailed();
                            reportBindEvent(DeviceBindEvent.BIND_COMMAND_FAIL, response.mIntRet, "");
                        }
                        break;
                }
            }
        }
    }

    /**
     * Eventbus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindResponse(ZBindResponse zBindResponse) {
        // Unlike media responses, bind results are not filtered by transaction or finishing state.
        // Any result with command type 1039 completes this flow.
        if (zBindResponse != null) {
            if (zBindResponse.command_type == 1039) {
                // The channel and serial from the result are copied into the account info before
                // it is passed to the naming screen and to the success report.
                mMediaAccountInfo.deviceChannel = zBindResponse.device_channel;
                mMediaAccountInfo.device_sn = zBindResponse.device_sn;
                bindSuccessful();
                reportBindEvent(DeviceBindEvent.BIND_SUCCESS, 0, mMediaAccountInfo.device_sn);
            }
        }
    }

    private void recycleCountdownResource() {
        if (mCountdownHandler != null) {
            mCountdownHandler.removeCallbacksAndMessages(null);
        }
    }

    @OnClick(R.id.ask_for_help)
    void onAskForHelp() {
        JumpFAQUtil.start(this, "FAQ_Add_EntrySensor_Failed");
        Statistics.report("FAQ_Add_EntrySensor_Failed");
    }

    /**
     * Sends one bind log event with the device type fixed at 2. Failures pass an empty serial, and
     * success passes the bound device's serial.
     */
    private void reportBindEvent(int result, int errorCode, String deviceSn) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put(DeviceBindEvent.DEVICE_TYPE, 2);
        params.put("result", result);
        params.put("error_code", errorCode);
        params.put("device_sn", deviceSn);

        LogReport.report(DeviceBindEvent.DEVICE_BIND, params);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_sensor;
    }
}
