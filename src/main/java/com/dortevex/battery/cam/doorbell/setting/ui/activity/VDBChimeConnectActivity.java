/*
 * Shows the add-chime connect step for the doorbell whose serial arrives in the intent, in either
 * a normal flow or a bind flow. In the bind flow it hides back and skip, ignores back presses,
 * requests the firmware version and posts an MQTT connect event. The version reply or its error is
 * matched by transaction and enables skip. A successful reply also sets the shared
 * Doorbell.isFirmwareNeedUpdate flag, which onSkipClick reads to choose between the firmware
 * update screen and the main screen. Continue sends the chime bind command when device data was
 * found, then always opens the add-done screen with the flow flag.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.doorbell.Doorbell;
import com.dortevex.battery.cam.doorbell.config.DoorbellConfig;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.mqtt.event.EventConnectMqtt;
import com.dortevex.battery.cam.doorbell.p2p.P2PCommandType;
import com.dortevex.battery.cam.doorbell.p2p.model.P2PModel;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.upgrade.event.GetRomVersionEvent;
import com.dortevex.battery.cam.upgrade.manager.FetchNetManager;
import com.dortevex.battery.cam.upgrade.model.RomVersionData;
import com.dortevex.battery.cam.upgrade.vo.GetRomVersionVo;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.vo.ErrorVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VDBChimeConnectActivity extends BasicActivity
{
    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_continue)
    TextView btnConnect;
    @BindView(R.id.tv_cancel)
    TextView tvSkip;
    /**
     * Serial read from KEY_DEVICE_SN; it is also sent as the sn of the firmware version request.
     */
    private String mDeviceSn;
    /**
     * Looked up once in onCreate; when null, continue skips the bind command but still moves on.
     */
    private QueryDeviceData mQueryDeviceData;
    private MediaAccountInfo mMediaAccountInfo;

    public static final String KEY_DEVICE_SN = "device_sn";
    public static final String KEY_IS_BIND = "is_bind";
    /**
     * True only when started through the three-argument start with isBind true; the two-argument
     * start leaves the extra unset, so getBooleanExtra falls back to false.
     */
    private boolean isBindFlow;

    public static void start(Activity activity, String deviceSn)
    {
        Intent intent = new Intent(activity, VDBChimeConnectActivity.class);
        intent.putExtra(KEY_DEVICE_SN, deviceSn);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String deviceSn, boolean isBind)
    {
        Intent intent = new Intent(activity, VDBChimeConnectActivity.class);
        intent.putExtra(KEY_DEVICE_SN, deviceSn);
        intent.putExtra(KEY_IS_BIND, isBind);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.vdb_title_add_chime);
        if(getIntent() != null)
        {
            mDeviceSn = getIntent().getStringExtra(KEY_DEVICE_SN);
            isBindFlow = getIntent().getBooleanExtra(KEY_IS_BIND, false);
        }

        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(mDeviceSn);

        if(isBindFlow)
        {
            imgBack.setVisibility(View.GONE);
            tvSkip.setVisibility(View.GONE);
            tvSkip.setText(getString(R.string.vdb_device_detect_zone_set_skip));
            // Skip stays disabled until onVo or onError handles the version request, and
            // onSkipClick ignores clicks while it is disabled.
            tvSkip.setEnabled(false);
            checkUpdate();
            connectMqtt();
        }else {
            tvSkip.setVisibility(View.GONE);
        }

    }

    private void checkUpdate()
    {
        GetRomVersionEvent getRomVersionEvent = new GetRomVersionEvent();
        // The transaction is recorded so onVo and onError can drop replies to other requests
        // arriving on the shared event bus.
        getRomVersionEvent.transaction = mTransactions.createTransaction();
        getRomVersionEvent.device_type = DoorbellConfig.UPDATE_DEVICE_TYPE_DOORBELL;
        getRomVersionEvent.sn = mDeviceSn;
        FetchNetManager.getInstance().onEvent(getRomVersionEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GetRomVersionVo vo)
    {
        if(!mTransactions.isMyTransaction(vo.transaction()))
        {
            return;
        }

        RomVersionData versionData = vo.getResponse().data;
        // Example: data present with force_upgrade true sets the flag to true; null data or
        // force_upgrade false sets it to false. The flag is static and is read later by
        // onSkipClick.
        Doorbell.isFirmwareNeedUpdate = versionData != null && versionData.force_upgrade;
        if(isBindFlow)
        {
            tvSkip.setEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(ErrorVo vo)
    {
        if(!mTransactions.isMyTransaction(vo.transaction))
        {
            return;
        }

        // Only a failed version request is handled; other failures on this transaction are
        // ignored, and Doorbell.isFirmwareNeedUpdate keeps whatever value it already held.
        if(GetRomVersionVo.class.getName().equals(vo.vo_class))
        {
            VDBAppLog.i("get romVersion failed! do not need to upgrade firmware");
            if(isBindFlow)
            {
                tvSkip.setEnabled(true);
            }
        }
    }
    @Override
    protected int getLayout()
    {
        return R.layout.vdb_activity_chime_connect;
    }

    /**
     * Posts a connect request on the default event bus; the subscriber for EventConnectMqtt does
     * the work.
     */
    private static void connectMqtt()
    {
        EventBus.getDefault().post(new EventConnectMqtt());
    }

    /**
     * Sends the chime bind request (P2P command 1007) to the doorbell.
     */
    private void sendChimeBindRequest()
    {
        ZmediaUtil.sendDoorbellCommand(mTransactions.createTransaction(), mMediaAccountInfo,
                new P2PModel<>(P2PCommandType.COMMAND_CHIME_BIND));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @OnClick({ R.id.btn_continue })
    public void onViewClicked()
    {
        if(mQueryDeviceData != null)
        {
            // Rebuilt from the device data on each click and stored in the field that
            // sendChimeBindRequest reads, so it must be set before that call.
            mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData);
            sendChimeBindRequest();
        }

        // Reached whether or not device data was found and the bind command was sent.
        VDBChimeAddDoneActivity.start(this, isBindFlow);
    }

    @OnClick(R.id.tv_help)
    public  void onHelp() {
        VDBHelpActivity.start(this, 105);
    }

    @OnClick(R.id.tv_cancel)
    public  void onSkipClick() {
        if(!tvSkip.isEnabled())
        {
            return;
        }

        // With an update flagged, the firmware update screen opens for the serial from
        // Doorbell.getDeviceSn with true as the third argument; otherwise the main screen opens
        // with 0.
        if(Doorbell.isFirmwareNeedUpdate)
        {
            VDBFirmwareUpdateActivity.start(this, DeviceDataManager.getInstance().getDeviceData(Doorbell.getDeviceSn()).device_sn, true);
        }else
        {
            CamMainActivity.start(this, 0);
        }
    }

    @OnClick({R.id.img_back})
    public void onBack()
    {
        onBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        // Swallowed in the bind flow, which also covers the hidden back button because onBack
        // routes here.
        if(isBindFlow)
        {
            return;
        }
        super.onBackPressed();
    }
}
