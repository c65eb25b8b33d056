/*
 * Drives a base station firmware upgrade from the phone. It asks for the station's ROM version and
 * offers an upgrade when the reply is marked forced. It then sends the upgrade command and polls
 * until the station reports no pending upgrade or the retry limit is reached. Replies arrive as
 * EventBus events filtered by this instance's Transactions, and timed steps run through a handler
 * that calls back into handleMessage. checkNewVersion must run first because it stores the station
 * sn and account info that later commands use; the constructor registers with EventBus, and deinit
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
import com.dortevex.battery.cam.main.Event.HomebaseUpgradeEvent;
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

public class HomeBaseUpgradeManager implements Handler.Callback {
    private String TAG = HomeBaseUpgradeManager.class.getSimpleName();//打印日志tag
    private Context context;
    /**
     * Both dialogs are rebuilt on each show, and any copy still showing is dismissed first, so
     * each field tracks at most one dialog on screen.
     */
    private Dialog errorDialog, upgradingDialog;
    private FetchNetManager fetchNetManager;
    private CommonDialogFragment upgradeConfirmDialog;
    private FragmentManager fragmentManager;
    private TextView upgradeContent, upgradeTip;
    private ProgressBar upgradeProgress;
    /**
     * Created with this object as its callback, so the three message codes below are handled in
     * handleMessage; removeCallbacksAndMessages(null) in deinit and upgradeSuccess clears all of
     * them at once.
     */
    private WeakHandler handler;
    private static final int CHECK_UPGRADE_STATUS = 100;
    private static final int DISMISS_UPGRADING_DIALOG = 101;
    private static final int REFRESH_STATION = 102;
    private final int CHECK_INTERVAL = 1000 * 60;
    private final int MAX_CHECK_COUNT = 10;
    /**
     * Set only by checkNewVersion once station data is found; while it is still empty, polling
     * skips both queries but still counts the attempt.
     */
    private String current_station_sn;//存储当前的station_sn,升级请求时的sn
    /**
     * Built from the station data in checkNewVersion and passed to every upgrade and status
     * command; it stays null if no checkNewVersion call has found data.
     */
    private MediaAccountInfo mediaAccountInfo;
    protected Transactions transactions;
    private int upgradeCommandCount = 0;//记录升级的命令查询次数
    private boolean updateCommandSuccess = false;//记录升级命令是否成功下发

    /**
     * Registers with EventBus right away, so the subscriber methods receive events before any
     * upgrade is requested; each instance needs a matching deinit.
     */
    public HomeBaseUpgradeManager(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        fetchNetManager = FetchNetManager.getInstance();
        handler = new WeakHandler(this);
        transactions = new Transactions();
        EventBus.getDefault().register(this);
    }

    /**
     * Clears every pending poll, dismiss and refresh message and stops event delivery; dialogs
     * already on screen are left as they are.
     */
    public void deinit() {
        MLog.i(TAG, "deinit()");
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CHECK_UPGRADE_STATUS: {
                // Each poll counts one try. With MAX_CHECK_COUNT 10 and CHECK_INTERVAL 60000 ms
                // the manager gives up after about 10 × 60 s = 10 minutes. The count is cleared
                // when the limit is reached or a new upgrade starts.
                upgradeCommandCount++;
                MLog.i(TAG, "CHECK_UPGRADE_STATUS");
                //检查基站更新结果
                if (!TextUtils.isEmpty(current_station_sn)) {
                    verifyNewVersion(current_station_sn);
                    ZmediaUtil.checkHomebaseUpdateStatus(transactions.createTransaction(),
                            mediaAccountInfo);
                }
                // Removing before rescheduling keeps a single pending poll, even if
                // onMediaResponse queued one in the meantime.
                handler.removeMessages(CHECK_UPGRADE_STATUS);
                if (upgradeCommandCount >= MAX_CHECK_COUNT) {
                    // The progress dialog is closed through the handler, but showErrorDialog also
                    // dismisses it directly, so the queued message usually finds it already gone
                    // and only logs.
                    handler.obtainMessage(DISMISS_UPGRADING_DIALOG).sendToTarget();
                    showErrorDialog(true, context.getString(R.string.upgrade_fail));
                    //最多查询10次就不再查询了，下次再升级吧。
                    upgradeCommandCount = 0;
                    updateCommandSuccess = false;
                } else {
                    handler.sendEmptyMessageDelayed(CHECK_UPGRADE_STATUS, CHECK_INTERVAL);
                }
                break;
            }
            case DISMISS_UPGRADING_DIALOG: {
                MLog.i(TAG, "DISMISS_UPGRADING_DIALOG");
                if (upgradingDialog != null && upgradingDialog.isShowing()) {
                    upgradingDialog.dismiss();
                } else {
                    MLog.i(TAG, "DISMISS_UPGRADING_DIALOG upgradingDialog is not showing");
                }
                break;
            }
            // Queued 3 s after success by upgradeSuccess, one second after the progress dialog
            // closes, so listeners refresh once the success notice is gone.
            case REFRESH_STATION: {
                MLog.i(TAG, "REFRESH_STATION");
                HomebaseUpgradeFinishEvent finishEvent = new HomebaseUpgradeFinishEvent();
                EventBus.getDefault().post(finishEvent);
                break;
            }
            default:
                break;
        }
        // Returning true marks every message as handled, including unknown codes.
        return true;
    }


    /**
     * 检查是否有新版本
     */
    public synchronized void checkNewVersion(String station_sn) {
        MLog.i(TAG, "checkNewVersion() station_sn:" + station_sn);
        // Without cached station data nothing is stored and no query is sent, so the sn and
        // account info from an earlier call stay in place.
        QueryStationData data = StationDataManager.getInstance().getStationData(station_sn);
        if (data == null) {
            MLog.e(TAG, "checkNewVersion data is null");
            return;
        }
        current_station_sn = station_sn;
        mediaAccountInfo = new MediaAccountInfo(data.app_conn, data.p2p_did, data.station_sn);
        GetRomVersionEvent event = new GetRomVersionEvent();
        event.transaction = transactions.createTransaction();
        // verifyNewVersion sends the same device_type and sn, so both replies go through the same
        // onGetRomVersionVo logic; which branch runs depends on whether the progress dialog is
        // showing.
        event.device_type = "ota_pakage";
        event.sn = station_sn;
        fetchNetManager.onEvent(event);
    }

    //为了验证基站是否正常升级的
    private void verifyNewVersion(String station_sn) {
        // Same query as checkNewVersion, but it does not reload station data and relies on the sn
        // and account info already stored.
        GetRomVersionEvent event = new GetRomVersionEvent();
        event.transaction = transactions.createTransaction();
        event.device_type = "ota_pakage";
        event.sn = station_sn;
        fetchNetManager.onEvent(event);
    }

    /**
     * The progress dialog being on screen marks an upgrade in progress. A reply with data and a
     * non-zero upgrade_flag then sends another upgrade command, and its delivery restarts polling
     * in onMediaResponse; any other reply counts as finished. Outside an upgrade, only a reply
     * with up_forced set prompts the user, and never while the retry dialog is up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRomVersionVo(GetRomVersionVo vo) {
        if (!transactions.isMyTransaction(vo)) {
            return;
        }
        RomVersionData data = vo.getResponse().data;
        if (upgradingDialog != null && upgradingDialog.isShowing()) {
            // 检查版升级结果
            if (data != null && (data == null || data.upgrade_flag != 0)) {     // 还没升级完成
                ZmediaUtil.setHubUpgrade(transactions.createTransaction(), mediaAccountInfo);//再次发送升级命令，强硬一点
            } else {
                //升级完成,关闭弹窗
                upgradeSuccess();
            }

        } else if (data != null && data.up_forced) {
            if (errorDialog != null && errorDialog.isShowing()) {
                MLog.i(TAG, "失败重试弹窗已显示，不再提示确认升级。");
            } else {
                //检测到有新版本提示可以升级
                showUpdateConfirmDialog(data.up_forced);
            }
        } else {
            MLog.i(TAG, "未查询到基站新版本, 不需要升级。");
        }

    }


    /**
     * Any error tied to this instance's transactions ends the flow by posting the finish event
     * without showing a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorVo(ErrorVo errorVo) {
        if (!transactions.isMyTransaction(errorVo)) {
            return;
        }
        MLog.i(TAG, "查询到基站新版本错误 :" + errorVo.message);
        HomebaseUpgradeFinishEvent finishEvent = new HomebaseUpgradeFinishEvent();
        EventBus.getDefault().post(finishEvent);
    }

    /**
     * Resets the retry count and the delivery flag before sending, so a retry starts a fresh
     * ten-poll budget and failed sends can show errors again. Polling does not start here; it
     * begins only when onMediaResponse sees the command delivered. Back press and outside touches
     * cannot close the progress dialog.
     */
    private void startUpgrade() {
        MLog.i(TAG, "startUpgrade()");
        updateCommandSuccess = false;
        upgradeCommandCount = 0;
        ZmediaUtil.setHubUpgrade(transactions.createTransaction(), mediaAccountInfo);
        //设置升级中提示
        if (upgradingDialog != null && upgradingDialog.isShowing()) {
            upgradingDialog.dismiss();
        }
        upgradingDialog = new Dialog(context, R.style.SdcardDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_homebase_upgrade_progress_layout, null);
        upgradeProgress = view.findViewById(R.id.dialogProgress);
        upgradeContent = view.findViewById(R.id.content);
        upgradeTip = view.findViewById(R.id.upgradeTip);
        upgradeContent.setText(context.getString(R.string.upgrade_prepare_tip));
        upgradeTip.setText(context.getString(R.string.upgrade_wait_10_minutes_tip));
        upgradingDialog.setContentView(view);
        upgradingDialog.setCancelable(false);
        upgradingDialog.setCanceledOnTouchOutside(false);
        upgradingDialog.show();
    }

    /**
     * Does nothing unless the progress dialog is showing; startUpgrade creates the text views
     * together with that dialog, so they are set whenever it shows.
     */
    private void refreshUpdateContent(String content, String tip) {
        if (upgradingDialog != null && upgradingDialog.isShowing()) {
            upgradeContent.setText(content);
            upgradeTip.setText(tip);
        }
    }

    //升级命令发送结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // Replies are filtered to command type 1238 and to this instance's transactions;
        // everything else is ignored.
        if (response != null && response.mZMediaCom != null &&
                transactions.isMyTransaction(response.mZMediaCom.transaction)
                && response.mZMediaCom.mCommandType == 1238) {
            if (response.isSuccess() || response.mIntRet == -112) { //-112 也视为命令已下发
                //升级命令发送成功,开启升级流程
                updateCommandSuccess = true;
                MLog.e(TAG, "基站升级命令发送成功 upgradeCommandCount:" + upgradeCommandCount);
                //每个一段时间检查归一化升级结果
                handler.removeMessages(CHECK_UPGRADE_STATUS);
                handler.sendEmptyMessageDelayed(CHECK_UPGRADE_STATUS, CHECK_INTERVAL);
            } else {
                //升级命令发送失败
                MLog.e(TAG, "基站升级命令发送失败 updateCommandSuccess :" + updateCommandSuccess);
                // Once one command has been delivered, failed resends stay silent. The flag is
                // cleared again when polling gives up or a new upgrade starts.
                if (updateCommandSuccess) {//升级已经下发了,不要重复提示
                    //不处理
                } else {
                    // The message depends on the phone's network: if it is available the station's
                    // connection is blamed, otherwise the phone's.
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        showErrorDialog(false, context.getString(R.string.upgrade_homebase_connect_fail));
                    } else {
                        showErrorDialog(false, context.getString(R.string.upgrade_phone_connect_fail));
                    }
                }

            }
        }
    }

    /**
     * isDownload picks the dialog form. True gives Cancel and Retry, allows back press, and is
     * used after a download failure or when the poll limit is reached. False gives a single OK and
     * is used when the command could not be sent. Both forms post the finish event if the user
     * leaves without retrying.
     */
    private void showErrorDialog(boolean isDownload, String content) {
        MLog.i(TAG, "showErrorDialog() showCancel:" + isDownload + " contentStr:" + content);
        //设置提示和重试
        if (upgradingDialog != null && upgradingDialog.isShowing()) {
            upgradingDialog.dismiss();
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        errorDialog = new Dialog(context, R.style.CustomDialog);
        View errorView = LayoutInflater.from(context).inflate(R.layout.dialog_homebase_upgrade_tip_layout, null);
        TextView content_text = errorView.findViewById(R.id.content);
        TextView cancel = errorView.findViewById(R.id.cancel);
        TextView confirm = errorView.findViewById(R.id.confirm);
        RelativeLayout cancelLayout = errorView.findViewById(R.id.cancelLayout);
        errorDialog.setContentView(errorView);
        content_text.setText(content);
        if (isDownload) {
            cancel.setText(context.getString(R.string.upgrade_cancel));
            confirm.setText(context.getString(R.string.upgrade_retry));
            cancelLayout.setVisibility(View.VISIBLE);
            errorDialog.setCancelable(true);
            errorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    HomebaseUpgradeFinishEvent finishEvent = new HomebaseUpgradeFinishEvent();
                    EventBus.getDefault().post(finishEvent);
                }
            });
            errorDialog.setCanceledOnTouchOutside(false);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();
                    HomebaseUpgradeFinishEvent finishEvent = new HomebaseUpgradeFinishEvent();
                    EventBus.getDefault().post(finishEvent);
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry goes back to the command step with counters reset and reuses the
                    // station sn and account info from the last successful checkNewVersion.
                    startUpgrade();
                    errorDialog.dismiss();
                }
            });
        } else {
            confirm.setText(context.getString(R.string.upgrade_ok));//确定
            cancelLayout.setVisibility(View.GONE);
            errorDialog.setCancelable(false);
            errorDialog.setCanceledOnTouchOutside(false);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();
                    HomebaseUpgradeFinishEvent finishEvent = new HomebaseUpgradeFinishEvent();
                    EventBus.getDefault().post(finishEvent);
                }
            });
        }
        errorDialog.show();
    }

    //升级对话框
    public void showUpdateConfirmDialog(boolean necessary) {
        // Any showing copy is dismissed and a fresh fragment is built. onGetRomVersionVo calls
        // this only when up_forced is true, so that path always gets the form with no cancel
        // button that cannot be cancelled. Cancelling the optional form only closes it and posts
        // no finish event.
        MLog.i(TAG, "showUpdateConfirmDialog() DialogFragment forceUpgrade:" + necessary);
        if (upgradeConfirmDialog != null && upgradeConfirmDialog.getDialog() != null
                && upgradeConfirmDialog.getDialog().isShowing()) {
            //防止出现重复弹框的问题
            MLog.i(TAG, "showUpdateConfirmDialog dialog is showing");
            upgradeConfirmDialog.dismiss();
        }
        upgradeConfirmDialog = new CommonDialogFragment();
        String desc = context.getString(R.string.upgrade_tip);
        upgradeConfirmDialog.setMessage(desc, "");
        if (necessary) {
            //强制升级
            upgradeConfirmDialog.setShowCancelBtn(false);
            upgradeConfirmDialog.setCancelable(false);
        } else {
            //允许取消升级
            upgradeConfirmDialog.setCancelable(true);
            upgradeConfirmDialog.setShowCancelBtn(true);
        }
        upgradeConfirmDialog.setOnClickBottomListener(new CommonDialogFragment.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {//点击确定按钮
                startUpgrade();
                upgradeConfirmDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {//点击取消按钮
                upgradeConfirmDialog.dismiss();
            }
        });
        upgradeConfirmDialog.setPositiveButton(context.getString(R.string.upgrade_confirm));
        upgradeConfirmDialog.setNegativeButton("");
        upgradeConfirmDialog.show(fragmentManager, "upgradeConfirm_dialog");
    }

    /**
     * Clears every pending message first, which stops polling, then turns the progress dialog into
     * a success notice that can be closed. The dialog is dismissed at 2 s and the finish event is
     * posted at 3 s.
     */
    private void upgradeSuccess() {
        MLog.i(TAG, "upgradeSuccess()");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        //设置升级成功提示
        if (upgradingDialog != null && upgradingDialog.isShowing()) {
            upgradeProgress.setVisibility(View.GONE);
            upgradeTip.setVisibility(View.GONE);
            upgradeContent.setText(context.getString(R.string.upgrade_success));
            upgradingDialog.setCancelable(true);
            upgradingDialog.setCanceledOnTouchOutside(true);
        }
        //2秒后关闭弹窗
        Message message = handler.obtainMessage(DISMISS_UPGRADING_DIALOG);
        handler.removeMessages(DISMISS_UPGRADING_DIALOG);
        handler.sendMessageDelayed(message, 2 * 1000);
        //3秒后通知升级结束
        Message msg = handler.obtainMessage(REFRESH_STATION);
        handler.removeMessages(REFRESH_STATION);
        handler.sendMessageDelayed(msg, 3 * 1000);
    }

    //基站升级界面ui状态变更
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomebaseUpgradeEvent(HomebaseUpgradeEvent event) {
        // upgradeStatus 0 with progressStatus 3 is the only case here that ends an upgrade: it
        // swaps the progress dialog for the download-failure retry dialog and stops polling.
        // upgradeStatus 1 with progressStatus 2 or 4 only changes the progress text; the other
        // listed values are ignored and unlisted ones are logged.
        MLog.i(TAG, "upgradeStatus: " + event.upgradeStatus + " progressStatus: " + event.progressStatus);
        if (event.upgradeStatus == 0) {
            switch (event.progressStatus) {
                case 1:
                    break;
                case 3: {
                    if (upgradingDialog != null && upgradingDialog.isShowing()) {
                        upgradingDialog.dismiss();
                        //升级失败,弹框
                        showErrorDialog(true, context.getString(R.string.upgrade_fail_download));
                    } else {
                        MLog.i(TAG, "onHomebaseUpgradeEvent  UPGRADE_DOWN_FAIL app不在升级流程中，不用处理");
                    }
                    // Polling is stopped even when no progress dialog is showing.
                    handler.removeMessages(CHECK_UPGRADE_STATUS);
                    break;
                }
                default:
                    MLog.e(TAG, "unknown progressStatus:" + event.progressStatus);
                    break;
            }
        } else if (event.upgradeStatus == 1) {
            switch (event.progressStatus) {
                case 2: {
                    refreshUpdateContent(context.getString(R.string.upgrade_downloading_tip), context.getString(R.string.upgrade_wait_10_minutes_tip));//下载中，请耐心等待
                    break;
                }
                case 4: {
                    refreshUpdateContent(context.getString(R.string.upgrade_upgrading_tip), context.getString(R.string.upgrade_wait_10_minutes_tip));//升级中，请耐心等待
                    break;
                }
                case 5:
                case 6:
                    break;
                default:
                    MLog.e(TAG, "unknown progressStatus:" + event.progressStatus);
                    break;
            }

        } else {
            MLog.e(TAG, "unknown upgradeStatus:" + event.upgradeStatus);
        }
    }
}
