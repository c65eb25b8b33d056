/*
 * Lets the user set a camera's motion (PIR) sensitivity while the device is kept in test mode;
 * start hands the device data over through DataSharer. onCreate reads that data back, builds the
 * account info and CameraParams, sets up the seek bar and records a timestamp. A Handler loop,
 * started in onResume and cleared in onStop, sends the test mode again once 10 minutes have passed
 * since the last success. Requests go out through ZmediaUtil under transactions from
 * mTransactions. Replies come back on the main thread in onMediaResponse, which keeps only this
 * screen's transactions.
 */
package com.dortevex.battery.cam.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.camera.ui.HowTestMotionDialog;
import com.dortevex.battery.cam.common.DataSharer;
import com.dortevex.battery.cam.common.ui.ShowNumSeekbar;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MotionDetectionTestActivity extends BaseActivity {
    /**
     * Used three ways: as the DataSharer key for the device data, and as both the preference file
     * name and the key for the help-reminder flag.
     */
    private static final String MOTION_DETECTION_TEST_KEY = "motion_detection_test_key";
    /**
     * Message code for the self-rescheduling test-mode check that mHandler runs.
     */
    private static final int CHECK_OUT_TIME_TYPE = 100;
    @BindView(R.id.activity_motion_detection_test_title)
    TextView mTvTitle;
    @BindView(R.id.activity_motion_detect_test_seek)
    ShowNumSeekbar mMotionSeekbar;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    private long mModeTimeStamp = 0; // 设置分析模式的时间,用于分析模式自动切回问题

    private QueryDeviceData mQueryDeviceData;
    private MediaAccountInfo mMediaAccountInfo;

    private CameraParams mCameraParams;

    /**
     * Each CHECK_OUT_TIME_TYPE message runs the check and then queues the next one 3000 ms later,
     * so the loop keeps going until its messages are removed.
     */
    private Handler mHandler =  new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case CHECK_OUT_TIME_TYPE:
                    checkModeTimeStamp();
                    mHandler.sendEmptyMessageDelayed(CHECK_OUT_TIME_TYPE, 3 * 1000);
                    break;
            }
            return true;
        }
    });

    @Override
    protected int getLayout() {
        return R.layout.activity_motion_detection_test_layout;
    }

    /**
     * The device data is parked in DataSharer rather than in the Intent, so onCreate must look it
     * up there under the same key.
     */
    public static void start(Context context, QueryDeviceData queryDeviceData) {
        DataSharer.getInstance().putShareData(MOTION_DETECTION_TEST_KEY, queryDeviceData);
        Intent intent = new Intent(context, MotionDetectionTestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object object = DataSharer.getInstance().getShareData(MOTION_DETECTION_TEST_KEY);
        // Without station_conn the account info cannot be built, so the screen closes; returning
        // here keeps initParams and initView from touching a null mQueryDeviceData.
        if(object != null && object instanceof QueryDeviceData && ((QueryDeviceData)object).station_conn != null){
            mQueryDeviceData = (QueryDeviceData)object;
            mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn, mQueryDeviceData.station_conn.p2p_did, mQueryDeviceData.station_conn.station_sn);
        }else{
            MLog.e(TAG, "==CAMERA_SETTINGS_KEY is error!==");
            finish();
            return;
        }
        initParams();
        initView();
        refreshTimeStamp();

        // The help dialog opens by itself only on the first visit; the flag is stored before the
        // dialog is shown.
        if(!isRemindHide(this)){
            setRemindHide(this, true);
            onTestHelpClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing first leaves only one pending check, so repeated resumes do not start parallel
        // loops.
        mHandler.removeMessages(CHECK_OUT_TIME_TYPE);
        mHandler.sendEmptyMessageDelayed(CHECK_OUT_TIME_TYPE, 3 * 1000);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing every message stops the polling while the screen is not visible; onResume
        // starts it again.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        if(mQueryDeviceData != null){
            ZmediaUtil.setPirTestMode("0", mMediaAccountInfo, mQueryDeviceData.device_channel, false);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initParams() {
        // CameraParams always gets a non-null list, even when the device sent no params.
        if(mQueryDeviceData.params == null){
            mQueryDeviceData.params = new ArrayList<>();
        }
        mCameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
    }

    private void initView() {
        mTvTitle.setText(String.format(getString(R.string.cam_setting_test_mode_remind_2), mQueryDeviceData.device_name));
        // Progress runs 0..75 and maps to the device range 100..25 through fitDeviceSensitivity
        // and fitUserSensitivity.
        mMotionSeekbar.setMax(75);
        mMotionSeekbar.setProgress(fitUserSensitivity());
        mMotionSeekbar.setTag(false);
        mMotionSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The tag works as a skip flag: a request is sent only while it holds false, and
                // it is set back to false after every touch either way. Example: a release at
                // progress 60 sends 40 to the device.
                if(!(Boolean)mMotionSeekbar.getTag()){
                    int sensitivity = fitDeviceSensitivity(seekBar.getProgress());
                    ZmediaUtil.setPIRSensity(mTransactions.createTransaction(), mMediaAccountInfo, sensitivity, mQueryDeviceData.device_channel);
                    showProgressDialog(true);
                }
                mMotionSeekbar.setTag(false);
            }
        });
    }

    private int fitUserSensitivity() {
        return fitUserSensitivity(mCameraParams.getSensitivity());
    }

    /**
     * Sends the test mode again only when no request is in flight (no progress dialog showing) and
     * either 600000 ms have passed since the last success or the clock moved backward and made the
     * delta negative. Example: a success at T and a check at T+600000 give a delta of 600000, so
     * the request is sent.
     */
    private void checkModeTimeStamp() {
        if(mProgressDialog == null || !mProgressDialog.isShowing()){
            long deltaTimeStamp = System.currentTimeMillis() - mModeTimeStamp;
            if(deltaTimeStamp < 0 || deltaTimeStamp >= 10 * 60 * 1000){
                ZmediaUtil.setPirTestMode(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel, true);
                showProgressDialog(true);
            }
        }
    }

    /**
     * Called at creation and after each successful reply, so the 10-minute window counts from the
     * last confirmed command.
     */
    private void refreshTimeStamp(){
        mModeTimeStamp = System.currentTimeMillis();
    }

    @OnClick(R.id.activity_camera_motion_test_help)
    void onTestHelpClick(){
        HowTestMotionDialog dialog = new HowTestMotionDialog(this);
        dialog.show();
    }

    @OnClick(R.id.activity_camera_motion_test_back)
    void onBackClick(){
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response){
        // Replies are ignored while the activity is finishing, and so are replies to transactions
        // that mTransactions did not create for this screen.
        if(isFinishing() || response == null || response.mZMediaCom == null || !mTransactions.isMyTransaction(response.mZMediaCom.transaction)){
            return;
        }
        if(response.mZMediaCom.mCommandType == 1210){ // 设置灵敏度
            hideProgressDialog();
            if(response.isSuccess()){
                refreshTimeStamp();
                // The confirmed value is stored only on success, so resetSenProgress can bring
                // back the last accepted setting.
                mCameraParams.setSensitivity(response.mZMediaCom.mValue);
            }else{
                // On failure the seek bar jumps back to the value held in mCameraParams, which
                // undoes the user's drag.
                resetSenProgress();
                mToptipsView.show(response.mZMediaCom.errorMsg, getResources().getDrawable(R.drawable.error_icon));
            }

        }else if(response.mZMediaCom.mCommandType == 1243){ // 分析模式
            hideProgressDialog();
            if(response.isSuccess()){
                refreshTimeStamp();
            }else{
                mToptipsView.show(response.mZMediaCom.errorMsg, getResources().getDrawable(R.drawable.error_icon));
            }
        }
    }

    private void resetSenProgress() {
        mMotionSeekbar.setProgress(fitUserSensitivity());
    }

    /**
     * Does nothing when context is null.
     */
    public static void setRemindHide(Context context, boolean isHide) {
        if (context == null) {
            return;
        }
        SharedPreferenceHelper.putBoolean(context, MOTION_DETECTION_TEST_KEY, MOTION_DETECTION_TEST_KEY, isHide);
    }

    /**
     * A null context reads as not hidden.
     */
    public static boolean isRemindHide(Context context) {
        if (context == null) {
            return false;
        }
        return SharedPreferenceHelper.getBoolean(context, MOTION_DETECTION_TEST_KEY, MOTION_DETECTION_TEST_KEY);
    }

    /**
     * Turns seek bar progress into a device value: it clamps the progress to 0..75 and returns 100
     * minus it, so progress 0 gives 100 and progress 75 gives 25.
     */
    private int fitDeviceSensitivity(int sensitivity) {
        if (sensitivity < 0) {
            sensitivity = 0;
        }
        if (sensitivity > 75) {
            sensitivity = 75;
        }
        return 100 - sensitivity;
    }

    /**
     * The inverse of fitDeviceSensitivity: it clamps the device value to 25..100 and returns 100
     * minus it. Example: 40 gives 60; 10 is raised to 25 and gives 75; 120 is lowered to 100 and
     * gives 0.
     */
    private int fitUserSensitivity(int sensitivity) {
        if (sensitivity < 25) { // 转换为 0~75 的进度值
            sensitivity = 25;
        }
        if (sensitivity > 100) {
            sensitivity = 100;
        }
        return 100 - sensitivity;
    }
}
