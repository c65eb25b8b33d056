/*
 * Shows the settings screen for one sensor, found in DeviceDataManager by the key given to start,
 * and drives renaming and removal through asynchronous commands whose replies arrive as event-bus
 * posts. Each request gets a new transaction from mTransactions, and each reply handler ignores
 * posts whose transaction it does not recognise. Renaming runs from NameSetActivity through
 * onNameSet, setCameraName and ZmediaUtil.setDeviceName, ending in the 1217 branch of
 * onMediaResponse. Removal either clears a family invite when the device is shared with an
 * advanced member, or asks the station to unbind and, if that fails, asks the server; every
 * successful path ends in unbindCameraSuccess.
 */
package com.dortevex.battery.cam.camera.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.ui.MountingExampleActivity;
import com.dortevex.battery.cam.camera.event.StationDeviceSnEvent;
import com.dortevex.battery.cam.camera.manager.DeviceNetManager;
import com.dortevex.battery.cam.camera.manager.IDeviceNetManager;
import com.dortevex.battery.cam.camera.vo.StationDeviceSnVo;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.NameSetActivity;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.vo.NameSetEvent;
import com.dortevex.battery.cam.family.event.ClearInviteEvent;
import com.dortevex.battery.cam.family.manager.FamilyNetManager;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.family.vo.ClearInviteVo;
import com.dortevex.battery.cam.guard.ui.GuardActivity;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SensorSettingsActivity extends BasicActivity implements DeviceDataManager.DeviceDataObserver {

    /**
     * Intent extra holding the key that onCreate passes to DeviceDataManager.getDeviceData.
     */
    private static final String SENSOR_SETTINGS_KEY = "sensor_settings_key";


    private CameraParams mCameraParams;
    private QueryDeviceData mQueryDeviceData;
    private ClearInviteEvent mClearInviteEvent;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    @BindView(R.id.activity_sensor_setting_name)
    TextView mTxtSensorName;

    /**
     * Name sent by setCameraName; it is what the title shows once the 1217 reply reports success.
     */
    private String mSetName;

    /**
     * Sharing suffix appended to the device name in the title; it stays empty for an unshared
     * device or for member types other than advanced and guest, and every later title update
     * reuses it so a rename keeps the suffix.
     */
    private String shareStr = "";

    /**
     * Built once in onCreate from the station connection fields and reused for both the unbind and
     * the rename commands.
     */
    private MediaAccountInfo mMediaAccountInfo;

    /**
     * The key must match a record in DeviceDataManager, otherwise the new screen finishes straight
     * away in onCreate.
     */
    public static void start(Context context, String key) {

        Intent intent = new Intent(context, SensorSettingsActivity.class);
        intent.putExtra(SENSOR_SETTINGS_KEY, key);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(getIntent().getStringExtra(SENSOR_SETTINGS_KEY));
        // station_conn is required because mMediaAccountInfo is built from its fields; returning
        // here also skips view setup and observer registration.
        if (mQueryDeviceData == null || mQueryDeviceData.station_conn == null) {
            MLog.i(TAG, "==CAMERA_SETTINGS_KEY is error!==");
            finish();
            return;
        }
        this.mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn, mQueryDeviceData.station_conn.p2p_did, mQueryDeviceData.station_conn.station_sn, mQueryDeviceData.device_sn, mQueryDeviceData.device_name, mQueryDeviceData.device_channel);

        initParams();
        initView();

        // Registered after the record is known; onDestroy removes it so onDeviceChange stops
        // reaching this screen.
        DataManager.getDeviceManager().registerDeviceDataObserver(this, -1L);


        List<String> strList = new ArrayList<>();
        strList.add(null);
        strList.add(null);
        MLog.d(TAG, "size =" + strList.size());
        strList.remove(null);
        MLog.d(TAG, "size =" + strList.size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        DataManager.getDeviceManager().removeDeviceDataObserver(this);
    }

    private void initParams() {

        // A missing params list is replaced by an empty one and stored back on the shared record,
        // so CameraParams always receives a list.
        if (mQueryDeviceData.params == null) {
            mQueryDeviceData.params = new ArrayList<>();
        }

        mCameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
    }


    private void initView() {

        if (mQueryDeviceData == null) {
            return;
        }


        if (mQueryDeviceData.member != null) {
            if (mQueryDeviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED) {

                // For example, an advanced share turns the title into the device name followed by
                // " - " and the preview_shared_by text filled with the sharer's name and the
                // advanced label.
                shareStr = " - " + String.format(getString(R.string.preview_shared_by), mQueryDeviceData.member.action_user_name, getString(R.string.preview_advanced));

            } else if (mQueryDeviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST) {

                shareStr = " - " + String.format(getString(R.string.preview_shared_by), mQueryDeviceData.member.action_user_name, getString(R.string.preview_guest));
            }
        }

        // An empty device name leaves the title blank, without the sharing suffix.
        mTxtSensorName.setText(TextUtils.isEmpty(mQueryDeviceData.device_name) ? "" : mQueryDeviceData.device_name + shareStr);
    }


    @OnClick(R.id.activity_sensor_settings_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.activity_sensor_setting_change_name)
    void onNameSetClick() {

        // The transaction created here is the one onNameSet later checks, so only the reply to
        // this request triggers a rename.
        NameSetActivity.startNameSet(this, getResources().getString(R.string.dev_sensor_name), mQueryDeviceData.device_name, mTransactions.createTransaction());
    }

    @OnClick(R.id.activity_sensor_settings_online_device_info)
    void onDeviceInfoClick() {
        CameraDeviceInfoActivity.start(this, mQueryDeviceData.device_sn, 200);
    }

    @OnClick(R.id.tv_sensor_settings_installation)
    void onInstallationClick() {

        MountingExampleActivity.start(this, false);
    }

    @OnClick(R.id.activity_sensor_settings_unlock)
    void onUnLockClick() {

        // A device shared with advanced rights is removed by clearing the invite rather than by
        // unbinding it from the station; the dialog names the member who shared it.
        if (DeviceDataManager.getInstance().isDeviceSharedWithAdvanced(mQueryDeviceData)) {

            CommonDialog dialog = new CommonDialog(this);

            dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    clearInvite();
                }

                @Override
                public void onNegativeClick() {

                }
            });
            dialog.setMessage(getString(R.string.camera_fragment_delete_camera_advanced_tip, mQueryDeviceData.member.action_user_name), "").show();
            return;
        }

        new CustomDialog.Builder(this)
                .setTitle(R.string.warning)
                .setLeftIcon(R.drawable.warning_icon)
                .setMessage(R.string.sen_setting_sure_unlock_sensor)
                .setOnPositiveClickListener(R.string.confirm, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {

                        // The progress dialog stays up until unbindCameraSuccess, a
                        // StationDeviceSnVo or an ErrorVo hides it.
                        showProgressDialog(true);
                        unbindCameraFromStation();
                        return false;
                    }
                }).show();
    }

    private void clearInvite() {

        showProgressDialog(true);

        // One event object is reused across calls; its fields and transaction are overwritten each
        // time, so only the latest request's reply passes the check in onVo.
        if (mClearInviteEvent == null) {

            mClearInviteEvent = new ClearInviteEvent();
        }

        mClearInviteEvent.transaction = mTransactions.createTransaction();
        mClearInviteEvent.device_sn = mQueryDeviceData.device_sn;
        mClearInviteEvent.station_sn = mQueryDeviceData.station_sn;
        FamilyNetManager.getInstance().onEvent(mClearInviteEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ClearInviteVo clearInviteVo) {
        if (!mTransactions.isMyTransaction(clearInviteVo)) {

            return;
        }

        hideProgressDialog();

        // The device record and its station are both dropped locally once the invite is cleared.
        unbindCameraSuccess();

        //移除station
        DataManager.getStationManager().removeStation(mQueryDeviceData.station_sn);
    }


    @OnClick(R.id.activity_sensor_settings_online_push_notification)
    void onPushClick() {

        // Offers to open GuardActivity for the sensor's station; the dialog can be dismissed by
        // back or by touching outside.
        Dialog dialog = new CustomDialog.Builder(this)
                .setMessage(R.string.sen_setting_push_notification_remind)
                .setOnNegativeClickListener(getString(R.string.mode_not_now), null)
                .setOnPositiveClickListener(getString(R.string.go_set), new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        GuardActivity.start(SensorSettingsActivity.this, mQueryDeviceData.station_sn);
                        return false;
                    }
                }).setTitle(null).create();

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_sensor_settings_layout;
    }

    /**
     * Fallback used when the station rejects the unbind; the server's reply arrives as
     * StationDeviceSnVo, or as ErrorVo on failure, under the new transaction.
     */
    private void unbindCameraFromService() {

        MLog.d(TAG, "unbind sensor from service.");

        IDeviceNetManager cameraManager = DeviceNetManager.getInstance();

        StationDeviceSnEvent stationDeviceSnEvent = new StationDeviceSnEvent();
        stationDeviceSnEvent.transaction = mTransactions.createTransaction();
        stationDeviceSnEvent.device_sn = mQueryDeviceData.device_sn;
        stationDeviceSnEvent.station_sn = mQueryDeviceData.station_sn;

        cameraManager.onEvent(stationDeviceSnEvent);

    }

    /**
     * Asks the station, over the media channel, to unbind the sensor on its channel; the outcome
     * comes back through onMediaResponse.
     */
    private void unbindCameraFromStation() {

        ZmediaUtil.unbindCam(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse mediaResponse) {
        // Replies that arrive while the screen is finishing, or that carry no command or an
        // unrecognised transaction, are dropped.
        if (isFinishing() || mediaResponse == null || mediaResponse.mZMediaCom == null || !mTransactions.isMyTransaction(mediaResponse.mZMediaCom.transaction)) {
            return;
        }

        // 1040: unbind camera command
        if (mediaResponse.mZMediaCom.mCommandType == 1040) {

            // On failure the progress dialog is left showing, because the server fallback
            // continues the same removal.
            if (mediaResponse.isSuccess()) {

                MLog.d(TAG, "unbind camera from station success");

                unbindCameraSuccess();

            } else {
                MLog.d(TAG, "unbind camera from station fail.");

                unbindCameraFromService();
            }
        // 1217: set device name command
        } else if (mediaResponse.mZMediaCom.mCommandType == 1217) {

            hideProgressDialog();

            if (mediaResponse.isSuccess()) {

                mQueryDeviceData.device_name = mediaResponse.mZMediaCom.mValueStr;
                mQueryDeviceData.device_name = mSetName;
                // The title is rebuilt from the requested name plus the sharing suffix, then the
                // record is saved through the device manager.
                mTxtSensorName.setText(mSetName + shareStr);

                DataManager.getDeviceManager().updateDevice(mQueryDeviceData, true);

            } else {
                // The error text is derived from the reply's result code mIntRet.
                mToptipsView.show(MediaErrorCode.getDeviceErrorInfo(this, mediaResponse.mIntRet, 1), getResources().getDrawable(R.drawable.voice_con));
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(StationDeviceSnVo sensorSnVo) {

        if (!mTransactions.isMyTransaction(sensorSnVo)) {
            return;
        }

        hideProgressDialog();

        BaseResponse baseResponse = sensorSnVo.getResponse();

        // A reply without a success response only closes the progress dialog and leaves the device
        // in place.
        if (baseResponse != null && baseResponse.isSuccess()) {
            unbindCameraSuccess();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo errorVo) {

        if (!mTransactions.isMyTransaction(errorVo)) {
            return;
        }

        hideProgressDialog();

        if (errorVo != null) {

            // The message shown is looked up from the server error carried by errorVo.
            mToptipsView.show(MediaErrorCode.getServerErrorInfo(this, errorVo), getResources().getDrawable(R.drawable.error_icon));
        }

    }


    /**
     * Reached from the station unbind, the server fallback and the cleared invite; it removes the
     * local device record, then shows a dialog that can't be cancelled, so its button, which opens
     * CamMainActivity and finishes this screen, is the only way on.
     */
    private void unbindCameraSuccess() {

        hideProgressDialog();

        DataManager.getDeviceManager().removeDeviceData(mQueryDeviceData, true);

        Dialog dialog = new CustomDialog.Builder(this)
                .setMessage(R.string.sen_setting_removed_successfully_tips)
                .setOnNegativeClickListener(null, null)
                .setOnPositiveClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {

                        startActivity(new Intent(SensorSettingsActivity.this, CamMainActivity.class));

                        finish();

                        return false;
                    }
                }).create();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onDeviceChange(QueryDeviceData data, boolean isInit, long timeTag) {

        // Initial notifications are ignored; any later change replaces the held record with data
        // and refreshes the title with the kept suffix.
        if (!isInit) {

            mQueryDeviceData = data;
            mTxtSensorName.setText(mQueryDeviceData.device_name + shareStr);
        }
    }

    @Override
    public void onDeviceError(ErrorVo errorVo) {

    }

    @Override
    public void onDeviceListChange(List<QueryDeviceData> list, long timeTag) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNameSet(NameSetEvent event) {

        // Only a result for the transaction created in onNameSetClick starts a rename.
        if (event == null || !mTransactions.isMyTransaction(event.transaction)) {
            return;
        }

        setCameraName(event.txt);
    }

    private void setCameraName(String name) {

        // The progress dialog shown here is closed by the 1217 reply in onMediaResponse.
        showProgressDialog();

        ZmediaUtil.setDeviceName(mTransactions.createTransaction(), mMediaAccountInfo, name, mMediaAccountInfo.deviceChannel);

        mSetName = name;
    }
}
