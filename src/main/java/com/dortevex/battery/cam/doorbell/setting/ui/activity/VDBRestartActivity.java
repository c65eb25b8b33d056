/*
 * Asks the user to confirm a doorbell restart, sends the reboot request over Bluetooth LE and
 * reports the outcome in a dialog. Confirming schedules a delayed check and sends the request. A
 * BleRebootVo event received on the main thread marks success and shows the restarting dialog. If
 * no event has arrived when the check runs, the failure dialog is shown instead. The button on
 * either dialog returns to the settings screen.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.doorbell.ble.VDBBleManager;
import com.dortevex.battery.cam.doorbell.ble.vo.BleRebootVo;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.setting.ui.ImageDialog;
import com.nortetia.roav.utils.ui.UIKit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 门铃重启页面
 */

public class VDBRestartActivity extends BasicActivity {
    private static final int RESTART_TIME_OUT = 10000;   // 重启超时时间,10s
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_doorbell)
    ImageView ivDoorbell;

    /**
     * onVo sets this flag and the delayed check reads it; its value decides whether the timeout
     * shows the failure dialog or does nothing.
     */
    private boolean restartSuccess = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, VDBRestartActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_restart_doorbell;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.vdb_title_restart_doorbell);
        initView();
    }

    private void initView() {
        // The GIF is decoded with Glide and cached on disk in its transformed form.
        Glide.with(this)
                .asGif()
                .load(R.drawable.vdb_doorbell_reset_device)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivDoorbell);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(BleRebootVo vo) {
        VDBAppLog.d("onVo: BleRebootVo");
        restartSuccess = true;
        new ImageDialog.Builder(this)
                .isSingleButton(true)
                .setIcon(R.drawable.vdb_icon_device_restart)
                .setSingleButton(getResources().getString(R.string.vdb_dialog_got_it), view -> goSettingActivity())
                .setTitle(R.string.vdb_dialog_restarting, R.color.color_17C25F)
                .setMessage(R.string.vdb_dialog_restarting_tip)
                .create().show();
    }

    private void deviceRestartFailed() {
        new ImageDialog.Builder(this)
                .isSingleButton(true)
                .setIcon(R.drawable.vdb_icon_device_restart_failed)
                .setSingleButton(getResources().getString(R.string.vdb_dialog_got_it), view -> goSettingActivity())
                .setTitle(R.string.vdb_dialog_restart_failed, R.color.color_ff5050)
                .setMessage(R.string.vdb_dialog_restart_failed_tip)
                .create().show();
    }

    private void goSettingActivity() {
        // CLEAR_TOP combined with SINGLE_TOP brings an existing settings activity to the front,
        // finishes the screens above it, including this one, and hands the intent to that instance
        // instead of recreating it.
        Intent intent = new Intent(VDBRestartActivity.this, VDBSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btn_yes)
    public void onViewClicked() {
        // Repeated fast taps return before another timeout is scheduled or another request is
        // sent.
        if (UIKit.isFastClick()) {
            return;
        }
        // If no reboot event arrives within RESTART_TIME_OUT, 10000 ms, the failure dialog
        // appears. If the event comes earlier, the check finds the flag set and shows nothing.
        handler.postDelayed(() -> {
            if (!restartSuccess) {
                deviceRestartFailed();
            }
        }, RESTART_TIME_OUT);

        // The flag is reset on every confirm so that a success from an earlier attempt cannot hide
        // this attempt's timeout.
        restartSuccess = false;
        VDBBleManager.getInstance().sendRebootRequest();
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back does not simply finish this screen. It starts VDBRestartFlashActivity with
        // CLEAR_TOP, which finishes the screens above it when it is already in the task.
        Intent intent = new Intent(this, VDBRestartFlashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


}
