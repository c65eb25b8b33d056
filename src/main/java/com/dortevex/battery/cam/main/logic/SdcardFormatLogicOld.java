/*
 * Checks a station's SD card once and, when the reported total size is not positive, asks the user
 * whether to open storage management to format it. The constructor subscribes the instance to the
 * default EventBus. getStorageFromStation then sends the SD info request tagged with a transaction
 * from mTransactions. onMediaResponse follows the send result for that transaction, and
 * onSdCardInfo receives the card sizes. Each path that ends the check unregisters the instance, so
 * one instance serves a single query, and deinit unregisters and closes any open dialog.
 */
package com.dortevex.battery.cam.main.logic;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.settings.model.SdCard;
import com.dortevex.battery.cam.settings.ui.StorageManagementOldActivity;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SdcardFormatLogicOld {
    private String TAG = SdcardFormatLogicOld.class.getSimpleName();
    /**
     * Only one confirm dialog is kept: showConfirmFormatDialog dismisses a showing one before
     * replacing it, and deinit dismisses it.
     */
    private Dialog formatConfirmDialog;
    private Context context;
    /**
     * Set by getStorageFromStation and handed to storage management on confirm; stays null if the
     * dialog is shown before a station was queried.
     */
    private MediaAccountInfo mediaAccountInfo;
    /**
     * Creates the transaction for each request so that onMediaResponse can ignore responses that
     * belong to other requesters.
     */
    protected Transactions mTransactions;
    public SdcardFormatLogicOld(Context context) {
        this.context = context;
        mTransactions = new Transactions();
        // Registering here means events can arrive before getStorageFromStation runs; onSdCardInfo
        // checks no transaction, so any SdCard posted while registered is handled.
        EventBus.getDefault().register(this);
    }

    public void deinit() {
        MLog.i(TAG, "deinit()");
        EventBus.getDefault().unregister(this);
        if (formatConfirmDialog != null && formatConfirmDialog.isShowing())
            formatConfirmDialog.dismiss();
    }

    /**
     * Doorbell stations are skipped, and this instance stops listening. For other stations the
     * account info is kept so the confirm dialog can pass it to storage management.
     */
    public void getStorageFromStation(QueryStationData station){
        if (station.isDoorBell()) {
            EventBus.getDefault().unregister(this);
            return;
        }
        MLog.i(TAG, "getStorageFromStation() station_sn:" + station.station_sn);
        mediaAccountInfo = new MediaAccountInfo(station.app_conn, station.p2p_did, station.station_sn);
        // The sizes arrive later as an SdCard event in onSdCardInfo, and whether the command was
        // sent arrives as a ZMediaResponse in onMediaResponse.
        ZmediaUtil.getSdInfo(mTransactions.createTransaction(),mediaAccountInfo);
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onSdCardInfo(SdCard sdCard){
        MLog.i(TAG, "onSdCardInfo()");
        MLog.i(TAG, "totalSpace : " + sdCard.totalSpace+"  freeSpace : "+sdCard.freeSpace);
        // Unregistering before the size check means one SdCard event ends the check, whether or
        // not the card looks valid.
        EventBus.getDefault().unregister(this);
        // Only the total is checked: totalSpace 0 shows the dialog, while totalSpace 32000 with
        // freeSpace 0 does not.
        if (sdCard.totalSpace <= 0){
            MLog.i(TAG, "获取SD卡信息大小不正确，显示格式化确认弹窗");
            showConfirmFormatDialog();
        }
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response){
        if (response == null || response.mZMediaCom == null) {
            MLog.e(TAG, "onMediaResponse(): response or response.mZMediaCom is null.");
            return;
        }

        // Responses carrying another caller's transaction are ignored, so unrelated media commands
        // do not end this check.
        if (!mTransactions.isMyTransaction(response.mZMediaCom.transaction))
            return;

        // 1102: get SD card info command
        if (response.mZMediaCom.mCommandType == 1102){
            // On success the instance stays registered to wait for the SdCard event; on failure it
            // unregisters because no sizes will follow.
            if (response.isSuccess()) {
                MLog.d(TAG, "send get TFCard storage command success");
                return;
            }
            MLog.e(TAG, "Sdcard 信息获取指令都发送失败了");
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * SD卡信息异常，弹窗提示格式化
     */
    public void showConfirmFormatDialog() {
        if (formatConfirmDialog != null && formatConfirmDialog.isShowing())
            formatConfirmDialog.dismiss();
        formatConfirmDialog = new Dialog(context, R.style.CustomDialog);
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_init_format_sd_layout, null);
        formatConfirmDialog.setContentView(contentView);
        // Together with the next line this forces the user to pick one of the two buttons to close
        // the dialog.
        formatConfirmDialog.setCancelable(false);
        formatConfirmDialog.setCanceledOnTouchOutside(false);
        // ensure button
        TextView ensureBtn = (TextView) contentView.findViewById(R.id.dialog_ok);
        TextView cancelBtn = (TextView) contentView.findViewById(R.id.dialog_cancel);
        ensureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formatConfirmDialog.dismiss();
                // Opens storage management for the station whose account info
                // getStorageFromStation saved.
                StorageManagementOldActivity.start(context, mediaAccountInfo, false);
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



}
