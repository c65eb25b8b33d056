/*
 * Walks the user through binding a camera over a hub connection, showing one ViewFlipper page per
 * step. On the start page a three-second countdown runs first; Next then switches to the binding
 * page and calls ZmediaUtil.initZmedia. Each ZMediaResponse that onMediaResponse accepts triggers
 * the next call in order: connectHub after init, bindDevice after the connection, and a 31-second
 * timeout once the bind command is accepted. A ZBindResponse ends the flow: the serial is stored,
 * station and device lists are refreshed, and CameraNameSetActivity opens once the device list
 * answers. Any failure shows the search-failed page, where Retry restarts, and bind outcomes are
 * logged through reportBindEvent.
 */
package com.dortevex.battery.cam.binder.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.ArrayMap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.util.AudioPlayHelper;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.ui.AddCameraHelpActivity;
import com.dortevex.battery.cam.common.utils.JumpFAQUtil;
import com.dortevex.battery.cam.common.utils.SpannableStringUtils;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.logging.LogReport;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.zmedia.model.FunctionType;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZBindResponse;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddCameraActivity extends BasicActivity {

    /**
     * Intent extra key under which start() passes the MediaAccountInfo that onCreate reads back.
     */
    public static final String CAMERA_ADD_DATA_KEY = "camera_add_data_key";

    /**
     * These values double as ViewFlipper child indexes for transformToPage. STEP_SUCCESSFUL is
     * only written to mPageType by bindSuccessful and is never shown through the flipper.
     */
    private static final int STEP_START = 0;
    private static final int STEP_BINDING = 1;
    private static final int STEP_SEARCH_FAILED = 2;
    private static final int STEP_SUCCESSFUL = 4;

    @BindView(R.id.view_flipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.activity_camera_add_back)
    ImageView mBtnBack;
    @BindView(R.id.cancel_btn)
    TextView mBtnCancel;
    @BindView(R.id.add_camera_syn_tip)
    TextView mTvAddCameraSynTip;
    @BindView(R.id.cam_press_scenes)
    ImageView mCamPressScenes;
    @BindView(R.id.cam_connect_scenes)
    ImageView mCamConnectScenes;
    @BindView(R.id.cam_connect_nofund)
    ImageView mCamConnectNofund;
    @BindView(R.id.tv_next)
    TextView mTxtNext;
    @BindView(R.id.tv_ask_for_help)
    TextView nTvAskForHelp;

    /**
     * Page currently shown. onBackClick and showQuitAddCameraDialog read it to decide whether
     * leaving needs confirmation.
     */
    private int mPageType = 0;

    /**
     * Account data passed in by start(). The bind result later writes the device channel and
     * serial into it before it is handed to CameraNameSetActivity.
     */
    private MediaAccountInfo mMediaAccountInfo;
    private AudioPlayHelper mAudioPlayHelper;
    /**
     * Last exit-confirmation dialog built, kept so transformToPage can dismiss it when the flow
     * leaves the binding page.
     */
    private Dialog mExitDialog;

    /**
     * With a null account info the start page still shows, but onStartClick does nothing.
     */
    public static void start(Activity activity, MediaAccountInfo mediaAccountInfo) {
        Intent intent = new Intent(activity, AddCameraActivity.class);
        intent.putExtra(CAMERA_ADD_DATA_KEY, mediaAccountInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_camera;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMediaAccountInfo = getIntent().getParcelableExtra(CAMERA_ADD_DATA_KEY);

        mAudioPlayHelper = new AudioPlayHelper();
        // initView runs before transformToPage(STEP_START), so the flipper animations are in place
        // before the first page change.
        initView();
        // Starts the countdown and the instruction audio for the first page.
        transformToPage(STEP_START);

    }

    private void initView() {
        // Builds the sync tip from one string, styling the sync phrase bold blue and then the beep
        // phrase bold on the same SpannableString.
        SpannableString spannableString = SpannableStringUtils.getBoldBlueSpanableString(getApplicationContext(), getString(R.string.dev_add_camera_syn_tip), getString(R.string.dev_add_camera_syn_tip_bold_blue_sync));
        spannableString = SpannableStringUtils.getBoldSpanableString(spannableString, getString(R.string.dev_add_camera_syn_tip), getString(R.string.dev_add_camera_syn_tip_bold_beep));
        mTvAddCameraSynTip.setText(spannableString);

        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.alpaha_show));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.alpaha_hide));

        // Without account info the layout's default images stay. TYPE_CAMERA_GUN picks the cam_
        // drawables and any other type the cameral_ ones; the not-found image reuses the connect
        // picture.
        if (mMediaAccountInfo != null) {
            boolean isAircam = mMediaAccountInfo.device_type == QueryDeviceData.TYPE_CAMERA_GUN;
            mCamPressScenes.setImageResource(isAircam ? R.drawable.cam_press_scenes : R.drawable.cameral_press_scenes);
            mCamConnectScenes.setImageResource(isAircam ? R.drawable.cam_connect_scenes : R.drawable.cameral_connect_scenes);
            mCamConnectNofund.setImageResource(isAircam ? R.drawable.cam_connect_scenes : R.drawable.cameral_connect_scenes);
        }
    }

    private void showQuitAddCameraDialog(boolean toMainPage) {
        // An already-showing dialog blocks a new one except on the binding page, where a new
        // dialog is built and assigned over the reference.
        if (mExitDialog != null && mExitDialog.isShowing()) {
            if (mPageType != STEP_BINDING) {
                return;
            }
        }
        mExitDialog = new CustomDialog.Builder(this)
                .setMessage(getString(R.string.dev_add_camera_exit_the_process_tip))
                .setOnPositiveClickListener((dialog, which) -> {
                    if (toMainPage) {
                        //结束配网
                        CamMainActivity.start(AddCameraActivity.this, CamMainActivity.TAB_TYPE_CAMERA);
                        finish();
                    } else {
                        //搜索结束
                        handler.removeCallbacksAndMessages(null);
                        // The pending 31-second timeout was cleared above, so it cannot show the
                        // failed page after cancelling. bindDevice is then sent with arguments 0
                        // and 1 instead of 30 and 1, and the start page restarts its countdown.
                        ZmediaUtil.bindDevice(mTransactions.createTransaction(), mMediaAccountInfo, 0, 1);
                        transformToPage(STEP_START);
                    }
                    return false;
                })
                .show();
    }

    /**
     * Does nothing when no dialog was built or it is already closed.
     */
    private synchronized void hideQuitAddCameraDialog() {
        if (mExitDialog != null && mExitDialog.isShowing()) {
            mExitDialog.dismiss();
        }
    }

    /**
     * Routes the system Back key through onBackClick so both back controls share the confirmation
     * rule.
     */
    @Override
    public void onBackPressed() {
        onBackClick();
    }

    @OnClick(R.id.activity_camera_add_back)
    void onBackClick() {
        // Only the binding page asks for confirmation. Other pages take the normal back action via
        // super.onBackPressed, which does not loop back into the override above.
        if (mPageType == STEP_BINDING) {
            showQuitAddCameraDialog(false);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.cancel_btn)
    void onCancelClick() {
        // Cancel skips the rest of the flow and lands on the camera tab of the main screen.
        CamMainActivity.start(this, CamMainActivity.TAB_TYPE_CAMERA);
        finish();
    }

    @OnClick(R.id.tv_next)
    void onStartClick() {
        if (mMediaAccountInfo != null) {
            // The page switches before initZmedia, so the binding page, with Cancel and help
            // hidden, is shown while the result is pending.
            transformToPage(STEP_BINDING);
            ZmediaUtil.initZmedia(mTransactions.createTransaction(), mMediaAccountInfo);
        }
    }

    @OnClick(R.id.why_no_beep_txt)
    void onHelpClick() {
        AddCameraHelpActivity.start(this);
    }

    @OnClick(R.id.retry_btn)
    void onTryAgainClick() {
        // Retry returns to the start page, which restarts the three-second countdown and the audio
        // before Next can be pressed again.
        transformToPage(STEP_START);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(final ZMediaResponse response) {
        // Drops responses that arrive after finishing, responses without mZMediaCom, and those
        // whose transaction isMyTransaction does not recognise, so calls made elsewhere cannot
        // drive this flow.
        if (isFinishing() || response.mZMediaCom == null || !mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }
        if (response.mZMediaCom != null) {
            // The three branches form one chain: init success leads to connectHub, connect success
            // leads to bindDevice, and an answer with command type 1038 either arms the timeout or
            // reports a bind failure.
            if (response.mZMediaCom.msgType == FunctionType.INIT_P2P_CLIENT_TYPE) {
                if (!response.isSuccess()) {
                    MLog.i(TAG, "bind p2p failed: " + MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, 0));
                    // A failed init goes to the same failed page as a failed connection; only the
                    // reported event type tells them apart.
                    connectStationFail(response.mIntRet);
                    reportBindEvent(DeviceBindEvent.INIT_P2P_FAIL, response.mIntRet, "");
                } else {
                    MLog.i(TAG, "bind p2p successful.");
                    // 连接Homebase
                    ZmediaUtil.connectHub(mTransactions.createTransaction(), mMediaAccountInfo);
                }
            } else if (response.mZMediaCom.msgType == FunctionType.CONNECT_P2P_TYPE) {
                if (response.isSuccess()) {
                    MLog.i(TAG, "connect station success.");
                    // Clears anything pending on handler before the new bind request, so a timeout
                    // from an earlier attempt cannot end this one.
                    handler.removeCallbacksAndMessages(null);
                    // 绑定相机
                    ZmediaUtil.bindDevice(mTransactions.createTransaction(), mMediaAccountInfo, 30, 1);
                } else {
                    MLog.i(TAG, "connect station fail: " + MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, 0));
                    connectStationFail(response.mIntRet);
                    reportBindEvent(DeviceBindEvent.CONNECT_P2P_FAIL, response.mIntRet, "");
                }
            } else if (response.mZMediaCom.mCommandType == 1038) {
                // With mIntRet 0 the flow waits. The outcome comes later through onBindResponse,
                // whose bindSuccessful path clears this timeout; if nothing arrives within 31 s,
                // the runnable shows the failed page.
                if (response.mIntRet == 0) {
                    MLog.i(TAG, "wait for bind camera result..");
                    // 软超时：超时未收到绑定结果则视为失败
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchCameraFail();
                            reportBindEvent(DeviceBindEvent.BIND_FAIL_TIMEOUT, 0, "");
                        }
                    }, 31000L);
                } else {
                    MLog.i(TAG, "bind camera fail :" + MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, 0));
                    // Any non-zero mIntRet goes to bindFailed, which still treats 20020 as
                    // success.
                    bindFailed(response.mIntRet);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindResponse(final ZBindResponse response) {
        // Only command_type 1039 is handled. The serial and channel it carries are copied into the
        // account info before bindSuccessful passes that object on.
        if (response != null && response.command_type == 1039) {
            mMediaAccountInfo.deviceChannel = response.device_channel;
            mMediaAccountInfo.device_sn = response.device_sn;
            bindSuccessful();
            reportBindEvent(DeviceBindEvent.BIND_SUCCESS, 0, mMediaAccountInfo.device_sn);
        }
    }

    private void bindSuccessful() {
        saveFirstCameraStatus();//将首次添加摄像头的标志保存下来，作为用户引导条件
        mPageType = STEP_SUCCESSFUL;
        // Clears the 31-second timeout so a success cannot be followed by the failed page.
        handler.removeCallbacksAndMessages(null);
        //绑定完成之后更新数据
        DataManager.getStationManager().queryStations();
        // The observer is registered before queryDevices() so it is in place when that query
        // reports. Both onDeviceListChange and onDeviceError remove it, so CameraNameSetActivity
        // starts once whether the query succeeds or fails; onDeviceChange is ignored.
        DataManager.getDeviceManager().registerDeviceDataObserver(new DeviceDataManager.DeviceDataObserver() {
            @Override
            public void onDeviceListChange(List<QueryDeviceData> data, long requestId) {
                DataManager.getDeviceManager().removeDeviceDataObserver(this);
                startCameraNameSetActivity();
            }

            @Override
            public void onDeviceChange(QueryDeviceData data, boolean isAdd, long requestID) {

            }

            @Override
            public void onDeviceError(ErrorVo error) {
                DataManager.getDeviceManager().removeDeviceDataObserver(this);
                startCameraNameSetActivity();
            }
        }, -1L);

        DataManager.getDeviceManager().queryDevices();
    }

    private void startCameraNameSetActivity() {
        // The observer is not tied to the activity lifecycle and can report after destruction;
        // nothing is started then.
        if (isDestroyed()) {
            return;
        }
        // Passes the account info, now holding the bound serial and channel, with 100 as the third
        // argument. It then finishes this screen so it leaves the back stack.
        CameraNameSetActivity.start(this, mMediaAccountInfo, 100);
        finish();
    }

    private void connectStationFail(int ret) {
        MLog.d(TAG, "can't  connect HomeBase.");
        transformToPage(STEP_SEARCH_FAILED);
    }

    private void searchCameraFail() {
        // Reached from the 31-second timeout when no bind result arrived.
        MLog.d(TAG, "can't find camera fail.");
        transformToPage(STEP_SEARCH_FAILED);
    }

    private void bindFailed(int errorNo) {
        // Example: errorNo 20020 runs the full success path and logs BIND_SUCCESS with error code
        // 1 and an empty serial. errorNo 5 would show the failed page and log BIND_COMMAND_FAIL
        // with 5.
        if (errorNo == 20020) {
            // 该错误码按绑定成功处理
            bindSuccessful();
            reportBindEvent(DeviceBindEvent.BIND_SUCCESS, 1, "");
        } else {
            transformToPage(STEP_SEARCH_FAILED);
            reportBindEvent(DeviceBindEvent.BIND_COMMAND_FAIL, errorNo, "");
        }
    }

    /**
     * page must be a flipper child index. The exit dialog is dismissed on every page except
     * STEP_BINDING. mPageType is updated last.
     */
    private void transformToPage(int page) {
        mViewFlipper.setDisplayedChild(page);
        if (page != STEP_BINDING) {
            // A failure or restart that arrives while the exit dialog is open closes the dialog
            // along with the page change.
            hideQuitAddCameraDialog();
        }
        switch (page) {
            case STEP_BINDING:
                nTvAskForHelp.setVisibility(View.GONE);
                mBtnCancel.setVisibility(View.GONE);
                break;
            case STEP_START:
                mBtnCancel.setVisibility(View.VISIBLE);
                // Next stays disabled until the countdown reaches zero. Pending countdown messages
                // are cleared first so a retry does not run two countdowns at once.
                mTxtNext.setEnabled(false);
                recycleCountdownResource();
                // mCountdownHandler is assigned during construction and never cleared here, so
                // this branch runs whenever the start page is entered.
                if (mCountdownHandler != null) {
                    mTxtNext.setEnabled(false);
                    Message message = mCountdownHandler.obtainMessage(0);
                    // The countdown starts at 3. The button reads Next(3), Next(2) and Next(1) a
                    // second apart and becomes an enabled Next one second after (1), three seconds
                    // in total.
                    message.arg1 = 3;
                    mCountdownHandler.sendMessage(message);

                    mAudioPlayHelper.playFromRawFile(this, R.raw.add_camera);
                }
                nTvAskForHelp.setVisibility(View.GONE);
                break;
            // STEP_SEARCH_FAILED lands here, making help and Cancel visible.
            default:
                nTvAskForHelp.setVisibility(View.VISIBLE);
                mBtnCancel.setVisibility(View.VISIBLE);
                break;
        }
        mPageType = page;
    }

    /**
     * Self-rescheduling countdown: each message with what 0 carries the seconds left in arg1 and
     * posts the next one with arg1 minus 1 after 1000 ms. The Handler is bound to the looper of
     * the thread that constructs the activity.
     */
    private Handler mCountdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Other message codes are left unhandled by returning false.
            if (msg.what != 0) {
                return false;
            }
            int count = msg.arg1;
            if (count <= 0) {
                mTxtNext.setEnabled(true);
                mTxtNext.setText(R.string.next);
                // At zero the handler clears its own queue so no queued countdown step can disable
                // Next again.
                msg.getTarget().removeCallbacksAndMessages(null);
            } else {
                mTxtNext.setEnabled(false);
                String formatStr = "%s(%d)";
                mTxtNext.setText(String.format(Locale.getDefault(), formatStr, getString(R.string.next), count));

                Message message = msg.getTarget().obtainMessage(msg.what);
                message.arg1 = count - 1;
                msg.getTarget().sendMessageDelayed(message, 1000);
            }
            return true;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and the bind timeout so neither touches views after destruction.
        recycleCountdownResource();

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the instruction audio whenever the screen leaves the foreground.
        mAudioPlayHelper.onPause();
    }

    private void recycleCountdownResource() {
        if (mCountdownHandler != null) {
            mCountdownHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 将添加第一个摄像头的标志保存下来，之前先查看
     * SharedPreferenceHelper或者OwnDeviceData中是否有摄像头信息
     */
    private void saveFirstCameraStatus() {
        // Example: a stored false with an owned-camera count of 0 sets the flag to true. A count
        // of 1 leaves it false, and a stored true is never changed here.
        if (!SharedPreferenceHelper.getBoolean(this, "TABLE_CAMERA_ADDED_STATUES", "IS_FIRST_CAMERA_FOR_USER_GUIDE", false)) {
            if (!hadBeenAddedCamera()) {
                SharedPreferenceHelper.putBoolean(this, "TABLE_CAMERA_ADDED_STATUES", "IS_FIRST_CAMERA_FOR_USER_GUIDE", true);
            }
        }
    }

    private boolean hadBeenAddedCamera() {
        boolean hadBeenAddedCamera = false;
        // A null list gives false, and an empty list counts 0, which also gives false.
        List<QueryDeviceData> _cameraList = DeviceDataManager.getInstance().getOwnDeviceDataList();
        if (_cameraList != null) {
            int tempCamCount = 0;
            if (_cameraList.size() != 0) {
                for (QueryDeviceData cam : _cameraList) {
                    // 跳过member_type为0或1的设备
                    if (cam.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST || cam.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED) {

                    } else {
                        // Among the remaining devices only TYPE_DEVICE_CAMERA entries count.
                        if (cam.device_type == QueryDeviceData.TYPE_DEVICE_CAMERA) {
                            tempCamCount++;
                        }
                    }
                }
            }
            hadBeenAddedCamera = tempCamCount >= 1;
        }
        return hadBeenAddedCamera;
    }

    @OnClick(R.id.tv_ask_for_help)
    void onAskForHelp() {
        // The same key names both the statistics event and the FAQ page that opens.
        Statistics.report("FAQ_Add_eufyCamE_Failed");
        JumpFAQUtil.start(this, "FAQ_Add_eufyCamE_Failed");
    }

    /***
     * 上报绑定事件
     *
     * @param result {@link DeviceBindEvent}
     */
    private void reportBindEvent(int result, int errorCode, String deviceSN) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // DEVICE_TYPE is 1 for TYPE_CAMERA_GUN and 4 for any other type. The serial is empty
        // except on the 1039 success path, and the hub serial comes from the account info.
        if (mMediaAccountInfo.device_type == QueryDeviceData.TYPE_CAMERA_GUN) {
            params.put(DeviceBindEvent.DEVICE_TYPE, 1);
        } else {
            params.put(DeviceBindEvent.DEVICE_TYPE, 4);
        }
        params.put("result", result);
        params.put("error_code", errorCode);
        params.put("device_sn", deviceSN);
        params.put("station_sn", mMediaAccountInfo.mHubSn);
        LogReport.report(DeviceBindEvent.DEVICE_BIND, params);
    }
}
