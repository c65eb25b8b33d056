/*
 * Shows a station's SD card, with its capacity, used share and state, and lets the user format it.
 * Each query and the format command go out through ZmediaUtil on a transaction made by
 * mTransactions. Replies come back on the main thread as EventBus events: a ZMediaResponse for the
 * command itself, an SdCard with the storage figures, or a format progress, status or result
 * event. A format runs as a chain: startFormat sends the command and opens a modal progress
 * dialog, and an accepted reply starts a status poll through the handler every ten seconds. The
 * success, failure or connection-error path then sends DISMISS_FORMATTING_DIALOG, which stops the
 * poll and closes that dialog. When the screen is started with the version-check flag, a finished
 * or abandoned format posts CheckNextStationEvent and closes the screen.
 */
package com.dortevex.battery.cam.settings.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.main.Event.CheckNextStationEvent;
import com.dortevex.battery.cam.settings.event.FormatProgressEvent;
import com.dortevex.battery.cam.settings.event.FormatResultEvent;
import com.dortevex.battery.cam.settings.event.FormatStatusEvent;
import com.dortevex.battery.cam.settings.model.SdCard;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.NetworkUtil;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the pull-to-refresh listener, so each swipe on swipeRefreshLayout sends a new SD info
 * query through onRefresh.
 */
public class StorageManagementActivity extends BasicActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    @BindView(R.id.swipe_refresh_load_layout)
    SwipeRefreshLoadingLayout swipeRefreshLayout;

    @BindView(R.id.card_total_capacity)
    TextView totalCapacity;

    @BindView(R.id.card_used_percent)
    TextView usedPercent;

    @BindView(R.id.card_used_percent_bar)
    ProgressBar cardUserPercentProgress;

    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;

    /**
     * Parcelable station passed in the intent; without it onCreate closes the screen at once.
     */
    private QueryStationData stationData;
    /**
     * Connection details built from stationData and passed to every ZmediaUtil call here.
     */
    private MediaAccountInfo mediaAccountInfo;
    /**
     * Read from the intent in onCreate; stays false when the three-argument start overload was
     * used.
     */
    private boolean isFloodlight;

    /**
     * Handler message codes: the first stops polling and closes the progress dialog, the second
     * runs one format-status query and schedules the next.
     */
    private static final int DISMISS_FORMATTING_DIALOG = 101;
    private static final int CHECK_FORMAT_RESULT = 102;
    /**
     * Delay between format-status queries, in milliseconds (10 000 ms = 10 s).
     */
    private static final int CHECK_FORMAT_RESULT_INTERVAL = 10 * 1000;
    /**
     * Only one formatting dialog is kept; showFormattingDialog dismisses the old one before it
     * builds a new one, and content, formatTip and dialogProgress belong to the current one.
     */
    private Dialog formattingDialog;
    private TextView content, formatTip;
    private ProgressBar dialogProgress;
    /**
     * Last card reported through onSdCard.
     */
    private SdCard sdCard;
    /**
     * When true, a non-original card is formatted without asking, and a finished or cancelled
     * format returns control to the main screen through CheckNextStationEvent.
     */
    private boolean needCheckVersion = false;
    public static final String NEED_CHECK_VERSION = "need_check_version";
    /**
     * Ensures that formatSuccess posts CheckNextStationEvent and finishes at most once, even if
     * both a result event and a status event report success.
     */
    private boolean noSendStationVersionCheck = true;
    @BindView(R.id.fullTips)
    TextView fullTips;
    /**
     * Consecutive failed format-status replies allowed before the connection-error dialog appears.
     */
    private int MAX_FAIL_COUNT = 5;
    private int failCheckFormatStatusCount = 0;
    /**
     * Cleared after the first non-original card report, so later refreshes (including the one
     * after a format) do not prompt or format again.
     */
    private boolean isFirst = true;

    public static final String KEY_STATION_INFO = "KEY_STATION_INFO";
    public static final String EXTRA_IS_FLOODLIGHT = "EXTRA_IS_FLOODLIGHT";
    /**
     * Child indexes of viewFlipper; they must match the order of the children in the layout.
     */
    private static final int PAGE_NO_SDCARD = 0;
    private static final int PAGE_BROKEN_SDCARD = 1;
    private static final int PAGE_NORMAL_SDCARD = 2;
    private static final int PAGE_GET_FAIL_SDCARD = 3;


    /**
     * Puts the station, the version-check flag and the floodlight flag into the intent that
     * onCreate reads back.
     */
    public static void start(Context context, QueryStationData data, boolean needCheckVersion, boolean isFloodlight) {
        Intent intent = new Intent(context, StorageManagementActivity.class);
        intent.putExtra(KEY_STATION_INFO, data);
        intent.putExtra(NEED_CHECK_VERSION, needCheckVersion);
        intent.putExtra(EXTRA_IS_FLOODLIGHT, isFloodlight);
        context.startActivity(intent);
    }


    public static void start(Context context, QueryStationData data , boolean needCheckVersion) {
        Intent intent = new Intent(context, StorageManagementActivity.class);
        intent.putExtra(KEY_STATION_INFO, data);
        intent.putExtra(NEED_CHECK_VERSION, needCheckVersion);
        context.startActivity(intent);
    }


    /**
     * Reads the extras, then either prepares the media account and shows the refresh indicator, or
     * finishes when no station was passed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            stationData = getIntent().getParcelableExtra(KEY_STATION_INFO);
            needCheckVersion = getIntent().getBooleanExtra(NEED_CHECK_VERSION, false);
            isFloodlight = getIntent().getBooleanExtra(EXTRA_IS_FLOODLIGHT, false);
            MLog.i(TAG, "needCheckVersion: " + needCheckVersion);
        } else {
            MLog.e(TAG, "getIntent() is null");
        }
        if (stationData != null) {
            mediaAccountInfo = new MediaAccountInfo(stationData.app_conn, stationData.p2p_did, stationData.station_sn);
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setRefreshing(true);
        } else {
            MLog.e(TAG, "stationData is null");
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // Each refresh opens a new transaction, so onMediaResponse accepts the reply as this
        // screen's own.
        ZmediaUtil.getSdInfoEx(mTransactions.createTransaction(), mediaAccountInfo);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_storage_method_layout;
    }

    @OnClick(R.id.activity_storage_method_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.storage_format_layout)
    void onFormatStorageClick(){

        // Asks for confirmation; only the OK button calls startFormat, and both buttons close the
        // dialog.
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_format_sd_layout,null);
        dialog.setContentView(layout);

        TextView yesTv = layout.findViewById(R.id.dialog_ok);
        TextView cancelTv = layout.findViewById(R.id.dialog_cancel);

        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFormat();
                dialog.dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Returns true for every message code, including unknown ones.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case DISMISS_FORMATTING_DIALOG:
                // Removing the pending poll here is what ends the ten-second status loop after a
                // format ends.
                handler.removeMessages(CHECK_FORMAT_RESULT);
                if (formattingDialog != null && formattingDialog.isShowing()) {
                    formattingDialog.dismiss();
                }
                break;
            case CHECK_FORMAT_RESULT:
                MLog.i(TAG, "CHECK_FORMAT_RESULT");
                // Sends one status query, then replaces any pending poll with a fresh one, so
                // exactly one poll stays queued: each run schedules the next until
                // DISMISS_FORMATTING_DIALOG clears it.
                ZmediaUtil.getSdFormatStatus(mTransactions.createTransaction(), mediaAccountInfo);
                Message message = handler.obtainMessage(CHECK_FORMAT_RESULT);
                handler.removeMessages(CHECK_FORMAT_RESULT);
                handler.sendMessageDelayed(message, CHECK_FORMAT_RESULT_INTERVAL);
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * A normal card and a non-original card share the same page; other status values only make the
     * flipper visible and keep its current child.
     */
    private void showTFCardStatus(int tfCardStatus){
        viewFlipper.setVisibility(View.VISIBLE);
        switch (tfCardStatus){
            case SdCard.TFCARD_REMOVE:
                viewFlipper.setDisplayedChild(PAGE_NO_SDCARD);
                break;
            case SdCard.TFCARD_MOUNT_FAIL:
                viewFlipper.setDisplayedChild(PAGE_BROKEN_SDCARD);
                break;
            case SdCard.TFCARD_NORMAL:
            case SdCard.TFCARD_NON_ORIGINAL:
                viewFlipper.setDisplayedChild(PAGE_NORMAL_SDCARD);
                break;
        }
    }

    private void startFormat() {
        ZmediaUtil.formatSD(mTransactions.createTransaction(), mediaAccountInfo);
        // The dialog opens at 0, which shows the preparing text until progress events arrive.
        showFormattingDialog(0);
    }

    /**
     * A percent of 0 or less shows the preparing text with the tip hidden; for example, 35 shows
     * the format text with "35%" and the wait tip. The dialog cannot be cancelled by back or an
     * outside touch, so it closes only through the handler.
     */
    private void showFormattingDialog(int percent) {
        if (formattingDialog != null && formattingDialog.isShowing()) {
            formattingDialog.dismiss();
        }
        formattingDialog = new Dialog(this, R.style.SdcardDialog);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_formatting_sd_layout, null);
        formattingDialog.setContentView(layout);
        formattingDialog.setCancelable(false);
        formattingDialog.setCanceledOnTouchOutside(false);
        dialogProgress = layout.findViewById(R.id.dialogProgress);
        content = layout.findViewById(R.id.content);
        formatTip = layout.findViewById(R.id.formatTip);

        if (percent > 0) {
            content.setText(getString(R.string.sdcard_local_storage_format, percent + "%"));
            formatTip.setText(getString(R.string.sdcard_setting_wait_tip));
            formatTip.setVisibility(View.VISIBLE);
        } else {
            content.setText(getString(R.string.sdcard_local_storage_format_prepare));
            formatTip.setVisibility(View.INVISIBLE);
        }

        formattingDialog.show();
    }

    private void updateFormattingProgress(int percent) {
        // Progress is ignored unless a formatting dialog is on screen. At 100% formatting is done
        // but the card still has to mount, so the tip changes to the mount-wait text.
        if (dialogProgress != null && formattingDialog != null && formattingDialog.isShowing()) {
            content.setText(getString(R.string.sdcard_local_storage_format, percent + "%"));
            if (percent < 100) {
                formatTip.setVisibility(View.VISIBLE);
                formatTip.setText(getString(R.string.sdcard_setting_wait_tip));
            } else {
                MLog.i(TAG, "wait for mount progress is :" + percent);
                formatTip.setText(getString(R.string.sdcard_local_storage_format_wait_mount));
                formatTip.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * When the dialog is open it turns into a success message, becomes cancellable and closes
     * itself after three seconds through the handler, which also stops polling.
     */
    private void formatSuccess() {
        if (formattingDialog != null && formattingDialog.isShowing()) {
            dialogProgress.setVisibility(View.GONE);
            formatTip.setVisibility(View.GONE);
            content.setText(getString(R.string.sdcard_format_success));
            if (formattingDialog != null){
                formattingDialog.setCancelable(true);
                formattingDialog.setCanceledOnTouchOutside(true);
                Message message = handler.obtainMessage(DISMISS_FORMATTING_DIALOG);
                handler.sendMessageDelayed(message, 3000);
            }

        }
        // Shows the refresh indicator again after a successful format.
        swipeRefreshLayout.setRefreshing(true);

        if (needCheckVersion && noSendStationVersionCheck) {
            noSendStationVersionCheck = false;
            //通知主页面检查固件版本
            EventBus.getDefault().post(new CheckNextStationEvent());
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdCard(SdCard sdCard) {

        MLog.i(TAG,"onSdCard()");

        getStorageSuccess(sdCard);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse mediaResponse){
        // Drops replies that arrive while the screen is closing, or that belong to transactions
        // this screen did not create; a null response passes this check and is logged below.
        if (isFinishing() == true ||
                (mediaResponse != null && mediaResponse.mZMediaCom != null && !mTransactions.isMyTransaction(mediaResponse.mZMediaCom.transaction)))
            return;

        if (mediaResponse == null
                || mediaResponse.mZMediaCom == null){
            MLog.e(TAG,"onMediaResponse(): response or response.mZMediaCom is null.");
            return;
        }
        // 1144: get SD info, 1029: format SD, 1143: get format status
        if (mediaResponse.mZMediaCom.mCommandType == 1144) {
            // The SdCard event carries the data, so this reply is used only to stop the indicator
            // and, on failure, to show the device error and the get-fail page.
            swipeRefreshLayout.complete();
            if (mediaResponse.isSuccess()) {
                MLog.d(TAG, "send get TFCard storage command success");
            } else {
                MLog.d(TAG, "send get TFCard storage command fail");
                getStorageFail(MediaErrorCode.getDeviceErrorInfo(this, mediaResponse.mIntRet, stationData));
                viewFlipper.setVisibility(View.VISIBLE);
                viewFlipper.setDisplayedChild(PAGE_GET_FAIL_SDCARD);
            }
        }
        else if (mediaResponse.mZMediaCom.mCommandType == 1029) {
            // An error code of -119 is treated like success here, and it also starts status
            // polling.
            if (mediaResponse.isSuccess() || mediaResponse.mIntRet == -119) {
                MLog.d(TAG, "send format TFCard storage command success");
                Message message = handler.obtainMessage(CHECK_FORMAT_RESULT);
                handler.removeMessages(CHECK_FORMAT_RESULT);
                // Status polling begins only after the device accepts the format command, and the
                // first query is sent ten seconds later.
                handler.sendMessageDelayed(message, CHECK_FORMAT_RESULT_INTERVAL);
            }
            else {
                mToptipsView.show(MediaErrorCode.getDeviceErrorInfo(this, mediaResponse.mIntRet, stationData), getResources().getDrawable(R.drawable.error_icon));
                showRetryFormatDialog();
            }
        }
        else if (mediaResponse.mZMediaCom.mCommandType == 1143) {
            // Any successful reply resets the count, so only consecutive failures count; at the
            // fifth in a row the error dialog appears and counting starts again.
            if (mediaResponse.isSuccess()) {
                failCheckFormatStatusCount = 0;
            } else {
                failCheckFormatStatusCount++;
                if (failCheckFormatStatusCount == MAX_FAIL_COUNT) {
                    showConnectErrorDialog();
                    failCheckFormatStatusCount = 0;
                }
            }
        }
    }

    private void showConnectErrorDialog() {
        // Closes the formatting dialog and stops polling before the error is shown.
        handler.obtainMessage(DISMISS_FORMATTING_DIALOG).sendToTarget();
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_format_sd_connect_fail_layout, null);
        dialog.setContentView(layout);
        TextView yesTv = layout.findViewById(R.id.dialog_ok);
        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView content = layout.findViewById(R.id.content);

        // Chooses between the message that points to the station and the one that points to the
        // phone's network, depending on whether the phone has a network connection.
        if (NetworkUtil.isNetworkAvailable(this)) {
            content.setText(getString(R.string.sdcard_format_connect_fail_homebase));
        } else {
            content.setText(getString(R.string.sdcard_format_connect_fail_phone));
        }

        dialog.show();
    }

    private void getStorageFail(String errorContent) {
        swipeRefreshLayout.complete();
        mToptipsView.show(errorContent, getResources().getDrawable(R.drawable.error_icon));
    }

    /**
     * Hides any earlier error, stores the card and fills in capacity, usage, the full warning and
     * the status page.
     */
    private void getStorageSuccess(SdCard sdCard) {
        swipeRefreshLayout.complete();
        mToptipsView.hide();
        this.sdCard = sdCard;
        // A non-original card is shown as empty: free space is set to total, so usage reads 0.0%.
        if (sdCard.status == SdCard.TFCARD_NON_ORIGINAL) {
            sdCard.freeSpace = sdCard.totalSpace;
        }


        // Usage is computed in tenths of a percent with integer math; for example total 32000 and
        // free 8000 give (24000 * 1000) / 32000 = 750, so the bar shows 75 and the label "75.0%".
        // A total of 0 leaves usage at 0.
        int percent = 0;
        if (this.sdCard.totalSpace > 0) {
            percent = this.sdCard.totalSpace - this.sdCard.freeSpace;
            percent = percent * 1000 / this.sdCard.totalSpace;
        }

        MLog.i(TAG,"percent:"+percent);

        // 990 tenths means 99.0% used or more, which shows the full warning.
        if(percent >= 990) {
            fullTips.setVisibility(View.VISIBLE);
        } else {
            fullTips.setVisibility(View.GONE);
        }

        cardUserPercentProgress.setProgress(percent / 10);
        // Total space divided by 1000, rounded half-up to one decimal and labelled GB; for example
        // 31250 shows "31.3GB".
        double gbValue = new BigDecimal((double) sdCard.totalSpace / (double) 1000).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        totalCapacity.setText(gbValue + "GB");
        String percentDesc = percent / 10 + "." + percent % 10 + "%";
        usedPercent.setText(percentDesc);
        showTFCardStatus(sdCard.status);
        // A non-original card is formatted right away in version-check mode, or the user is asked
        // first otherwise, and only on the first report.
        if (sdCard.status == SdCard.TFCARD_NON_ORIGINAL && isFirst){
            if (needCheckVersion ){
                startFormat();
            } else {
                showFormatTip();
            }
            isFirst = false;
        }
    }

    /**
     * A success result runs the success path, shows the normal page and stores sdcard status 0 for
     * that station; a failure result offers a retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFormatResultEvent(FormatResultEvent event) {
        MLog.i(TAG, "onFormatResultEvent sn:" + event.homebaseSn + " result:" + event.result);
        if (event.result == FormatResultEvent.FORMAT_SUCCESS) {
            //格式化成功
            formatSuccess();
            //设置为正常
            showTFCardStatus(SdCard.TFCARD_NORMAL);
            //修改数据库
            StationDataManager.getInstance().updateStationSdcardStatus(event.homebaseSn, 0);
        } else if (event.result == FormatResultEvent.FORMAT_FAILED) {
            //格式化失败
            showRetryFormatDialog();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFormatProgressEvent(FormatProgressEvent event) {
        MLog.i(TAG, "onFormatProgressEvent sn:" + event.homebaseSn + " progress:" + event.progress);
        updateFormattingProgress(event.progress);
    }

    /**
     * A progress status opens the formatting dialog only when none is showing, for example when
     * formatting is found already running; otherwise the dialog already open is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFormatStatusEvent(FormatStatusEvent event) {
        MLog.i(TAG, "onFormatStatusEvent sn:" + event.homebaseSn + " formatStatus:" + event.formatStatus + " progress :" + event.progress);
        if (event.formatStatus == FormatStatusEvent.FORMAT_FAILED || event.formatStatus == FormatStatusEvent.FORMAT_INVALID) {
            //格式化失败
            showRetryFormatDialog();
        } else if (event.formatStatus == FormatStatusEvent.FORMAT_SUCCESS) {
            //格式化成功
            formatSuccess();
        } else if (event.formatStatus == FormatStatusEvent.FORMAT_PROGRESS) {
            if (formattingDialog != null && formattingDialog.isShowing()) {
                MLog.i(TAG, "格式化框已经显示了，do nothing");
            } else {
                MLog.i(TAG, "查询到正在格式化，且当前没有显示格式化弹窗，则弹窗提示");
                showFormattingDialog(event.progress);
            }
        }
    }

    /**
     * Closes the formatting dialog and stops polling first. Retry starts a new format. Cancel in
     * version-check mode hands control back to the main screen and finishes, as formatSuccess
     * does.
     */
    private void showRetryFormatDialog() {
        handler.obtainMessage(DISMISS_FORMATTING_DIALOG).sendToTarget();

        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_format_sd_fail_layout, null);
        dialog.setContentView(layout);

        TextView yesTv = layout.findViewById(R.id.dialog_retry);
        TextView cancelTv = layout.findViewById(R.id.dialog_cancel);

        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFormat();
                dialog.dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (needCheckVersion){
                    //通知主页面继续查询固件版本
                    EventBus.getDefault().post(new CheckNextStationEvent());
                    finish();
                }
            }
        });

        dialog.show();
    }

    /**
     * Prompt shown for a non-original card outside version-check mode; confirming starts the
     * format.
     */
    private void showFormatTip(){
        MLog.i(TAG, "showFormatTip()");
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_format_tip_layout, null);
        dialog.setContentView(layout);

        TextView yesTv = layout.findViewById(R.id.dialog_ok);
        TextView cancelTv = layout.findViewById(R.id.dialog_cancel);

        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFormat();
                dialog.dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
