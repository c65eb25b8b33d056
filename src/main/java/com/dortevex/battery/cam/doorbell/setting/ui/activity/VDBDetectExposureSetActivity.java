/*
 * Plays live video from one doorbell device and lets the user add, edit, save or delete a metering
 * zone drawn over that video. onCreate looks the device up by the serial passed to start, wraps
 * its params in CameraParams and reads any stored zone, which is stored as two corners and is
 * expanded here to a four-corner rectangle. Zones are converted between view coordinates and a
 * fixed 2560x1920 pixel space both when shown and when saved. Save and delete each send a P2P
 * command tagged with a transaction. The reply arrives through EventBus in onMediaResponse, which
 * updates the buttons and persists the stored parameter on success.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.doorbell.p2p.P2PCommandType;
import com.dortevex.battery.cam.doorbell.p2p.model.P2PModel;
import com.dortevex.battery.cam.doorbell.setting.model.VDBZoneInfo;
import com.dortevex.battery.cam.doorbell.setting.model.VDBZonePoint;
import com.dortevex.battery.cam.doorbell.setting.model.VDBZonePot;
import com.dortevex.battery.cam.doorbell.setting.view.zone.VDBDetectExposureView;
import com.dortevex.battery.cam.doorbell.video.view.VDBSuperVideoView;
import com.dortevex.battery.cam.zmedia.mix.AVMixManager;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ResolutionInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.ScreenUtils;
import com.dortevex.cambase.util.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VDBDetectExposureSetActivity extends BasicActivity {
    private static final String TAG = "VDBDetectExposureSet";

    /**
     * Zone coordinates are stored and sent in this pixel space; display and save both use these
     * two constants, so a saved zone is shown again at the same place.
     */
    private final static int VIDEO_WIDTH = 2560;
    private final static int VIDEO_HEIGHT = 1920;
    /**
     * Read from zoneView in initDetectZone; every button handler compares it with ONE_ZONE_MAX to
     * choose single-zone or multi-zone behaviour.
     */
    private int zoneMax;
    private final static int ONE_ZONE_MAX = 1;
    /**
     * Intent key written by start and read by initData; the serial it carries selects the device
     * data.
     */
    private static final String EXTRA_DEVICE_SN = "com.dortevex.battery.cam.camera.ui.EXTRA_DEVICE_SN";
    private QueryDeviceData mQueryDeviceData;

    private MediaAccountInfo mMediaAccountInfo;

    @BindView(R.id.activity_hot_zone_super_video_view)
    VDBSuperVideoView mSuperVideoView;
    @BindView(R.id.camera_hot_land_btn_edit)
    ImageButton mBtnEdit;
    @BindView(R.id.camera_hot_land_btn_delete)
    ImageButton mBtnDelete;
    @BindView(R.id.camera_hot_land_btn_save)
    ImageButton mBtnSave;
    @BindView(R.id.camera_hot_land_btn_add)
    ImageButton mAllAdd;
    private ResolutionInfo mResolutionInfo;
    private CameraParams mCameraParams;
    @BindView(R.id.zone_view)
    VDBDetectExposureView zoneView;

    @BindView(R.id.rl_menu)
    LinearLayout rlMenu;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Holds the stored zone in four-point form, or an empty instance when none is stored, so it is
     * never null once initParams has run.
     */
    private VDBZoneInfo mZoneInfo;
    /**
     * The zone last sent to the device in video pixels; saveZoneSuccess serialises this exact
     * value, not what the view holds by the time the reply arrives.
     */
    private VDBZoneInfo mZoneInfoOnVideo = null;

    public static void start(Context context, String sn) {
        Intent intent = new Intent(context, VDBDetectExposureSetActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, sn);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_detect_exposure_set_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData calls finish() when no device data or connection is found; the isFinishing
        // check keeps initParams from dereferencing a null mQueryDeviceData.
        initData();
        if (isFinishing()) {
            return;
        }
        initParams();
        initVideoView();
        initDetectZone();
    }


    private void initData() {
        String deviceSN = getIntent().getStringExtra(EXTRA_DEVICE_SN);
        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(deviceSN);
        if (mQueryDeviceData != null && mQueryDeviceData.station_conn != null) {

            mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn,
                    mQueryDeviceData.station_conn.p2p_did, mQueryDeviceData.station_conn.station_sn,
                    mQueryDeviceData.device_sn, mQueryDeviceData.device_name,
                    mQueryDeviceData.device_channel);
        } else {
            MLog.i("VDBDetectExposureSet", "==CAMERA_SETTINGS_KEY is error!==");
            finish();
        }
    }

    private void initParams() {
        // Gives CameraParams an empty list instead of null when the device has no params yet.
        if (mQueryDeviceData.params == null) {
            mQueryDeviceData.params = new ArrayList<>();
        }

        mCameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
        mZoneInfo = mCameraParams.getDetectExposure();

        // Only a zone read from params is expanded; the empty VDBZoneInfo created below has no
        // polygon to convert.
        if (mZoneInfo != null) {
            transformTwoPointsToFour();
        }

        if (mZoneInfo == null) {
            mZoneInfo = new VDBZoneInfo();
        }
    }

    /**
     * 将2点坐标，转换成四点坐标
     */
    private void transformTwoPointsToFour() {
        // Takes point 0 and point 1 of the first polygon as opposite corners and builds the
        // rectangle in order ld, (ru.x, ld.y), ru, (ld.x, ru.y). For example, (100,200) and
        // (900,700) become (100,200), (900,200), (900,700), (100,700). It needs at least one
        // polygon with two points, or get throws, and it replaces only the first polygon.
        VDBZonePoint ld = mZoneInfo.polygonArray.get(0).pointArray.get(0);
        VDBZonePoint ru = mZoneInfo.polygonArray.get(0).pointArray.get(1);
        VDBZonePot polygon = new VDBZonePot();
        polygon.pointArray.add(ld);
        polygon.pointArray.add(new VDBZonePoint(ru.x, ld.y));
        polygon.pointArray.add(ru);
        polygon.pointArray.add(new VDBZonePoint(ld.x, ru.y));
        mZoneInfo.polygonArray.set(0, polygon);
    }

    private void initDetectZone() {
        // zoneMax must be set here, because initZoneSetMenu and the click handlers read it.
        zoneMax = zoneView.getZoneMax();

        if (mZoneInfo != null && mZoneInfo.polygonArray != null && mZoneInfo.polygonArray.size() != 0) {
            // Scales the stored 2560x1920 pixel coordinates onto the view; an empty zone is
            // skipped and nothing is drawn until Add.
            zoneView.setDisplayZoneWithPixOnVideo(mZoneInfo, VIDEO_WIDTH, VIDEO_HEIGHT);
        }

    }

    private void initVideoView() {
        mSuperVideoView.initBgView(false);
        mSuperVideoView.setRealTimeVideoInfo(mQueryDeviceData);
        mSuperVideoView.setAllowZoom(false);

        // The menu is set up only once playback is prepared, and the mixer's resolution info is
        // captured at that point.
        mSuperVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                mResolutionInfo = AVMixManager.getInstance().getResolutionInfo();
                initZoneSetMenu();
            }
        });
    }

    private void initZoneSetMenu() {
        ScreenUtils.getScreenWidth(this);
        ScreenUtils.getScreenHeight(this);

        // With no zone only Add is offered. With a zone, Edit is shown, Delete appears only in
        // single-zone mode, and Save stays hidden until editing starts.
        if (mZoneInfo == null || mZoneInfo.polygonArray == null || mZoneInfo.polygonArray.size() == 0) {
            mAllAdd.setVisibility(View.VISIBLE);
            zoneView.setVisibility(View.GONE);
        } else {
            mAllAdd.setVisibility(View.GONE);
            mBtnSave.setVisibility(View.GONE);
            mBtnDelete.setVisibility(zoneMax == ONE_ZONE_MAX ? View.VISIBLE : View.GONE);
            mBtnEdit.setVisibility(View.VISIBLE);
            zoneView.setVisibility(View.VISIBLE);
        }
        zoneView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen awake while live video plays; onPause clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mSuperVideoView.onResume();
        // Playback is started again on every resume, after the video view has resumed.
        mSuperVideoView.playClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mSuperVideoView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only here, after onPause has paused it.
        mSuperVideoView.release();
    }

    @OnClick(R.id.camera_hot_land_btn_back)
    void onBackClick() {
        onBackPressed();
    }


    @OnClick(R.id.camera_hot_land_btn_edit)
    void onEdit() {
        if (zoneMax != ONE_ZONE_MAX) {
            mAllAdd.setVisibility(View.VISIBLE);
        }
        mBtnSave.setVisibility(View.VISIBLE);
        mBtnDelete.setVisibility(View.VISIBLE);
        mBtnEdit.setVisibility(View.GONE);
        rlTitle.setVisibility(View.GONE);
        zoneView.setIsEditable(true);
    }

    @OnClick(R.id.camera_hot_land_btn_add)
    void onAllAdd() {
        if (zoneMax == ONE_ZONE_MAX) {
            mAllAdd.setVisibility(View.GONE);
        }
        mBtnDelete.setVisibility(View.VISIBLE);
        mBtnSave.setVisibility(View.VISIBLE);
        rlTitle.setVisibility(View.GONE);
        zoneView.addNewZone();
    }

    @OnClick(R.id.camera_hot_land_btn_delete)
    void onDeleteClick() {
        // In single-zone mode, a sole zone that is still editable is removed locally and the
        // screen goes back to the empty state without a device command. Otherwise a delete command
        // is sent, and the view waits for onMediaResponse. In multi-zone mode the view removes a
        // zone locally and nothing is sent.
        if (zoneMax == ONE_ZONE_MAX) {
            if (zoneView.getZonePotList().size() == 1 && zoneView.getZonePotList().get(0).isEditable) {
                zoneView.deleteZonePot();
                mBtnEdit.setVisibility(View.GONE);
                mBtnSave.setVisibility(View.GONE);
                mBtnDelete.setVisibility(View.GONE);
                rlTitle.setVisibility(View.VISIBLE);
                mAllAdd.setVisibility(View.VISIBLE);
            } else {
                deleteZonePoint();
            }

        } else {
            zoneView.deleteZonePot();
        }
    }

    @OnClick(R.id.camera_hot_land_btn_save)
    void onSaveClick() {
        saveZonePoint();
    }

    private void saveZonePoint() {
        // The progress dialog stays up until onMediaResponse hides it.
        showProgressDialog();

        // Converts the view's rectangle back into 2560x1920 pixels, the same space initDetectZone
        // read from.
        mZoneInfoOnVideo = zoneView.getRectangleOnVideo(VIDEO_WIDTH, VIDEO_HEIGHT);

        // A new transaction id lets onMediaResponse match this reply.
        ZmediaUtil.sendDoorbellCommand(mTransactions.createTransaction(), mMediaAccountInfo, new P2PModel<>(P2PCommandType.COMMAND_SET_METERING_ZONE, mZoneInfoOnVideo));
    }

    private void deleteZonePoint() {
        showProgressDialog();
        // The delete command carries no zone data.
        ZmediaUtil.sendDoorbellCommand(mTransactions.createTransaction(), mMediaAccountInfo, new P2PModel<>(P2PCommandType.COMMAND_DELETE_METERING_ZONE));
    }

    private void saveZoneSuccess() {
        hideProgressDialog();
        // Commits the drawn zones in the view, then returns the buttons to the view state.
        zoneView.saveAllZone();

        mBtnEdit.setVisibility(View.VISIBLE);
        mBtnSave.setVisibility(View.GONE);
        mBtnDelete.setVisibility(zoneMax == ONE_ZONE_MAX ? View.VISIBLE : View.GONE);
        mAllAdd.setVisibility(View.GONE);
        rlTitle.setVisibility(View.VISIBLE);

        // The zone is stored as JSON in the device params, and the device data is then saved
        // through DeviceDataManager.
        String info = new Gson().toJson(mZoneInfoOnVideo);
        mCameraParams.setDetectExposure(info);
        DeviceDataManager.getInstance().updateDevice(mQueryDeviceData, true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(final ZMediaResponse mediaResponse) {
        if (!isFinishing() && mediaResponse != null && mediaResponse.mZMediaCom != null &&
                mTransactions.isMyTransaction(mediaResponse.mZMediaCom.transaction)) {
            switch (mediaResponse.mZMediaCom.mCommandType) {
                case 1700:
                    hideProgressDialog();
                    // Both set and delete replies arrive under this case and are told apart by the
                    // commandType parsed from the reply's value string.
                    P2PModel p2PModel = new Gson().fromJson(mediaResponse.mZMediaCom.mValueStr, P2PModel.class);

                    if (p2PModel.commandType == P2PCommandType.COMMAND_SET_METERING_ZONE) {
                        if (mediaResponse.isSuccess()) {
                            saveZoneSuccess();
                        } else {
                            hideProgressDialog();
                            ToastUtils.show(this, getString(R.string.vdb_setting_doorbell_mode_save_fail), 0);
                        }
                    }

                    if (p2PModel.commandType == P2PCommandType.COMMAND_DELETE_METERING_ZONE) {
                        if (mediaResponse.isSuccess()) {
                            // On a successful delete it removes the zone from the view, shows only
                            // Add and the title, overwrites the stored parameter with an empty
                            // string and saves the device data.
                            hideProgressDialog();
                            zoneView.deleteZonePot();

                            mBtnEdit.setVisibility(View.GONE);
                            mBtnSave.setVisibility(View.GONE);
                            mBtnDelete.setVisibility(View.GONE);
                            rlTitle.setVisibility(View.VISIBLE);
                            mAllAdd.setVisibility(View.VISIBLE);
                            mCameraParams.setDetectExposure("");
                            DeviceDataManager.getInstance().updateDevice(mQueryDeviceData, true);
                        } else {
                            hideProgressDialog();
                            ToastUtils.show(this, getString(R.string.vdb_setting_doorbell_mode_delete_fail), 0);
                        }
                    }

                    break;
            }

        }
    }
}
