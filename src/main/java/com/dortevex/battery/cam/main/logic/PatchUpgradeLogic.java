/*
 * Runs a station firmware upgrade. checkNewVersion loads the station's data, builds the media
 * account info and asks FetchNetManager for the ROM version. The reply arrives over EventBus in
 * onGetRomVersionVo. When no upgrade is running, a forced upgrade brings up the confirm dialog.
 * While the upgrading dialog is showing, the reply either ends the upgrade as a success or resends
 * the upgrade command. Confirming calls startUpgrade, and each acknowledged command starts a
 * one-minute version poll through the WeakHandler, which shows the retry dialog after ten polls.
 * All replies are filtered by the shared Transactions object, and deinit must be called to stop
 * polls and unregister from EventBus.
 */
package com.dortevex.battery.cam.main.logic;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.ui.CommonDialogFragment;
import com.dortevex.battery.cam.main.Event.HomebaseUpgradeFinishEvent;
import com.dortevex.battery.cam.upgrade.event.GetRomVersionEvent;
import com.dortevex.battery.cam.upgrade.manager.FetchNetManager;
import com.dortevex.battery.cam.upgrade.model.RomVersionData;
import com.dortevex.battery.cam.upgrade.vo.GetRomVersionVo;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;
import com.dortevex.cambase.ui.WeakHandler;
import com.dortevex.cambase.vo.ErrorVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Handler.Callback so that the WeakHandler built in the constructor delivers
 * CHECK_UPGRADE_RESULT, DISMISS_UPGRADING_DIALOG and REFRESH_STATION to handleMessage.
 */
public class PatchUpgradeLogic implements Handler.Callback {

    private String TAG = PatchUpgradeLogic.class.getSimpleName();
    private static final int CHECK_UPGRADE_RESULT = 100;
    private static final int DISMISS_UPGRADING_DIALOG = 101;
    private static final int REFRESH_STATION = 102;
    /**
     * 60000 ms between version polls. With MAX_CHECK_COUNT at 10, the retry dialog appears about
     * ten minutes after the last acknowledged command if no success is seen.
     */
    private final static int CHECK_INTERVAL = 1000 * 60; // 1 minute

    private final int MAX_CHECK_COUNT = 10;

    private Context context;
    private WeakHandler handler;
    // 升级中弹窗及其内容、进度
    private TextView upgradeContent;
    private ProgressBar upgradeProgress;
    private Dialog upgradingDialog;
    // 升级失败重试弹窗
    private Dialog retryDialog;
    // 升级确认弹窗
    private CommonDialogFragment upgradeConfirmDialog;

    /**
     * Every outgoing request takes a fresh id from createTransaction, and every EventBus handler
     * drops replies whose transaction isMyTransaction does not recognise.
     */
    protected Transactions transactions;
    private MediaAccountInfo mediaAccountInfo;
    /**
     * Set only by checkNewVersion after station data is found. Polls skip the version request
     * while it is empty.
     */
    private String current_station_sn;

    /**
     * Counts handled poll ticks. It is reset only on success or when the limit is reached, not
     * when a new command is acknowledged.
     */
    private int upgradeCommandCount = 0;
    private FragmentManager fragmentManager;
    /**
     * Becomes true once an upgrade command is acknowledged. While it is true, failed command
     * responses do not open the retry dialog.
     */
    private boolean updateCommandSuccess = false;
    private FetchNetManager fetchNetManager;


    public PatchUpgradeLogic(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        handler = new WeakHandler(this);
        transactions = new Transactions();
        fetchNetManager = FetchNetManager.getInstance();
        // Required for the @Subscribe handlers to receive events, and paired with the unregister
        // call in deinit.
        EventBus.getDefault().register(this);
    }

    public void deinit() {
        MLog.i(TAG, "deinit()");
        // A null token removes every queued message, so no poll, dismiss or refresh fires after
        // teardown.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }


    private void startUpgrade() {
        MLog.i(TAG, "startUpgrade()");
        // Sends the hub upgrade command using the account info built in checkNewVersion. Its reply
        // comes back to onMediaResponse as command type 1238.
        ZmediaUtil.setHubUpgrade(transactions.createTransaction(), mediaAccountInfo);
        if (upgradingDialog != null && upgradingDialog.isShowing()) {
            upgradingDialog.dismiss();
        }
        // A new dialog is built each time so that upgradeProgress and upgradeContent refer to the
        // views that upgradeSuccess later changes.
        upgradingDialog = new Dialog(context, R.style.SdcardDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_patch_station_upgrade_layout, null);
        upgradeProgress = (ProgressBar) view.findViewById(R.id.dialogProgress);
        upgradeContent = (TextView) view.findViewById(R.id.content);
        upgradingDialog.setContentView(view);
        // The dialog cannot be cancelled. onGetRomVersionVo treats "upgradingDialog is showing" as
        // "upgrade in progress", so closing it would change how version replies are handled.
        upgradingDialog.setCancelable(false);
        upgradingDialog.setCanceledOnTouchOutside(false);
        upgradingDialog.show();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CHECK_UPGRADE_RESULT:
                // The count is incremented before the limit check. With an acknowledgement at
                // minute 0, ticks come at minutes 1 to 10, and on the tenth tick a version request
                // is still sent before the retry dialog opens.
                upgradeCommandCount++;
                MLog.i(TAG, "CHECK_UPGRADE_RESULT");
                if (!TextUtils.isEmpty(current_station_sn)) {
                    verifyNewVersion(current_station_sn);
                }
                // Removing the message before posting it again keeps at most one poll queued.
                handler.removeMessages(CHECK_UPGRADE_RESULT);
                if (upgradeCommandCount >= MAX_CHECK_COUNT) {
                    // The retry dialog dismisses the upgrading dialog. A late reply to the request
                    // just sent therefore takes the non-upgrading branch, where the showing retry
                    // dialog suppresses the confirm prompt.
                    showRetryUpgradeDialog();
                    upgradeCommandCount = 0;
                    updateCommandSuccess = false;
                } else {
                    handler.sendEmptyMessageDelayed(CHECK_UPGRADE_RESULT, CHECK_INTERVAL);
                }

                break;
            case DISMISS_UPGRADING_DIALOG:
                if (upgradingDialog != null && upgradingDialog.isShowing()) {
                    upgradingDialog.dismiss();
                }
                break;
            case REFRESH_STATION:
                MLog.i(TAG, "REFRESH_STATION");
                EventBus.getDefault().post(new HomebaseUpgradeFinishEvent());
                break;
        }
        // Every message, including unknown what values, is reported as handled.
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse event) {

        if (event == null || event.mZMediaCom == null) {
            return;
        }

        if (!transactions.isMyTransaction(event.mZMediaCom.transaction)) {
            return;
        }

        // 1238: hub upgrade command
        if (event.mZMediaCom.mCommandType == 1238) {
            // A return code of -112 is treated the same as success.
            if (!event.isSuccess() && event.mIntRet != -112) {
                MLog.e(TAG, "基站升级命令发送失败 updateCommandSuccess :" + updateCommandSuccess);
                // Once a command has been acknowledged, later failures, such as a failed resend
                // triggered by a version reply, leave the running upgrade alone.
                if (!updateCommandSuccess) {
                    showRetryUpgradeDialog();
                }
            } else {
                updateCommandSuccess = true;
                MLog.e(TAG, "基站升级命令发送成功 upgradeCommandCount:" + upgradeCommandCount);
                // Each acknowledgement pushes the next poll a full minute away without resetting
                // upgradeCommandCount.
                handler.removeMessages(CHECK_UPGRADE_RESULT);
                handler.sendEmptyMessageDelayed(CHECK_UPGRADE_RESULT, CHECK_INTERVAL);
            }
        }
    }

    private void showRetryUpgradeDialog() {
        MLog.i(TAG, "showRetryUpgradeDialog()");
        if (upgradingDialog != null && upgradingDialog.isShowing()) {
            upgradingDialog.dismiss();
        }

        if (retryDialog != null && retryDialog.isShowing()) {
            retryDialog.dismiss();
        }

        retryDialog = new Dialog(context, R.style.CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_homebase_upgrade_tip_layout, null);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        RelativeLayout cancelLayout = (RelativeLayout) view.findViewById(R.id.cancelLayout);
        retryDialog.setContentView(view);
        content.setText(context.getString(R.string.upgrade_fail));
        cancel.setText(context.getString(R.string.upgrade_cancel));
        confirm.setText(context.getString(R.string.upgrade_retry));
        cancelLayout.setVisibility(View.VISIBLE);
        // The back key cancels the dialog, which fires the OnCancelListener and posts the finish
        // event. Touching outside does nothing.
        retryDialog.setCancelable(true);
        retryDialog.setCanceledOnTouchOutside(false);
        retryDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                EventBus.getDefault().post(new HomebaseUpgradeFinishEvent());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialog.dismiss();
                // 取消升级后通知升级结束
                EventBus.getDefault().post(new HomebaseUpgradeFinishEvent());
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startUpgrade sends a new command and shows a new upgrading dialog, and only then
                // is the retry dialog closed.
                startUpgrade();
                retryDialog.dismiss();
            }
        });
        retryDialog.show();
    }

    /**
     * 升级确认弹窗
     */
    public void showUpdateConfirmDialog(boolean forceUpgrade) {
        MLog.i(TAG, "showUpdateConfirmDialog() DialogFragment forceUpgrade:" + forceUpgrade);
        // getDialog is null before the fragment is shown and after it is torn down, so both checks
        // come before isShowing.
        if (upgradeConfirmDialog != null && upgradeConfirmDialog.getDialog() != null &&
                upgradeConfirmDialog.getDialog().isShowing()) {
            MLog.i(TAG, "showUpdateConfirmDialog dialog is showing");
            upgradeConfirmDialog.dismiss();
        }

        upgradeConfirmDialog = new CommonDialogFragment();
        upgradeConfirmDialog.setMessage(context.getString(R.string.upgrade_tip), "");
        // A forced upgrade hides the cancel button and blocks back-key dismissal, leaving confirm
        // as the only way out.
        if (forceUpgrade) {
            upgradeConfirmDialog.setShowCancelBtn(false);
            upgradeConfirmDialog.setCancelable(false);
        } else {
            upgradeConfirmDialog.setCancelable(true);
            upgradeConfirmDialog.setShowCancelBtn(true);
        }
        upgradeConfirmDialog.setOnClickBottomListener(new CommonDialogFragment.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                startUpgrade();
                upgradeConfirmDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                upgradeConfirmDialog.dismiss();
            }
        });
        upgradeConfirmDialog.setPositiveButton(context.getString(R.string.upgrade_confirm));
        upgradeConfirmDialog.setNegativeButton("");
        // Shown through the FragmentManager passed to the constructor, under a fixed tag.
        upgradeConfirmDialog.show(fragmentManager, "upgradeConfirm_dialog");
    }


    private void upgradeSuccess() {
        MLog.i(TAG, "upgradeSuccess()");
        if (handler != null) {
            // Clears pending polls and any earlier dismiss or refresh before the new ones are
            // scheduled below.
            handler.removeCallbacksAndMessages(null);
        }
        updateCommandSuccess = false;
        upgradeCommandCount = 0;
        if (null != upgradingDialog) {
            if (upgradingDialog.isShowing()) {
                // The progress and content views exist only after startUpgrade, and the isShowing
                // check above ensures they do.
                upgradeProgress.setVisibility(View.GONE);
                upgradeContent.setText(context.getString(R.string.upgrade_success));
                upgradingDialog.setCancelable(true);
                upgradingDialog.setCanceledOnTouchOutside(true);
            }
        }
        Message dismissUpgradingDialogMsg = handler.obtainMessage(DISMISS_UPGRADING_DIALOG);
        handler.removeMessages(DISMISS_UPGRADING_DIALOG);
        // Timing example: the success text stays up for 2000 ms, then the dialog closes, and at
        // 3000 ms REFRESH_STATION posts HomebaseUpgradeFinishEvent.
        handler.sendMessageDelayed(dismissUpgradingDialogMsg, 2000);
        Message refreshStationMsg = handler.obtainMessage(REFRESH_STATION);
        handler.removeMessages(REFRESH_STATION);
        handler.sendMessageDelayed(refreshStationMsg, 3000);
    }


    /**
     * If the station data is missing, it returns early and leaves the previous serial number and
     * account info in place.
     */
    public synchronized void checkNewVersion(String station_sn) {
        MLog.i(TAG, "checkNewVersion() station_sn:" + station_sn);
        QueryStationData data = StationDataManager.getInstance().getStationData(station_sn);
        if (data == null) {
            MLog.e(TAG, "checkNewVersion data is null");
            return;
        }
        this.current_station_sn = station_sn;
        mediaAccountInfo = new MediaAccountInfo(data.app_conn, data.p2p_did, data.station_sn);
        GetRomVersionEvent event = new GetRomVersionEvent();
        event.transaction = transactions.createTransaction();
        event.device_type = "ota_pakage";
        event.sn = station_sn;
        fetchNetManager.onEvent(event);
    }

    /**
     * Sends the same request as checkNewVersion but reuses the existing mediaAccountInfo and does
     * not reload station data.
     */
    private void verifyNewVersion(String station_sn) {
        GetRomVersionEvent event = new GetRomVersionEvent();
        event.transaction = transactions.createTransaction();
        event.device_type = "ota_pakage";
        event.sn = station_sn;
        fetchNetManager.onEvent(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRomVersionVo(GetRomVersionVo romVersionVo) {
        if (!transactions.isMyTransaction(romVersionVo)) {
            return;
        }
        RomVersionData data = romVersionVo.getResponse().data;
        if (upgradingDialog != null && upgradingDialog.isShowing()) {
            //正在升级过程中查询基站版本
            if (data == null || data.upgrade_flag == 0) {
                upgradeSuccess();
            } else {
                ZmediaUtil.setHubUpgrade(transactions.createTransaction(), mediaAccountInfo);
            }
        } else {
            //正常非升级过程中查询基站版本
            if (data != null && data.up_forced) {
                MLog.i(TAG, "onGetRomVersionVo 获取到有新基站版本。");
                if (retryDialog != null && retryDialog.isShowing()) {
                    MLog.i(TAG, "失败重试弹窗已显示，不再提示确认升级。");
                } else {
                    showUpdateConfirmDialog(data.up_forced);
                }
            } else {
                MLog.i(TAG, "未查询到基站新版本, 不需要升级。");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorVo(ErrorVo errorVo) {
        if (!transactions.isMyTransaction(errorVo)) {
            return;
        }
        MLog.i(TAG, "查询到基站新版本错误 :" + errorVo.message);
        // Posts the same finish event as the cancel paths of the retry dialog.
        EventBus.getDefault().post(new HomebaseUpgradeFinishEvent());
    }

}
