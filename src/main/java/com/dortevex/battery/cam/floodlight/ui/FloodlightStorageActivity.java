/*
 * Shows how full the floodlight's storage card is and lets the user format it. onCreate builds a
 * MediaAccountInfo from the device's station connection and sends an info query. Replies arrive as
 * EventBus events on the main thread: onSdCardInfo fills in the total, the used percentage and the
 * progress bar, and onMediaResponse handles command replies. A format is sent after the user
 * confirms a warning; on success the info is queried again, and the progress dialog shown for each
 * request is hidden when the figures arrive.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.floodlight.model.SdCardEx;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.util.ToastUtils;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The floodlight's local storage: capacity and use of its card as the device reports them, and
 * formatting the card.
 */
public class FloodlightStorageActivity extends BasicActivity {

    /**
     * The only extra: the serial of the device whose storage is shown, read back in onCreate.
     */
    private static final String EXTRA_DEVICE_SN = "com.dortevex.battery.cam.floodlight.ui.EXTRA_DEVICE_SN";

    private TextView mTvTotal;
    private TextView mTvUsed;
    private ProgressBar mPbUsed;
    /**
     * Built once in onCreate and used for the first query, the format and the follow-up query.
     */
    private MediaAccountInfo mMediaAccountInfo;

    public static void start(Context context, String deviceSn) {
        Intent intent = new Intent(context, FloodlightStorageActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, deviceSn);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_floodlight_storage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvTotal = findViewById(R.id.tv_storage_total);
        mTvUsed = findViewById(R.id.tv_storage_used);
        mPbUsed = findViewById(R.id.pb_storage_used);
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_format).setOnClickListener(v -> onFormatClick());

        // The device is looked up by the serial passed to start; its station connection supplies
        // app_conn, p2p_did and station_sn for every command.
        QueryDeviceData deviceData = DataManager.getDeviceManager().getDeviceData(getIntent().getStringExtra(EXTRA_DEVICE_SN));
        mMediaAccountInfo = new MediaAccountInfo(deviceData.station_conn.app_conn, deviceData.station_conn.p2p_did, deviceData.station_conn.station_sn);
        showProgressDialog(false);
        // Each request gets a new transaction from mTransactions, which onMediaResponse later uses
        // to keep only replies to this activity's requests.
        ZmediaUtil.getSdInfoEx(mTransactions.createTransaction(), mMediaAccountInfo);
    }

    private void onFormatClick() {
        new CustomDialog.Builder(this).setMessage(R.string.floodlight_storage_format_warning)
                .setOnNegativeClickListener(null)
                .setOnPositiveClickListener(R.string.confirm, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        // The progress dialog shows from the confirm tap until onMediaResponse or
                        // onSdCardInfo hides it.
                        showProgressDialog(false);
                        ZmediaUtil.formatSD(mTransactions.createTransaction(), mMediaAccountInfo);
                        return false;
                    }
                }).show();
    }

    /**
     * Sizes arrive in MB: the used share is what is not free.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdCardInfo(SdCardEx sdCardEx) {
        hideProgressDialog();
        // A total of zero or less is shown as no card, with an empty percentage and an empty bar.
        if (sdCardEx.total <= 0) {
            mTvTotal.setText(R.string.floodlight_storage_no_card);
            mTvUsed.setText("");
            mPbUsed.setProgress(0);
            return;
        }
        // For example, total 30720 and free 7680 give (30720 − 7680) × 100 / 30720 = 75; any
        // fraction is dropped.
        int usedPercent = (int) ((sdCardEx.total - sdCardEx.free) * 100L / sdCardEx.total);
        // The same total shows as 30720 / 1024 = 30.0GB, with one decimal; Locale.US keeps the
        // decimal separator a dot.
        mTvTotal.setText(String.format(Locale.US, "%.1fGB", sdCardEx.total / 1024f));
        mTvUsed.setText(usedPercent + "%");
        mPbUsed.setProgress(usedPercent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // Replies that are null, carry no command, or belong to a transaction this activity did
        // not create are ignored.
        if (response == null || response.mZMediaCom == null
                || !mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }
        // For command type 1029, success queries the card info again and leaves the progress
        // dialog up for onSdCardInfo to hide; failure hides the dialog and shows the format-failed
        // message.
        if (response.mZMediaCom.mCommandType == 1029) {
            if (response.isSuccess()) {
                ZmediaUtil.getSdInfoEx(mTransactions.createTransaction(), mMediaAccountInfo);
            } else {
                hideProgressDialog();
                ToastUtils.showShort(this, R.string.floodlight_storage_format_failed);
            }
        } else if (response.mZMediaCom.mCommandType == 1144 && !response.isSuccess()) {
            hideProgressDialog();
        }
    }
}
