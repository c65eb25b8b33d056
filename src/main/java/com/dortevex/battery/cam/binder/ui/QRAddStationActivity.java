/*
 * Runs a multi-screen flow that adds a base station by QR code. Screen 0 launches a scanner, and a
 * scanned serial moves the flow to screen 1, where a short countdown locks "next" while an audio
 * clip plays. Screen 2 starts a QRBinder with that serial. The binder's stage callbacks are
 * reposted to the inherited handler, and they drive the search text, a 45-second initialization
 * countdown, a server query for connection info, or one of two failure screens. currentViewType is
 * always reread from the ViewFlipper after a screen change, and updateViewFlipper must follow each
 * change to apply that screen's texts and side effects. On success the collected MediaAccountInfo
 * goes back as the activity result.
 */
package com.dortevex.battery.cam.binder.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.logic.BindStatus;
import com.dortevex.battery.cam.binder.logic.InfoInquirer;
import com.dortevex.battery.cam.binder.logic.QRBinder;
import com.dortevex.battery.cam.binder.net.QueryHubConnResponse;
import com.dortevex.battery.cam.binder.util.AudioPlayHelper;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.utils.JumpFAQUtil;
import com.dortevex.battery.cam.logging.LogReport;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.cambase.network.NetWorkManager;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Response;

public class QRAddStationActivity extends BasicActivity implements BindStatus.OnStatusListener {
    /**
     * Intent extra under which the scanner returns the station serial; it is read in
     * onActivityResult.
     */
    public static final String EXTRA_SN = "EXTRA_SN";
    private static final int MSG_INITIALIZING_WHAT = 200;
    /**
     * Shares the value 100 with REQUEST_CODE_SCAN_QR_CODE, but handler message codes and activity
     * request codes are separate spaces and never meet.
     */
    private static final int MSG_SYNC_TYPE_WHAT = 100;
    private static final int REQUEST_CODE_SCAN_QR_CODE = 100;
    /**
     * The VIEW_* values are child indexes of mViewFlipper, in the layout's order from 0 to 4, and
     * currentViewType always holds one of them.
     */
    private static final int VIEW_DID_MISS_FAILED = 4;
    private static final int VIEW_SEARCH_FAILED = 3;
    private static final int VIEW_STEP_1 = 0;
    private static final int VIEW_STEP_2 = 1;
    private static final int VIEW_STEP_3 = 2;

    @BindView(R.id.station_add_view_flipper)
    ViewFlipper mViewFlipper;

    @BindView(R.id.title)
    TextView mTxtTitle;
    @BindView(R.id.station_add_txt_bottom)
    TextView mTvBottom;
    @BindView(R.id.activity_station_add_cancel)
    TextView mTvCancel;

    @BindView(R.id.station_add_step1_content)
    TextView mTvStep1Content;

    @BindView(R.id.qr_add_station_content)
    TextView mTvSearchContent;

    @BindView(R.id.qr_add_station_content_sub)
    TextView mTvSearchContentSub;

    @BindView(R.id.tv_ask_for_help)
    TextView nTvAskForHelp;

    @BindView(R.id.tv_add_camera_by_qr_code)
    TextView mTvAddCameraByQRCode;
    /**
     * Mirrors mViewFlipper.getDisplayedChild(); each switch statement in this class branches on
     * it.
     */
    private int currentViewType = VIEW_STEP_1;
    /**
     * Set from the scan result and read by every startBind call and by getHubInfo.
     */
    private String mHubSn;
    private AudioPlayHelper mAudioPlayHelper;
    private CommonDialog mCommonDialog;
    private Dialog mExitDialog;
    private InfoInquirer mInfoInquirer;
    private QRBinder mQRBinder;
    private MediaAccountInfo mMediaAccountInfo;
    /**
     * Records which switch stage arrived, old or new version, so that the end of the
     * initialization countdown can choose between getHubInfo and a fresh bind.
     */
    private int mStatus;

    /**
     * No extras are passed in; the caller gets the MediaAccountInfo under "media_account_info"
     * through its own onActivityResult with this request code.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, QRAddStationActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Each call in this class passes 0 as errorCode, so failures are told apart only by the result
     * code.
     */
    private void reportBindEvent(int result, int errorCode, String stationSn, String version) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put(HbBindEvent.HOMEBASE_TYPE, HbBindEvent.HOMEBASE_1);
        map.put(HbBindEvent.BIND_TYPE, HbBindEvent.BIND_TYPE_QR_CODE);
        map.put("result", Integer.valueOf(result));
        map.put("error_code", Integer.valueOf(errorCode));
        map.put("station_sn", stationSn);
        map.put("version", version);
        LogReport.report(HbBindEvent.HOMEBASE_BIND, map);
    }

    /**
     * Queries the server for the station's connection details using the scanned serial and the
     * current domain. The inquirer is created lazily and reused, and onDestroy releases it.
     */
    private void getHubInfo() {
        if (this.mInfoInquirer == null) {
            this.mInfoInquirer = new InfoInquirer();
        }
        this.mInfoInquirer.getHubConn(this.mHubSn, NetWorkManager.getCurrentDomain(this), new InfoInquirer.OnCallbackListener() {
            @Override
            public void onResponse(final Response response) {
                // The response handling is posted to the inherited handler instead of running on
                // the callback's thread, because it changes screens and may finish the activity.
                QRAddStationActivity.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                // body().string() reads the whole body and closes it, so the
                                // response needs no separate close on this path.
                                String json = response.body().string();
                                QueryHubConnResponse result = new Gson().fromJson(json, QueryHubConnResponse.class);
                                // Success needs both the success flag and a non-null data block.
                                // For example, a successful flag with a null data block falls
                                // through to bindFailed with result.code.
                                if (result.isSuccess() && result.data != null) {
                                    if (QRAddStationActivity.this.mMediaAccountInfo == null) {
                                        QRAddStationActivity.this.mMediaAccountInfo = new MediaAccountInfo();
                                    }
                                    QRAddStationActivity.this.mMediaAccountInfo.mHubSn = result.data.station_sn;
                                    QRAddStationActivity.this.mMediaAccountInfo.mDeviceName = result.data.station_name;
                                    QRAddStationActivity.this.mMediaAccountInfo.mDidStr = result.data.p2p_did;
                                    QRAddStationActivity.this.mMediaAccountInfo.mInitStr = result.data.app_conn;
                                    QRAddStationActivity.this.mMediaAccountInfo.mVersionName = result.data.main_sw_version;
                                    // mVersionName and mReceiveVersion both take main_sw_version.
                                    QRAddStationActivity.this.mMediaAccountInfo.mReceiveVersion = result.data.main_sw_version;
                                    // bindSuccess calls finish, but the report below still runs,
                                    // because finish does not stop the current method.
                                    QRAddStationActivity.this.bindSuccess();
                                    QRAddStationActivity.this.reportBindEvent(HbBindEvent.BIND_SUCCESS, 0, QRAddStationActivity.this.mMediaAccountInfo.mHubSn, QRAddStationActivity.this.mMediaAccountInfo.mReceiveVersion);
                                    return;
                                }
                                QRAddStationActivity.this.bindFailed(result.code, result.error_message);
                                MediaAccountInfo info = QRAddStationActivity.this.mMediaAccountInfo;
                                // info is null when no earlier step created it, and then empty
                                // strings are reported.
                                QRAddStationActivity.this.reportBindEvent(HbBindEvent.P2P_CONNECT_INFO_GET_FAIL, 0, info != null ? info.mHubSn : "", info != null ? info.mReceiveVersion : "");
                            } catch (Exception e) {
                                e.printStackTrace();
                                QRAddStationActivity.this.bindFailed(-1, e.getMessage());
                                QRAddStationActivity.this.reportBindEvent(HbBindEvent.P2P_CONNECT_INFO_GET_FAIL, 0, "", "");
                            }
                        } else {
                            // Closed here because the body is never read when the status is
                            // unsuccessful.
                            response.close();
                            QRAddStationActivity.this.bindFailed(response.code(), "");
                            QRAddStationActivity.this.reportBindEvent(HbBindEvent.P2P_CONNECT_INFO_GET_FAIL, 0, "", "");
                        }
                    }
                });
            }

            @Override
            public void onFailure(final IOException e) {
                e.printStackTrace();
                QRAddStationActivity.this.reportBindEvent(HbBindEvent.P2P_CONNECT_INFO_GET_FAIL, 0, "", "");
                QRAddStationActivity.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        QRAddStationActivity.this.bindFailed(-1, e.getMessage());
                    }
                });
            }
        });
    }

    @Override
    public void onStatusListener(final int stage, final int failStage) {
        this.handler.post(() -> onStatus(stage, failStage));
    }

    /**
     * Maps a binder stage to a screen. The two failure stages pick different failure screens,
     * success returns the binder's info, a hub connection shows the serial, and either switch
     * stage starts the initialization countdown. failStage becomes bindFailed's stage, so a value
     * of -125 also shows the sync reminder.
     */
    private void onStatus(int stage, int failStage) {
        if (stage == BindStatus.BIND_STATUS_FAILED) {
            bindFailed(failStage, "BIND_STATUS_FAILED");
        } else if (stage == BindStatus.BIND_STATUS_FAILED_DID_MISS) {
            bindDidFailed(failStage, "BIND_STATUS_FAILED");
        } else if (stage == BindStatus.BIND_STATUS_SUCCESS) {
            this.mMediaAccountInfo = this.mQRBinder.getMediaAccountInfo();
            bindSuccess();
        } else if (stage == BindStatus.BIND_STATUS_CONNECT_HUB_SUCCESS) {
            findHomeBase();
        } else if (stage == BindStatus.BIND_STATUS_OLD_VERSION_SWITCH_SUCCESS) {
            this.mStatus = BindStatus.BIND_STATUS_OLD_VERSION_SWITCH_SUCCESS;
            setInitializingTimeOut();
        } else if (stage == BindStatus.BIND_STATUS_NEW_VERSION_SWITCH_SUCCESS) {
            this.mStatus = BindStatus.BIND_STATUS_NEW_VERSION_SWITCH_SUCCESS;
            setInitializingTimeOut();
        }
    }

    /**
     * Clears any pending sync countdown, resets the shared counter to 45 and sends the first
     * initialization tick after 100 ms.
     */
    private void setInitializingTimeOut() {
        if (this.mCountdownHandler != null) {
            this.mCountdownHandler.removeCallbacksAndMessages(null);
            this.mCountNum = 45;
            this.mCountdownHandler.sendEmptyMessageDelayed(MSG_INITIALIZING_WHAT, 100L);
        }
    }

    // 100 counts down the wait before "next" is enabled, 200 counts down the station initialization
    private Handler mCountdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Both countdowns share mCountNum. Each starter clears queued messages and resets the
            // counter first, so only one countdown runs at a time.
            switch (msg.what) {
                case MSG_SYNC_TYPE_WHAT:
                    // Traced from 5: the first tick shows "next(5)" and decrements, and later
                    // ticks show 4 down to 1 a second apart. The tick that finds 0 enables the
                    // button, about 5.1 s after the start.
                    if (QRAddStationActivity.this.mCountNum <= 0) {
                        QRAddStationActivity.this.mTvBottom.setEnabled(true);
                        QRAddStationActivity.this.mTvBottom.setText(R.string.next);
                        QRAddStationActivity.this.mCountdownHandler.removeCallbacksAndMessages(null);
                        break;
                    } else {
                        QRAddStationActivity.this.mTvBottom.setEnabled(false);
                        QRAddStationActivity.this.mTvBottom.setText(String.format(Locale.getDefault(), "%s(%d)", QRAddStationActivity.this.getString(R.string.next), Integer.valueOf(QRAddStationActivity.this.mCountNum)));
                        QRAddStationActivity.this.mCountNum--;
                        // The countdown continues only by rescheduling itself, so
                        // removeCallbacksAndMessages stops it for good.
                        QRAddStationActivity.this.mCountdownHandler.sendEmptyMessageDelayed(MSG_SYNC_TYPE_WHAT, 1000L);
                        break;
                    }
                case MSG_INITIALIZING_WHAT:
                    // Traced from 45: each tick decrements first and then shows the value, so the
                    // text runs from 44 down to 0. The following tick, about 45.1 s after the
                    // start, ends the wait.
                    if (QRAddStationActivity.this.mCountNum <= 0) {
                        QRAddStationActivity.this.mCountdownHandler.removeCallbacksAndMessages(null);
                        // INVISIBLE, so the line keeps its space in the layout.
                        QRAddStationActivity.this.mTvSearchContentSub.setVisibility(View.INVISIBLE);
                        QRAddStationActivity.this.mTvSearchContent.setText(R.string.dev_add_home_base_initializing_completed);
                        // After a new-version switch the connection info comes from the server.
                        // Otherwise the flow returns to the search screen and binds again with the
                        // same serial.
                        if (QRAddStationActivity.this.mStatus == BindStatus.BIND_STATUS_NEW_VERSION_SWITCH_SUCCESS) {
                            QRAddStationActivity.this.getHubInfo();
                            break;
                        } else {
                            QRAddStationActivity.this.mViewFlipper.setDisplayedChild(VIEW_STEP_3);
                            QRAddStationActivity.this.currentViewType = QRAddStationActivity.this.mViewFlipper.getDisplayedChild();
                            QRAddStationActivity.this.updateViewFlipper();
                            QRAddStationActivity.this.startBind(QRAddStationActivity.this.mHubSn);
                            break;
                        }
                    } else {
                        QRAddStationActivity.this.mCountNum--;
                        QRAddStationActivity.this.mTvSearchContent.setText(R.string.dev_add_home_base_initializing);
                        // The string resource takes the remaining seconds as its single format
                        // argument.
                        QRAddStationActivity.this.mTvSearchContentSub.setText(QRAddStationActivity.this.getString(R.string.dev_add_home_base_initializing_time, new Object[]{Integer.valueOf(QRAddStationActivity.this.mCountNum)}));
                        QRAddStationActivity.this.mTvSearchContentSub.setVisibility(View.VISIBLE);
                        QRAddStationActivity.this.mCountdownHandler.sendEmptyMessageDelayed(MSG_INITIALIZING_WHAT, 1000L);
                        break;
                    }
            }
            // Returning true marks every message as handled, including any code not listed above.
            return true;
        }
    });
    /**
     * Declared after the handler but read only when its messages run, which is after construction.
     */
    private int mCountNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView so that the sync screen's audio has a helper whenever that
        // screen appears.
        this.mAudioPlayHelper = new AudioPlayHelper();
        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mAudioPlayHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both countdowns so no queued tick touches views after destruction, then releases
        // the binder and the inquirer if they were created.
        recycleCountdownResource();
        if (this.mQRBinder != null) {
            this.mQRBinder.release();
        }
        if (this.mInfoInquirer != null) {
            this.mInfoInquirer.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code matches the scanner started from step 0. An empty serial number leaves
        // the user on step 0.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SCAN_QR_CODE && data != null) {
            String stationSn = data.getStringExtra(EXTRA_SN);
            if (!TextUtils.isEmpty(stationSn)) {
                // Stored before the sync screen is shown, because the search screen that follows
                // binds with mHubSn.
                this.mHubSn = stationSn;
                this.mViewFlipper.setDisplayedChild(VIEW_STEP_2);
                this.currentViewType = this.mViewFlipper.getDisplayedChild();
                updateViewFlipper();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back follows the same path as the back button, including the exit confirmation
        // on the search screen.
        onBackClick();
    }

    /**
     * Runs on the hub-connected stage; the serial appears under the "found" text while binding
     * continues.
     */
    private void findHomeBase() {
        this.mTvSearchContent.setText(R.string.dev_discovered_home_base);
        this.mTvSearchContentSub.setText("SN:" + this.mHubSn);
        this.mTvSearchContentSub.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_qr_add_station_layout;
    }

    /**
     * Clearing the inherited handler drops queued status callbacks, and the old binder is released
     * before a new one starts. This keeps a single live binder, with this activity as its status
     * listener.
     */
    private void startBind(String hubSn) {
        this.handler.removeCallbacksAndMessages(null);
        if (this.mQRBinder != null) {
            this.mQRBinder.release();
        }
        this.mQRBinder = new QRBinder(hubSn, this);
        this.mQRBinder.start();
    }

    private void bindDidFailed(int stage, String msg) {
        // Same steps as bindFailed, but it shows the did-miss screen and never offers the sync
        // reminder.
        this.mViewFlipper.setDisplayedChild(VIEW_DID_MISS_FAILED);
        this.currentViewType = this.mViewFlipper.getDisplayedChild();
        updateViewFlipper();
        if (this.mQRBinder != null) {
            this.mQRBinder.release();
        }
    }

    /**
     * Shows the search-failed screen and releases the binder. Stage -125 also opens the sync
     * reminder dialog.
     */
    private void bindFailed(int stage, String msg) {
        this.mViewFlipper.setDisplayedChild(VIEW_SEARCH_FAILED);
        this.currentViewType = this.mViewFlipper.getDisplayedChild();
        updateViewFlipper();
        if (this.mQRBinder != null) {
            this.mQRBinder.release();
        }
        if (stage == -125) {
            showSYNCRemind();
        }
    }

    private void bindSuccess() {
        Intent intent = new Intent();
        // The key "media_account_info" is what the caller reads from the result intent.
        intent.putExtra("media_account_info", this.mMediaAccountInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initView() {
        // Html.fromHtml lets markup inside the tip string render as styled text.
        this.mTvStep1Content.setText(Html.fromHtml(getString(R.string.dev_add_home_base_step4_tip)));
        this.mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.alpaha_show));
        this.mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.alpaha_hide));
        this.mViewFlipper.setDisplayedChild(VIEW_STEP_1);
        this.currentViewType = this.mViewFlipper.getDisplayedChild();
        updateViewFlipper();
    }

    @OnClick({R.id.activity_bind_station_add_back})
    void onBackClick() {
        if (VIEW_STEP_3 == this.currentViewType) {
            this.mExitDialog = new CustomDialog.Builder(this).setMessage(getString(R.string.dev_add_station_exit_tip)).setOnNegativeClickListener(R.string.dev_quit, new CustomDialog.OnClickListener() {
                @Override
                public boolean onClick(Dialog dialog, int which) {
                    QRAddStationActivity.this.doBackClick();
                    QRAddStationActivity.this.updateViewFlipper();
                    return false;
                }
            }).setOnPositiveClickListener(R.string.cancel, null).show();
        } else {
            doBackClick();
            updateViewFlipper();
        }
    }

    @OnClick({R.id.activity_station_add_cancel})
    void onCancelClick() {
        finish();
    }

    /**
     * The bottom button's meaning depends on the screen. It launches the scanner, advances with
     * showNext, restarts from the scan screen after a failure, or closes after a did-miss failure.
     */
    @OnClick({R.id.station_add_txt_bottom})
    void onBottomClick() {
        switch (this.currentViewType) {
            case VIEW_STEP_1:
                ZbarScanSnActivity.start(this, REQUEST_CODE_SCAN_QR_CODE);
                break;
            case VIEW_STEP_2:
                // showNext moves from the sync screen to the search screen, and the
                // updateViewFlipper call below then starts the bind.
                this.mViewFlipper.showNext();
                this.currentViewType = this.mViewFlipper.getDisplayedChild();
                break;
            case VIEW_STEP_3:
                this.mViewFlipper.showNext();
                this.currentViewType = this.mViewFlipper.getDisplayedChild();
                break;
            case VIEW_SEARCH_FAILED:
                // Retry returns to the scan screen, so the user scans again before a new sync and
                // search.
                this.mViewFlipper.setDisplayedChild(VIEW_STEP_1);
                this.currentViewType = this.mViewFlipper.getDisplayedChild();
                break;
            case VIEW_DID_MISS_FAILED:
                finish();
                break;
        }
        updateViewFlipper();
    }

    /**
     * Steps back one screen. The scan screen and both failure screens close the activity. The sync
     * screen stops its countdown and returns to the scan screen. The search screen drops pending
     * tasks and the binder, then returns to the sync screen, where updateViewFlipper restarts the
     * countdown and the audio.
     */
    private void doBackClick() {
        switch (this.currentViewType) {
            case VIEW_STEP_1:
                recycleCountdownResource();
                finish();
                return;
            case VIEW_STEP_2:
                recycleCountdownResource();
                this.mViewFlipper.showPrevious();
                this.currentViewType = this.mViewFlipper.getDisplayedChild();
                return;
            case VIEW_STEP_3:
                this.handler.removeCallbacksAndMessages(null);
                if (this.mQRBinder != null) {
                    this.mQRBinder.release();
                }
                this.mViewFlipper.showPrevious();
                this.currentViewType = this.mViewFlipper.getDisplayedChild();
                return;
            case VIEW_SEARCH_FAILED:
                finish();
                return;
            case VIEW_DID_MISS_FAILED:
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * Applies the current screen's titles, button states and visibilities, and starts that
     * screen's side effects: the countdown and audio on the sync screen, and a bind on the search
     * screen.
     */
    private void updateViewFlipper() {
        switch (this.currentViewType) {
            case VIEW_STEP_1:
                recycleCountdownResource();
                this.nTvAskForHelp.setVisibility(View.GONE);
                this.mTxtTitle.setText(getString(R.string.dev_scan_qr_code));
                this.mTvBottom.setText(R.string.next);
                this.mTvBottom.setVisibility(View.VISIBLE);
                this.mTvBottom.setEnabled(true);
                this.mTvCancel.setVisibility(View.VISIBLE);
                this.mTvAddCameraByQRCode.setVisibility(View.GONE);
                break;
            case VIEW_STEP_2:
                this.mTxtTitle.setText(getString(R.string.dev_press_sync_button));
                this.mTvBottom.setText(R.string.next);
                this.mTvBottom.setVisibility(View.VISIBLE);
                this.mTvCancel.setVisibility(View.VISIBLE);
                this.mTvAddCameraByQRCode.setVisibility(View.GONE);
                this.nTvAskForHelp.setVisibility(View.GONE);
                // The sync countdown restarts at 5 and the clip replays every time this screen is
                // shown, including on return from the search screen or the reminder dialog.
                recycleCountdownResource();
                if (this.mCountdownHandler != null) {
                    this.mCountdownHandler.removeCallbacksAndMessages(null);
                    this.mTvBottom.setEnabled(false);
                    this.mCountNum = 5;
                    this.mCountdownHandler.sendEmptyMessageDelayed(MSG_SYNC_TYPE_WHAT, 100L);
                    this.mAudioPlayHelper.playFromRawFile(this, R.raw.add_station);
                    break;
                }
                break;
            case VIEW_STEP_3:
                recycleCountdownResource();
                this.nTvAskForHelp.setVisibility(View.GONE);
                this.mTxtTitle.setText(getString(R.string.dev_search_home_base));
                // INVISIBLE keeps the sub line's space, so the text does not shift when the serial
                // or the countdown appears.
                this.mTvSearchContentSub.setVisibility(View.INVISIBLE);
                this.mTvSearchContent.setVisibility(View.VISIBLE);
                this.mTvSearchContent.setText(R.string.dev_discovering_home_base);
                this.mTvBottom.setVisibility(View.GONE);
                this.mTvCancel.setVisibility(View.GONE);
                this.mTvAddCameraByQRCode.setVisibility(View.GONE);
                // Entering the search screen always starts a fresh bind with the stored serial.
                startBind(this.mHubSn);
                break;
            case VIEW_SEARCH_FAILED:
                recycleCountdownResource();
                this.mTxtTitle.setText(getString(R.string.dev_search_home_base));
                this.mTvBottom.setText(R.string.retry);
                this.mTvBottom.setVisibility(View.VISIBLE);
                this.mTvBottom.setEnabled(true);
                this.mTvCancel.setVisibility(View.VISIBLE);
                this.mTvAddCameraByQRCode.setVisibility(View.VISIBLE);
                this.nTvAskForHelp.setVisibility(View.VISIBLE);
                break;
            case VIEW_DID_MISS_FAILED:
                // Only this case changes the button's background and text colour, and no other
                // case in this method resets them. Pressing the button on this screen finishes the
                // activity.
                this.mTvBottom.setBackground(getResources().getDrawable(R.drawable.selected_common_blue_btn));
                this.mTvBottom.setTextColor(getResources().getColor(R.color.white_FFFFFFFF));
                this.mTvBottom.setText(R.string.ok);
                this.mTvBottom.setVisibility(View.VISIBLE);
                this.mTvBottom.setEnabled(true);
                this.mTvCancel.setVisibility(View.GONE);
                this.nTvAskForHelp.setVisibility(View.VISIBLE);
                this.mTvAddCameraByQRCode.setVisibility(View.GONE);
                break;
        }
        // Leaving the search screen by any path, for example a failure stage arriving while the
        // exit dialog is open, dismisses that dialog.
        if (this.currentViewType != VIEW_STEP_3) {
            if (this.mExitDialog != null && this.mExitDialog.isShowing()) {
                this.mExitDialog.cancel();
            }
        }
    }

    @OnClick({R.id.flipper_step1_help})
    void onStep1Help() {
        StationConnectFailedHelpActivity.start(this, StationConnectFailedHelpActivity.STEP4);
    }

    @OnClick({R.id.tv_add_camera_by_qr_code})
    void onAddCameraByQRCodeClick() {
        // Finishes without setResult, so the caller receives RESULT_CANCELED and no account info.
        finish();
    }

    /**
     * Removes every pending message of both countdowns; with nothing queued it does nothing, so it
     * can be called repeatedly.
     */
    private void recycleCountdownResource() {
        if (this.mCountdownHandler != null) {
            this.mCountdownHandler.removeCallbacksAndMessages(null);
        }
    }

    private void showSYNCRemind() {
        // The dialog is built once and reused; each show only refreshes its texts and its negative
        // label.
        if (this.mCommonDialog == null) {
            this.mCommonDialog = new CommonDialog(this);
            this.mCommonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // Confirming returns to the sync screen, and updateViewFlipper there restarts
                    // the 5-second countdown and the audio clip.
                    QRAddStationActivity.this.mViewFlipper.setDisplayedChild(VIEW_STEP_2);
                    QRAddStationActivity.this.currentViewType = QRAddStationActivity.this.mViewFlipper.getDisplayedChild();
                    QRAddStationActivity.this.updateViewFlipper();
                }

                @Override
                public void onNegativeClick() {
                }
            });
        }
        this.mCommonDialog.setMessage(getResources().getString(R.string.dev_add_homebase_failed), getResources().getString(R.string.dev_add_homebase_failed_remind));
        this.mCommonDialog.setNegativeButton("");
        this.mCommonDialog.show();
    }

    @OnClick({R.id.tv_ask_for_help})
    void onAskForHelp() {
        // The same key opens the FAQ page and is reported to statistics.
        JumpFAQUtil.start(this, "FAQ_Add_HB_Failed");
        Statistics.report("FAQ_Add_HB_Failed");
    }
}
