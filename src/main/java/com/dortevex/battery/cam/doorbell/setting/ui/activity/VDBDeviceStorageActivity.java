/*
 * Shows a doorbell's SD card capacity and usage, and lets the user format the card. The launching
 * intent carries a QueryDeviceData, and onCreate builds the media account and camera params from
 * it. It then draws any cached card state and sends an SD info query over P2P, with a progress
 * dialog and a ten-second timeout. Replies arrive as EventBus events on the main thread.
 * onSdcardInfo redraws the bar and labels, and onMediaResponse handles the format reply for
 * transactions this screen created, re-querying card info after a successful format.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.p2p.VDBP2pUtils;
import com.dortevex.battery.cam.doorbell.setting.model.SDCardStateParam;
import com.dortevex.battery.cam.floodlight.model.SdCardEx;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.cambase.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : Doorbell存储空间信息
 * </pre>
 */
public class VDBDeviceStorageActivity extends BasicActivity {
    /**
     * Extra key under which start stores the QueryDeviceData and onCreate reads it back as a
     * Parcelable.
     */
    public static final String DEVICE_DATE_KEY = "DEVICE_DATE_KEY";

    private static final int STATE_IDLE = 0;
    private static final int STATE_STARTED = 1;
    private static final int STATE_FORMATING = 2;

    /**
     * Milliseconds that mTimeoutRunnable waits for the SD info reply before giving up.
     */
    private static final int TIME_OUT = 10 * 1000;// 10秒超时

    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.card_used_percent)
    TextView mTvUsed;
    @BindView(R.id.card_total_capacity)
    TextView mTvTotal;
    @BindView(R.id.card_used_percent_bar)
    ProgressBar mPbUsed;
    @BindView(R.id.tv_format)
    TextView tvFormat;

    private MediaAccountInfo mMediaAccountInfo;
    private QueryDeviceData mQueryDeviceData;
    private CameraParams mDoorbellParams;

    private int mState = STATE_IDLE;

    /**
     * Runs if no SD info arrives in time. It clears every pending callback and message on the
     * handler, not just itself, and closes the progress dialog.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacksAndMessages(null);
            hideProgressDialog();
        }
    };

    public static void start(Context context, QueryDeviceData queryDeviceData) {
        Intent intent = new Intent(context, VDBDeviceStorageActivity.class);
        intent.putExtra(DEVICE_DATE_KEY, queryDeviceData);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_device_storage;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText(R.string.vdb_title_device_storage);
        // mQueryDeviceData must be set before the MediaAccountInfo constructor and initView, since
        // both read it.
        mQueryDeviceData = getIntent().getParcelableExtra(DEVICE_DATE_KEY);
        mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData);

        initView();
        initData();
    }

    private void initData() {
        showProgressDialog(false);
        // Each request takes a new transaction from mTransactions so that onMediaResponse can
        // later match replies with isMyTransaction.
        VDBP2pUtils.getSdInfoEx(mTransactions.createTransaction(), mMediaAccountInfo);
        onStared();
    }

    private void initView() {
        mDoorbellParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);

        SDCardStateParam param = mDoorbellParams.getSdCardState();
        // Cached values are drawn only when both total and used are positive, which also keeps
        // refleshView from dividing by zero.
        if (param != null && (param.totalCapcity > 0 && param.usedCapcity > 0)) {
            // Divides by 1024 twice before passing the values on, because refleshView treats its
            // arguments as megabytes.
            int total = (int) (param.totalCapcity / 1024 / 1024);
            int used = (int) (param.usedCapcity / 1024 / 1024);
            refleshView(total, used);
        }
    }


    @OnClick(R.id.tv_format)
    public void onViewClicked() {

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTopIcon(R.drawable.format_warning_icon);
        builder.setMessage(R.string.vdb_setting_doorbell_device_format_warning);
        // Only the confirm button starts formatting; showing the dialog sends nothing to the
        // device.
        builder.setOnPositiveClickListener(R.string.confirm, new CustomDialog.OnClickListener() {
            @Override
            public boolean onClick(Dialog dialog, int which) {
                startFormat();
                return false;
            }
        });
        builder.show(false);
    }

    private void startFormat() {
        // Without device data there is no account to address, so this only logs and returns.
        if (mQueryDeviceData == null) {
            VDBAppLog.e("startFormat error, mQueryDeviceData == null");
            return;
        }

        // 格式化SD卡
        showProgressDialog(false);
        // The reply comes back through onMediaResponse as command type 1029 on this transaction.
        VDBP2pUtils.formatSD(mTransactions.createTransaction(), mMediaAccountInfo);
    }

    private void onStared() {
        VDBAppLog.i("onStared");
        mState = STATE_STARTED;
        handler.postDelayed(mTimeoutRunnable, TIME_OUT);
    }

    /**
     * Takes sizes in megabytes, and totalSize must be non-zero. For example, total 30720 and used
     * 7680 give 7680*100/30720 = 25, so the bar shows 25, the label reads "25%" and the capacity
     * reads 30720/1024 = "30.0GB". The percentage is truncated toward zero.
     */
    private void refleshView(long totalSize, long usedSize) {
        int usedPercent = (int) (usedSize * 100 / totalSize);
        mPbUsed.setProgress(usedPercent);

        // 总容量
        float capacity = totalSize / 1024f;
        String capacityStr = String.format("%.1f", capacity);
        mTvTotal.setText(capacityStr + "GB");

        mTvUsed.setText(usedPercent + "%");
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdcardInfo(SdCardEx sdCardEx) {
        // The reply has arrived, so the pending timeout is cancelled before the dialog is closed
        // here.
        handler.removeCallbacks(mTimeoutRunnable);
        hideProgressDialog();
        VDBAppLog.i("total: " + sdCardEx.total + " free: " + sdCardEx.free);
        // Used space is derived as total minus free, so total 1000 and free 250 give 750 used and
        // 75%. A total of zero or less leaves the view unchanged and avoids dividing by zero.
        if (sdCardEx.total > 0) {
            refleshView(sdCardEx.total, sdCardEx.total - sdCardEx.free);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // Events are ignored once the screen is closing.
        if (isFinishing()) {
            return;
        }

        if (response == null) return;
        if (response.mZMediaCom == null) return;

        // 判断是否本页面发出的指令
        if (mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {

            if (response.mZMediaCom.mCommandType == 1029) { // 格式化SD卡返回
                hideProgressDialog();
                if (response.isSuccess()) {
                    // After a successful format, the card info is queried again so the screen
                    // shows the new usage.
                    VDBP2pUtils.getSdInfoEx(mTransactions.createTransaction(), mMediaAccountInfo);
                } else {
                    // On failure only a toast appears, and the displayed usage stays as it was.
                    ToastUtils.show(this, getString(R.string.vdb_toast_sd_format_failed), 1);
                }
            }
        }
    }


}
