/*
 * Shows and changes doorbell video settings: HDR and distortion-correction switches, a video
 * quality level chosen in a dialog, and a record quality label whose row opens
 * VDBRecordQualityActivity. The device record passed in is used only for its serial; the current
 * record comes from DeviceDataManager and is wrapped in CameraParams, which feeds the initial view
 * state and receives confirmed changes. Each change is sent as a P2PModel through ZmediaUtil with
 * a new transaction, and onMediaResponse handles this screen's 1700 replies by their inner
 * commandType. A switch tag of false marks the next change as a revert so it sends nothing.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.p2p.P2PCommandType;
import com.dortevex.battery.cam.doorbell.p2p.VDBP2PConstant;
import com.dortevex.battery.cam.doorbell.p2p.model.P2PModel;
import com.dortevex.battery.cam.doorbell.setting.model.HdrMode;
import com.dortevex.battery.cam.doorbell.setting.model.RecordQuality;
import com.dortevex.battery.cam.doorbell.setting.model.VideoQualityMode;
import com.dortevex.battery.cam.doorbell.setting.ui.VideoQualityDialog;
import com.dortevex.battery.cam.doorbell.utils.VersionUtil;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VDBVideoQualityActivity extends BasicActivity {

    private static final String KEY_DEVICE_DATA = "QueryDeviceData";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_record_quality_level)
    TextView tvRecordQualityLevel;
    @BindView(R.id.sw_hdr)
    Switch swHdr;
    @BindView(R.id.sw_correction)
    Switch swCorrection;
    @BindView(R.id.tv_quality_level)
    TextView tvQualityLevel;
    @BindView(R.id.ll_record_quality)
    LinearLayout llRecordQuality;

    private MediaAccountInfo mMediaAccountInfo;
    private QueryDeviceData mQueryDeviceData;

    /**
     * Holds the HDR state last requested, not last confirmed; the reply handler stores it on
     * success and flips the switch to its opposite on failure.
     */
    private boolean isHdrOpen = false;
    // 畸变校正
    private boolean isDistortionOpen = false;

    /**
     * Level in codes 0 to 3 as read by setQualityText; it changes only when the device confirms a
     * new level.
     */
    private int mVideoQuality;
    private CameraParams mDoorbellParams;

    public static void start(Context context, QueryDeviceData queryDeviceData) {
        Intent intent = new Intent(context, VDBVideoQualityActivity.class);
        intent.putExtra(KEY_DEVICE_DATA, queryDeviceData);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_video_quality;
    }

    /**
     * initView reads mDoorbellParams and mQueryDeviceData, so initData must run before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.vdb_title_video_quality);
        initData();
        initView();

    }

    private void initData() {
        // Only the serial of the passed record is used; settings come from the record
        // DeviceDataManager holds for that serial, and a mode value of 1 means on.
        if (null != getIntent() && null != getIntent().getParcelableExtra(KEY_DEVICE_DATA)) {
            QueryDeviceData queryDeviceData = getIntent().getParcelableExtra(KEY_DEVICE_DATA);
            mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(queryDeviceData.device_sn);
            mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn,
                    mQueryDeviceData.station_conn.p2p_did,
                    mQueryDeviceData.station_conn.station_sn,
                    mQueryDeviceData.device_sn, mQueryDeviceData.device_name, mQueryDeviceData.device_channel);
            mDoorbellParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
            isHdrOpen = mDoorbellParams.getDoorbellHdrMode() == 1;
            isDistortionOpen = mDoorbellParams.getDoorbellDistortionMode() == 1;
            mVideoQuality = mDoorbellParams.getDoorbellVideoQuality();
        }
    }

    private void initView() {
        // Each switch gets its stored state before its listener is attached, so this initial
        // setChecked sends no command.
        swHdr.setChecked(isHdrOpen);
        swHdr.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A tag of false means the change is a revert after a failed reply: the tag is reset
            // to true and nothing is sent. A null tag, as before any reply, lets the change
            // through.
            if (swHdr.getTag() != null && !((boolean) swHdr.getTag())) {
                swHdr.setTag(true);
                return;
            }
            setDeviceHdr(isChecked);
        });
        swCorrection.setChecked(isDistortionOpen);
        swCorrection.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (swCorrection.getTag() != null && !((boolean) swCorrection.getTag())) {
                swCorrection.setTag(true);
                return;
            }
            setDeviceDistortionCorrection(isChecked);
        });
        setQualityText(mVideoQuality);
        int doorbellRecordQuality = mDoorbellParams.getDoorbellRecordQuality();
        // The record quality row is hidden when the firmware version does not support the setting,
        // but its label is still filled.
        boolean support = VersionUtil.currentFirmwareSupportRecordQualitySetting(mQueryDeviceData.main_sw_version);
        if (!support) {
            llRecordQuality.setVisibility(View.GONE);
        } else {
            llRecordQuality.setVisibility(View.VISIBLE);
        }
        setRecordQualityText(doorbellRecordQuality);
    }


    /**
     * isHdrOpen is set before sending so the reply handler knows which state was requested; 1
     * turns HDR on and 0 off.
     */
    private void setDeviceHdr(boolean isOpen) {
        showProgressDialog(false);
        this.isHdrOpen = isOpen;
        ZmediaUtil.sendDoorbellCommand(mTransactions.createTransaction(),
                mMediaAccountInfo, new P2PModel<>(P2PCommandType.COMMAND_ENABLE_HDR, new HdrMode(isOpen ? 1 : 0)));
    }

    /**
     * HdrMode also carries the distortion flag, with the same 1 for on and 0 for off.
     */
    private void setDeviceDistortionCorrection(boolean isOpen) {
        showProgressDialog(false);
        this.isDistortionOpen = isOpen;
        ZmediaUtil.sendDoorbellCommand(mTransactions.createTransaction(),
                mMediaAccountInfo, new P2PModel<>(P2PCommandType.COMMAND_VIDEO_DISTORTIONCORRECTION, new HdrMode(isOpen ? 1 : 0)));
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * The quality row opens the selection dialog; the record quality row opens
     * VDBRecordQualityActivity for this device.
     */
    @OnClick({R.id.ll_record_quality, R.id.ll_hdr, R.id.ll_quality})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_quality:
                showVideoQualityDialog();
                break;
            case R.id.ll_record_quality:
                VDBRecordQualityActivity.start(this, mQueryDeviceData);
                break;
        }
    }

    // 视频画质设置
    private void sendVideoQuality(int quality) {
        // mVideoQuality is not touched here; the label and stored level change only in the
        // COMMAND_VIDEO_QUALITY reply.
        showProgressDialog();
        VideoQualityMode model = new VideoQualityMode(quality);
        ZmediaUtil.sendDoorbellCommand(mTransactions.createTransaction(), mMediaAccountInfo,
                new P2PModel<>(P2PCommandType.COMMAND_VIDEO_QUALITY, model));
    }

    /**
     * 保存视频画质
     */
    private void saveQuality(int quality) {
        // Writes the level into CameraParams and hands the device record to
        // DeviceDataManager.updateDevice.
        mDoorbellParams.setDoorbellVideoQuality(quality);
        DeviceDataManager.getInstance().updateDevice(mQueryDeviceData, true);
    }

    private void setQualityText(int quality) {
        String text = "";
        // Codes 0 to 3 map to auto, low, medium and high; any other code leaves the label empty.
        switch (quality) {
            case 0:
                text = getString(R.string.vdb_title_video_quality_auto);
                break;
            case 1:
                text = getString(R.string.vdb_title_video_quality_low);
                break;
            case 2:
                text = getString(R.string.vdb_title_video_quality_medium);
                break;
            case 3:
                text = getString(R.string.vdb_title_video_quality_high);
                break;
            default:
                break;
        }
        tvQualityLevel.setText(text);
    }

    /**
     * 设置录制画质
     */
    private void setRecordQualityText(int quality) {
        String text = "";
        // 3 shows the 2k label, 2 the normal label, and every other value, including 0 and 1, the
        // storage-saver label.
        if (quality == 3) {
            text = getString(R.string.vdb_setting_record_quality_2k_value);
        } else if (quality == 2) {
            text = getString(R.string.vdb_setting_record_quality_normal_value);
        } else {
            text = getString(R.string.vdb_setting_record_storage_saver_value);
        }
        tvRecordQualityLevel.setText(text);
    }

    /**
     * Called by the dialog with the picked level, which is sent to the device unchanged.
     */
    VideoQualityDialog.OnSelectQualityListener qualityListener = quality -> {
        VDBAppLog.d("quality: " + quality);
        sendVideoQuality(quality);
    };

    private void showVideoQualityDialog() {
        // The dialog opens on the level the device last confirmed.
        new VideoQualityDialog.Builder(this)
                .setQuality(mVideoQuality)
                .setOnSelectListener(qualityListener)
                .create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordQuality(RecordQuality recordQuality) {
        setRecordQualityText(recordQuality.quality);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse event) {
        if (isFinishing()) {
            return;
        }
        if (null == event || null == event.mZMediaCom) {
            return;
        }
        //判断是否是当前页面发的指令
        if (!mTransactions.isMyTransaction(event.mZMediaCom.transaction)) {
            return;
        }
        switch (event.mZMediaCom.mCommandType) {
            case 1700:
                // The dialog is hidden for every 1700 reply before its inner command type is read.
                // Parsing with the raw P2PModel class gives data no specific type, so only
                // commandType is read from it directly.
                hideProgressDialog();
                P2PModel model = new Gson().fromJson(event.mZMediaCom.mValueStr, P2PModel.class);
                // On success the tag is set true so the next user toggle sends again, and the
                // requested state is stored. On failure the tag is set false first, so the
                // listener swallows the setChecked revert that follows. A busy device gets its own
                // message.
                if (model.commandType == P2PCommandType.COMMAND_ENABLE_HDR) {//HDR
                    String toastMsg;
                    if (event.isSuccess()) {
                        swHdr.setTag(true);
                        mDoorbellParams.setDoorbellHdrMode(isHdrOpen ? 1 : 0);
                        DeviceDataManager.getInstance().updateDevice(mQueryDeviceData, true);
                        toastMsg = isHdrOpen ? getString(R.string.vdb_toast_setting_open_success) : getString(R.string.vdb_toast_setting_close_success);
                    } else {
                        swHdr.setTag(false);
                        swHdr.setChecked(!isHdrOpen);
                        if (event.mIntRet == VDBP2PConstant.ERROR_DEV_BUSY) {
                            toastMsg =  getString(R.string.vdb_toast_video_setting_someone_live_video);
                        } else {
                            toastMsg = isHdrOpen ? getString(R.string.vdb_toast_setting_open_failed) : getString(R.string.vdb_toast_setting_close_failed);
                        }
                    }
                    ToastUtils.show(this, toastMsg, 1);
                } else if (model.commandType == P2PCommandType.COMMAND_VIDEO_DISTORTIONCORRECTION) {
                    String toastMsg;
                    if (event.isSuccess()) {
                        swCorrection.setTag(true);
                        mDoorbellParams.setDoorbellDistortionMode(isDistortionOpen ? 1 : 0);
                        DeviceDataManager.getInstance().updateDevice(mQueryDeviceData, true);
                        toastMsg = isDistortionOpen ? getString(R.string.vdb_toast_setting_open_success) : getString(R.string.vdb_toast_setting_close_success);
                    } else {
                        swCorrection.setTag(false);
                        swCorrection.setChecked(!isDistortionOpen);
                        toastMsg = isDistortionOpen ? getString(R.string.vdb_toast_setting_open_failed) : getString(R.string.vdb_toast_setting_close_failed);
                    }
                    ToastUtils.show(this, toastMsg, 1);
                } else if (model.commandType == P2PCommandType.COMMAND_VIDEO_QUALITY) {   //视频画质
                    if (event.isSuccess()) {
                        Gson gson = new Gson();
                        // data is turned back into text and parsed again to get a typed
                        // VideoQualityMode; the level shown and saved is the one the device
                        // returns.
                        VideoQualityMode videoQualityMode = gson.fromJson(model.data.toString(), VideoQualityMode.class);
                        mVideoQuality = videoQualityMode.quality;
                        setQualityText(mVideoQuality);
                        saveQuality(mVideoQuality);
                        ToastUtils.showLong(this, R.string.vdb_toast_setting_set_success);
                    } else {
                        // On failure mVideoQuality and the label keep their previous values.
                        if (event.mIntRet == VDBP2PConstant.ERROR_DEV_BUSY) {
                            ToastUtils.showLong(this, getString(R.string.vdb_toast_video_setting_someone_live_video));
                        } else {
                            ToastUtils.showLong(this, R.string.vdb_toast_setting_set_failed);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

}
