/*
 * Shows the memory card state of one station and lets the user format the card. Station data
 * arrives through the observer registered in onResume. initData then either shows the no-card page
 * or sends a get-SD-info command, and the SdCard reply fills the capacity views. Formatting sends
 * a format command, then a handler loop drives a progress dialog and re-queries SD info every
 * CHECK_FORMAT_RESULT_INTERVAL. A reply with positive totalSpace, a push or a FormatResultEvent
 * ends the loop through formatSuccess or the retry dialog. ZMediaResponse replies are handled only
 * for transactions this screen created.
 */
package com.dortevex.battery.cam.settings.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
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
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.main.Event.CheckNextStationEvent;
import com.dortevex.battery.cam.push.model.PushInfo;
import com.dortevex.battery.cam.settings.event.FormatResultEvent;
import com.dortevex.battery.cam.settings.logic.SdcardManager;
import com.dortevex.battery.cam.settings.model.SdCard;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 存储管理界面。
 */

public class StorageManagementOldActivity extends BasicActivity implements  StationDataManager.StationDataObserver
{
    /**
     * Extra key under which start() stores the MediaAccountInfo parcelable that onCreate reads
     * back.
     */
    public static final String KEY_MEDIA_ACCOUNT_INFO = "KEY_STATION_INFO";
    /**
     * When true, the screen formats a full or badly formatted card without asking. After success,
     * or after a cancelled retry, it posts CheckNextStationEvent and closes.
     */
    public static final String NEED_CHECK_VERSION = "need_check_version";
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.swipe_refresh_load_layout)
    SwipeRefreshLoadingLayout swipeRefreshLayout;
    @BindView(R.id.card_total_capacity)
    TextView mCardTotalCapacity;
    @BindView(R.id.card_used_percent)
    TextView mCardUsedPercent;
    @BindView(R.id.card_used_percent_bar)
    ProgressBar mCardUserPercentProgress;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    /**
     * Child indexes passed to viewFlipper.setDisplayedChild, so they must follow the order of the
     * flipper's children in the layout.
     */
    private final static int PAGE_NO_SDCARD           = 0;
    private final static int PAGE_BROKEN_SDCARD       = 1;
    private final static int PAGE_NORMAL_SDCARD       = 2;
    private final static int PAGE_GET_FAIL_SDCARD   = 3;

    /**
     * stationData is looked up again on every station list change; stationParams is only set once
     * initData finds the station.
     */
    private MediaAccountInfo mediaAccountInfo;
    private QueryStationData stationData;
    private StationParams stationParams;


    /**
     * Supplies the format progress percentage and the delay between progress ticks, based on the
     * total time given through setUpdateTime.
     */
    private SdcardManager sdcardManager;
    /**
     * The formatting dialog and its three views are rebuilt by each startFormat; the progress and
     * success paths only touch them while the dialog is showing.
     */
    private Dialog formattingDialog;
    private TextView content;
    private ProgressBar dialogProgress;
    private TextView formatTip;

    private boolean needCheckVersion;
    /**
     * formatSuccess can be reached by three paths for one format: an SdCard reply, a push and a
     * FormatResultEvent.
     */
    private boolean noSendStationVersionCheck = true;//用于只发送一次 CheckNextStationEvent

    /**
     * Launches the screen; needCheckVersion travels as a boolean extra and reads back as false
     * when absent.
     */
    public static void  start(Context context, MediaAccountInfo mediaAccountInfo, boolean needCheckVersion){
        Intent intent =new Intent(context, StorageManagementOldActivity.class);
        intent.putExtra(KEY_MEDIA_ACCOUNT_INFO,mediaAccountInfo);
        intent.putExtra(NEED_CHECK_VERSION,needCheckVersion);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an intent, mediaAccountInfo stays null and getStorageFromStation sends nothing.
        if (getIntent() != null) {
            mediaAccountInfo = getIntent().getParcelableExtra(KEY_MEDIA_ACCOUNT_INFO);
            needCheckVersion = getIntent().getBooleanExtra(NEED_CHECK_VERSION,false);
            MLog.i(TAG,"needCheckVersion: "+needCheckVersion);
        } else {
            MLog.e(TAG,"getIntent() is null");
       }


        sdcardManager = new SdcardManager();

        // Pull to refresh only re-queries stations; the result comes back through
        // onStationListChange, which runs initData again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                DataManager.getStationManager().queryStations();
            }
        });
        // The spinner stays until a station callback or an SD info reply completes it.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and removing in onStop means no station callbacks reach the screen
        // while it is stopped.
        DataManager.getStationManager().registerStationDataObserver(this, -1L);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DataManager.getStationManager().removeStationDataObserver(this);
    }
    /**
     * Finishes the screen when no station matches this hub serial. A TF status of 4 is shown
     * directly as the no-card page without asking the device. Any other status sends a get-SD-info
     * command, and its reply decides the page.
     */
    private void initData() {

        if (stationData == null) {
            finish();
            return;
        }
        stationParams = new StationParams(stationData.params,stationData);
        // hide and finish the refresh process
        if (stationParams.getTFCardStatus() == 4) {
            swipeRefreshLayout.complete();
            showTFCardStatus(stationParams.getTFCardStatus());
        } else {
            getStorageFromStation();
        }

    }

    @Override
    public void onStationListChange(List<QueryStationData> stations, long lastUpdateTime, boolean isCache) {
        stationData = DataManager.getStationManager().getStationData(mediaAccountInfo.mHubSn);
        initData();
    }

    @Override
    public void onStationError(ErrorVo errorVo) {
        swipeRefreshLayout.complete();
        if (!TextUtils.isEmpty(errorVo.message)) {
            getStorageFail(errorVo.message);
        }
    }

    @OnClick(R.id.activity_storage_method_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.storage_format_layout)
    void onFormatStorageClick() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_format_sd_layout, null);
        dialog.setContentView(view);
        TextView ok = (TextView) view.findViewById(R.id.dialog_ok);
        TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFormat();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Status 0 and 1 show the normal page, 2 the broken page and 4 the no-card page. Any other
     * value only makes the flipper visible and keeps its current page.
     */
    private void showTFCardStatus(int tfCardStatus) {
        viewFlipper.setVisibility(View.VISIBLE);
        switch (tfCardStatus) {
            case 0:
            case 1:
                viewFlipper.setDisplayedChild(PAGE_NORMAL_SDCARD);
                break;
            case 2:
                viewFlipper.setDisplayedChild(PAGE_BROKEN_SDCARD);
                break;
            case 4:
                viewFlipper.setDisplayedChild(PAGE_NO_SDCARD);
                break;
        }
    }


    /**
     * Sends the format command first, then shows a dialog at 0% that back and outside touches
     * cannot close. Progress ticks begin only after the 1029 reply arrives in onMediaResponse.
     */
    private void startFormat() {
        ZmediaUtil.formatSD(mTransactions.createTransaction(), mediaAccountInfo);
        formattingDialog = new Dialog(this,R.style.SdcardDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_formatting_sd_layout, null);
        formattingDialog.setContentView(view);
        formattingDialog.setCancelable(false);
        formattingDialog.setCanceledOnTouchOutside(false);
        dialogProgress = (ProgressBar) view.findViewById(R.id.dialogProgress);
        content = (TextView) view.findViewById(R.id.content);
        formatTip = (TextView) view.findViewById(R.id.formatTip);
        content.setText(getString(R.string.sdcard_local_storage_format,"0%"));
        formattingDialog.show();
    }

    /**
     * FORMAT_TIME (two minutes) is the expected format duration given to sdcardManager.
     * FORMAT_OVERTIME (30 s) is the wait after progress passes 99 before the retry dialog opens.
     */
    private final int FORMAT_TIME = 2 * 60 * 1000;
    private final int FORMAT_OVERTIME = 30 * 1000;
    /**
     * Result polling repeats every 10 s; the codes 100 to 103 are the handler message ids
     * dispatched in handleMessage.
     */
    private final static int CHECK_FORMAT_RESULT_INTERVAL = 10 * 1000;
    private final static int UPDATE_FORMAT_PROGRESS = 100;
    private final static int DISMISS_FORMATTING_DIALOG = 101;
    private final static int FORMATTING_OVERTIME = 102;
    private final static int CHECK_FORMAT_RESULT = 103;

    /**
     * One progress tick, which does nothing unless the formatting dialog is showing, so the loop
     * ends once the dialog closes. Up to 99% it updates the text and schedules the next tick after
     * sdcardManager's delay. Above 99% it stops ticking and schedules FORMATTING_OVERTIME 30 s
     * later.
     */
    private void updateFormattingProgress() {
        if(dialogProgress != null && formattingDialog != null && formattingDialog.isShowing()){
            int progress = sdcardManager.getProgress();
            if (progress <= 99) {
                content.setText(getString(R.string.sdcard_local_storage_format,progress + "%"));
                Message msg = handler.obtainMessage(UPDATE_FORMAT_PROGRESS);
                handler.sendMessageDelayed(msg,sdcardManager.getDelay());
                if (progress == 100) {
                    Message message = handler.obtainMessage(CHECK_FORMAT_RESULT);
                    handler.removeMessages(CHECK_FORMAT_RESULT);
                    message.sendToTarget();
                }
            } else {
                Message msg = handler.obtainMessage(FORMATTING_OVERTIME);
                // Removing first keeps at most one pending timeout.
                handler.removeMessages(FORMATTING_OVERTIME);
                handler.sendMessageDelayed(msg,FORMAT_OVERTIME);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE_FORMAT_PROGRESS:
                updateFormattingProgress();
                break;
            case DISMISS_FORMATTING_DIALOG:
                // Removing CHECK_FORMAT_RESULT here stops result polling whenever the formatting
                // dialog is closed through this message.
                handler.removeMessages(CHECK_FORMAT_RESULT);
                if (formattingDialog != null && formattingDialog.isShowing()) {
                    formattingDialog.dismiss();
                }
                break;
            case FORMATTING_OVERTIME:
                handler.removeMessages(CHECK_FORMAT_RESULT);
                showRetryFormatDialog();
                break;
            case CHECK_FORMAT_RESULT:
                // Each check sends a get-SD-info command and reschedules itself 10 s later.
                // Polling goes on until DISMISS_FORMATTING_DIALOG, FORMATTING_OVERTIME, or an
                // SdCard reply that arrives without the formatting dialog removes it.
                getStorageFromStation();
                Message message = handler.obtainMessage(CHECK_FORMAT_RESULT);
                handler.removeMessages(CHECK_FORMAT_RESULT);
                handler.sendMessageDelayed(message,CHECK_FORMAT_RESULT_INTERVAL);
                break;
        }
        return true;
    }



    /**
     * Stops progress ticks and turns the formatting dialog into a cancellable success message.
     * That message closes itself after 3 s, which also ends polling. The refresh spinner is then
     * shown, and with needCheckVersion set the first call posts CheckNextStationEvent and finishes
     * the screen.
     */
    private void formatSuccess() {
        handler.removeMessages(UPDATE_FORMAT_PROGRESS);
        if (formattingDialog != null && formattingDialog.isShowing()) {
            dialogProgress.setVisibility(View.GONE);
            formatTip.setVisibility(View.GONE);
            content.setText(getString(R.string.sdcard_format_success));
            if (formattingDialog!=null){
                formattingDialog.setCancelable(true);
                formattingDialog.setCanceledOnTouchOutside(true);
                Message msg = handler.obtainMessage(DISMISS_FORMATTING_DIALOG);
                handler.sendMessageDelayed(msg,3000);
            }
        }
        swipeRefreshLayout.setRefreshing(true);

        MLog.i(TAG,"noSendStationVersionCheck:"+noSendStationVersionCheck);
        if (needCheckVersion&&noSendStationVersionCheck){
            noSendStationVersionCheck = false;
            EventBus.getDefault().post(new CheckNextStationEvent());
            finish();
        }

    }

    /**
     * A new transaction is created for each request so that the 1102 reply passes the transaction
     * filter in onMediaResponse.
     */
    private void getStorageFromStation() {
        if (mediaAccountInfo != null) {
            ZmediaUtil.getSdInfo(mTransactions.createTransaction(), mediaAccountInfo);
        }
    }

    private SdCard sdCard;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(SdCard sdCard) {
        MLog.d(TAG, "onMediaResponse(SdCardInfo)");
        swipeRefreshLayout.complete();
        this.sdCard = sdCard;
        if(this.sdCard.totalSpace > 0){
            if (formattingDialog != null && formattingDialog.isShowing()) {
                MLog.i(TAG,"获取SD卡信息成功，说明格式化成功了");
                //format sd card success
                formatSuccess();
            } else {
                MLog.i(TAG,"没有显示正在格式化的弹窗");
                handler.removeMessages(CHECK_FORMAT_RESULT);
            }
        }
        getStorageSuccess(sdCard);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(final ZMediaResponse response) {
        // Drops replies after finish and replies whose transaction this screen did not create; a
        // null response or command is logged and dropped.
        if (isFinishing()) {
            return;
        }
        if(response != null && response.mZMediaCom != null && !mTransactions.isMyTransaction(response.mZMediaCom.transaction)){
            return;
        }
        if (response == null || response.mZMediaCom == null) {
            MLog.e(TAG,"onMediaResponse(): response or response.mZMediaCom is null.");
            return;
        }
        // 1102 is the get-SD-info reply. On failure the error banner is shown, and the get-fail
        // page replaces the flipper content only when no formatting dialog is showing.
        if (response.mZMediaCom.mCommandType == 1102) {
            if(response.isSuccess()){
                MLog.d(TAG,"send get TFCard storage command success");
            }else {
                MLog.d(TAG,"send get TFCard storage command fail");
                getStorageFail(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet,stationData));
                if (formattingDialog != null && formattingDialog.isShowing()) {
                    MLog.d(TAG,"formattingDialog not showing");
                } else {
                    viewFlipper.setVisibility(View.VISIBLE);
                    viewFlipper.setDisplayedChild(PAGE_GET_FAIL_SDCARD);
                }
            }
        } else if (response.mZMediaCom.mCommandType == 1029) {
            // 1029 is the format reply, and -119 is handled the same as success. It starts
            // progress ticks against FORMAT_TIME and the 10 s result polling; any other result
            // shows the error and the retry dialog.
            if(response.isSuccess() || response.mIntRet == -119){
                MLog.d(TAG,"send format TFCard storage command success");
                sdcardManager.setUpdateTime(FORMAT_TIME);
                updateFormattingProgress();
                Message message = handler.obtainMessage(CHECK_FORMAT_RESULT);
                handler.removeMessages(CHECK_FORMAT_RESULT);
                handler.sendMessageDelayed(message,CHECK_FORMAT_RESULT_INTERVAL);
            }else {
                mToptipsView.show(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet,stationData),getResources().getDrawable(R.drawable.error_icon));
                showRetryFormatDialog();
            }
        }
    }

    private void getStorageFail(String errorMessage) {
        swipeRefreshLayout.complete();
        mToptipsView.show(errorMessage,getResources().getDrawable(R.drawable.error_icon));
    }

    /**
     * The used percent uses integer math: total 32000 and free 8000 give (32000 - 8000) * 100 /
     * 32000 = 75. The capacity text is total / 1000 with one decimal, here "32.0GB". A zero total
     * shows 0% without dividing.
     */
    private void getStorageSuccess(SdCard sdCard) {
        swipeRefreshLayout.complete();
        mToptipsView.hide();
        this.sdCard = sdCard;
        MLog.d(TAG,"the TFCard total space "+this.sdCard.totalSpace);
        int usedPercent = 0;
        if (sdCard.totalSpace > 0){
            usedPercent = (this.sdCard.totalSpace - this.sdCard.freeSpace) * 100 / this.sdCard.totalSpace;
        }
        mCardUserPercentProgress.setProgress(usedPercent);
        mCardTotalCapacity.setText(String.format("%.1f",this.sdCard.totalSpace / 1000F) + "GB");
        mCardUsedPercent.setText(usedPercent +"%");

        // Every reply that reaches here shows the normal page, whatever status initData saw.
        showTFCardStatus(0);
        //sdcard格式不对 或 freesap = 0


        if (sdCard.freeSpace == 0 || stationParams.getTFCardStatus() == 1){
            // isFirst limits the prompt to the first full or badly formatted reply, so polling
            // replies after a format do not start another one. With needCheckVersion the format
            // starts without asking.
            if (isFirst){
                if (needCheckVersion){
                    startFormat();
                }else {
                    showFormatTip();
                }
                isFirst = false;
            }
        }
    }

    /**
     * Cleared after the first format prompt or automatic format.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayout() {
        // The base activity inflates this layout, and the ids bound in the ViewBinding class must
        // exist in it.
        return R.layout.activity_storage_method_layout;
    }

    //pushinfo
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(PushInfo deviceMessage) {
        // A normal card counts as format success and shows the normal page, even when no format
        // was running. Format failure opens the retry dialog, and TFCARD_NULL or other modes are
        // ignored.
        if (deviceMessage != null){
            if (deviceMessage.getTfCardMode() != PushInfo.TfCardMode.TFCARD_NULL){
                if(deviceMessage.getTfCardMode() == PushInfo.TfCardMode.TFCARD_NORMAL) {
                    formatSuccess();
                    showTFCardStatus(0);
                }else if(deviceMessage.getTfCardMode() == PushInfo.TfCardMode.TFCARD_FORMAT_FAIL){
                    showRetryFormatDialog();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFormatResultEvent(FormatResultEvent formatResultEvent){
        // On success the cached station's sdcard status is set to 0, the value showTFCardStatus
        // treats as normal.
        MLog.i(TAG,"onFormatResultEvent sn:"+formatResultEvent.homebaseSn+" result:"+formatResultEvent.result);
        if (formatResultEvent.result == FormatResultEvent.FORMAT_SUCCESS){
            formatSuccess();
            StationDataManager.getInstance().updateStationSdcardStatus(formatResultEvent.homebaseSn,0);
        }else if (formatResultEvent.result == FormatResultEvent.FORMAT_FAILED){
            showRetryFormatDialog();
        }
    }

    /**
     * Closes the formatting dialog through DISMISS_FORMATTING_DIALOG, which also stops result
     * polling, then offers a retry. Cancel with needCheckVersion posts CheckNextStationEvent and
     * finishes the screen.
     */
    private void showRetryFormatDialog() {
        // sendToTarget queues the dismissal, so it runs after the current callback returns.
        handler.obtainMessage(DISMISS_FORMATTING_DIALOG).sendToTarget();
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_format_sd_fail_layout, null);
        dialog.setContentView(view);
        TextView retry = (TextView) view.findViewById(R.id.dialog_retry);
        TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFormat();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (needCheckVersion){
                    EventBus.getDefault().post(new CheckNextStationEvent());
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Asks before formatting a card that is full or has status 1; formatting starts only on OK.
     */
    private void showFormatTip(){
        MLog.i(TAG,"showFormatTip()");
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_format_tip_layout, null);
        dialog.setContentView(view);
        TextView ok = (TextView) view.findViewById(R.id.dialog_ok);
        TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFormat();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
