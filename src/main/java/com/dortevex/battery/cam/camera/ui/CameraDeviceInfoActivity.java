/*
 * Shows one device's details, looked up by the SN passed to start, and lets an admin check for and
 * start a firmware upgrade. onCreate loads the QueryDeviceData from DeviceDataManager and finishes
 * at once if it or its station_conn is missing; initView then fills the labels according to the
 * type extra. Tapping check update runs fetchVersion, whose reply arrives on the EventBus as
 * GetRomVersionVo or ErrorVo. enableUpgrade then either reports that the firmware is current or
 * offers an update dialog, and doUpdate sends the upgrade command, whose result comes back as a
 * ZMediaResponse. Each subscriber ignores events that mTransactions.isMyTransaction rejects.
 */
package com.dortevex.battery.cam.camera.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.CommonUtils;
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
import com.dortevex.cambase.util.TimeUtil;
import com.dortevex.cambase.util.ToastUtils;
import com.dortevex.cambase.vo.ErrorVo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备信息界面
 */
public class CameraDeviceInfoActivity extends BasicActivity {

    /**
     * Intent extra key for the device SN read in onCreate; EXTRA_TYPE carries one of the type
     * constants below.
     */
    public static final String EXTRA_DEVICE_SN = "com.dortevex.battery.cam.camera.ui.EXTRA_DEVICE_SN";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";

    @BindView(R.id.device_info_txt_sn)
    TextView mTxtSn;         // 设备SN
    @BindView(R.id.device_info_txt_subsystem_version_time)
    TextView mSubSysVerTime; // 子系统版本获取时间
    @BindView(R.id.device_info_txt_system_version_time)
    TextView mSysVerTime;    // 主系统版本获取时间
    @BindView(R.id.device_info_txt_subsystem_name)
    TextView mSubSystemName; // 子系统名称
    @BindView(R.id.device_info_txt_mac_address)
    TextView mMacAddress;    // mac地址
    @BindView(R.id.device_info_txt_equip_md)
    TextView mModel;         // 设备型号
    @BindView(R.id.device_info_txt_subsystem_version)
    TextView mSubSysVer;     // 子系统版本
    @BindView(R.id.device_info_txt_system_version)
    TextView mSysVer;        // 主系统版本
    @BindView(R.id.activity_device_info_mac_layout)
    LinearLayout mMacLayout; // mac地址layout
    @BindView(R.id.activity_device_info_ip)
    LinearLayout mIPLayout;
    @BindView(R.id.device_info_txt_ip)
    TextView mTvIP;
    @BindView(R.id.tv_device_info_sys_ver)
    TextView mTxtSysVer;
    @BindView(R.id.toptip)
    ToptipsView mTopTipsView;
    @BindView(R.id.activity_device_info_sub_layout)
    LinearLayout mSubLayout;
    @BindView(R.id.tv_check_update)
    TextView mTvCheckUpdate;

    private QueryDeviceData mQueryDeviceData;
    private int mType;
    /**
     * initView treats any value other than ENTRY_SENSOR_TYPE or DOORBELL_TYPE as a camera;
     * CAM_TYPE is also the default when the extra is missing.
     */
    public static final int CAM_TYPE = 100, ENTRY_SENSOR_TYPE = 200, DOORBELL_TYPE = 400;

    /**
     * 启动该页面
     *
     * @param context
     */
    public static void start(Context context, String deviceSN, int type) {
        // The type goes into the intent so that initView can choose its layout after onCreate has
        // found the device data.
        Intent intent = new Intent(context, CameraDeviceInfoActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, deviceSN);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String deviceSN = getIntent().getStringExtra(EXTRA_DEVICE_SN);
        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(deviceSN);
        // 判断下数据存不存在，是否需要finish以下, 报错
        if (mQueryDeviceData != null && mQueryDeviceData.station_conn != null) {
            mType = getIntent().getIntExtra(EXTRA_TYPE, CAM_TYPE);
            initView();
        } else {
            MLog.i(TAG, "==CAMERA_SETTINGS_KEY is error!==");
            finish();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_device_info_layout;
    }

    private void initView() {
        // Entry sensor: the sub row shows the hardware version, and the MAC row and update check
        // are hidden.
        if (mType == ENTRY_SENSOR_TYPE) {
            mSubSystemName.setText(R.string.hardware_version);
            mTxtSysVer.setText(R.string.common_firmware_version);
            mMacLayout.setVisibility(View.GONE);
            mModel.setText(R.string.cam_setting_entry_sensor);
            mSubSysVer.setText(TextUtils.isEmpty(mQueryDeviceData.main_hw_version) ? "" : mQueryDeviceData.main_hw_version);
            mTvCheckUpdate.setVisibility(View.GONE);
        } else if (mType == DOORBELL_TYPE) {
            mTxtSysVer.setText(R.string.software_version);
            mSubSystemName.setText(R.string.firmware_version);
            if (TextUtils.isEmpty(mQueryDeviceData.device_model)) {
                mModel.setText(R.string.vdb_setting_doorbell_device_info_model);
            } else {
                mModel.setText(mQueryDeviceData.device_model);
            }
            mTvCheckUpdate.setVisibility(View.GONE);
            mSubLayout.setVisibility(View.GONE);
            mIPLayout.setVisibility(View.VISIBLE);
            mTvIP.setText(mQueryDeviceData.ip_addr);
        } else {
            mTxtSysVer.setText(R.string.software_version);
            mSubSystemName.setText(R.string.firmware_version);
            mMacLayout.setVisibility(View.GONE);
            mModel.setText(R.string.cam_setting_eufy_cam);
            mSubSysVer.setText(TextUtils.isEmpty(mQueryDeviceData.sec_sw_version) ? "" : mQueryDeviceData.sec_sw_version);
            if (mQueryDeviceData.member != null && mQueryDeviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADMIN) {
                mTvCheckUpdate.setVisibility(View.VISIBLE);
            } else {
                mTvCheckUpdate.setVisibility(View.GONE);
            }
        }
        // Rows shared by all types; null or empty values show as empty text.
        mTxtSn.setText(TextUtils.isEmpty(mQueryDeviceData.device_sn) ? "" : mQueryDeviceData.device_sn);
        mSysVer.setText(TextUtils.isEmpty(mQueryDeviceData.main_sw_version) ? "" : mQueryDeviceData.main_sw_version);

        if (mType != ENTRY_SENSOR_TYPE) {
            // The times are in seconds and are converted to milliseconds with 1000L so the product
            // is a long; a value near 1.6 billion times 1000 would overflow int. Zero or negative
            // times show as empty text, and entry sensors skip both rows.
            mSubSysVerTime.setText((mQueryDeviceData.sec_sw_time <= 0 ? "" : TimeUtil.getDateToString(mQueryDeviceData.sec_sw_time * 1000L)));
            mSysVerTime.setText((mQueryDeviceData.main_sw_time <= 0 ? "" : TimeUtil.getDateToString(mQueryDeviceData.main_sw_time * 1000L)));
        }
        // Set for every type, although the MAC row is hidden for entry sensors and cameras.
        mMacAddress.setText(TextUtils.isEmpty(mQueryDeviceData.wifi_mac) ? "" : mQueryDeviceData.wifi_mac);
    }

    @OnClick(R.id.common_back)
    void onBlackClick() {
        finish();
    }

    @OnClick(R.id.tv_check_update)
    void onCheckUpdate() {
        fetchVersion();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // 防空处理
        if (isFinishing() || response == null || response.mZMediaCom == null) {
            return;
        }
        //检查transaction
        if (!mTransactions.isMyTransaction(response.mZMediaCom.transaction))
            return;

        // Only the case commented as the upgrade command is handled; every other command type is
        // ignored.
        switch (response.mZMediaCom.mCommandType) {
            // 升级指令
            case 1238:
                hideProgressDialog();
                if (response.isSuccess()) {
                    showUpdateFinishDialog();
                } else {
                    // The failure text is chosen from mIntRet together with the device's
                    // device_type.
                    mTopTipsView.show(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, mQueryDeviceData.device_type), getResources().getDrawable(R.drawable.error_icon));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GetRomVersionVo vo) {
        // EventBus picks this overload or the ErrorVo one by the event's type; both accept only
        // transactions from this activity.
        if (!mTransactions.isMyTransaction(vo))
            return;
        enableUpgrade(vo.getResponse().data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo))
            return;
        // Hides the progress dialog shown by either fetchVersion or doUpdate, because an error can
        // answer either request.
        hideProgressDialog();
        if (vo != null) {
            mTopTipsView.show(MediaErrorCode.getServerErrorInfo(this, vo));
        }
    }

    private void fetchVersion() {
        if (mQueryDeviceData == null) {
            return;
        }
        // Stays visible until enableUpgrade or the ErrorVo handler hides it.
        showProgressDialog(true);
        GetRomVersionEvent event = new GetRomVersionEvent();
        // A fresh transaction, so that onVo accepts the reply to this request.
        event.transaction = mTransactions.createTransaction();
        event.device_type = "ota_pakage";
        // A missing station_sn is sent as an empty string.
        event.sn = TextUtils.isEmpty(mQueryDeviceData.station_sn) ? "" : mQueryDeviceData.station_sn;
        event.device_sn = mQueryDeviceData.device_sn;
        FetchNetManager.getInstance().onEvent(event);
    }

    /**
     * 检查rom版本
     */
    private void enableUpgrade(RomVersionData data) {
        hideProgressDialog();
        CameraParams cameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
        // Reports that the firmware is current when no data came back, upgrade_flag is 0, or
        // CameraParams reports isCameraUpgradeNow; only otherwise is the update dialog shown.
        if ((data == null || data.upgrade_flag == 0 || cameraParams.isCameraUpgradeNow())) {
            ToastUtils.showLong(this, R.string.firmware_up_to_date);
        } else {
            // 需要升级
            showUpdateDialog(data.rom_version_name);
        }
    }

    private void showUpdateDialog(String version) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        // Only a positive button is set; choosing update calls doUpdate, which shows its own
        // progress dialog.
        builder.setMessage(getString(R.string.has_latest_version, version))
                .setOnPositiveClickListener(R.string.update, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int position) {
                        doUpdate();
                        return false;
                    }
                })
                .show();
    }

    private void doUpdate() {
        showProgressDialog(true);
        // station_conn is non-null here because onCreate finishes the activity without it.
        MediaAccountInfo accountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn, mQueryDeviceData.station_conn.p2p_did, mQueryDeviceData.station_sn);
        // The new transaction lets onMediaResponse match the upgrade result to this request.
        ZmediaUtil.setHubUpgrade(mTransactions.createTransaction(), accountInfo);
    }

    private void showUpdateFinishDialog() {
        CommonUtils.showCommonToast(this, getString(R.string.upgrade_click_112_tip));
        // Waits 5000 ms after the toast, then opens the main activity on the camera tab.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CamMainActivity.start(CameraDeviceInfoActivity.this, CamMainActivity.TAB_TYPE_CAMERA);
            }
        }, 5000);
    }
}
