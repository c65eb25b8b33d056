/*
 * Drives the SD-card check and format flow for a station, then hands over to the version check in
 * PatchUpgradeLogic. checkSdStatus sends a storage-info request and shows a waiting dialog.
 * Replies arrive through EventBus as SdCard, ZMediaResponse, PushInfo and FormatResultEvent, and a
 * card reporting no space leads to a format confirmation. A running format is a chain of handler
 * messages: progress updates, a storage poll every ten seconds, and a timeout once progress passes
 * 99. Failures lead to a retry dialog that gives way to pull-out prompts after three retries, and
 * the object must be torn down with deinit because the constructor registers it for events.
 */
package com.dortevex.battery.cam.main.logic;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.push.model.PushInfo;
import com.dortevex.battery.cam.settings.event.FormatResultEvent;
import com.dortevex.battery.cam.settings.logic.SdcardManager;
import com.dortevex.battery.cam.settings.model.SdCard;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;
import com.dortevex.cambase.ui.WeakHandler;
import com.dortevex.cambase.util.NetworkUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SdcardFormatLogic implements Handler.Callback {

    private String TAG = SdcardFormatLogic.class.getSimpleName();

    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Creates the transaction ids for outgoing commands and filters ZMediaResponse events, so only
     * replies to this object's own requests are handled.
     */
    protected Transactions transactions;
    /**
     * Delivers the delayed format-flow messages to handleMessage; deinit clears all of them at
     * once.
     */
    private WeakHandler handler;

    /**
     * Each dialog field holds the latest instance of its kind. The show methods dismiss a
     * still-visible one before replacing it, and onSdCardInfo checks three of them so it does not
     * stack a confirmation over an active step.
     */
    private Dialog getSdcardDialog;
    private Dialog formattingDialog;
    private Dialog retryDialog;
    private Dialog formatConfirmDialog;
    private SdcardManager sdcardManager;
    private PatchUpgradeLogic patchUpgradeLogic;

    /**
     * Set by checkSdStatus only after station data is found and later passed to the version check;
     * it stays null if checkSdStatus never got that far.
     */
    private String current_station_sn;
    /**
     * Counts retry-button presses for the object's whole lifetime. Nothing in this class resets
     * it, so after three retries the next failure goes straight to the pull-out prompt.
     */
    private int retryClickCount = 0;
    /**
     * Views of the current storage-info dialog, rebound each time showGetSdcardDialog builds one.
     */
    private TextView sdcardContent;
    private TextView sdcardRetry;
    private TextView sdcardCancel;
    /**
     * Views of the current formatting dialog, rebound in startFormat; dialogProgress stays null
     * until the first format starts, which updateFormattingProgress uses as its guard.
     */
    private TextView formatTip;
    private ProgressBar dialogProgress;
    private TextView content;
    /**
     * Built from the station data in checkSdStatus and used for every storage and format command.
     */
    private MediaAccountInfo mediaAccountInfo;

    /**
     * Delay in milliseconds between storage polls while a format is running.
     */
    private static final int CHECK_FORMAT_RESULT_INTERVAL = 10000;
    /**
     * Message codes dispatched by handleMessage.
     */
    private static final int UPDATE_FORMAT_PROGRESS = 100;
    private static final int DISMISS_FORMATTING_DIALOG = 101;
    private static final int FORMATTING_OVERTIME = 102;
    private static final int CHECK_FORMAT_RESULT = 103;
    /**
     * Expected format duration in milliseconds (120000), handed to SdcardManager when the format
     * command is accepted; the progress values and delays it reports come from there.
     */
    private final int FORMAT_TIME = 2 * 60 * 1000;
    /**
     * Grace period in milliseconds after progress passes 99 before the format is treated as timed
     * out.
     */
    private final int FORMAT_OVERTIME = 30 * 1000;


    /**
     * Registers with EventBus immediately, so the owner must call deinit to unregister.
     */
    public SdcardFormatLogic(Context context, FragmentManager fragmentManager){
        this.context = context;
        this.fragmentManager = fragmentManager;
        EventBus.getDefault().register(this);
        transactions = new Transactions();
        handler = new WeakHandler(this);
        sdcardManager = new SdcardManager();
        patchUpgradeLogic = new PatchUpgradeLogic(context, fragmentManager);
    }

    public void deinit(){
        MLog.i(TAG, "deinit()");
        // Dropping every pending message first keeps poll, progress and timeout messages from
        // firing after teardown.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        patchUpgradeLogic.deinit();
    }

    /**
     * Looks up the station, stores its serial and account info, then starts the storage check. A
     * missing station returns before anything is stored; a doorbell returns after storing, without
     * a query and without moving on to the version check.
     */
    public synchronized void checkSdStatus(String current_station_sn){
        MLog.i(TAG, "checkSdStatus() station_sn:" + current_station_sn);
        QueryStationData queryStationData = StationDataManager.getInstance().getStationData(current_station_sn);
        if(queryStationData == null){
            MLog.e(TAG, "checkNewVersion data is null");
            return;
        }
        this.current_station_sn = current_station_sn;
        mediaAccountInfo = new MediaAccountInfo(queryStationData.app_conn, queryStationData.p2p_did, queryStationData.station_sn);
        // doorbell 不检测这个
        if (queryStationData.isDoorBell()) {
            return;
        }
        getStorageFromStation(true);
    }

    /**
     * Sends a storage-info request under a new transaction, answered by SdCard and ZMediaResponse
     * events. Polls pass false so the waiting dialog appears only on the first check.
     */
    private void getStorageFromStation(boolean showDialog) {
        MLog.i(TAG, "getStorageFromStation showDialog:" + showDialog);
        ZmediaUtil.getSdInfo(transactions.createTransaction(), mediaAccountInfo);
        if (showDialog) {
            showGetSdcardDialog();
        }
    }

    private void showGetSdcardDialog() {
        MLog.i(TAG, "showGetSdcardDialog()");

        // Dismissing a visible dialog before the field is overwritten keeps a single waiting
        // dialog on screen.
        if (getSdcardDialog != null && getSdcardDialog.isShowing()) {
            getSdcardDialog.dismiss();
        }

        getSdcardDialog = new Dialog(context, R.style.SdcardDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_init_get_sd_layout, null);
        getSdcardDialog.setContentView(contentView);
        getSdcardDialog.setCancelable(false);
        getSdcardDialog.setCanceledOnTouchOutside(false);
        sdcardContent = (TextView) contentView.findViewById(R.id.content);
        sdcardRetry = (TextView) contentView.findViewById(R.id.dialog_ok);
        // Retry and cancel stay hidden until onMediaResponse reports that the request could not be
        // sent.
        sdcardRetry.setVisibility(View.GONE);
        sdcardCancel = (TextView) contentView.findViewById(R.id.dialog_cancel);
        sdcardCancel.setVisibility(View.GONE);

        sdcardRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.i(TAG, "sdcardRetry clicked getStorageFromStation() ");
                // Retry reuses this dialog: it restores the waiting text, hides the buttons again
                // and resends the request without building another dialog.
                sdcardContent.setText(context.getString(R.string.sdcard_init_get_card));
                sdcardRetry.setVisibility(View.GONE);
                sdcardCancel.setVisibility(View.GONE);
                getStorageFromStation(false);
            }
        });

        sdcardCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Giving up on the storage check skips formatting and goes straight to the version
                // check.
                MLog.i(TAG, "sdcardCancel clicked checkNewVersion() current_station_sn:" + current_station_sn);
                getSdcardDialog.dismiss();
                checkNewVersion();
            }
        });

        getSdcardDialog.show();
    }

    /**
     * Picks the next step from the reported size. A total space of zero or less means the card
     * needs formatting, unless a formatting, confirmation or retry dialog is already up, as
     * happens while polling during a format. A positive size during a format means it finished;
     * otherwise the card is usable and the flow moves on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdCardInfo(SdCard sdCardInfo) {
        MLog.i(TAG, "onSdCardInfo()");
        MLog.i(TAG, "sdCardInfo totalSpace is : " + sdCardInfo.totalSpace);
        if (getSdcardDialog != null && getSdcardDialog.isShowing()) {
            MLog.i(TAG, "onSdCardInfo() dismiss getSdcardDialog");
            getSdcardDialog.dismiss();
        }
        if (sdCardInfo.totalSpace <= 0) {
            if ((formattingDialog == null || !formattingDialog.isShowing())
                    && (formatConfirmDialog == null || !formatConfirmDialog.isShowing())
                    && (retryDialog == null || !retryDialog.isShowing())) {
                MLog.i(TAG, "获取SD卡信息大小不正确，显示格式化确认弹窗");
                showConfirmFormatDialog();
            } else {
                MLog.i(TAG, "获取SD卡信息大小不正确，但正在格式化或正在确认格式化弹窗或重试窗，do nothing");
            }
        } else {
            MLog.i(TAG, "get SdCardInfo Success, do not remind format sdcard.");
            MLog.i(TAG, "totalSpace : " + sdCardInfo.totalSpace + "  freeSpace : " + sdCardInfo.freeSpace);
            if (formattingDialog != null && formattingDialog.isShowing()) {
                MLog.i(TAG, "获取SD卡信息成功，说明格式化成功了");
                formatSuccess();
            } else {
                MLog.i(TAG, "没有显示正在格式化的弹窗");
                // No format is running, so any leftover storage poll is cancelled before moving
                // on.
                handler.removeMessages(CHECK_FORMAT_RESULT);
                checkNewVersion();
            }
        }
    }

    /**
     * Handles replies that carry one of this object's transactions. Type 1102 is treated as the
     * storage-info request and 1029 as the format request; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        if (response == null || response.mZMediaCom == null) {
            MLog.e(TAG, "onMediaResponse(): response or response.mZMediaCom is null.");
            return;
        }
        if (!transactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }
        if (response.mZMediaCom.mCommandType == 1102) {
            if (response.isSuccess()) {
                MLog.d(TAG, "send get TFCard storage command success");
            } else {
                MLog.e(TAG, "Sdcard 信息获取指令都发送失败了");
                if (getSdcardDialog != null && getSdcardDialog.isShowing()) {
                    // The error text tells a phone without network apart from a station that did
                    // not answer, and the revealed buttons let the user resend or skip.
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        sdcardContent.setText(context.getString(R.string.upgrade_homebase_connect_fail));
                    } else {
                        sdcardContent.setText(context.getString(R.string.upgrade_phone_connect_fail));
                    }
                    sdcardRetry.setVisibility(View.VISIBLE);
                    sdcardCancel.setVisibility(View.VISIBLE);
                }
            }
        } else if (response.mZMediaCom.mCommandType == 1029) {
            // 发送成功  // 这里不弹出重试弹窗，由推送或则命名返回结果来弹窗
            if (response.isSuccess() || response.mIntRet == -119) {
                // 格式化 存储状态
                MLog.d(TAG, "send format TFCard storage command success");
                // An accepted format, or result code -119, starts the progress display and
                // schedules the first storage poll ten seconds later. The outcome itself arrives
                // through a poll, a push or a FormatResultEvent.
                sdcardManager.setUpdateTime(FORMAT_TIME);
                updateFormattingProgress();
                Message msg = handler.obtainMessage(CHECK_FORMAT_RESULT);
                // Removing before sending keeps a single poll pending.
                handler.removeMessages(CHECK_FORMAT_RESULT);
                handler.sendMessageDelayed(msg, CHECK_FORMAT_RESULT_INTERVAL);
            } else {
                if (response.mIntRet == -118) {
                    // For -118 the formatting dialog is closed through the handler and the flow
                    // moves to the version check without offering a retry.
                    handler.obtainMessage(DISMISS_FORMATTING_DIALOG).sendToTarget();
                    MLog.e(TAG, "格式化失败，没有插卡，直接跳升级流程。checkNewVersion()");
                    checkNewVersion();
                } else {
                    MLog.e(TAG, "格式化失败，提示1");
                    // Any other failure code opens the retry dialog.
                    showRetryFormatDialog();
                }
            }
        }
    }

    /**
     * Reads the card state from a push: normal counts as format success, format failure opens the
     * retry dialog, and TFCARD_NULL or any other mode is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(PushInfo pushInfo) {
        if (pushInfo == null || pushInfo.getTfCardMode() == PushInfo.TfCardMode.TFCARD_NULL) {
            return;
        }

        if (pushInfo.getTfCardMode() == PushInfo.TfCardMode.TFCARD_NORMAL) {
            // 格式化成功
            formatSuccess();
        } else if (pushInfo.getTfCardMode() == PushInfo.TfCardMode.TFCARD_FORMAT_FAIL) {
            showRetryFormatDialog();
            MLog.e(TAG, "格式化失败，提示2");
        }
    }

    /**
     * Same success and failure handling as the push, driven by a FormatResultEvent; other result
     * values are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFormatResultEvent(FormatResultEvent event) {
        MLog.i(TAG, "onFormatResultEvent sn:" + event.homebaseSn + " result:" + event.result);
        if (event.result == FormatResultEvent.FORMAT_SUCCESS) {
            formatSuccess();
        } else if (event.result == FormatResultEvent.FORMAT_FAILED) {
            MLog.e(TAG, "格式化失败，提示3");
            showRetryFormatDialog();
        }
    }

    /**
     * Stops all format timers, then, only while the formatting dialog is showing, shows the
     * success text, lets the user close the dialog, closes it after 3000 ms and starts the version
     * check. A success signal with no formatting dialog on screen is only logged.
     */
    private synchronized void formatSuccess() {
        handler.removeMessages(FORMATTING_OVERTIME);
        handler.removeMessages(CHECK_FORMAT_RESULT);
        handler.removeMessages(UPDATE_FORMAT_PROGRESS);

        if (formattingDialog != null && formattingDialog.isShowing()) {
            dialogProgress.setVisibility(View.GONE);
            formatTip.setVisibility(View.GONE);
            content.setText(context.getString(R.string.sdcard_format_success));
            if (formattingDialog != null) {
                formattingDialog.setCancelable(true);
                formattingDialog.setCanceledOnTouchOutside(true);

                Message msg = handler.obtainMessage(DISMISS_FORMATTING_DIALOG);
                handler.sendMessageDelayed(msg, 3000);
            }
            MLog.i(TAG, "formatSuccess send CheckStationVersionEvent");
            checkNewVersion();
        } else {
            MLog.e(TAG, "formatSuccess formattingDialog is not showing");
        }
    }

    /**
     * Sends the format command and shows a fresh formatting dialog at 0%. The percentage does not
     * move until the 1029 reply arrives and onMediaResponse starts updateFormattingProgress.
     */
    private void startFormat() {
        ZmediaUtil.formatSD(transactions.createTransaction(), mediaAccountInfo);
        if (formattingDialog != null && formattingDialog.isShowing()) {
            formattingDialog.dismiss();
        }

        formattingDialog = new Dialog(context, R.style.SdcardDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_init_formatting_sd_layout, null);
        formattingDialog.setContentView(contentView);
        formattingDialog.setCancelable(false);
        formattingDialog.setCanceledOnTouchOutside(false);

        // Rebinding these fields to the new dialog makes later progress and success updates write
        // to the visible one.
        dialogProgress = (ProgressBar) contentView.findViewById(R.id.dialogProgress);
        content = (TextView) contentView.findViewById(R.id.content);
        formatTip = (TextView) contentView.findViewById(R.id.formatTip);
        content.setText(context.getString(R.string.sdcard_init_local_storage_format, "0%"));
        formattingDialog.show();
    }

    /**
     * Runs the format-flow messages and returns true for every code, unknown ones included.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE_FORMAT_PROGRESS: {
                updateFormattingProgress();
                break;
            }
            case DISMISS_FORMATTING_DIALOG: {
                // Closing the formatting dialog also stops polling; otherwise a later poll result
                // with no formatting dialog would be read as a fresh check, opening the
                // confirmation or starting the version check again.
                handler.removeMessages(CHECK_FORMAT_RESULT);
                if (formattingDialog != null && formattingDialog.isShowing()) {
                    formattingDialog.dismiss();
                }
                break;
            }

            case FORMATTING_OVERTIME: {
                // A timeout stops polling and opens the retry dialog, which also closes the
                // formatting dialog.
                handler.removeMessages(CHECK_FORMAT_RESULT);
                MLog.e(TAG, "格式化超时失败，提示4");
                showRetryFormatDialog();
                break;
            }
            case CHECK_FORMAT_RESULT: {
                // Polls storage without the waiting dialog and re-arms itself every 10000 ms until
                // CHECK_FORMAT_RESULT is removed by success, retry, dismiss, timeout or a readable
                // card outside a format.
                MLog.i(TAG, "CHECK_FORMAT_RESULT");
                // 不停地发送存储信息指令来查询格式化结果
                getStorageFromStation(false);

                Message message = handler.obtainMessage(CHECK_FORMAT_RESULT);
                handler.removeMessages(CHECK_FORMAT_RESULT);
                handler.sendMessageDelayed(message, CHECK_FORMAT_RESULT_INTERVAL);
                break;
            }

            default:
                break;
        }
        return true;
    }

    /**
     * Advances the percentage from SdcardManager while the formatting dialog is visible, and stops
     * as soon as it is not. Up to 99 it shows the value and schedules the next update after
     * SdcardManager's delay. Above 99 it stops updating and arms a 30000 ms timeout, so a format
     * with no result in that window ends in the retry dialog.
     */
    private void updateFormattingProgress() {
        if (dialogProgress == null) {
            return;
        }

        if (formattingDialog != null && formattingDialog.isShowing()) {
            int process = sdcardManager.getProgress();
            if(process <= 99) {
                content.setText(context.getString(R.string.sdcard_init_local_storage_format, process + "%"));
                Message msg = handler.obtainMessage(UPDATE_FORMAT_PROGRESS);
                handler.sendMessageDelayed(msg, sdcardManager.getDelay());
                if (process == 100) {
                    Message message = handler.obtainMessage(CHECK_FORMAT_RESULT);
                    handler.removeMessages(CHECK_FORMAT_RESULT);
                    message.sendToTarget();
                }
            } else {
                Message msg = handler.obtainMessage(FORMATTING_OVERTIME);
                // Removing first keeps only one timeout pending if this branch is reached again.
                handler.removeMessages(FORMATTING_OVERTIME);
                handler.sendMessageDelayed(msg, FORMAT_OVERTIME);
            }
        }
    }

    /**
     * Cancels every format timer, closes the formatting dialog and shows a fresh retry dialog, or
     * the pull-out prompt once three retries are used. Example: count 0, retry pressed, count 1
     * and format again; after the third press the count is 3, so the next failure skips the retry
     * dialog.
     */
    private void showRetryFormatDialog() {
        handler.removeMessages(FORMATTING_OVERTIME);
        handler.removeMessages(CHECK_FORMAT_RESULT);
        handler.removeMessages(UPDATE_FORMAT_PROGRESS);

        // The dismiss is queued rather than done here, so it runs when the handler processes the
        // message.
        handler.obtainMessage(DISMISS_FORMATTING_DIALOG).sendToTarget();
        if (retryDialog != null && retryDialog.isShowing()) {
            retryDialog.dismiss();
        }

        retryDialog = new Dialog(context, R.style.CustomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_init_format_sd_fail_layout, null);
        retryDialog.setContentView(contentView);
        retryDialog.setCanceledOnTouchOutside(false);
        retryDialog.setCancelable(false);

        TextView retryBtn = (TextView) contentView.findViewById(R.id.dialog_retry);
        TextView cancelBtn = (TextView) contentView.findViewById(R.id.dialog_cancel);

        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.i(TAG, "retryClickCount: " + retryClickCount);
                // Retry starts a new format with the same account info until three presses have
                // been counted.
                if (retryClickCount == 3) {
                    MLog.i(TAG, "格式化重试三次了，showPullSdOutDialog");
                    showPullSdOutDialog();
                } else {
                    retryClickCount++;
                    startFormat();
                }
                retryDialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.i(TAG, "点击cancel按钮，直接走下一步确认格式化。");

                // Cancel returns to the format confirmation instead of leaving the flow, so the
                // user can still confirm or decline.
                showConfirmFormatDialog();
                retryDialog.dismiss();
            }
        });

        if (retryClickCount == 3) {
            MLog.e(TAG, "retryClickCount:" + retryClickCount);
            showPullSdOutDialog();
        } else {
            retryDialog.show();
        }
    }

    /**
     * First of two chained prompts. Its dialog is local, so onSdCardInfo does not count it when
     * deciding whether to show the confirmation.
     */
    private void showPullSdOutDialog() {
        MLog.i(TAG, "showPullSdOutDialog()");
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_init_format_sd_pull_out_layout, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView dialog_ok = (TextView) contentView.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.i(TAG, "showConfirmPullSdOutDialog()");
                showConfirmPullSdOutDialog();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Second prompt; its button is the only way out of the pull-out path and leads to the version
     * check.
     */
    private void showConfirmPullSdOutDialog() {
        MLog.i(TAG, "showConfirmPullSdOutDialog()");
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_init_format_sd_pull_out_confirm_layout, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView dialog_ok = (TextView) contentView.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.e(TAG, "showConfirmPullSdOutDialog 格式化重试三次了，直接跳转升级的下一步");

                checkNewVersion();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Asks before formatting: confirm runs startFormat, while cancel only closes the dialog and,
     * unlike the other exits, does not start the version check.
     */
    public void showConfirmFormatDialog() {
        if (formatConfirmDialog != null && formatConfirmDialog.isShowing()) {
            formatConfirmDialog.dismiss();
        }

        formatConfirmDialog = new Dialog(context, R.style.CustomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_init_format_sd_layout, null);
        formatConfirmDialog.setContentView(contentView);
        formatConfirmDialog.setCancelable(false);
        formatConfirmDialog.setCanceledOnTouchOutside(false);

        TextView confirmBtn = (TextView) contentView.findViewById(R.id.dialog_ok);
        TextView cancelBtn = (TextView) contentView.findViewById(R.id.dialog_cancel);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFormat();
                formatConfirmDialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formatConfirmDialog.dismiss();
            }
        });

        formatConfirmDialog.show();
    }

    /**
     * Passes the serial stored by checkSdStatus to PatchUpgradeLogic, which may be null if no
     * station was found.
     */
    private void checkNewVersion() {
        MLog.i(TAG, "checkNewVersion() current_station_sn:" + current_station_sn);
        patchUpgradeLogic.checkNewVersion(current_station_sn);
    }
}
