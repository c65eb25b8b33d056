/*
 * Final screen of adding a chime, whose continue button branches on whether it was reached while
 * binding a device or from the settings. In the bind flow it opens a firmware update when the
 * current doorbell's data is found and flagged for one, and otherwise opens the main screen. From
 * settings it returns to VDBSettingActivity and clears the screens above it. The flag comes from
 * the intent in onCreate, and a missing extra counts as the settings flow.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.doorbell.Doorbell;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.main.CamMainActivity;

public class VDBChimeAddDoneActivity extends BasicActivity {


    /**
     * 当前流程是绑定流程还是主页面chime设置流程
     */
    public static final String KEY_IS_BIND = "is_bind";

    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_continue)
    TextView btnConnect;

    private boolean isBindFlow;

    /**
     * @param isBindFlow 流程：绑定还是doorbell主页面chime添加
     */
    public static void start(Activity from, boolean isBindFlow) {

        Intent it = new Intent(from, VDBChimeAddDoneActivity.class);

        it.putExtra(KEY_IS_BIND, isBindFlow);

        from.startActivity(it);
    }


    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_chime_add_done;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText(R.string.vdb_title_add_chime);

        if (getIntent() != null) {
            isBindFlow = getIntent().getBooleanExtra(KEY_IS_BIND, false);
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btn_continue)
    public void onViewClicked() {

        // Only the settings branch finishes this screen.
        if (isBindFlow) {

            VDBAppLog.i("need firmware upgrade: " + Doorbell.isFirmwareNeedUpdate);

            QueryDeviceData devcieData = DeviceDataManager.getInstance().
                    getDeviceData(Doorbell.getDeviceSn());

            // Both the device data and the update flag are required; without device data the bind
            // flow goes straight to the main screen.
            if (null != devcieData && Doorbell.isFirmwareNeedUpdate) {

                VDBFirmwareUpdateActivity.start(this, devcieData.device_sn, true);

            } else {

                CamMainActivity.start(this, 0);
            }


        } else {

            Intent it = new Intent(VDBChimeAddDoneActivity.this, VDBSettingActivity.class);
            // CLEAR_TOP returns to an existing settings screen and drops the screens above it, and
            // this one also finishes itself.
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(it);
            finish();

        }
    }

    @OnClick(R.id.btn_no)
    public void onBtnNo() {

        VDBHelpActivity.start(this, 107);
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }
}
