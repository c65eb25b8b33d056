/*
 * Shows the details of one floodlight camera, looked up by serial number in the cached device
 * data, and lets admin members check for a firmware upgrade and start it. A tap on check-update
 * sends a version request tagged with a fresh transaction. The reply comes back on the main thread
 * as a GetRomVersionVo or an ErrorVo. enableUpgrade then either reports that the firmware is
 * current or offers an update dialog. Confirming sends the upgrade command over the station
 * connection. The matching media response shows a locked dialog that opens the main camera tab
 * five seconds later. Each event handler checks mTransactions, so replies to requests made by
 * other screens are ignored.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.upgrade.event.GetRomVersionEvent;
import com.dortevex.battery.cam.upgrade.manager.FetchNetManager;
import com.dortevex.battery.cam.upgrade.model.RomVersionData;
import com.dortevex.battery.cam.upgrade.vo.GetRomVersionVo;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.ToastUtils;
import com.dortevex.cambase.vo.ErrorVo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Floodlight 的设备信息页面
 */

public class FloodlightDeviceInfoActivity extends BasicActivity {

    @BindView(R.id.toptip)
    ToptipsView mTopTipsView;

    @BindView(R.id.device_info_txt_sn)
    TextView mTvSn;
    /**
     * The rom version
     */
    @BindView(R.id.tv_firmware_version)
    TextView mTvFirmwareVersion;
    /**
     * The hardware version
     */
    @BindView(R.id.tv_hardware_version)
    TextView mTvHardwareVersion;
    /**
     * The device ip
     */
    @BindView(R.id.tv_ip_address)
    TextView mTvIpAddress;

    /**
     * The wifi MAC address
     */
    @BindView(R.id.device_info_txt_mac_address)
    TextView mMacAddress;

    @BindView(R.id.device_info_txt_equip_md)
    TextView mTvModel;
    @BindView(R.id.tv_check_update)
    TextView mTvCheckUpdate;

    /**
     * EXTRA_DEVICE_SN
     */
    public final static String EXTRA_DEVICE_SN = "com.dortevex.battery.cam.camera.ui.EXTRA_DEVICE_SN";
    /**
     * Key for the type extra; onCreate reads it with CAM_TYPE as the default.
     */
    private static final String EXTRA_TYPE = "EXTRA_TYPE";

    /**
     * cam type
     */
    public final static int CAM_TYPE = 100;
    /**
     * entry sensor type
     */
    public final static int ENTRY_SENSOR_TYPE = 200;

    /**
     * The camera device data
     */
    private QueryDeviceData mQueryDeviceData;
    /**
     * The station device data
     */
    private QueryStationData mQueryStationData;
    private int mType;
    /**
     * Launches the screen for the given serial number and type value.
     */
    public static void start(Context context, String deviceSn, int type) {
        Intent intent = new Intent(context, com.dortevex.battery.cam.floodlight.ui.FloodlightDeviceInfoActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, deviceSn);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_floodlight_device_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String deviceSn = getIntent().getStringExtra(EXTRA_DEVICE_SN);
        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(deviceSn);
        // The activity finishes when there is no device data or no station connection. doUpdate
        // later dereferences station_conn, so this check keeps that call safe from a null.
        if (mQueryDeviceData == null || mQueryDeviceData.station_conn == null) {
            MLog.i(TAG, "==CAMERA_SETTINGS_KEY is error!==");
            finish();
        } else {
            mQueryStationData = StationDataManager.getInstance().getStationData(mQueryDeviceData.station_sn);
            // Station data must exist as well; the return skips initView after finish.
            if (mQueryStationData == null) {
                MLog.i(TAG, "== station data is error!==");
                finish();
                return;
            }
            mType = getIntent().getIntExtra(EXTRA_TYPE, CAM_TYPE);
            initView();
        }
    }

    private void initView() {
        // Only an admin member sees the check-update action. A missing member record hides it too.
        if (mQueryDeviceData.member != null && mQueryDeviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADMIN) {
            mTvCheckUpdate.setVisibility(View.VISIBLE);
        } else {
            mTvCheckUpdate.setVisibility(View.GONE);
        }

        mTvModel.setText(R.string.floodlight_floodlight_cam);
        // A null or empty serial number is shown as an empty string.
        mTvSn.setText(TextUtils.isEmpty(mQueryDeviceData.device_sn) ? "" : mQueryDeviceData.device_sn);

        // Versions and the IP address are shown exactly as stored.
        mTvFirmwareVersion.setText(mQueryDeviceData.main_sw_version);
        mTvHardwareVersion.setText(mQueryDeviceData.main_hw_version);

        mTvIpAddress.setText(mQueryDeviceData.ip_addr);
        mMacAddress.setText(!TextUtils.isEmpty(mQueryDeviceData.wifi_mac) ? mQueryDeviceData.wifi_mac : "");
    }

    @OnClick(R.id.activity_camera_settings_back)
    void onBlackClick() {
        finish();
    }

    /**
     * 检测版本
     */
    @OnClick(R.id.tv_check_update)
    void onCheckUpdate() {
        fetchVersion();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse zMediaResponse) {

        // Responses that arrive while the activity is closing are ignored.
        if (isFinishing()) {
            return;
        }

        // Null responses and responses to transactions this screen did not create are dropped.
        if (zMediaResponse == null || zMediaResponse.mZMediaCom == null || !mTransactions.isMyTransaction(zMediaResponse.mZMediaCom.transaction)) {
            return;
        }

        switch (zMediaResponse.mZMediaCom.mCommandType) {

            // 设备升级命令
            case 1238:
                // The progress dialog opened by doUpdate is closed before the updating dialog
                // appears.
                hideProgressDialog();
                showUpdateFinishDialog();
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GetRomVersionVo getRomVersionVo) {
        // Only version replies to transactions created in fetchVersion are handled.
        if (!mTransactions.isMyTransaction(getRomVersionVo)) {
            return;
        }

        // The data may be null; enableUpgrade treats null as "up to date".
        enableUpgrade(getRomVersionVo.getResponse().data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo errorVo) {
        if (!mTransactions.isMyTransaction(errorVo)) {
            return;
        }

        // A failed request closes the progress dialog and shows the server error as a top tip.
        hideProgressDialog();
        if (errorVo != null) {
            mTopTipsView.show(MediaErrorCode.getServerErrorInfo(this, errorVo));
        }

    }

    private void fetchVersion() {
        if (null == mQueryDeviceData) {
            return;
        }

        // The progress dialog stays open until a version reply or an error for this transaction
        // arrives.
        showProgressDialog(true);

        GetRomVersionEvent fetchEvent = new GetRomVersionEvent();
        // A fresh transaction lets the onVo handlers recognise the reply as their own.
        fetchEvent.transaction = mTransactions.createTransaction();
        fetchEvent.device_type = "floodlight_ota_package";
        fetchEvent.sn = mQueryDeviceData.device_sn;
        FetchNetManager.getInstance().onEvent(fetchEvent);
    }


    private void enableUpgrade(RomVersionData data) {
        CameraParams params = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
        // The screen reports "up to date" when there is no data, when upgrade_flag is 0, or when
        // the device parameters show an upgrade already running. Example: upgrade_flag 1 with no
        // upgrade running opens the dialog showing rom_version_name.
        if (null == data || data.upgrade_flag == 0 || params.isCameraUpgradeNow()) {
            hideProgressDialog();
            ToastUtils.showLong(this, R.string.firmware_up_to_date);
        } else {
            showUpdateDialog(data.rom_version_name);
        }
    }


    /**
     * 显示更新的dialog
     */

    private void showUpdateDialog(String hubVersion) {
        new CustomDialog.Builder(this)
                .setMessage(getString(R.string.has_latest_version, hubVersion))
                .setOnPositiveClickListener(R.string.update, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        doUpdate();
                        return false;
                    }
                })
                .show();
    }


    private void doUpdate() {
        showProgressDialog(true);

        // The upgrade is sent through the station's connection details, which onCreate made sure
        // are present.
        MediaAccountInfo mediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn,
                mQueryDeviceData.station_conn.p2p_did, mQueryDeviceData.station_sn);

        // A new transaction is created so the upgrade reply passes the filter in onMediaResponse.
        ZmediaUtil.setHubUpgrade(mTransactions.createTransaction(), mediaAccountInfo);

    }

    private void showUpdateFinishDialog() {
        Dialog dialog = new CustomDialog.Builder(this)
                .setTitle(R.string.camera_is_updating)
                .setMessage(R.string.updating_tips)
                .setOnPositiveClickListener(null, null)
                .setOnNegativeClickListener(null, null)
                .create();

        // The dialog cannot be dismissed with back or an outside tap, so it stays up until the
        // delayed task closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        // 5秒后关闭弹窗并回到主页
        handler.postDelayed(new Runnable() {
            public void run() {
                // The dialog is dismissed before the main screen is started, so it is not left
                // attached to this window.
                dialog.dismiss();
                CamMainActivity.start(FloodlightDeviceInfoActivity.this, CamMainActivity.TAB_TYPE_CAMERA);
            }
        }, 5000);
    }

}
