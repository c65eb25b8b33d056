/*
 * Asks the user which light the doorbell shows and routes to the next step by that choice.
 * Meanwhile it checks in the background whether a hub is bound. onCreate sends a hub-check request
 * tagged with a new transaction. A VDBCheckHubVo for that transaction sets the hub flag to true,
 * and an ErrorVo for that reply type sets it to false; both results are also stored through
 * Doorbell.setIsHubBind. The flag then decides where the yellow-light choice leads.
 */
package com.dortevex.battery.cam.doorbell.binding.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.doorbell.Doorbell;
import com.dortevex.battery.cam.doorbell.binding.net.VDBBinderNetManager;
import com.dortevex.battery.cam.doorbell.binding.net.request.VDBCheckHubRequest;
import com.dortevex.battery.cam.doorbell.binding.vo.VDBCheckHubVo;
import com.dortevex.battery.cam.doorbell.ble.VDBBleManager;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBHelpActivity;
import com.dortevex.battery.cam.doorbell.utils.LocationUtil;
import com.dortevex.cambase.vo.ErrorVo;
import com.nortetia.roav.utils.ui.UIKit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * VDB-设备初始状态界面
 * <p>
 */
public class VDBDeviceInitStatusActivity extends BasicActivity {

    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Starts true, so a yellow-light tap made before the hub check answers goes to the reset
     * screen.
     */
    private boolean isHubBind = true;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, VDBDeviceInitStatusActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.vdb_title_doorbell_status);

        checkHub();
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_device_light_status;
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }

    /**
     * One handler serves four rows. Red and other open help pages directly, while cyan and yellow
     * pass through a fast-click guard first.
     */
    @OnClick({R.id.ll_cyan, R.id.ll_yellow, R.id.ll_red, R.id.ll_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_cyan:
                lightBlue();
                break;
            case R.id.ll_yellow:
                lightYellow();
                break;
            case R.id.ll_red:
                VDBHelpActivity.start(this, VDBHelpActivity.ID_LIGHT_STEADY_RED);
                break;
            case R.id.ll_other:
                // The number is passed to VDBHelpActivity unchanged.
                VDBHelpActivity.start(this, 114);
                break;
        }
    }

    private void lightYellow() {
        // Returns early when UIKit.isFastClick() reports true, so a rapid second tap opens
        // nothing.
        if (UIKit.isFastClick()) return;

        // With a hub bound the flow goes to reset. Otherwise a direct connection needs location
        // permission, location services and Bluetooth all enabled. Example: permission granted but
        // Bluetooth off sends the user to VDBDeviceOpenBluetoothActivity.
        if (isHubBind) {
            VDBDeviceResetActivity.start(this);
        } else {
            if (!LocationUtil.hasLocationPermission(this)
                    || !LocationUtil.isLocationServiceEnable(this)
                    || !VDBBleManager.getInstance().isBleEnable()) {
                // Each branch reports its own statistics event before it navigates.
                Statistics.report("doorbell_bt_set");
                VDBDeviceOpenBluetoothActivity.start(this);
            } else {
                Statistics.report("doorbell_sync_yes");
                VDBDeviceInitConnectActivity.start(this);
            }
        }
    }

    private void lightBlue() {
        if (UIKit.isFastClick()) return;
        // The cyan choice goes to reset whatever the hub flag holds.
        VDBDeviceResetActivity.start(this);
    }

    private void checkHub() {
        String snCode = Doorbell.getDeviceSn();
        String userId = AnkerAccountManager.getInstance().getUserId();
        // onVo later matches the transaction from mTransactions.createTransaction(), so only this
        // request's reply is accepted.
        VDBBinderNetManager.getInstance().onEvent(
                new VDBCheckHubRequest(mTransactions.createTransaction(), snCode, userId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(VDBCheckHubVo vo) {
        // Replies that belong to other transactions are ignored.
        if (!mTransactions.isMyTransaction(vo)) return;

        isHubBind = true;
        Doorbell.setIsHubBind(isHubBind);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(ErrorVo vo) {
        // An error whose vo_class names VDBCheckHubVo means the hub check failed. The flag turns
        // false and is stored the same way a success is.
        if (vo.vo_class.equals(VDBCheckHubVo.class.getName())) {
            isHubBind = false;
            Doorbell.setIsHubBind(isHubBind);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
