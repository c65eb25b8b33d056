/*
 * Drives a base-station firmware upgrade: it asks the server for the station's ROM version,
 * prompts when the reply marks the upgrade as forced, then sends the hub upgrade command and polls
 * the version every minute until the station reports no pending upgrade or ten polls pass.
 * Requests go out through FetchNetManager and ZmediaUtil, each tagged with a transaction from one
 * Transactions object, and replies come back as EventBus events on the main thread, filtered by
 * that transaction. Whether the progress dialog is showing decides how a version reply is read, so
 * dialog state doubles as the upgrade phase. The end of a round, by success, error or cancel, is
 * announced with a HomebaseUpgradeFinishEvent. The constructor registers with EventBus, so deinit
 * must be called to unregister and drop pending messages.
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
import com.dortevex.cambase.util.NetworkUtil;
import com.dortevex.cambase.vo.ErrorVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback of its own handler, so the delayed poll, dismiss and refresh messages
 * scheduled below all come back through handleMessage.
 */
public class HomeBaseUpgradeManagerOld implements Handler.Callback {
    private String TAG = HomeBaseUpgradeManagerOld.class.getSimpleName();

    private Context context;
    private FragmentManager fragmentManager;
    private FetchNetManager fetchNetManager;
    private WeakHandler handler;
    protected Transactions transactions;
    private Dialog upgradingDialog;//升级中的弹窗
    private ProgressBar upgradeProgress;//升级中的进度条
    private TextView upgradeContent;//升级中的展示内容
    private TextView upgradeTip;//升级中的提示Tip
    private Dialog errorDialog;//升级失败后的重试的弹窗
    private CommonDialogFragment upgradeConfirmDialog;//升级的确认弹窗
    /**
     * Set by checkNewVersion only after station data is found; a poll skips the version request
     * while it is empty.
     */
    private String current_station_sn;
    /**
     * Built from the station's connection data in checkNewVersion and reused by every upgrade
     * command, so startUpgrade relies on checkNewVersion having run first.
     */
    private MediaAccountInfo mediaAccountInfo;

    /**
     * Poll period in milliseconds; with MAX_CHECK_COUNT at 10 a round gives up after about ten
     * minutes, e.g. first poll 60 s after the command is accepted, tenth at 600 s.
     */
    private final int CHECK_INTERVAL = 60 * 1000;
    /**
     * Message codes for handleMessage: 100 runs a poll, 101 closes the progress dialog, 102 posts
     * the finish event.
     */
    private final int CHECK_UPGRADE_STATUS = 100;
    private final int MAX_CHECK_COUNT = 10;
    private final int DISMISS_UPGRADING_DIALOG = 101;
    private final int REFRESH_STATION = 102;
    private int upgradeCommandCount = 0;
    /**
     * Becomes true once any upgrade command in the round is accepted; after that, failed replies
     * to re-sent commands no longer raise an error dialog.
     */
    private boolean updateCommandSuccess = false;

    public HomeBaseUpgradeManagerOld(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        fetchNetManager = FetchNetManager.getInstance();
        handler = new WeakHandler(this);
        transactions = new Transactions();
        EventBus.getDefault().register(this);
    }

    /**
     * Cancels every queued poll, dismiss and refresh message and stops event delivery; without it
     * the EventBus registration from the constructor stays in place.
     */
    public void deinit() {
        MLog.i(TAG, "deinit()");
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CHECK_UPGRADE_STATUS:
                // Counts polls across the whole upgrade round; it goes back to 0 when the limit
                // is reached or the upgrade succeeds.
                upgradeCommandCount ++;
                MLog.i(TAG, "CHECK_UPGRADE_STATUS current_station_sn:" + current_station_sn);
                if(!TextUtils.isEmpty(current_station_sn)) {
                    verifyNewVersion(current_station_sn);
                }
                // Clearing any queued poll before rescheduling keeps a single poll chain alive,
                // even if a command reply has already queued one.
                handler.removeMessages(CHECK_UPGRADE_STATUS);

                // On the tenth poll the version request above is still sent, but the round is
                // declared failed and a retry dialog with a cancel button is shown.
                if(upgradeCommandCount >= MAX_CHECK_COUNT) {
                    if(upgradingDialog != null && upgradingDialog.isShowing()) {
                        upgradingDialog.dismiss();
                    }
                    showErrorDialog(true, context.getString(R.string.upgrade_fail));
                    upgradeCommandCount = 0;
                    updateCommandSuccess = false;
                } else {
                    handler.sendEmptyMessageDelayed(CHECK_UPGRADE_STATUS, CHECK_INTERVAL);
                }
                break;
            case DISMISS_UPGRADING_DIALOG:
                if(upgradingDialog != null && upgradingDialog.isShowing()) {
                    upgradingDialog.dismiss();
                }
                break;
            case REFRESH_STATION:
                MLog.i(TAG, "REFRESH_STATION");
                EventBus.getDefault().post(new HomebaseUpgradeFinishEvent());
                break;
        }
        return true;
    }

    /**
     * Entry point for a round; returns silently when StationDataManager has no data for the
     * serial, leaving the previous serial and account info in place.
     */
    public synchronized void checkNewVersion(String station_sn) {
        MLog.i(TAG, "checkNewVersion() station_sn:" + station_sn);
        QueryStationData data = StationDataManager.getInstance().getStationData(station_sn);
        if(data == null) {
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
     * Same request as checkNewVersion without refreshing station data, used while polling an
     * upgrade already under way.
     */
    private void verifyNewVersion(String station_sn) {
        GetRomVersionEvent event = new GetRomVersionEvent();
        event.transaction = transactions.createTransaction();
        event.device_type = "ota_pakage";
        event.sn = station_sn;
        fetchNetManager.onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRomVersionVo(GetRomVersionVo vo) {
        // Drops replies that isMyTransaction does not match to this manager's transactions.
        if (!transactions.isMyTransaction(vo)) {
            return;
        }
        RomVersionData romVersionData = vo.getResponse().data;

        // A showing progress dialog means an upgrade is running, so the reply is read as a poll
        // result; otherwise it answers the initial check.
        if(upgradingDialog != null && upgradingDialog.isShowing()) {
            // A missing data block or upgrade_flag 0 counts as the station being current; any
            // other flag re-sends the upgrade command, whose accepted reply restarts the 60 s
            // timer.
            if(romVersionData == null || (romVersionData != null && romVersionData.upgrade_flag == 0)) {
                upgradeSuccess();
            } else {
                ZmediaUtil.setHubUpgrade(transactions.createTransaction(), mediaAccountInfo);
            }
        } else {
            // Only a forced upgrade prompts the user; when the retry dialog is already up, e.g.
            // from the late reply to the tenth poll, no second prompt is stacked on it.
            if(romVersionData != null && romVersionData.up_forced) {
                if(errorDialog != null && errorDialog.isShowing()) {
                    MLog.i(TAG,"失败重试弹窗已显示，不再提示确认升级。");
                } else {
                    showUpdateConfirmDialog(romVersionData.up_forced);
                }
            } else {
                MLog.i(TAG,"未查询到基站新版本, 不需要升级。");
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorVo(ErrorVo vo) {
        // A network error for one of this manager's requests ends the round through the finish
        // event without showing a dialog.
        if (!transactions.isMyTransaction(vo)) {
            return;
        }
        MLog.i(TAG,"查询到基站新版本错误 :" + vo.message);
        EventBus.getDefault().post(new HomebaseUpgradeFinishEvent());
    }

    /**
     * 开始升级
     */
    private void startUpgrade() {
        // Sends the command first, then replaces any progress dialog with a fresh one that cannot
        // be cancelled, so it stays up until success or failure dismisses it; polling starts only
        // when the command reply arrives.
        MLog.i(TAG, "startUpgrade()");
        ZmediaUtil.setHubUpgrade(transactions.createTransaction(), mediaAccountInfo);
        if(upgradingDialog != null && upgradingDialog.isShowing()) {
            upgradingDialog.dismiss();
        }
        upgradingDialog = new Dialog(context, R.style.SdcardDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_homebase_upgrade_progress_layout, null);
        upgradeProgress = (ProgressBar) view.findViewById(R.id.dialogProgress);
        upgradeContent = (TextView) view.findViewById(R.id.content);
        upgradeTip = (TextView) view.findViewById(R.id.upgradeTip);
        upgradeContent.setText(context.getString(R.string.upgrade_upgrading_tip));
        upgradeTip.setVisibility(View.GONE);
        upgradingDialog.setContentView(view);

        upgradingDialog.setCancelable(false);
        upgradingDialog.setCanceledOnTouchOutside(false);
        upgradingDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        if (response != null && response.mZMediaCom != null
                && transactions.isMyTransaction(response.mZMediaCom.transaction)) {
            // 1238: base station upgrade command
            if(response.mZMediaCom.mCommandType == 1238) {
                // Replies with code -112 take the success path too, and each accepted reply pushes
                // the next poll a full interval out.
                if(response.isSuccess() || response.mIntRet == -112) {
                    updateCommandSuccess = true;
                    MLog.e(TAG,"基站升级命令发送成功 upgradeCommandCount:" + upgradeCommandCount);
                    handler.removeMessages(CHECK_UPGRADE_STATUS);
                    handler.sendEmptyMessageDelayed(CHECK_UPGRADE_STATUS, CHECK_INTERVAL);
                } else {
                    MLog.e(TAG,"基站升级命令发送失败 updateCommandSuccess :" + updateCommandSuccess);
                    // Failure surfaces only before any command in the round was accepted; the
                    // message then blames the phone's network when it has none, otherwise the
                    // station.
                    if(!updateCommandSuccess) {
                        if(NetworkUtil.isNetworkAvailable(context)) {
                            showErrorDialog(false, context.getString(R.string.upgrade_homebase_connect_fail));
                        } else {
                            showErrorDialog(false, context.getString(R.string.upgrade_phone_connect_fail));
                        }
                    }
                }
            }
        }
    }

    /**
     *
     * @param showCancelBtn 是否展示取消按钮
     * @param contentStr 升级失败的提示文案
     */
    private void showErrorDialog(boolean showCancelBtn, String contentStr) {
        // Closes the progress dialog and any earlier error dialog and builds a new one. With a
        // cancel button (poll timeout) the user may retry or end the round; without it (command
        // rejected) the single button ends the round.
        MLog.i(TAG, "showErrorDialog() showCancel:" + showCancelBtn + " contentStr:" + contentStr);
        if(upgradingDialog != null && upgradingDialog.isShowing()) {
            upgradingDialog.dismiss();
        }
        if(errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }

        errorDialog = new Dialog(context, R.style.CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_homebase_upgrade_tip_layout, null);
        TextView upgradeContent = (TextView) view.findViewById(R.id.content);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        RelativeLayout cancelLayout = (RelativeLayout) view.findViewById(R.id.cancelLayout);

        errorDialog.setContentView(view);

        upgradeContent.setText(contentStr);

        if(showCancelBtn) {
            cancel.setText(context.getString(R.string.upgrade_cancel));
            confirm.setText(context.getString(R.string.upgrade_retry));

            cancelLayout.setVisibility(View.VISIBLE);

            errorDialog.setCancelable(true);
            errorDialog.setCanceledOnTouchOutside(false);
            // A back press also ends the round, since this variant is cancelable.
            errorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    EventBus.getDefault().post(new HomebaseUpgradeFinishEvent());
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();
                    EventBus.getDefault().post(new HomebaseUpgradeFinishEvent());
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry re-sends the command with the same mediaAccountInfo; the poll counter
                    // was already reset when the round failed.
                    startUpgrade();
                    errorDialog.dismiss();
                }
            });
        } else {
            confirm.setText(context.getString(R.string.upgrade_ok));

            cancelLayout.setVisibility(View.GONE);
            errorDialog.setCancelable(false);
            errorDialog.setCanceledOnTouchOutside(false);

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();
                    EventBus.getDefault().post(new HomebaseUpgradeFinishEvent());
                }
            });
        }

        errorDialog.show();

    }

    public void showUpdateConfirmDialog(boolean forveUpdate) {
        // When forced, the prompt has no cancel button and cannot be dismissed, so the positive
        // button, which starts the upgrade, is the only way out. A prompt already showing is
        // dismissed before the new one is built.
        MLog.i(TAG, "showUpdateConfirmDialog() DialogFragment forceUpgrade:" + forveUpdate);
        if (upgradeConfirmDialog != null && upgradeConfirmDialog.getDialog() != null
                && upgradeConfirmDialog.getDialog().isShowing()) {
            MLog.i(TAG, "showUpdateConfirmDialog dialog is showing");
            upgradeConfirmDialog.dismiss();
        }
        upgradeConfirmDialog = new CommonDialogFragment();
        upgradeConfirmDialog.setMessage(context.getString(R.string.upgrade_tip), "");
        if(forveUpdate) {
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

        upgradeConfirmDialog.show(fragmentManager, "upgradeConfirm_dialog");

    }

    private void upgradeSuccess() {
        // Removes every pending handler message, including the next poll, resets round state,
        // turns the progress dialog into a dismissable success message, closes it after 2 s and
        // posts the finish event after 3 s through REFRESH_STATION.
        MLog.i(TAG,"upgradeSuccess() 升级成功");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        upgradeCommandCount = 0;
        updateCommandSuccess = false;

        if(upgradingDialog != null && upgradingDialog.isShowing()) {
            // These views are the ones inflated with the showing dialog in startUpgrade.
            upgradeProgress.setVisibility(View.GONE);
            upgradeTip.setVisibility(View.GONE);
            upgradeContent.setText(context.getString(R.string.upgrade_success));

            upgradingDialog.setCancelable(true);
            upgradingDialog.setCanceledOnTouchOutside(true);
        }

        Message dismissDialogMsg = handler.obtainMessage(DISMISS_UPGRADING_DIALOG);
        handler.removeMessages(DISMISS_UPGRADING_DIALOG);
        handler.sendMessageDelayed(dismissDialogMsg, 2000);

        Message refreshMsg = handler.obtainMessage(REFRESH_STATION);
        handler.removeMessages(REFRESH_STATION);
        handler.sendMessageDelayed(refreshMsg, 3000);

    }


}
