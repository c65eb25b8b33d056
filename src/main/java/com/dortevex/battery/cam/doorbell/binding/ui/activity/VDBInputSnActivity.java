/*
 * Lets the user type a doorbell setup code by hand and checks it with the server before
 * installation continues. A valid entry is exactly 20 characters: the first 16 become deviceSn and
 * the last 4 become mac. checkDevice posts a check request tagged with a new transaction, and the
 * reply comes back through the EventBus handlers onVo or onError on the main thread. Both handlers
 * drop events that do not belong to this activity's transactions. They then write deviceSn, mac
 * and a hub-bind flag into the static Doorbell state and open the install-video screen. The one
 * exception is error code 20000, which shows a "device not found" dialog offering help or a retry
 * instead.
 */
package com.dortevex.battery.cam.doorbell.binding.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.doorbell.Doorbell;
import com.dortevex.battery.cam.doorbell.binding.net.VDBBinderNetManager;
import com.dortevex.battery.cam.doorbell.binding.net.request.VDBCheckHubRequest;
import com.dortevex.battery.cam.doorbell.binding.view.InputSnEditText;
import com.dortevex.battery.cam.doorbell.binding.vo.VDBCheckHubVo;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.setting.ui.ImageDialog;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBHelpActivity;
import com.dortevex.battery.cam.guard.utils.ToastUtils;
import com.dortevex.cambase.vo.ErrorVo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VDBInputSnActivity extends BasicActivity {

    /**
     * 序列号无效
     */
    public static final int CODE_INVALIDE_SN = 20000;

    /**
     * 门铃序列号长度
     */
    private static final int DOORBELL_SN_LENGTH = 20;

    @BindView(R.id.et_sn)
    InputSnEditText etSn;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Each reply overwrites this before publishing it to Doorbell, so the initial true value is
     * never what gets stored.
     */
    private boolean isHubBind = true;
    /**
     * deviceSn and mac are set together in onViewClicked, then read by the retry button and both
     * reply handlers.
     */
    private String deviceSn;
    private String mac;

    public static void start(Context context) {
        Intent intent = new Intent(context, VDBInputSnActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.vdb_title_doorbell_setup_code);
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_input_sn;
    }

    @OnClick(R.id.btn_continue)
    public void onViewClicked() {
        String sn = etSn.getContent();
        // For example, a 19- or 21-character entry only shows a toast, and no request is sent.
        if (sn.length() != DOORBELL_SN_LENGTH) {
            ToastUtils.showLongToast("error sn");
        } else {
            // For a 20-character entry, indices 0–15 become deviceSn and indices 16–19 (four
            // characters) become mac.
            deviceSn = sn.substring(0, 16);
            mac = sn.substring(16);
            VDBAppLog.d("deviceSn: " + deviceSn + "mac: " + mac);
            checkDevice(deviceSn);
        }
    }

    /**
     * 设备不存在
     */
    private void deviceNotExist() {
        ImageDialog.Builder builder = new ImageDialog.Builder(this);
        builder.setIcon(R.drawable.vdb_icon_sn_not_exist);
        builder.setTitle(R.string.vdb_device_sn_not_exist);
        builder.setMessage(R.string.vdb_device_sn_not_exist_help);
        builder.setLeftButton(getResources().getString(R.string.vdb_dialog_get_help), v -> {
            VDBHelpActivity.start(VDBInputSnActivity.this, 87);
        });
        builder.setRightButton(getResources().getString(R.string.vdb_dialog_retry), v -> {
            // retry
            checkDevice(deviceSn);
        });
        Dialog dialog = builder.create();
        dialog.show();
    }


    private void checkDevice(String sn) {
        // The progress dialog stays up until a matching reply arrives, either a VDBCheckHubVo or
        // an ErrorVo whose vo_class names VDBCheckHubVo.
        showProgressDialog();
        String userId = AnkerAccountManager.getInstance().getUserId();
        // The transaction created here is the one that isMyTransaction later matches, so the
        // handlers skip replies to requests made elsewhere.
        VDBBinderNetManager.getInstance().onEvent(new VDBCheckHubRequest(mTransactions.createTransaction(), sn, userId));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(VDBCheckHubVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        hideProgressDialog();
        isHubBind = true;
        Doorbell.setIsHubBind(isHubBind);
        Doorbell.setDeviceSn(deviceSn);
        Doorbell.setDeviceBle(mac);
        VDBDeviceInstallVideoActivity.start(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        // Errors from other request types that share this activity's transactions are ignored
        // here.
        if (vo.vo_class.equals(VDBCheckHubVo.class.getName())) {
            hideProgressDialog();
            if (vo.code == CODE_INVALIDE_SN) {
                deviceNotExist();
            } else {
                // Any failure other than an invalid serial is treated as "not bound to a hub", and
                // setup continues the same way as on success.
                isHubBind = false;
                Doorbell.setIsHubBind(isHubBind);
                Doorbell.setDeviceSn(deviceSn);
                Doorbell.setDeviceBle(mac);
                VDBDeviceInstallVideoActivity.start(this);
            }
        }

    }

    @OnClick(R.id.img_back)
    void onBack() {
        onBackPressed();
    }
}
