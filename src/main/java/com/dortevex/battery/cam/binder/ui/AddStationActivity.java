/*
 * Walks the user through adding a home base: five setup steps in a ViewFlipper, a broadcast search
 * for the hub, and then binding it to the signed-in account, with two failure pages and a QR-code
 * path. Button presses and the back key move between flipper children, and currentViewType is
 * always read back from the flipper so it mirrors the visible page. Replies arrive as EventBus
 * events on the main thread: media replies, broadcast replies and server query results. Each is
 * filtered by transaction or current page, then drives the next request, so the bind is a chain of
 * asynchronous calls. Every path ends in bindSuccess, which hands the collected MediaAccountInfo
 * to the init screen, or in a failure page that can retry from step 4.
 */
package com.dortevex.battery.cam.binder.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import butterknife.BindView;
import butterknife.OnClick;

import com.arasthel.asyncjob.AsyncJob;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.account.utils.DomainUtil;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.event.QueryHubConnEvent;
import com.dortevex.battery.cam.binder.manager.BinderNetManager;
import com.dortevex.battery.cam.binder.manager.TimeZoneManager;
import com.dortevex.battery.cam.binder.model.QueryHubConnData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.net.QueryHubConnResponse;
import com.dortevex.battery.cam.binder.util.AudioPlayHelper;
import com.dortevex.battery.cam.binder.util.BindUtils;
import com.dortevex.battery.cam.binder.vo.QueryHubConnVo;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.utils.JumpFAQUtil;
import com.dortevex.battery.cam.common.utils.PatchUtils;
import com.dortevex.battery.cam.common.utils.SpannableStringUtils;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.logging.LogReport;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.settings.model.TimeZoneModel;
import com.dortevex.battery.cam.zmedia.model.FunctionType;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZBindResponse;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.NetWorkManager;
import com.dortevex.cambase.util.NetworkUtil;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permission annotation pairs this activity with AddStationActivityPermissionsDispatcher,
 * which performs the camera check before openQrScanner runs.
 */
@RuntimePermissions
public class AddStationActivity extends BasicActivity {

    /**
     * Passed to QRAddStationActivity and matched in onActivityResult, so only the scanner's result
     * is treated as a hub.
     */
    private static final int REQUEST_CODE_SCAN_QR_CODE = 100;

    /**
     * Both message kinds go to the same mCountdownHandler and share mCountNum. Any
     * removeCallbacksAndMessages(null) on that handler therefore stops whichever countdown is
     * running.
     */
    private static final int MSG_SYNC_TYPE_WHAT = 100;

    private static final int MSG_INITIALIZING_WHAT = 200;

    /**
     * These values equal the ViewFlipper child positions. showNext and showPrevious move one child
     * at a time, so steps 1 to 5 must stay consecutive and in layout order.
     */
    private static final int VIEW_STEP_1 = 0;
    private static final int VIEW_STEP_2 = 1;
    private static final int VIEW_STEP_3 = 2;
    private static final int VIEW_STEP_4 = 3;
    private static final int VIEW_STEP_5 = 4;
    /**
     * The two failure pages come after step 5 in the flipper. They are only reached through
     * setDisplayedChild, never through showNext from step 5.
     */
    private static final int VIEW_SEARCH_FAILED = 5;
    private static final int VIEW_DID_MISS_FAILED = 6;

    /**
     * Intent extra key under which the QR screen returns the scanned MediaAccountInfo.
     */
    public static final String MEDIA_ACCOUNT_INFO = "media_account_info";

    //不同的失败类型
    private static final int FAILED_TYPE_TIME_OUT = 100;//搜索超时
    private static final int FAILED_TYPE_OTHERS = 200;//其他失败原因

    @BindView(R.id.title)
    TextView mTxtTitle;
    @BindView(R.id.station_add_view_flipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.station_add_txt_bottom)
    TextView mTvBottom;
    @BindView(R.id.activity_station_add_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_flipper_add_station_step2_wifi)
    TextView mTVWifiStatus;
    @BindView(R.id.add_station_content)
    TextView mTvSearchContent;
    @BindView(R.id.ll_failed_tips1)
    LinearLayout mLlFailedTips1;
    @BindView(R.id.ll_failed_tips2)
    LinearLayout mLlFailedTips2;
    @BindView(R.id.add_station_content_sub)
    TextView mTvSearchContentSub;
    @BindView(R.id.station_add_step2_content)
    TextView mTvStep2Content;
    @BindView(R.id.tvContent1)
    TextView mTvStep1Content1;
    @BindView(R.id.tvContent2)
    TextView mTvStep1Content2;
    @BindView(R.id.tvStep3Content)
    TextView mTvStep3Content;
    @BindView(R.id.station_add_step4_content)
    TextView mTvStep4Content;
    @BindView(R.id.tv_add_camera_by_qr_code)
    TextView mTvAddCameraByQRCode;

    @BindView(R.id.tv_ask_for_help)
    TextView nTvAskForHelp;

    /**
     * Set before the failure page is shown. updateViewFlipper reads it to decide whether the two
     * timeout tip blocks are visible.
     */
    private int mFailedType;//搜索page的失败类型
    /**
     * Kept equal to mViewFlipper.getDisplayedChild() after every page change. The click handlers
     * and onBindResponse switch on it.
     */
    private int currentViewType = VIEW_STEP_1;
    /**
     * Only created on step 5. updateViewFlipper cancels it once the page is no longer step 5.
     */
    private Dialog mExitDialog;

    private BinderNetManager mBinderNetManager;
    //p2p通信协议部分
    private MediaAccountInfo mMediaAccountInfo;
    private AudioPlayHelper mAudioPlayHelper;
    private TimeZoneManager timeZoneManager;

    /**
     * Remaining seconds for whichever countdown is active. Each start sets it fresh after clearing
     * the handler, so the two countdowns never run together.
     */
    private int mCountNum = 0;
    /**
     * One event object is reused. Each getHubInfo call overwrites its station serial and
     * transaction before sending it.
     */
    private QueryHubConnEvent mQueryHubConnEvent;
    /**
     * Filled from a valid server reply in onVo and wrapped into QueryStationData by bindSuccess.
     */
    private QueryHubConnData mQueryHubConnData;

    /**
     * Runs two one-second countdowns on the main thread by reposting its own message until
     * mCountNum reaches zero. Returning true marks every message as handled.
     */
    private Handler mCountdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Step 4 Next countdown. It starts with mCountNum = 5 and the button shows
                // Next(5), Next(4) down to Next(1), one second apart. The next tick sees 0 and
                // re-enables a plain Next, about five seconds after the page opens.
                case MSG_SYNC_TYPE_WHAT:
                    if (mCountNum <= 0) {
                        mTvBottom.setEnabled(true);
                        mTvBottom.setText(R.string.next);
                        mCountdownHandler.removeCallbacksAndMessages(null);
                    } else {
                        mTvBottom.setEnabled(false);
                        mTvBottom.setText(String.format(Locale.getDefault(), "%s(%d)", getString(R.string.next), mCountNum));
                        mCountNum--;
                        mCountdownHandler.sendEmptyMessageDelayed(MSG_SYNC_TYPE_WHAT, 1000);
                    }
                    break;
                // Hub initializing countdown. It starts with mCountNum = 45, and each tick
                // decrements before display, so the subtitle counts 44 down to 0. The tick after
                // that marks initializing complete and queries the hub connection info again,
                // about 45 seconds after the start.
                case MSG_INITIALIZING_WHAT:
                    if (mCountNum <= 0) {
                        mCountdownHandler.removeCallbacksAndMessages(null);
                        mTvSearchContentSub.setVisibility(View.INVISIBLE);
                        mTvSearchContent.setText(R.string.dev_add_home_base_initializing_completed);
                        //初始化成功后获取P2P信息
                        getHubInfo();
                    } else {
                        mCountNum--;
                        mTvSearchContent.setText(R.string.dev_add_home_base_initializing);
                        mTvSearchContentSub.setText(getString(R.string.dev_add_home_base_initializing_time, mCountNum));
                        mTvSearchContentSub.setVisibility(View.VISIBLE);
                        mCountdownHandler.sendEmptyMessageDelayed(MSG_INITIALIZING_WHAT, 1000);
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * Plain launch without a result request. The setResult(RESULT_OK) in bindSuccess only matters
     * to callers that started this screen for a result.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AddStationActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Helpers are created before initView so that every later click and event callback can use
        // them without null checks.
        mQueryHubConnEvent = new QueryHubConnEvent();
        mBinderNetManager = BinderNetManager.getInstance();
        mMediaAccountInfo = new MediaAccountInfo();
        mAudioPlayHelper = new AudioPlayHelper();
        timeZoneManager = new TimeZoneManager();
        initView();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_station;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the hub search broadcast whenever the screen leaves the foreground, even if no
        // search was started. Returning to step 5 therefore needs a fresh start from step 4.
        ZmediaUtil.stopRecBroadcast(mTransactions.createTransaction());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so the handler no longer touches views of a destroyed
        // activity.
        recycleCountdownResource();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAudioPlayHelper.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful scan skips the broadcast search. The scanned account info replaces the
        // current one and goes straight to bindSuccess. A missing extra or null data leaves the
        // screen unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SCAN_QR_CODE) {
            if (null != data) {
                MediaAccountInfo info = data.getParcelableExtra(MEDIA_ACCOUNT_INFO);
                if (null != info) {
                    mMediaAccountInfo = info;
                    bindSuccess();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant result to the dispatcher, which calls openQrScanner only if the
        // camera permission was granted.
        AddStationActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same page logic as the toolbar back icon.
        onBackClick();
    }

    private void initView() {
        // Each tip is rendered with its bold phrase emphasized. Step 3 emphasizes two phrases.
        mTvStep1Content1.setText(SpannableStringUtils.getBoldSpanableString(getString(R.string.dev_add_home_base_step1_tip1), getString(R.string.dev_add_home_base_step1_tip1_bold)));
        mTvStep1Content2.setText(SpannableStringUtils.getBoldSpanableString(getString(R.string.dev_add_home_base_step1_tip2), getString(R.string.dev_add_home_base_step1_tip2_bold)));
        mTvStep2Content.setText(SpannableStringUtils.getBoldSpanableString(getString(R.string.dev_add_home_base_step2_tip), getString(R.string.dev_add_home_base_step2_tip_bold)));
        mTvStep3Content.setText(SpannableStringUtils.getBoldSpanableString(getString(R.string.dev_add_home_base_step3_tip),
                getString(R.string.dev_add_home_base_step3_tip_bold_white), getString(R.string.dev_add_home_base_step3_tip_bold_red)));
        // The step 4 text is styled twice: first the "off" phrase is made bold and blue, then that
        // span is passed on to bold the "setup" phrase.
        SpannableString span = SpannableStringUtils.getBoldBlueSpanableString(getApplicationContext(), getString(R.string.dev_add_home_base_step4_tip), getString(R.string.dev_add_home_base_step4_tip_bold_off));
        mTvStep4Content.setText(SpannableStringUtils.getBoldSpanableString(span, getString(R.string.dev_add_home_base_step4_tip), getString(R.string.dev_add_home_base_step4_tip_bold_setup)));
        mTVWifiStatus.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.alpaha_show));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.alpaha_hide));
        // The flow always starts at step 1, and currentViewType is synced from the flipper rather
        // than assigned directly.
        mViewFlipper.setDisplayedChild(VIEW_STEP_1);
        currentViewType = mViewFlipper.getDisplayedChild();
    }

    @OnClick(R.id.icon_back)
    void onBackClick() {
        // On step 5 a search is in progress, so leaving asks for confirmation first. Only the quit
        // button performs the back step, and cancel keeps the search running.
        if (VIEW_STEP_5 == currentViewType) {
            mExitDialog = new CustomDialog.Builder(this)
                    .setMessage(getString(R.string.dev_add_station_exit_tip))
                    .setOnNegativeClickListener(R.string.dev_quit, new CustomDialog.OnClickListener() {
                        @Override
                        public boolean onClick(Dialog dialog, int which) {
                            doBackClick();
                            updateViewFlipper();
                            return false;
                        }
                    })
                    .setOnPositiveClickListener(R.string.cancel, null)
                    .show();
        } else {
            doBackClick();
            updateViewFlipper();
        }
    }

    @OnClick(R.id.activity_station_add_cancel)
    void onCancelClick() {
        // Cancel abandons setup and opens the main screen on the camera tab instead of returning
        // to the previous page.
        CamMainActivity.start(this, CamMainActivity.TAB_TYPE_CAMERA);
        finish();
    }

    @OnClick(R.id.station_add_txt_bottom)
    void onBottomClick() {
        // Advances through the flow according to the page being left. Steps 1 to 3 just show the
        // next child.
        switch (currentViewType) {
            case VIEW_STEP_1:
            case VIEW_STEP_2:
            case VIEW_STEP_3:
                mViewFlipper.showNext();
                currentViewType = mViewFlipper.getDisplayedChild();
                break;
            case VIEW_STEP_4:
                mViewFlipper.showNext();
                currentViewType = mViewFlipper.getDisplayedChild();
                // Leaving step 4 for step 5 starts the hub search broadcast. Its reply (command
                // type 900) starts the 20-second search timeout.
                ZmediaUtil.startRecBroadcast(mTransactions.createTransaction());
                break;
            case VIEW_SEARCH_FAILED:
                // Retry from the search failure page returns to step 4. updateViewFlipper then
                // restarts the five-second countdown and the audio prompt there.
                mViewFlipper.setDisplayedChild(VIEW_STEP_4);
                currentViewType = mViewFlipper.getDisplayedChild();
                break;
            // On the DID failure page the OK button closes the screen.
            case VIEW_DID_MISS_FAILED:
                finish();
                break;
        }
        // The order matters here. updateViewFlipper enables the button on step 2, and
        // refreshWifiStatus must run afterwards so it can disable the button again when Wi-Fi is
        // off.
        updateViewFlipper();
        refreshWifiStatus();
    }

    /**
     * Moves one page back, or closes the screen from step 1 or the DID failure page. Callers
     * refresh the page with updateViewFlipper afterwards.
     */
    private void doBackClick() {
        switch (currentViewType) {
            case VIEW_STEP_1:
                finish();
                break;
            case VIEW_STEP_2:
                mViewFlipper.showPrevious();
                currentViewType = mViewFlipper.getDisplayedChild();
                break;
            case VIEW_STEP_3:
                mViewFlipper.showPrevious();
                currentViewType = mViewFlipper.getDisplayedChild();
                break;
            case VIEW_STEP_4:
                // Stops the step 4 Next countdown before leaving, so no tick rewrites the button
                // on step 3.
                recycleCountdownResource();
                mViewFlipper.showPrevious();
                currentViewType = mViewFlipper.getDisplayedChild();
                break;
            case VIEW_STEP_5:
                // Going back from step 5 ends the hub search broadcast.
                ZmediaUtil.stopRecBroadcast(mTransactions.createTransaction());
                mViewFlipper.showPrevious();
                currentViewType = mViewFlipper.getDisplayedChild();
                break;
            case VIEW_SEARCH_FAILED:
                // Back from the search failure page lands on step 4, the same as Retry.
                mViewFlipper.setDisplayedChild(VIEW_STEP_4);
                currentViewType = mViewFlipper.getDisplayedChild();
                break;
            case VIEW_DID_MISS_FAILED:
                finish();
                break;
        }
        refreshWifiStatus();
    }

    /**
     * While step 2 is shown, it checks Wi-Fi every two seconds, hides the warning link and enables
     * Next only on Wi-Fi. On any other page it returns without reposting, which ends the polling.
     */
    private void refreshWifiStatus() {
        if (currentViewType != VIEW_STEP_2) {
            return;
        }
        boolean isWifi = NetworkUtil.isWiFi(this);
        mTVWifiStatus.setVisibility(isWifi ? View.INVISIBLE : View.VISIBLE);
        mTvBottom.setEnabled(isWifi);
        // Reposts on the shared handler. setTimeout and onBindResponse clear every callback on
        // that handler, including this one.
        handler.postDelayed(mWifiStatusRunnable, 2000);
    }

    private Runnable mWifiStatusRunnable = new Runnable() {
        @Override
        public void run() {
            refreshWifiStatus();
        }
    };

    /**
     * Applies the title, bottom button style and text, and the visibility of the cancel, help and
     * QR links for the current page. It also starts page-specific work, such as the step 4
     * countdown.
     */
    private void updateViewFlipper() {
        switch (currentViewType) {
            case VIEW_STEP_1:
            case VIEW_STEP_2:
            case VIEW_STEP_3:
                mTxtTitle.setText(getString(R.string.dev_add_home_base));
                mTvBottom.setText(R.string.next);
                mTvBottom.setVisibility(View.VISIBLE);
                // getDrawable(int) and getColor(int) use the current theme-independent resource
                // lookup on the activity's Resources.
                mTvBottom.setBackground(getResources().getDrawable(R.drawable.selected_common_blue_btn));
                mTvBottom.setTextColor(getResources().getColor(R.color.white_FFFFFFFF));
                mTvBottom.setEnabled(true);
                mTvCancel.setVisibility(View.VISIBLE);
                nTvAskForHelp.setVisibility(View.GONE);
                mTvAddCameraByQRCode.setVisibility(View.GONE);
                break;
            case VIEW_STEP_4:
                mTxtTitle.setText(getString(R.string.dev_add_home_base));
                mTvBottom.setText(R.string.next);
                mTvBottom.setBackground(getResources().getDrawable(R.drawable.selected_common_blue_btn));
                mTvBottom.setTextColor(getResources().getColor(R.color.white_FFFFFFFF));
                mTvBottom.setVisibility(View.VISIBLE);
                mTvCancel.setVisibility(View.VISIBLE);
                nTvAskForHelp.setVisibility(View.GONE);
                mTvAddCameraByQRCode.setVisibility(View.GONE);
                // Entering step 4 always restarts its countdown from 5, disables Next, and replays
                // the add-station audio. This happens both on first arrival and on Retry or back
                // from step 5.
                recycleCountdownResource();
                if (null != mCountdownHandler) {
                    mCountdownHandler.removeCallbacksAndMessages(null);
                    mTvBottom.setEnabled(false);
                    mCountNum = 5;
                    mCountdownHandler.sendEmptyMessageDelayed(MSG_SYNC_TYPE_WHAT, 100);
                    mAudioPlayHelper.playFromRawFile(this, R.raw.add_station);
                }
                break;
            // The search page has no bottom or cancel button. The user can only wait for a reply
            // or the timeout, or use back.
            case VIEW_STEP_5:
                mTxtTitle.setText(getString(R.string.dev_search_home_base));
                mTvSearchContentSub.setVisibility(View.INVISIBLE);
                mTvSearchContent.setVisibility(View.VISIBLE);
                mTvSearchContent.setText(R.string.dev_discovering_home_base);
                mTvBottom.setVisibility(View.GONE);
                mTvCancel.setVisibility(View.GONE);
                nTvAskForHelp.setVisibility(View.GONE);
                mTvAddCameraByQRCode.setVisibility(View.GONE);
                break;
            case VIEW_SEARCH_FAILED:
                mTxtTitle.setText(getString(R.string.dev_search_home_base));
                mTvBottom.setText(R.string.retry);
                mTvBottom.setBackground(getResources().getDrawable(R.drawable.selected_common_gray_line_btn));
                // Retry is drawn as an outlined gray button with dark gray text, unlike the blue
                // primary button on the other pages.
                mTvBottom.setTextColor(Color.parseColor("#50555a"));
                mTvBottom.setVisibility(View.VISIBLE);
                mTvBottom.setEnabled(true);
                mTvCancel.setVisibility(View.VISIBLE);
                nTvAskForHelp.setVisibility(View.VISIBLE);
                mTvAddCameraByQRCode.setVisibility(View.VISIBLE);
                // Tips only show for a search timeout. Bind, P2P and server failures set
                // FAILED_TYPE_OTHERS and hide both blocks.
                mLlFailedTips1.setVisibility(mFailedType == FAILED_TYPE_TIME_OUT ? View.VISIBLE : View.GONE);
                mLlFailedTips2.setVisibility(mFailedType == FAILED_TYPE_TIME_OUT ? View.VISIBLE : View.GONE);
                break;
            case VIEW_DID_MISS_FAILED:
                mTvBottom.setBackground(getResources().getDrawable(R.drawable.selected_common_blue_btn));
                mTvBottom.setTextColor(getResources().getColor(R.color.white_FFFFFFFF));
                mTvBottom.setText(R.string.ok);
                mTvBottom.setVisibility(View.VISIBLE);
                mTvBottom.setEnabled(true);
                mTvCancel.setVisibility(View.GONE);
                nTvAskForHelp.setVisibility(View.VISIBLE);
                mTvAddCameraByQRCode.setVisibility(View.GONE);
                break;
        }
        // Closes the leave-search dialog if the page changed away from step 5 underneath it, for
        // example to a failure page.
        if (currentViewType != VIEW_STEP_5) {
            if (null != mExitDialog && mExitDialog.isShowing()) {
                mExitDialog.cancel();
            }
        }
        // Every page refresh clears the stored hub serial. The duplicate check in onBindResponse
        // then accepts the first serial heard in the next search.
        mMediaAccountInfo.mHubSn = "";
    }

    @OnClick(R.id.tvStep3Help)
    void onStep3Help() {
        StationConnectFailedHelpActivity.start(this, StationConnectFailedHelpActivity.STEP3);
    }

    @OnClick(R.id.tvStep4Help)
    void onStep4Help() {
        StationConnectFailedHelpActivity.start(this, StationConnectFailedHelpActivity.STEP4);
    }

    @OnClick(R.id.tv_add_camera_by_qr_code)
    void onAddCameraByQRCodeClick() {
        // Runs openQrScanner directly if the camera permission is held, otherwise requests it
        // first.
        AddStationActivityPermissionsDispatcher.openQrScannerWithPermissionCheck(this);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void openQrScanner() {
        QRAddStationActivity.start(this, REQUEST_CODE_SCAN_QR_CODE);
    }

    /**
     * Sends one bind analytics event tagged as a first-generation home base with a normal bind
     * type. Callers without a serial or version pass empty strings, and error code 0 when there is
     * none.
     */
    private void reportBindEvent(int result, int errorCode, String stationSn, String version) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put(HbBindEvent.HOMEBASE_TYPE, HbBindEvent.HOMEBASE_1);
        map.put(HbBindEvent.BIND_TYPE, HbBindEvent.BIND_TYPE_NORMAL);
        map.put("result", result);
        map.put("error_code", errorCode);
        map.put("station_sn", stationSn);
        map.put("version", version);
        LogReport.report(HbBindEvent.HOMEBASE_BIND, map);
    }

    /**
     * Runs from the 20-second timer set in setTimeout when no broadcast reply arrived. It ends the
     * broadcast, shows the failure page with timeout tips, and reports a search failure.
     */
    private void searchStationFailed() {
        //广播超时后，结束广播。跳转到search失败页面
        mFailedType = FAILED_TYPE_TIME_OUT;
        ZmediaUtil.stopRecBroadcast(mTransactions.createTransaction());
        mViewFlipper.setDisplayedChild(VIEW_SEARCH_FAILED);
        currentViewType = mViewFlipper.getDisplayedChild();
        updateViewFlipper();
        reportBindEvent(HbBindEvent.SEARCH_SN_FAIL, 0, "", "");
    }

    /**
     * Shared failure path for broadcast, P2P, bind and server errors. It shows the same search
     * failure page but without the timeout tips. It reports nothing itself, so callers send their
     * own analytics event.
     */
    private void bindFailed(String failedCase) {
        //搜索/绑定失败，结束广播。跳转到广播失败页面
        mFailedType = FAILED_TYPE_OTHERS;
        ZmediaUtil.stopRecBroadcast(mTransactions.createTransaction());
        MLog.i(TAG, "=== bind failed ====" + failedCase);
        mViewFlipper.setDisplayedChild(VIEW_SEARCH_FAILED);
        currentViewType = mViewFlipper.getDisplayedChild();
        updateViewFlipper();
    }

    /**
     * Clears every pending callback on handler, including an earlier timeout, before scheduling
     * the single 20-second (1000 * 20 ms) search timeout.
     */
    private void setTimeout() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> searchStationFailed(), 1000 * 20);
    }

    /**
     * Asynchronous replies can arrive after the activity is destroyed, so the isDestroyed check
     * guards against acting then. Otherwise it caches the station from the server data, refreshes
     * the device and station lists, pushes the time zone in the background, then opens the init
     * screen and closes this one.
     */
    private void bindSuccess() {
        if (isDestroyed()) {
            return;
        }
        setResult(RESULT_OK);
        StationDataManager.getInstance().putStationData(new QueryStationData(mQueryHubConnData));
        DataManager.getDeviceManager().queryDevices();
        DataManager.getStationManager().queryStations();
        setHomebaseTimezone();
        StationInitActivity.start(this, mMediaAccountInfo);
        finish();
    }

    private void setHomebaseTimezone() {
        // The version check runs on the main thread before the job starts. Only the setTimezone
        // call itself runs in the background.
        final boolean isSupportNewTimeZone = PatchUtils.isSupportNewTimeZone(mMediaAccountInfo.mReceiveVersion);
        AsyncJob.doInBackground(() -> {
           MLog.i(TAG, "timeZoneManager.setTimezone() start isSupportNewTimeZone:" + isSupportNewTimeZone);
           timeZoneManager.setTimezone("0", mMediaAccountInfo, isSupportNewTimeZone);
            MLog.i(TAG, "timeZoneManager.setTimezone() end");
        });
    }

    /**
     * Routes media replies by command type or message type. Replies are ignored once finishing,
     * when they lack a command, or when their transaction was not created by this screen. The
     * old-version chain is init P2P, then connect, then bind command.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        if (isFinishing()) {
            return;
        }
        if (null == response || null == response.mZMediaCom) {
            return;
        }
        if (!mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }
        // Command type 900 answers the broadcast start. A failure goes straight to the failure
        // page with a device error message and no analytics event.
        if (response.mZMediaCom.mCommandType == 900) {
            if (response.isSuccess()) {
                //BroadCast开始成功，进行超时计时
                setTimeout();
            } else {
                bindFailed(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, 0));
            }
        } else if (response.mZMediaCom.msgType == FunctionType.INIT_P2P_CLIENT_TYPE) {
            if (response.isSuccess()) {
                //先初始化p2p，成功后再连接
                ZmediaUtil.connectHub(mTransactions.createTransaction(), mMediaAccountInfo);
            } else {
                bindFailed("P2P init failed!");
                reportBindEvent(HbBindEvent.INIT_P2P_FAIL, 0, response.mZMediaCom.mHubSn, mMediaAccountInfo.mReceiveVersion);
            }
        } else if (response.mZMediaCom.msgType == FunctionType.CONNECT_P2P_TYPE) {
            if (response.isSuccess()) {
                //连接成功，未走Login流程，前端自行管控绑定流程
                ZmediaUtil.bindHub(mTransactions.createTransaction(), mMediaAccountInfo);
            } else {
                // A connect failure with return code 20020 is treated as a completed bind rather
                // than an error.
                if (response.mIntRet == 20020) {
                    //返回的是20020，进行下一步绑定流程
                    bindSuccess();
                    reportBindEvent(HbBindEvent.BIND_SUCCESS, 0, response.mZMediaCom.mHubSn, mMediaAccountInfo.mReceiveVersion);
                } else {
                    bindFailed(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, 0));
                    reportBindEvent(HbBindEvent.CONNECT_P2P_FAIL, response.mIntRet, response.mZMediaCom.mHubSn, mMediaAccountInfo.mReceiveVersion);
                }
            }
        } else if (response.mZMediaCom.mCommandType == 1001) {
            // Command type 1001 succeeds either on success or on return code 20020. Any other code
            // fails the bind.
            if (response.isSuccess() || response.mIntRet == 20020) {
                bindSuccess();
                reportBindEvent(HbBindEvent.BIND_SUCCESS, 0, response.mZMediaCom.mHubSn, mMediaAccountInfo.mReceiveVersion);
            } else {
                bindFailed(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, 0));
                reportBindEvent(HbBindEvent.BIND_COMMAND_FAIL, response.mIntRet, response.mZMediaCom.mHubSn, mMediaAccountInfo.mReceiveVersion);
            }
        } else if (response.mZMediaCom.mCommandType == 901) {
            // Command type 901 answers a stop-broadcast request and is only logged.
            MLog.i(TAG, "==APP_CMD_STOP_REC_BROADCASE==" + response.mIntRet);
        } else if (response.mZMediaCom.msgType == FunctionType.BIND_HUB_TYPE) {
            // Return code 0 re-queries the hub connection info. Code 1 starts the 45-second
            // initializing countdown, which queries again when it ends. Code 20020 completes the
            // bind, and any other code fails it.
            if (response.mIntRet == 0) {
                //bind command on success then query `init status`.
                getHubInfo();
            } else if (response.mIntRet == 1) {
                //hub is initializing.
                setInitializingTimeOut();
                // This case is reported as a bind success with error code 1 before the
                // initializing countdown has finished.
                reportBindEvent(HbBindEvent.BIND_SUCCESS, 1, response.mZMediaCom.mHubSn, mMediaAccountInfo.mReceiveVersion);
            } else if (response.mIntRet == 20020) {
                bindSuccess();
                reportBindEvent(HbBindEvent.BIND_SUCCESS, 0, response.mZMediaCom.mHubSn, mMediaAccountInfo.mReceiveVersion);
            } else {
                bindFailed(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, 0));
                reportBindEvent(HbBindEvent.BIND_COMMAND_FAIL, response.mIntRet, response.mZMediaCom.mHubSn, mMediaAccountInfo.mReceiveVersion);
            }
        }
    }

    /**
     * Broadcast replies carry no transaction, so they are filtered instead by command type 1000
     * and by the search page (step 5) being visible. Replies after leaving step 5 are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindResponse(ZBindResponse response) {
        if (null == response || response.command_type != 1000 || currentViewType != VIEW_STEP_5) {
            return;
        }
        if (TextUtils.isEmpty(response.hub_sn)) {
            bindFailed("HomeBase does not have a serial number!");
            return;
        }

        //在搜索过程中，有可能二次收到广播，接收另一个HubSn，因此第一次找到之后，取消广播，以及搜索超时。
        if (TextUtils.equals(response.hub_sn, mMediaAccountInfo.mHubSn)) {
            // A repeat reply from the hub already being bound is ignored. A reply with a different
            // serial replaces the stored one.
            return;
        }
        // The first new serial ends the search: the broadcast stops, the serial and firmware
        // version are stored, and clearing handler cancels the 20-second timeout.
        ZmediaUtil.stopRecBroadcast(mTransactions.createTransaction());
        mMediaAccountInfo.mHubSn = response.hub_sn;
        mMediaAccountInfo.mReceiveVersion = response.device_version;
        handler.removeCallbacksAndMessages(null);
        searchSuccess();
    }

    /**
     * Shows the found serial, then picks the bind path from the firmware version. Old firmware
     * queries the server and then binds over P2P, while newer firmware receives the bind data
     * directly.
     */
    private void searchSuccess() {
        mTvSearchContentSub.setText("SN:" + mMediaAccountInfo.mHubSn);
        mTvSearchContentSub.setVisibility(View.VISIBLE);
        if (BindUtils.isOldVersion(mMediaAccountInfo.mReceiveVersion)) {
            getHubInfo();
        } else {
            // newBindStation is marked as worker-thread code, so it runs through AsyncJob off the
            // main thread.
            AsyncJob.doInBackground(() -> newBindStation());
        }
    }

    /**
     * Asks the server for the hub's connection data under a new transaction. The answer comes back
     * as QueryHubConnVo to onVo, or as ErrorVo on failure.
     */
    private void getHubInfo() {
        mQueryHubConnEvent.station_sn = mMediaAccountInfo.mHubSn;
        mQueryHubConnEvent.transaction = mTransactions.createTransaction();
        mBinderNetManager.onEvent(mQueryHubConnEvent);
    }

    @OnClick(R.id.tv_flipper_add_station_step2_wifi)
    void onWifiStatusClick() {
        // The Wi-Fi warning link opens system Wi-Fi settings. If no activity handles that intent,
        // the exception is only printed and the user stays on step 2.
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the bind payload of hub serial, user id, country code, service URL and time zone, and
     * sends it to the hub under a new transaction. Its reply is handled in onMediaResponse.
     */
    @WorkerThread
    private void newBindStation() {
        String domain = AnkerAccountManager.getInstance().getDomain();
        String ABCodeCountry = AnkerAccountManager.getInstance().getABCode();

        //default country is US.
        if (TextUtils.isEmpty(ABCodeCountry)) {
            // An account without a country code binds as US.
            ABCodeCountry = "US";
        }

        if (TextUtils.isEmpty(domain)) {
            // An account without a stored domain uses the fixed production host.
            domain = "app.service.example";
        }
        // In test mode the host comes from the current network base URL. Each known base URL maps
        // to its own host, and an empty or unrecognized one falls back to the QA host.
        if (DomainUtil.isTestMode(this)){
            String netDomain = NetWorkManager.getCurrentDomain(this);
            if (!TextUtils.isEmpty(netDomain)) {
                if (TextUtils.equals(netDomain,"https://app-ci.service.example/v1/")) {
                    domain = "app-ci.service.example";
                } else if (TextUtils.equals(netDomain,"https://app.service.example/v1/")) {
                    domain = "app.service.example";
                } else if (TextUtils.equals(netDomain,"https://app-eu.service.example/v1/")) {
                    domain = "app-eu.service.example";
                } else {
                    domain = "app-qa.service.example";
                }
            } else {
                domain = "app-qa.service.example";
            }
        }

        // The time zone string is formatted according to whether the hub's firmware version
        // supports the new time zone format.
        final boolean isSupportNewTimeZone = PatchUtils.isSupportNewTimeZone(mMediaAccountInfo.mReceiveVersion);
        TimeZoneModel timeZoneModel = TimeZoneModel.getDefaultTimeZone(CamApplication.getContext());
        String timeZone = timeZoneManager.getTimeZone(isSupportNewTimeZone, timeZoneModel);
        MLog.i(TAG,"timeZone is:"+timeZone);

        ZmediaUtil.newBindStation(mTransactions.createTransaction(), mMediaAccountInfo, BindUtils.bindInfoToBytes(
                mMediaAccountInfo.mHubSn, AnkerAccountManager.getInstance().getUserId(), ABCodeCountry, "https://" + domain, mMediaAccountInfo.mHubSn, timeZone));
    }

    /**
     * Clears any running countdown and starts the 45-second initializing countdown. The first tick
     * comes after 100 ms.
     */
    private void setInitializingTimeOut() {
        if (null != mCountdownHandler) {
            mCountdownHandler.removeCallbacksAndMessages(null);
            mCountNum = 45;
            mCountdownHandler.sendEmptyMessageDelayed(MSG_INITIALIZING_WHAT, 100);
        }
    }

    /**
     * Handles the server's hub connection reply for this screen's transactions only. The reply is
     * usable only if the connection string, DID and station serial are all non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(QueryHubConnVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        QueryHubConnResponse response = vo.getResponse();
        if (response == null || TextUtils.isEmpty(response.data.app_conn) ||
                TextUtils.isEmpty(response.data.p2p_did) ||
                TextUtils.isEmpty(response.data.station_sn)) {

            //新功能版本号
            boolean tip = response != null && RemoteConfig.getInstance().getBelowSupportBoolean("bind_did_miss_fail_tip_version", response.data.main_sw_version);
            // Missing data goes to the DID failure page only when the reply exists and the remote
            // config flag for its main firmware version is true. Otherwise it shows the general
            // failure page.
            if (tip) {
                bindFailedDid("Server environment is confusing!");
                reportBindEvent(HbBindEvent.DID_GET_FAIL, 0, "", "");
            } else {
                bindFailed("Server environment is confusing!");
                reportBindEvent(HbBindEvent.P2P_CONNECT_INFO_GET_FAIL, 0, "", "");
            }
        } else {
            // The server fields are copied into the account info, where the P2P calls and the init
            // screen read them.
            mQueryHubConnData = response.data;
            mMediaAccountInfo.mDeviceName = mQueryHubConnData.station_name;
            mMediaAccountInfo.mDidStr = mQueryHubConnData.p2p_did;
            mMediaAccountInfo.mInitStr = mQueryHubConnData.app_conn;
            mMediaAccountInfo.mVersionName = mQueryHubConnData.main_sw_version;

            //旧引导，直接p2p init。新引导，返回的时候，跳转绑定成功页。
            if (BindUtils.isOldVersion(mMediaAccountInfo.mReceiveVersion)) {
                // Old firmware continues with P2P init, and its reply (INIT_P2P_CLIENT_TYPE) then
                // triggers the connect.
                ZmediaUtil.initZmedia(mTransactions.createTransaction(), mMediaAccountInfo);
            } else {
                bindSuccess();
                reportBindEvent(HbBindEvent.BIND_SUCCESS, 0, response.data.station_sn, mMediaAccountInfo.mReceiveVersion);
            }
        }
    }

    /**
     * Like bindFailed, but it shows the DID-missing page, whose only action is OK, which closes
     * the screen.
     */
    private void bindFailedDid(String failedCase) {
        //绑定失败，结束广播。跳转到DID缺失失败页面
        mFailedType = FAILED_TYPE_OTHERS;
        ZmediaUtil.stopRecBroadcast(mTransactions.createTransaction());
        MLog.i(TAG, "=== bind failed ====" + failedCase);
        mViewFlipper.setDisplayedChild(VIEW_DID_MISS_FAILED);
        currentViewType = mViewFlipper.getDisplayedChild();
        updateViewFlipper();
    }

    /**
     * Only errors from the hub connection query are handled. They show the general failure page
     * with the server error message and report missing P2P connection info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (QueryHubConnVo.class.getName().equals(vo.vo_class)) {
            bindFailed(MediaErrorCode.getServerErrorInfo(this, vo));
            reportBindEvent(HbBindEvent.P2P_CONNECT_INFO_GET_FAIL, 0, "", mMediaAccountInfo.mReceiveVersion);
        }
    }

    /**
     * Null-checked shared cleanup, used by onDestroy, the step 4 back path and step 4 entry.
     */
    private void recycleCountdownResource() {
        if (null != mCountdownHandler) {
            mCountdownHandler.removeCallbacksAndMessages(null);
        }
    }

    @OnClick(R.id.tv_ask_for_help)
    void onAskForHelp() {
        // Opens the FAQ entry for failed home base setup and records the same key as a statistics
        // event.
        JumpFAQUtil.start(this, "FAQ_Add_HB_Failed");
        Statistics.report("FAQ_Add_HB_Failed");
    }

}
