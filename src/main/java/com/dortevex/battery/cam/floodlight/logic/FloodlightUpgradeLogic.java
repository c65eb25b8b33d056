/*
 * Runs a firmware update for the user's floodlight devices. It finds online floodlights whose
 * stored update flag is set, asks the server for a ROM version on a background HandlerThread, and
 * lets the user start the upgrade from a dialog. Once the upgrade command succeeds, it re-queries
 * the version every second until the server stops reporting a forced update, then clears the flag
 * and toasts success. A 10-second main-thread timeout turns a stalled update into a failure dialog
 * with retry. Replies arrive through EventBus on the main thread, and release must be called to
 * unregister and stop the thread.
 */
package com.dortevex.battery.cam.floodlight.logic;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.upgrade.event.GetRomVersionEvent;
import com.dortevex.battery.cam.upgrade.manager.FetchNetManager;
import com.dortevex.battery.cam.upgrade.model.RomVersionData;
import com.dortevex.battery.cam.upgrade.vo.GetRomVersionVo;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;
import com.dortevex.cambase.util.ToastUtils;
import com.dortevex.cambase.vo.ErrorVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class FloodlightUpgradeLogic {
    private static final String TAG = FloodlightUpgradeLogic.class.getSimpleName();
    /**
     * Both message codes run the same version query; they are kept apart so
     * showFailedToUpdateDialog can cancel only the polling ones.
     */
    private static final int WHAT_GET_ROM_VERSION = 100;
    private static final int WHAT_CHECK_ROM_VERSION = 200;
    private Activity mActivity;
    private Transactions mTransactions;
    //主线程handler
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    //延时handler
    private HandlerThread mHandlerThread = new HandlerThread("upgrade floodlight");
    /**
     * Bound to mHandlerThread, so getRomVersion is issued off the main thread, while dialogs and
     * flags are handled in the main-thread event callbacks.
     */
    private Handler mLogicHandler;
    /**
     * Set when the user dismisses the failure dialog; from then on checkNewVersion does nothing
     * for the lifetime of this instance.
     */
    private boolean mIsCanceled = false;
    /**
     * Serial of the device being checked or upgraded; an empty value means none, and each handler
     * that reads it skips on empty.
     */
    private String mCheckedDeviceSn;
    /**
     * True from a successful upgrade-command reply until the update ends; while true,
     * dismissCheckDialog keeps the progress dialog up and a forced-update reply schedules another
     * poll instead of the prompt.
     */
    private boolean mIsUpdating;
    /**
     * Shared by the checking and updating states; only its text changes between them.
     */
    private Dialog checkVersionDialog;
    private Dialog doUpdateDialog;

    /**
     * getLooper returns null for a thread that has not started, so the thread is started before
     * the handler is built.
     */
    public FloodlightUpgradeLogic(Activity activity) {
        mActivity = activity;
        mTransactions = new Transactions();
        EventBus.getDefault().register(this);

        mHandlerThread.start();
        mLogicHandler = new Handler(mHandlerThread.getLooper(), mHandlerCallback);
    }

    /**
     * Returns early while either dialog is up or after a cancel, so repeated calls do not stack
     * dialogs. Otherwise it resets the update state and starts a server check for each online
     * floodlight whose per-serial flag in TABLE_UPDATE_DEVICE is true. That flag defaults to false
     * and is cleared once the server reports no forced update.
     */
    public void checkNewVersion() {
        MLog.i(TAG, "mIsCanceled = " + mIsCanceled);
        boolean isDialogShowing = false;
        if (checkVersionDialog != null && checkVersionDialog.isShowing()) {
            isDialogShowing = true;
        } else if (doUpdateDialog != null && doUpdateDialog.isShowing()) {
            isDialogShowing = true;
        }

        if (isDialogShowing) {
            return;
        }
        if (mIsCanceled) {
            return;
        }
        MLog.i(TAG, "check New Version");
        mIsUpdating = false;
        mCheckedDeviceSn = "";
        List<QueryDeviceData> deviceDataList = DeviceDataManager.getInstance().getOwnDeviceDataList();
        for (QueryDeviceData queryDeviceData : deviceDataList) {
            CameraParams cameraParams = new CameraParams(queryDeviceData.params, queryDeviceData);
            if (queryDeviceData.isFloodLight() && cameraParams.isDeviceOnline()) {
                boolean isNeedUpdate = SharedPreferenceHelper.getBoolean(mActivity,
                        "TABLE_UPDATE_DEVICE", queryDeviceData.device_sn, false);
                MLog.i(TAG, "isNeedUpdate = " + isNeedUpdate);
                if (isNeedUpdate) {
                    mCheckedDeviceSn = queryDeviceData.device_sn;
                    checkNewVersionFromServer(queryDeviceData.device_sn);
                }
            }
        }
    }

    /**
     * Empty serials are logged and dropped; otherwise the checking dialog appears before the query
     * is queued, and the worker then reads mCheckedDeviceSn, not this argument.
     */
    private void checkNewVersionFromServer(String deviceSn) {
        if (TextUtils.isEmpty(deviceSn)) {
            MLog.e(TAG, "checkNewVersion() deviceSn is null");
            return;
        } else {
            MLog.i(TAG, "checkNewVersion() deviceSn:" + deviceSn);
        }
        showCheckVersionDialog();
        mLogicHandler.sendEmptyMessage(WHAT_GET_ROM_VERSION);
    }


    /**
     * Builds the non-cancelable dialog once and reuses it; a dialog already showing is dismissed
     * before show, unless an update is running.
     */
    private void showCheckVersionDialog() {
        if (mActivity == null || mActivity.isDestroyed()) return;
        MLog.i(TAG, "showCheckVersionDialog()");

        if (checkVersionDialog == null) {
            checkVersionDialog = new Dialog(mActivity, R.style.SdcardDialog);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_homebase_version_check, null);
            checkVersionDialog.setContentView(view);
            //点击外部不Dismiss
            checkVersionDialog.setCancelable(false);
            checkVersionDialog.setCanceledOnTouchOutside(false);
        }
        TextView view = checkVersionDialog.findViewById(R.id.content);
        view.setText(R.string.upgrade_check);
        if (checkVersionDialog.isShowing()) {
            dismissCheckDialog();
        }
        checkVersionDialog.show();
    }

    /**
     * Reuses the same dialog with the updating text and arms the failure timeout: after 10 * 1000
     * = 10000 ms showFailedToUpdateDialog runs, unless mMainHandler is cleared first.
     */
    private void showUpdatingDialog() {
        if (mActivity == null || mActivity.isFinishing()) return;
        MLog.i(TAG, "showUpdatingDialog()");

        if (checkVersionDialog == null) {
            checkVersionDialog = new Dialog(mActivity, R.style.SdcardDialog);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_homebase_version_check, null);
            checkVersionDialog.setContentView(view);
            //点击外部不Dismiss
            checkVersionDialog.setCancelable(false);
            checkVersionDialog.setCanceledOnTouchOutside(false);
        }
        TextView view = checkVersionDialog.findViewById(R.id.content);
        view.setText(R.string.floodlight_updating_tips);
        if (checkVersionDialog.isShowing()) {
            dismissCheckDialog();
        }
        checkVersionDialog.show();
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFailedToUpdateDialog();
            }
        }, 10 * 1000);
    }

    /**
     * Does nothing while mIsUpdating is true, which is why callers that end an update set it to
     * false before calling.
     */
    private void dismissCheckDialog() {
        if (checkVersionDialog != null && checkVersionDialog.isShowing() && !mIsUpdating) {
            MLog.i(TAG, "dismissCheckDialog()");
            checkVersionDialog.dismiss();
        }
    }

    /**
     * Created once with its OK listener, which sends the upgrade command and closes the prompt; it
     * is shown only when not already visible, so repeated forced replies open it once.
     */
    private void showNeedUpdateDialog() {
        if (doUpdateDialog == null) {
            doUpdateDialog = new Dialog(mActivity, R.style.custom_dialog2);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_app_upgrade_layout, null);

            //把自定义布局设置进dialog
            doUpdateDialog.setContentView(view);
            //点击外部不Dismiss
            doUpdateDialog.setCancelable(false);
            doUpdateDialog.setCanceledOnTouchOutside(false);

            TextView ok_tv = view.findViewById(R.id.dialog_ok);
            TextView content_tv = view.findViewById(R.id.content);
            //点击事件监听
            ok_tv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sendUpdateRomCommand();
                    doUpdateDialog.dismiss();


                }
            });

            content_tv.setText(CamApplication.context.getString(R.string.floodlight_update_latest_version_tips));
        }
        if (!doUpdateDialog.isShowing()) {
            MLog.i(TAG, "showNeedUpdateDialog");
            doUpdateDialog.show();
        }
    }

    /**
     * Runs on the worker thread; both codes query the version for mCheckedDeviceSn and skip when
     * it is empty. Returning false falls through to the Handler's own handleMessage, which does
     * nothing here.
     */
    private Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case WHAT_GET_ROM_VERSION:
                    MLog.i(TAG, "mCheckedDeviceSn = " + mCheckedDeviceSn);
                    if (!TextUtils.isEmpty(mCheckedDeviceSn)) {
                        getRomVersion(mCheckedDeviceSn);
                    }
                    break;
                case WHAT_CHECK_ROM_VERSION:
                    MLog.i(TAG, "mCheckedDeviceSn = " + mCheckedDeviceSn);
                    if (!TextUtils.isEmpty(mCheckedDeviceSn)) {
                        getRomVersion(mCheckedDeviceSn);
                    }
                    break;
                default:break;
            }
            return false;
        }
    };

    /**
     * Posts the toast to the main thread; callers clear mMainHandler before calling this, so the
     * toast is not removed along with the timeout.
     */
    private void toastUpdateSuccessfully() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLong(CamApplication.context, R.string.floodlight_updated_successfully);
            }
        });
    }

    /**
     * Fired by the 10-second timeout. Clearing mIsUpdating first lets dismissCheckDialog close the
     * progress dialog, and removing WHAT_CHECK_ROM_VERSION stops polling. Retry resends the
     * command, which re-arms the timeout; cancel sets mIsCanceled.
     */
    private void showFailedToUpdateDialog() {
        if (mActivity == null || mActivity.isFinishing()) return;
        mIsUpdating = false;
        mLogicHandler.removeMessages(WHAT_CHECK_ROM_VERSION);
        dismissCheckDialog();
        new CustomDialog.Builder(mActivity)
                .setMessage(R.string.floodlight_updated_failed_tips)
                .setOnNegativeClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        Log.i(TAG, "cancel");
                        mIsCanceled = true;
                        return false;
                    }
                })
                .setOnPositiveClickListener(R.string.retry, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        MLog.i(TAG, "retry");
                        sendUpdateRomCommand();
                        return false;
                    }
                })
                .show();
    }

    /**
     * Sends nothing, and starts no dialog or timeout, unless mCheckedDeviceSn resolves to known
     * device data; the command is addressed by the station connection and station serial.
     */
    private void sendUpdateRomCommand() {
        MLog.i(TAG, "sendUpdateRomCommand, mCheckedDeviceSn = " + mCheckedDeviceSn);
        if (!TextUtils.isEmpty(mCheckedDeviceSn)) {
            QueryDeviceData queryDeviceData = DeviceDataManager.getInstance().getDeviceData(mCheckedDeviceSn);
            if (queryDeviceData != null) {
                MediaAccountInfo accountInfo = new MediaAccountInfo(queryDeviceData.station_conn.app_conn,
                        queryDeviceData.station_conn.p2p_did, queryDeviceData.station_sn);
                ZmediaUtil.setHubUpgrade(mTransactions.createTransaction(), accountInfo);
                showUpdatingDialog();
            }
        }
    }

    /**
     * Each request gets a fresh transaction so onGetRomVersionVo and onErrorVo can tell its reply
     * apart from others on the shared bus.
     */
    private void getRomVersion(String deviceSn) {
        MLog.i(TAG, "getRomVersion()");
        GetRomVersionEvent versionEvent = new GetRomVersionEvent();
        versionEvent.transaction = mTransactions.createTransaction();
        //灯具升级包标识
        versionEvent.device_type ="floodlight_ota_package";
        versionEvent.sn = deviceSn;
        FetchNetManager.getInstance().onEvent(versionEvent);
    }

    /**
     * With data and up_forced set, it shows the upgrade prompt when idle and polls again after
     * 1000 ms while updating. With no forced update, or no data at all, it clears the device flag,
     * cancels the timeout and toasts success if an update was running. Example: the command is
     * accepted, the first poll is still forced, and the poll 1 s later is not, so the flag becomes
     * false and the toast shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRomVersionVo(GetRomVersionVo getRomVersionVo) {
        if (!mTransactions.isMyTransaction(getRomVersionVo)) {
            return;
        }
        RomVersionData data = getRomVersionVo.getResponse().data;
        MLog.i(TAG, data);
        if (data != null) {
            MLog.i(TAG, "up_forced = " + data.up_forced);
            MLog.i(TAG, "mIsUpdating = " + mIsUpdating);
            MLog.i(TAG, "mCheckedDeviceSn = " + mCheckedDeviceSn);
            if (data.up_forced) {
                if (!mIsUpdating) {
                    showNeedUpdateDialog();
                } else {
                    MLog.i(TAG, "updating check new version");
                    mLogicHandler.sendEmptyMessageDelayed(WHAT_CHECK_ROM_VERSION, 1000);
                }
            } else {
                SharedPreferenceHelper.putBoolean(CamApplication.context, "TABLE_UPDATE_DEVICE", mCheckedDeviceSn, false);
                mMainHandler.removeCallbacksAndMessages(null);
                if (mIsUpdating) {
                    mIsUpdating = false;
                    toastUpdateSuccessfully();
                }
            }
        } else {
            MLog.i(TAG, "update success");
            SharedPreferenceHelper.putBoolean(CamApplication.context, "TABLE_UPDATE_DEVICE", mCheckedDeviceSn, false);
            mMainHandler.removeCallbacksAndMessages(null);
            if (mIsUpdating && (!TextUtils.isEmpty(mCheckedDeviceSn))) {
                mIsUpdating = false;
                dismissCheckDialog();
                toastUpdateSuccessfully();
            }
        }
        // Reached on every path; in the polling path mIsUpdating is still true, so the progress
        // dialog stays.
        dismissCheckDialog();
    }


    /**
     * A failed request closes the upgrade prompt; the progress dialog closes only when no update
     * is running, otherwise it waits for a later reply or the timeout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorVo(ErrorVo errorVo) {
        if (!mTransactions.isMyTransaction(errorVo)) {
            return;
        }
        MLog.e(TAG, "基站新版本检查失败 " + errorVo.message);
        dismissCheckDialog();
        if (doUpdateDialog != null && doUpdateDialog.isShowing()) {
            doUpdateDialog.dismiss();
        }

    }


    /**
     * Handles only command-type 1238 replies on this instance's transactions. Success marks the
     * update as running and polls at once; failure ends it, closes the progress dialog and cancels
     * the timeout without a failure dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(final ZMediaResponse response) {
        if (response == null || response.mZMediaCom == null
                || !mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }

        //升级命令的回复
        if (response.mZMediaCom.mCommandType == 1238) {
            if (response.isSuccess()) {
                mIsUpdating = true;
                mLogicHandler.sendEmptyMessage(WHAT_CHECK_ROM_VERSION);
            } else {
                mIsUpdating = false;
                dismissCheckDialog();
                mMainHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * quitSafely finishes messages already due but drops delayed polls, and clearing mMainHandler
     * cancels a pending timeout so no dialog opens after release.
     */
    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mHandlerThread.quitSafely();
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
