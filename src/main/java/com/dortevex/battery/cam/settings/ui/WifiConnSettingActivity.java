/*
 * Walks the user through moving the device to a chosen spot and then testing its Wi-Fi signal
 * there, using flipper pages whose indices are the VIEW_* constants. Button clicks and three
 * EventBus events (wan mode refresh, speed-test result, P2P status) move mCurrentViewType between
 * pages, and each move ends in updateViewFlipper, which styles the title and buttons for that page
 * and, on the test page, starts the speed test. One Handler runs a five-second countdown on the
 * Next button, a 5 s wan refresh poll, a 3 s speed-result poll and a one-minute timeout, all as
 * RepeaterManager requests. Several steps clear every pending message at once, which also stops
 * whichever poll is running, and boolean flags keep the countdown and each dialog from restarting
 * on repeated events.
 */
package com.dortevex.battery.cam.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.doorbell.p2p.event.P2PStatusEvent;
import com.dortevex.battery.cam.main.Event.RefreshDevicesUIEvent;
import com.dortevex.battery.cam.settings.logic.RepeaterManager;
import com.dortevex.battery.cam.settings.model.WifiConnRssiResult;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.cambase.log.MLog;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiConnSettingActivity extends BasicActivity {

    /**
     * Intent key for the device serial number, from which onCreate builds the RepeaterManager.
     */
    public static final String EXTRA_DEVICE_SN = "extra_device_sn";

    /**
     * Intent key for a start page: any value of zero or more opens the test page directly in
     * initView, and the value VIEW_WIFI_TEST_INIT_STATUS also changes what Back does there.
     */
    public static final String EXTRA_CURRENT_POSITION = "extra_current_position";

    @BindView(R.id.title)
    TextView mTvTitle;

    @BindView(R.id.wifi_conn_view_flipper)
    ViewFlipper mViewFlipper;

    @BindView(R.id.tv_wifi_conn_next)
    TextView mTvNext;

    @BindView(R.id.tv_wifi_conn_retest)
    TextView mTvRetest;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    /**
     * Each dialog is built by its own show method and is dismissed and nulled in onDestroy.
     */
    private CommonDialog mWanLanDialog, mHomeBaseDialog , mOverTimeDialog;

    /**
     * What-codes for mCountdownHandler: this one ticks the Next-button countdown, and the ones
     * below repeat a RepeaterManager request or fire the one-minute timeout.
     */
    private static final int MSG_SYNC_TYPE_WHAT = 0x10000;

    private static final int MSG_CMD_GET_WAN_LINK_STATUS_WHAT = 0x10001;

    private static final int MSG_CMD_REFRESH_WAN_AND_RSSI_WHAT = 0x10002;

    private static final int MSG_CMD_OVER_TIME_1_MIN_WHAT = 0x10003;
    
    /**
     * Page the click and event logic works on; it is copied from mViewFlipper.getDisplayedChild()
     * after each page change and must be set before updateViewFlipper, which switches on it.
     */
    private int mCurrentViewType;

    /**
     * Passed straight to setDisplayedChild, so these follow the order of the flipper's children:
     * the battery path runs 0, 1, 5 and the no-battery path runs 2, 3, 4, 5, with 6 to 9 as result
     * pages.
     */
    private static final int VIEW_WITH_BATTERY_STEP_1 = 0;

    private static final int VIEW_WITH_BATTERY_STEP_2 = 1;

    private static final int VIEW_WITHOUT_BATTERY_STEP_1 = 2;

    private static final int VIEW_WITHOUT_BATTERY_STEP_2 = 3;

    private static final int VIEW_WITHOUT_BATTERY_STEP_3 = 4;

    private static final int VIEW_WIFI_TEST_INIT_STATUS = 5;

    private static final int VIEW_WIFI_TEST_GREAT_STATUS = 6;

    private static final int VIEW_WIFI_TEST_POOR_STATUS = 7;

    private static final int VIEW_WIFI_TEST_NO_SIGNAL_STATUS = 8;

    private static final int VIEW_WIFI_TEST_FAILED_TO_SIGNAL_STATUS = 9;


    /**
     * Values of WifiConnRssiResult.wan_mode; only ETHERNET_STATUS is compared, so any other value
     * goes down the RSSI branch.
     */
    public static final int WIFI_STATUS = 2;

    public static final int ETHERNET_STATUS = 1;

    //Over time one min
    public static final int OVER_TIME_1_MIN = 60000;

    /**
     * Split between great and poor results: an rssi from -55 up to -1 is great, below -55 is poor,
     * and 0 or above matches neither.
     */
    public static final int SINGAL_DIVDE = -55;

    /**
     * Countdown seconds left; startTest sets 5 and each tick shows the value and then decrements
     * it.
     */
    private int mCountNum = 0;

    /**
     * Start page from the intent, -1 when the extra is absent; read by initView and onBackClick.
     */
    private int mShowPosition = -1;

    private String mSn;

    private int mNetStatus = WIFI_STATUS;

    /**
     * Read from RepeaterManager on each refresh event; "1" brings up the wan/lan dialog, and any
     * non-empty value lets no-battery step 3 move on to the test once it has been started.
     */
    private String mWanMode;

    /**
     * Only logged.
     */
    private String mWanRssi;
    
    /**
     * SSID from the last speed-test result, handed to WifiConnFinishActivity from the great and
     * poor pages.
     */
    private String mWifiSsid;

    /**
     * One-shot guard for showWanLanDialog; Next on either step 1 and Back from either step 2 reset
     * it so the dialog may show again.
     */
    private boolean hasShowWanLanDialog = false;

    /**
     * Guard for showHomeBaseOffline; set true to keep the dialog quiet while on step 3 before its
     * Next, and cleared when that Next is pressed or the user backs out of step 3.
     */
    private boolean hasShowBaseOffineDialog = false;

    /**
     * While false, entering battery step 2 or no-battery step 3 starts the countdown; on step 3 it
     * must be true before a refresh reply advances to the test page.
     */
    private boolean hasStartTest = false;

    private RepeaterManager mRepeaterManager;

    /**
     * Handler for every timed action; built with only a callback, it uses the looper of the thread
     * that creates the activity, the main thread.
     */
    private Handler mCountdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SYNC_TYPE_WHAT:
                    // Worked example: with mCountNum 5 the label shows (5) at 100 ms, then (4)
                    // down to (1) a second apart, and about 5.1 s in the else branch re-enables
                    // the button.
                    if (mCountNum > 0) {
                        mTvNext.setEnabled(false);
                        mTvNext.setText(String.format(Locale.getDefault(), "%s(%d)", getString(R.string.dev_wifi_conn_start_test), mCountNum--));
                        mCountdownHandler.sendEmptyMessageDelayed(MSG_SYNC_TYPE_WHAT, 1000);
                    } else {
                        mTvNext.setEnabled(true);
                        mTvNext.setText(R.string.dev_wifi_conn_start_test);
                        // Clears every pending message, not only countdown ticks, so any running
                        // poll or timeout also ends here.
                        mCountdownHandler.removeCallbacksAndMessages(null);
                    }
                    break;
                case MSG_CMD_GET_WAN_LINK_STATUS_WHAT:
                    // Asks for the speed-test result and reschedules itself every 3 s until
                    // something removes the message.
                    mRepeaterManager.getRepeaterSpeedResult(mTransactions.createTransaction());
                    mCountdownHandler.sendEmptyMessageDelayed(MSG_CMD_GET_WAN_LINK_STATUS_WHAT, 3000);
                    break;
                case MSG_CMD_REFRESH_WAN_AND_RSSI_WHAT:
                    // Asks for a fresh wan mode and RSSI and reschedules itself every 5 s until
                    // removed.
                    mRepeaterManager.refrenshWanModeAndRssi(mTransactions.createTransaction());
                    mCountdownHandler.sendEmptyMessageDelayed(MSG_CMD_REFRESH_WAN_AND_RSSI_WHAT, 5000);
                    break;
                case MSG_CMD_OVER_TIME_1_MIN_WHAT:
                	// Fires once, 60 s after Next on battery step 1, unless a refresh reply
                	// cancels it by moving to step 2 or showing the wan/lan dialog.
                	showOverTimeDialog();
            }
            return true;
        }
    });

    /**
     * Opens on the first step, which initView picks by whether the station data reports a battery.
     */
    public static void start(Context context, String sn) {
        Intent intent = new Intent(context, WifiConnSettingActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, sn);
        context.startActivity(intent);
    }

    /**
     * Opens directly on the test page; Back from there goes to WifiConnFinishActivity instead of
     * an earlier step.
     */
    public static void startInitStatus(Context context, String sn) {
        Intent intent = new Intent(context, WifiConnSettingActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, sn);
        intent.putExtra(EXTRA_CURRENT_POSITION, VIEW_WIFI_TEST_INIT_STATUS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent) {
            mSn = intent.getStringExtra(EXTRA_DEVICE_SN);
            // Every step uses this manager for the serial, and initView needs it, so it is built
            // before initView runs.
            mRepeaterManager = new RepeaterManager(mSn);
            mShowPosition = intent.getIntExtra(EXTRA_CURRENT_POSITION, -1);
        }
        initView();
    }

    private void initView() {
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.alpaha_show));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.alpaha_hide));
        // With no start page the first step depends on the battery; with one, the test page is
        // shown and updateViewFlipper starts the speed test at once.
        if (mShowPosition < 0) {
            if (mRepeaterManager.getQueryStationData().withBattery()) {
                // with main battery
                mViewFlipper.setDisplayedChild(VIEW_WITH_BATTERY_STEP_1);
            } else {
                // without main battery
                mViewFlipper.setDisplayedChild(VIEW_WITHOUT_BATTERY_STEP_1);
            }
        } else {
            mViewFlipper.setDisplayedChild(VIEW_WIFI_TEST_INIT_STATUS);
            // Set before updateViewFlipper because it switches on mCurrentViewType; the assignment
            // after the if repeats this for the other branch.
            mCurrentViewType = mViewFlipper.getDisplayedChild();
            updateViewFlipper();
        }
        mCurrentViewType = mViewFlipper.getDisplayedChild();
    }

    /**
     * Drops every pending message on the handler: countdown ticks, both polls and the timeout.
     */
    private void recycleCountdownResource() {
        if (mCountdownHandler != null) {
            mCountdownHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Called after every page change. Countdown ticks are removed first so a late tick cannot
     * relabel Next on another page, and the top tip is kept only on the test page, where
     * onP2PStatusResponse shows errors.
     */
    private void updateViewFlipper() {
        mCountdownHandler.removeMessages(MSG_SYNC_TYPE_WHAT);
        if (mCurrentViewType != VIEW_WIFI_TEST_INIT_STATUS) {
            mToptipsView.hide();
        }
        switch (mCurrentViewType) {
            case VIEW_WITH_BATTERY_STEP_1:
                updateViewStep1();
                break;
            case VIEW_WITH_BATTERY_STEP_2:
                updateViewWithBatteryStep2();
                break;
            case VIEW_WITHOUT_BATTERY_STEP_1:
                updateViewStep1();
                break;
            case VIEW_WITHOUT_BATTERY_STEP_2:
                updateViewStep1();
                break;
            case VIEW_WITHOUT_BATTERY_STEP_3:
                updateViewWithOutBatteryStep3();
                break;
            case VIEW_WIFI_TEST_INIT_STATUS:
                updateViewInitStatus();
                MLog.d("Seiya", "VIEW_WIFI_TEST_INIT_STATUS");
                // Whether reached by Next, Back, retest or a refresh reply, entering the test page
                // starts a speed test with true and polls its result from 3 s later.
                mRepeaterManager.getRepeaterSpeedTest(mTransactions.createTransaction(), true);
                mCountdownHandler.sendEmptyMessageDelayed(MSG_CMD_GET_WAN_LINK_STATUS_WHAT, 3000);
                break;
            case VIEW_WIFI_TEST_GREAT_STATUS:
                updateViewGreatStatus();
                break;
            case VIEW_WIFI_TEST_POOR_STATUS:
                updateViewGreatStatus();
                break;
            case VIEW_WIFI_TEST_NO_SIGNAL_STATUS:
                updateViewTestFailedResult();
                break;
            case VIEW_WIFI_TEST_FAILED_TO_SIGNAL_STATUS:
                updateViewTestFailedResult();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by both step 1 pages and no-battery step 2: Next is enabled and labeled next.
     */
    private void updateViewStep1() {
        mTvTitle.setText(R.string.dev_wifi_conn_unplug_cord);
        mTvNext.setText(R.string.next);
        mTvNext.setVisibility(View.VISIBLE);
        mTvNext.setBackground(getResources().getDrawable(R.drawable.selected_common_blue_btn));
        mTvNext.setTextColor(getResources().getColor(R.color.white_FFFFFFFF));
        mTvNext.setEnabled(true);
    }

    private void updateViewWithBatteryStep2() {
        mTvTitle.setText(R.string.dev_wifi_conn_specify_location);
        mTvNext.setText(R.string.dev_wifi_conn_start_test);
        mTvNext.setVisibility(View.VISIBLE);
        mTvNext.setBackground(getResources().getDrawable(R.drawable.selected_common_blue_btn));
        mTvNext.setTextColor(getResources().getColor(R.color.white_FFFFFFFF));
        mTvRetest.setVisibility(View.GONE);
        // Next reads start test but startTest disables it for the 5 s countdown, unless the test
        // has already been started.
        if (!hasStartTest) {
            startTest();
        }
    }

    private void updateViewWithOutBatteryStep3() {
        mTvTitle.setText(R.string.dev_wifi_conn_boot_up);
        mTvNext.setText(R.string.dev_wifi_conn_start_test);
        mTvNext.setVisibility(View.VISIBLE);
        mTvRetest.setVisibility(View.GONE);
        mTvNext.setBackground(getResources().getDrawable(R.drawable.selected_common_blue_btn));
        mTvNext.setTextColor(getResources().getColor(R.color.white_FFFFFFFF));
        // Same countdown rule as battery step 2.
        if (!hasStartTest) {
            startTest();
        }
    }

    /**
     * Next is hidden, so only Back or a result event leaves this page; the home-base dialog that
     * step 3 may have raised is closed.
     */
    private void updateViewInitStatus() {
        if (mHomeBaseDialog != null && mHomeBaseDialog.isShowing()) {
            mHomeBaseDialog.dismiss();
        }
        mTvTitle.setText(R.string.dev_wifi_conn_test);
        mTvNext.setVisibility(View.GONE);
        mTvNext.setBackground(getResources().getDrawable(R.drawable.selected_common_blue_btn));
        mTvNext.setTextColor(getResources().getColor(R.color.white_FFFFFFFF));
        mTvRetest.setVisibility(View.GONE);
    }

    /**
     * Used for both great and poor; the result poll is not stopped, so later results still arrive,
     * but off the test page only an Ethernet report has an effect, opening the wan/lan dialog.
     */
    private void updateViewGreatStatus() {
        mTvTitle.setText(R.string.dev_wifi_conn_test);
        mTvNext.setText(R.string.dev_wifi_conn_done);
        mTvNext.setEnabled(true);
        mTvNext.setVisibility(View.VISIBLE);
        mTvNext.setBackground(getResources().getDrawable(R.drawable.selected_common_blue_btn));
        mTvNext.setTextColor(getResources().getColor(R.color.white_FFFFFFFF));
    }

    /**
     * Failure pages stop all handler work, including the result poll, and swap styles so Retest is
     * the highlighted button and Done the gray one.
     */
    private void updateViewTestFailedResult() {
        recycleCountdownResource();
        mTvTitle.setText(R.string.dev_wifi_conn_test);
        mTvNext.setText(R.string.dev_wifi_conn_done);
        mTvNext.setEnabled(true);
        mTvNext.setVisibility(View.VISIBLE);
        mTvNext.setBackground(getResources().getDrawable(R.drawable.selected_common_gray_line_btn));
        mTvNext.setTextColor(Color.parseColor("#50555a"));
        mTvRetest.setBackground(getResources().getDrawable(R.drawable.selected_common_blue_btn));
        mTvRetest.setTextColor(getResources().getColor(R.color.white_FFFFFFFF));
        mTvRetest.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing the handler first also ends any wan refresh poll, which is how entering step 2 or
     * step 3 stops the polling started earlier; the first tick comes after 100 ms.
     */
    private void startTest() {
        recycleCountdownResource();
        if (null != mCountdownHandler) {
            mCountdownHandler.removeCallbacksAndMessages(null);
            mTvNext.setEnabled(false);
            mCountNum = 5;
            mCountdownHandler.sendEmptyMessageDelayed(MSG_SYNC_TYPE_WHAT, 100);
        }
    }

    /**
     * Some cases only send a request and wait for an event to change the page; every case ends in
     * updateViewFlipper.
     */
    @OnClick(R.id.tv_wifi_conn_next)
    void onNextClick() {
        switch (mCurrentViewType) {
            case VIEW_WITH_BATTERY_STEP_1:
                // The page stays on step 1: a refresh poll starts now with a one-minute timeout,
                // and onWanModeAndRssiResponse moves to step 2 or opens the wan/lan dialog.
                mCountdownHandler.sendEmptyMessage(MSG_CMD_REFRESH_WAN_AND_RSSI_WHAT);
                mCountdownHandler.sendEmptyMessageDelayed(MSG_CMD_OVER_TIME_1_MIN_WHAT, OVER_TIME_1_MIN);
                mProgressBar.setVisibility(View.VISIBLE);
                hasShowWanLanDialog = false;
                hasStartTest = false;
                break;
            case VIEW_WITH_BATTERY_STEP_2:
                hasStartTest = true;
                mViewFlipper.setDisplayedChild(VIEW_WIFI_TEST_INIT_STATUS);
                mCurrentViewType = mViewFlipper.getDisplayedChild();
                break;
            case VIEW_WITHOUT_BATTERY_STEP_1:
                mCountdownHandler.sendEmptyMessage(MSG_CMD_REFRESH_WAN_AND_RSSI_WHAT);
                mProgressBar.setVisibility(View.VISIBLE);
                hasShowWanLanDialog = false;
                break;
            case VIEW_WITHOUT_BATTERY_STEP_2:
                mViewFlipper.setDisplayedChild(VIEW_WITHOUT_BATTERY_STEP_3);
                // The home-base dialog stays quiet until step 3's own Next, and hasStartTest false
                // makes updateViewFlipper start the countdown.
                hasShowBaseOffineDialog = true;
                hasStartTest = false;
                mCurrentViewType = mViewFlipper.getDisplayedChild();
                break;
            case VIEW_WITHOUT_BATTERY_STEP_3:
                // The page stays on step 3; a refresh reply with a non-empty mode then moves to
                // the test page, while a P2P ret of -3 raises the home-base dialog instead.
                mCountdownHandler.sendEmptyMessage(MSG_CMD_REFRESH_WAN_AND_RSSI_WHAT);
                hasShowBaseOffineDialog = false;
                hasStartTest = true;
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            case VIEW_WIFI_TEST_INIT_STATUS:
                // Next is hidden on this page, so this case only reapplies the page, which
                // restarts the speed test.
                mCurrentViewType = mViewFlipper.getDisplayedChild();
                break;
            case VIEW_WIFI_TEST_GREAT_STATUS:
                mCurrentViewType = mViewFlipper.getDisplayedChild();
                // Great or poor: the finish screen gets the tested SSID and this activity closes.
                WifiConnFinishActivity.start(this, mSn, mWifiSsid);
                finish();
                break;
            case VIEW_WIFI_TEST_POOR_STATUS:
                mCurrentViewType = mViewFlipper.getDisplayedChild();
                WifiConnFinishActivity.start(this, mSn, mWifiSsid);
                finish();
                break;
            case VIEW_WIFI_TEST_NO_SIGNAL_STATUS:
                mCurrentViewType = mViewFlipper.getDisplayedChild();
                finish();
                break;
            case VIEW_WIFI_TEST_FAILED_TO_SIGNAL_STATUS:
                mCurrentViewType = mViewFlipper.getDisplayedChild();
                // Ethernet result: the finish screen gets an empty SSID.
                WifiConnFinishActivity.start(this, mSn, "");
                finish();
                break;
            default:
                break;
        }
        updateViewFlipper();
    }

    /**
     * Back leaves from either first step, steps back elsewhere, and sends result pages to the test
     * page, which reruns the speed test through updateViewFlipper.
     */
    @OnClick(R.id.back)
    void onBackClick() {
        switch (mCurrentViewType) {
            case VIEW_WITH_BATTERY_STEP_1:
                finish();
                break;
            case VIEW_WITH_BATTERY_STEP_2:
                mViewFlipper.setDisplayedChild(VIEW_WITH_BATTERY_STEP_1);
                mCurrentViewType = mViewFlipper.getDisplayedChild();
                hasShowWanLanDialog = false;
                break;
            case VIEW_WITHOUT_BATTERY_STEP_1:
                finish();
                break;
            case VIEW_WITHOUT_BATTERY_STEP_2:
                mViewFlipper.setDisplayedChild(VIEW_WITHOUT_BATTERY_STEP_1);
                mCurrentViewType = mViewFlipper.getDisplayedChild();
                hasShowWanLanDialog = false;
                break;
            case VIEW_WITHOUT_BATTERY_STEP_3:
                mViewFlipper.setDisplayedChild(VIEW_WITHOUT_BATTERY_STEP_2);
                mCurrentViewType = mViewFlipper.getDisplayedChild();
                hasShowBaseOffineDialog = false;
                break;
            case VIEW_WIFI_TEST_INIT_STATUS:
                hasShowBaseOffineDialog = false;
                // Opened by startInitStatus, so there is no earlier step; the finish screen opens
                // with an empty SSID.
                if (mShowPosition == VIEW_WIFI_TEST_INIT_STATUS) {
                    WifiConnFinishActivity.start(this, mSn, "");
                    finish();
                } else {
                    // Otherwise returns to the countdown page of the matching path; hasStartTest
                    // false restarts its countdown, and the no-battery path quiets the home-base
                    // dialog again.
                    if (mRepeaterManager.getQueryStationData().withBattery()) {
                        mViewFlipper.setDisplayedChild(VIEW_WITH_BATTERY_STEP_2);
                        hasStartTest = false;
                    } else {
                        mViewFlipper.setDisplayedChild(VIEW_WITHOUT_BATTERY_STEP_3);
                        hasShowBaseOffineDialog = true;
                        hasStartTest = false;
                    }
                    mCurrentViewType = mViewFlipper.getDisplayedChild();
                }
                break;
            case VIEW_WIFI_TEST_GREAT_STATUS:
            case VIEW_WIFI_TEST_POOR_STATUS:
            case VIEW_WIFI_TEST_NO_SIGNAL_STATUS:
            case VIEW_WIFI_TEST_FAILED_TO_SIGNAL_STATUS:
                mViewFlipper.setDisplayedChild(VIEW_WIFI_TEST_INIT_STATUS);
                mCurrentViewType = mViewFlipper.getDisplayedChild();
                break;
            default:
                break;
        }
        updateViewFlipper();
    }

    /**
     * Reentering the test page reruns the speed test and its result poll.
     */
    private void retest() {
        mViewFlipper.setDisplayedChild(VIEW_WIFI_TEST_INIT_STATUS);
        mCurrentViewType = mViewFlipper.getDisplayedChild();
        updateViewFlipper();
    }

    @OnClick(R.id.tv_wifi_conn_retest)
    void onRetestClick() {
        retest();
    }

    /**
     * Runs on the main thread and reads mode and RSSI from RepeaterManager, not from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWanModeAndRssiResponse(RefreshDevicesUIEvent event) {
        if (isFinishing()) return;
        if (null != event) {
            mWanMode = mRepeaterManager.getWanMode();
            mWanRssi = mRepeaterManager.getWanRssi();
            MLog.d(TAG, "Seiya mWanMode " + mWanMode + "\tmWanRssi : " + mWanRssi);
            // Mode "1" with the dialog already up only hides the progress bar and keeps polling;
            // otherwise the poll and timeout stop and the dialog is requested.
            if ("1".equals(mWanMode)) {
                // show wan & lan
                if ((null != mWanLanDialog) && mWanLanDialog.isShowing()) {
                	mProgressBar.setVisibility(View.GONE);
                    return;
                }
                mCountdownHandler.removeMessages(MSG_CMD_REFRESH_WAN_AND_RSSI_WHAT);
                mCountdownHandler.removeMessages(MSG_CMD_OVER_TIME_1_MIN_WHAT);
                // The poll is stopped here whether or not showWanLanDialog actually shows a
                // dialog, since its guard may return early.
                showWanLanDialog();
            } else {
                // show battery or homebase
                if (mRepeaterManager.getQueryStationData().withBattery()) {
                    // with main battery
                    if (mViewFlipper.getDisplayedChild() == VIEW_WITH_BATTERY_STEP_1) {
                        // Only the first reply on step 1 advances; the battery path also cancels
                        // the timeout, and the poll ends when step 2's countdown clears the
                        // handler.
                        mViewFlipper.setDisplayedChild(VIEW_WITH_BATTERY_STEP_2);
                        mCountdownHandler.removeMessages(MSG_CMD_OVER_TIME_1_MIN_WHAT);
                    }
                } else {
                    // without main battery
                    if (VIEW_WITHOUT_BATTERY_STEP_1 == mViewFlipper.getDisplayedChild()) {
                        // No timeout runs on this path, and the poll keeps going on step 2 until
                        // Next moves to step 3, whose countdown clears it.
                        mViewFlipper.setDisplayedChild(VIEW_WITHOUT_BATTERY_STEP_2);
                    }
                }
                mCurrentViewType = mViewFlipper.getDisplayedChild();
            }
            mProgressBar.setVisibility(View.GONE);
            // Only step 3 after its Next, with any non-empty mode, moves on to the test page.
            if ((VIEW_WITHOUT_BATTERY_STEP_3 == mViewFlipper.getDisplayedChild()) && !TextUtils.isEmpty(mWanMode) && hasStartTest) {
                mCountdownHandler.removeMessages(MSG_CMD_REFRESH_WAN_AND_RSSI_WHAT);
                mViewFlipper.setDisplayedChild(VIEW_WIFI_TEST_INIT_STATUS);
                mCurrentViewType = mViewFlipper.getDisplayedChild();
            }
            updateViewFlipper();
        }
    }

    /**
     * On the test page an Ethernet result gives the failure page; on other pages it opens the
     * wan/lan dialog unless one is already showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWanLinkStatusResponse(WifiConnRssiResult response) {
        if (isFinishing()) return;
        if (null != response) {
            MLog.d("Seiya", "WifiConnRssiResult: " + response.toString());
            mNetStatus = response.wan_mode;
            mWifiSsid = response.ssid;
            if (mNetStatus == ETHERNET_STATUS) {
                if (VIEW_WIFI_TEST_INIT_STATUS == mViewFlipper.getDisplayedChild()) {
                    mViewFlipper.setDisplayedChild(VIEW_WIFI_TEST_FAILED_TO_SIGNAL_STATUS);
                    mCurrentViewType = mViewFlipper.getDisplayedChild();
                    updateViewFlipper();
                } else {
                    if (mWanLanDialog != null && mWanLanDialog.isShowing()) {
                    	mProgressBar.setVisibility(View.GONE);
                        return;
                    }
                    showWanLanDialog();
                }
            } else {
            	// Worked example: rssi -40 or -55 gives great, -70 gives poor, and 0 or above
            	// changes nothing, so the 3 s poll continues.
            	if (response.rssi >= SINGAL_DIVDE && response.rssi < 0) {
                	if (VIEW_WIFI_TEST_INIT_STATUS == mViewFlipper.getDisplayedChild()) {
                        mViewFlipper.setDisplayedChild(VIEW_WIFI_TEST_GREAT_STATUS);
                        mCurrentViewType = mViewFlipper.getDisplayedChild();
                        updateViewFlipper();
                    }
                } else if (response.rssi < SINGAL_DIVDE){
                    if (VIEW_WIFI_TEST_INIT_STATUS == mViewFlipper.getDisplayedChild()) {
                        mViewFlipper.setDisplayedChild(VIEW_WIFI_TEST_POOR_STATUS);
                        mCurrentViewType = mViewFlipper.getDisplayedChild();
                        updateViewFlipper();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onP2PStatusResponse(P2PStatusEvent response) {
        if (isFinishing() || null == response) return;
        MLog.e("Seiya", "P2P is disconnect:" + response.ret);
        if (-1 == response.ret) {
            // 2 is VIEW_WITHOUT_BATTERY_STEP_1; a ret of -1 there moves to step 2 without waiting
            // for a refresh reply.
            if (2 == mViewFlipper.getDisplayedChild()) {
                mViewFlipper.setDisplayedChild(VIEW_WITHOUT_BATTERY_STEP_2);
                mCurrentViewType = mViewFlipper.getDisplayedChild();
                mProgressBar.setVisibility(View.GONE);
                updateViewFlipper();
            }
        } else if (-3 == response.ret) {
        	// A ret of -3 on step 3 hides progress, raises the home-base dialog and stops the
        	// refresh poll; if that dialog is already showing, the poll is left running.
        	if (mCurrentViewType == VIEW_WITHOUT_BATTERY_STEP_3) {
        		mProgressBar.setVisibility(View.GONE);
	            if ((null != mHomeBaseDialog) && mHomeBaseDialog.isShowing()) {
	                return;
	            }
	        	showHomeBaseOffline();
	        	mCountdownHandler.removeMessages(MSG_CMD_REFRESH_WAN_AND_RSSI_WHAT);
        	}
        	// A ret of -3 on the test page shows the error in the top tip and drops every handler
        	// message, so no further results are requested.
        	if (mCurrentViewType == VIEW_WIFI_TEST_INIT_STATUS) {
        		mProgressBar.setVisibility(View.GONE);
        		mToptipsView.show(MediaErrorCode.getDeviceErrorInfo(CamApplication.context, response.ret, 0));
        		recycleCountdownResource();
        	}
        }
    }
    
    /**
     * The speed test is stopped with false, the dialogs are dismissed, and the handler is cleared
     * so no delayed message runs after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRepeaterManager != null) {
            mRepeaterManager.getRepeaterSpeedTest(mTransactions.createTransaction(), false);
        }
        if (null != mWanLanDialog)
        {
        	mWanLanDialog.dismiss();
        	mWanLanDialog = null;
        }
        if (null != mHomeBaseDialog)
        {
        	mHomeBaseDialog.dismiss();
        	mHomeBaseDialog = null;
        }
        if (null != mOverTimeDialog) {
        	mOverTimeDialog.dismiss();
        	mOverTimeDialog = null;
        }
        recycleCountdownResource();
    }

    /**
     * Single-button dialog with an empty negative label; OK clears all handler messages, ending
     * any poll or timeout still pending.
     */
    private void showWanLanDialog() {
        if (hasShowWanLanDialog) return;
        hasShowWanLanDialog = true;
    	mWanLanDialog = new CommonDialog(this)
        .setMessage(getResources().getString(R.string.dev_wifi_conn_dialog_unplug))
        .setPositiveBtnColor(getResources().getColor(R.color.colorPrimary))
        .setPositiveButton(getResources().getString(R.string.ok)).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                recycleCountdownResource();
                mWanLanDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {

            }
        }).setNegativeButton("");
        mWanLanDialog.show();
        mProgressBar.setVisibility(View.GONE);
    }
    
    /**
     * Acts only if the user is still on battery step 1 when the minute passes; OK opens the finish
     * screen with an empty SSID without closing this activity.
     */
    private void showOverTimeDialog() {
    	if (mCurrentViewType == VIEW_WITH_BATTERY_STEP_1) {
	        mOverTimeDialog = new CommonDialog(this)
	                .setMessage(getResources().getString(R.string.dev_wifi_conn_overtime))
	                .setPositiveBtnColor(getResources().getColor(R.color.colorPrimary))
	                .setPositiveButton(getResources().getString(R.string.ok)).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
	            @Override
	            public void onPositiveClick() {
	                recycleCountdownResource();
	                mOverTimeDialog.dismiss();
	                WifiConnFinishActivity.start(WifiConnSettingActivity.this, mSn, "");
	            }
	
	            @Override
	            public void onNegativeClick() {
	
	            }
	        }).setNegativeButton("");
	        mOverTimeDialog.show();
	        mProgressBar.setVisibility(View.GONE);
    	}
    }

    /**
     * Shows at most once per guard reset; Next on step 2 sets the guard to keep this quiet until
     * the test is started.
     */
    private void showHomeBaseOffline() {
        if (hasShowBaseOffineDialog) return;
        hasShowBaseOffineDialog = true;
    	mHomeBaseDialog = new CommonDialog(this)
        .setHtmlMessage(Html.fromHtml(getResources().getString(R.string.dev_wifi_conn_dialog_unable_conn_homebase_tips_title)),
                Html.fromHtml(getResources().getString(R.string.dev_wifi_conn_dialog_unable_conn_homebase_tips_content)))
        .setSubMsgGravityLeft()
        .setPositiveBtnColor(getResources().getColor(R.color.colorPrimary))
        .setPositiveButton(getResources().getString(R.string.ok))
        .setNegativeButton("");
        mHomeBaseDialog.show();
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Layout with the bound views and the flipper pages indexed by the VIEW_* constants.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_wifi_conn_setting_layout;
    }
}
