/*
 * Shows live doorbell video under an overlay where the user draws, edits or deletes the motion
 * detection zone, then sends the zone to the device over P2P and updates the cached device data
 * when the device confirms. onCreate loads the device record by serial from DeviceDataManager and
 * reads the saved zone from its params. It draws that zone scaled from 2560x1920 pixel space, and
 * shows the menu buttons only once the video is prepared. Save and delete each send a command
 * tagged with a new transaction. The EventBus handler onMediaResponse acts only on replies to this
 * activity's transactions, then switches the buttons back to view mode and persists the result.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.doorbell.p2p.P2PCommandType;
import com.dortevex.battery.cam.doorbell.p2p.model.MotionDetectionMap;
import com.dortevex.battery.cam.doorbell.p2p.model.P2PModel;
import com.dortevex.battery.cam.doorbell.setting.model.VDBZoneInfo;
import com.dortevex.battery.cam.doorbell.setting.util.MotionDetectSPUtil;
import com.dortevex.battery.cam.doorbell.setting.view.zone.VDBDetectZoneView;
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

/**
 * 侦测区域设置页
 */
public class VDBDetectZoneSetActivity extends BasicActivity {
    /**
     * Filled in by the ButterKnife binding class, which fails at bind time if a required view is
     * missing from the layout.
     */
    @BindView(R.id.activity_hot_zone_super_video_view)
    VDBSuperVideoView mSuperVideoView;        // 视频播放控件
    @BindView(R.id.camera_hot_land_btn_edit)
    ImageButton mBtnEdit;                     // 编辑按钮
    @BindView(R.id.camera_hot_land_btn_delete)
    ImageButton mBtnDelete;                   // 删除按钮
    @BindView(R.id.camera_hot_land_btn_save)
    ImageButton mBtnSave;                     // 保存按钮
    @BindView(R.id.camera_hot_land_btn_add)
    ImageButton mAllAdd;                      // 添加区域按钮

    @BindView(R.id.zone_view)
    VDBDetectZoneView zoneView;
    @BindView(R.id.rl_menu)
    LinearLayout rlMenu;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_start_scenarios)
    ImageView mIvScenarios;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_help)
    ImageView ivHelp;

    /**
     * Extra key shared by both start overloads and onCreate for the device serial.
     */
    private static final String EXTRA_DEVICE_SN = "com.dortevex.battery.cam.camera.ui.EXTRA_DEVICE_SN";
    /**
     * Absent from the first start overload, so onCreate falls back to -1 for it.
     */
    private static final String KEY_SCENARIO = "key_scenario";
    private String mDeviceSn;
    private int mScenario;
    private QueryDeviceData mQueryDeviceData;
    private MediaAccountInfo mMediaAccountInfo;
    private ResolutionInfo mResolutionInfo;
    private CameraParams mCameraParams;
    /**
     * mZoneInfo is the zone last known to be saved on the device and is never null after
     * initParams; mZoneInfoOnVideo holds the zone sent by the latest save and replaces mZoneInfo
     * only when the device confirms it.
     */
    private VDBZoneInfo mZoneInfo;
    private VDBZoneInfo mZoneInfoOnVideo;

    /**
     * Read from the zone view; equal to ONE_ZONE_MAX means single-zone mode, where add hides once
     * a zone exists and delete stays visible in view mode.
     */
    private int zoneMax;
    /**
     * Zones are exchanged with the device in this pixel space; the zone view converts to and from
     * its own on-screen size.
     */
    private static final int VIDEO_WIDTH = 2560;        // 分辨率的宽
    private static final int VIDEO_HEIGHT = 1920;       // 分辨率的高
    private static final int ONE_ZONE_MAX = 1;

    /**
     * Leaves the scenario unset, so startScenarios opens the scenario list instead of a guide.
     */
    public static void start(Context context, String deviceSn) {
        Intent intent = new Intent(context, VDBDetectZoneSetActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, deviceSn);
        context.startActivity(intent);
    }

    /**
     * A scenario from 1 to 6 makes the scenario icon open the matching guide.
     */
    public static void start(Context context, String deviceSn, int scenario) {
        Intent intent = new Intent(context, VDBDetectZoneSetActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, deviceSn);
        intent.putExtra(KEY_SCENARIO, scenario);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_detect_zone_set_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initParams needs mQueryDeviceData, and initDetectZone needs the mZoneInfo
        // that initParams sets.
        mDeviceSn = getIntent().getStringExtra(EXTRA_DEVICE_SN);
        mScenario = getIntent().getIntExtra(KEY_SCENARIO, -1);

        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(mDeviceSn);
        // Without device data or its station connection no command can be addressed, so the page
        // closes and returns before any init step runs.
        if (mQueryDeviceData == null || mQueryDeviceData.station_conn == null) {
            MLog.i(TAG, "==CAMERA_SETTINGS_KEY is error!==");
            finish();
            return;
        }

        // Identifies the station and device that every save and delete command is sent to.
        mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn, mQueryDeviceData
                .station_conn.p2p_did, mQueryDeviceData.station_conn.station_sn, mQueryDeviceData.device_sn,
                mQueryDeviceData.device_name, mQueryDeviceData.device_channel);

        initParams();
        initVideoView();
        initDetectZone();
    }

    private void initParams() {
        // Gives CameraParams a non-null list to work with.
        if (mQueryDeviceData.params == null) {
            mQueryDeviceData.params = new ArrayList<>();
        }
        mCameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
        mZoneInfo = mCameraParams.getDetectZone();
        // An empty zone replaces a missing one so later code only checks for polygons, not for
        // null.
        if (mZoneInfo == null) {
            mZoneInfo = new VDBZoneInfo();
        }
    }

    /**
     * 根据已保存的侦测区域在视频上绘制侦测区域
     */
    private void initDetectZone() {
        // zoneMax is read here because the zone view is bound by now.
        zoneMax = zoneView.getZoneMax();
        // The overlay is drawn only when at least one polygon was saved; otherwise it stays blank
        // until the user adds a zone.
        if (mZoneInfo != null && mZoneInfo.polygonArray != null && mZoneInfo.polygonArray.size() != 0) {
            zoneView.setDisplayZoneWithPixOnVideo(mZoneInfo, VIDEO_WIDTH, VIDEO_HEIGHT);
        }
    }

    private void initVideoView() {
        mSuperVideoView.initBgView(false);
        mSuperVideoView.setRealTimeVideoInfo(mQueryDeviceData);
        mSuperVideoView.setAllowZoom(false);
        // The menu waits for the prepared callback, so the buttons appear only once video is
        // playing, and the resolution is captured at the same moment.
        mSuperVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                mResolutionInfo = AVMixManager.getInstance().getResolutionInfo();
                initZoneSetMenu();
            }
        });
    }

    /**
     * 视频准备好后根据是否已有侦测区域显示菜单按钮
     */
    private void initZoneSetMenu() {
        ScreenUtils.getScreenWidth(this);
        ScreenUtils.getScreenHeight(this);

        // A saved zone starts the page in view mode with edit showing; with no zone only the add
        // button is offered.
        if (mZoneInfo != null && mZoneInfo.polygonArray != null && mZoneInfo.polygonArray.size() != 0) {
            mAllAdd.setVisibility(View.GONE);
            mBtnSave.setVisibility(View.GONE);
            mBtnDelete.setVisibility(zoneMax == ONE_ZONE_MAX ? View.VISIBLE : View.GONE);
            mBtnEdit.setVisibility(View.VISIBLE);
            zoneView.setVisibility(View.VISIBLE);
        } else {
            mAllAdd.setVisibility(View.VISIBLE);
            zoneView.setVisibility(View.GONE);
        }
        zoneView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen awake while video plays; the flag is cleared again in onPause.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mSuperVideoView.onResume();
        // Playback restarts on every resume with the audio kept paused.
        mSuperVideoView.playClick();
        mSuperVideoView.pauseAudio();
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
        // Frees the player once the page is gone.
        mSuperVideoView.release();
    }


    @OnClick(R.id.camera_hot_land_btn_back)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * Enters edit mode and hides the title and help; add is offered only in multi-zone mode
     * because single-zone mode already has its one zone.
     */
    @OnClick(R.id.camera_hot_land_btn_edit)
    void onEdit() {
        if (zoneMax != ONE_ZONE_MAX) {
            mAllAdd.setVisibility(View.VISIBLE);
        }
        mBtnSave.setVisibility(View.VISIBLE);
        mBtnDelete.setVisibility(View.VISIBLE);
        mBtnEdit.setVisibility(View.GONE);
        rlTitle.setVisibility(View.GONE);
        ivHelp.setVisibility(View.GONE);
        zoneView.setIsEditable(true);
        mIvScenarios.setVisibility(View.GONE);
    }

    /**
     * Adds a zone to the overlay; in single-zone mode add hides at once so a second zone cannot be
     * started.
     */
    @OnClick(R.id.camera_hot_land_btn_add)
    void onAllAdd() {
        if (zoneMax == ONE_ZONE_MAX) {
            mAllAdd.setVisibility(View.GONE);
        }
        mBtnDelete.setVisibility(View.VISIBLE);
        mBtnSave.setVisibility(View.VISIBLE);
        rlTitle.setVisibility(View.GONE);
        ivHelp.setVisibility(View.GONE);
        zoneView.addNewZone();
        mIvScenarios.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_start_scenarios)
    void startScenarios() {
        // For example, scenario 3 opens the guide for scenario 3, while -1 or 7 opens the scenario
        // list.
        if (mScenario >= 1 && mScenario <= 6) {
            VDBMotionDetectGuideActivity.start(this, mScenario, mQueryDeviceData.device_sn);
        } else {
            VDBMotionDetectScenariosActivity.start(this, mQueryDeviceData);
        }
    }

    @OnClick(R.id.camera_hot_land_btn_delete)
    void onDeleteClick() {
        if (zoneMax == ONE_ZONE_MAX) {
            // In single-zone mode a lone zone not yet saved is removed locally with no device
            // command, restoring the add-only menu; a saved zone goes through deleteZonePoint, and
            // its UI changes wait for the reply.
            if (zoneView.getZonePotList().size() == 1 && !zoneView.getZonePotList().get(0).isSaved) {
                zoneView.deleteZonePot();
                mBtnEdit.setVisibility(View.GONE);
                mBtnSave.setVisibility(View.GONE);
                mBtnDelete.setVisibility(View.GONE);
                rlTitle.setVisibility(View.VISIBLE);
                ivHelp.setVisibility(View.VISIBLE);
                mAllAdd.setVisibility(View.VISIBLE);
            } else {
                deleteZonePoint();
            }
        } else {
            // In multi-zone mode deletion is handled by the zone view alone, with no command sent.
            zoneView.deleteZonePot();
        }
        mIvScenarios.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.camera_hot_land_btn_save)
    void onSaveClick() {
        saveZonePoint();
    }

    @OnClick(R.id.iv_help)
    void onClickHelp() {
        // Taps are ignored while the tip is showing; it fades in and hides itself after 3000 ms.
        if (tvTips.getVisibility() == View.VISIBLE) return;
        tvTips.setAnimation(AnimationUtils.loadAnimation(this, R.anim.alpaha_show));
        tvTips.setVisibility(View.VISIBLE);
        handler.postDelayed(() -> {
            tvTips.setAnimation(AnimationUtils.loadAnimation(this, R.anim.alpaha_hide));
            tvTips.setVisibility(View.GONE);
        }, 3000);
    }

    /**
     * 保存侦测区域（命令 1009）
     */
    private void saveZonePoint() {
        showProgressDialog();
        // Takes the drawn zones in 2560x1920 coordinates and keeps them so the reply handler
        // stores exactly what was sent.
        mZoneInfoOnVideo = zoneView.getDetectZoneOnVideo(VIDEO_WIDTH, VIDEO_HEIGHT);
        // The new transaction lets onMediaResponse recognise the device's answer to this save.
        ZmediaUtil.sendDoorbellCommand(mTransactions.createTransaction(), mMediaAccountInfo, new P2PModel<>(P2PCommandType.COMMAND_MOTION_DETECTION_ZONE,
                mZoneInfoOnVideo));
        mIvScenarios.setVisibility(View.VISIBLE);
    }

    /**
     * 删除侦测区域（命令 1008）
     */
    private void deleteZonePoint() {
        showProgressDialog();
        ZmediaUtil.sendDoorbellCommand(mTransactions.createTransaction(), mMediaAccountInfo, new P2PModel<>
                (P2PCommandType.COMMAND_MOTION_DETECTION_ZONE_DELETE));
    }

    /**
     * EventBus delivers this on the main thread; a map carrying a scenario updates mScenario,
     * which later drives the guide choice and the state cleared after a save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDoorbellParams(MotionDetectionMap map) {
        if (map != null) {
            if (map.hasScenario()) {
                mScenario = map.getScenario();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse mediaResponse) {
        // Replies are dropped once the page is finishing, and also when they answer another
        // screen's transaction.
        if (isFinishing()) {
            return;
        }
        if (mediaResponse == null || mediaResponse.mZMediaCom == null || !mTransactions.isMyTransaction(mediaResponse
                .mZMediaCom.transaction)) {
            return;
        }

        // Only responses of this command type are handled; their JSON value is parsed to learn
        // which P2P command was answered.
        if (mediaResponse.mZMediaCom.mCommandType == 1700) {
            hideProgressDialog();
            P2PModel p2PModel = new Gson().fromJson(mediaResponse.mZMediaCom.mValueStr, P2PModel.class);
            if (p2PModel.commandType == P2PCommandType.COMMAND_MOTION_DETECTION_ZONE) {
                if (mediaResponse.isSuccess()) {
                    hideProgressDialog();
                    // Marks all drawn zones as saved and returns the buttons to view mode.
                    zoneView.saveAllZone();
                    mBtnEdit.setVisibility(View.VISIBLE);
                    mBtnSave.setVisibility(View.GONE);
                    mBtnDelete.setVisibility(zoneMax == ONE_ZONE_MAX ? View.VISIBLE : View.GONE);
                    mAllAdd.setVisibility(View.GONE);
                    rlTitle.setVisibility(View.VISIBLE);
                    ivHelp.setVisibility(View.VISIBLE);

                    // The scenario flag for this device is cleared only when a scenario is known.
                    if (mScenario != -1)
                        MotionDetectSPUtil.setScenarioState(this, mDeviceSn, mScenario, false);

                    // The confirmed zone is stored as JSON in the camera params, becomes the saved
                    // zone, and the device record is pushed to DeviceDataManager.
                    Gson gson = new Gson();
                    String zoneInfo = gson.toJson(mZoneInfoOnVideo);
                    mCameraParams.setDetectZone(zoneInfo);
                    mZoneInfo = mZoneInfoOnVideo;
                    DeviceDataManager.getInstance().updateDevice(mQueryDeviceData, true);
                } else {
                    // On failure the edit buttons stay as they were and a toast is shown.
                    hideProgressDialog();
                    ToastUtils.show(this, this.getString(R.string.vdb_setting_doorbell_mode_save_fail), Toast
                            .LENGTH_SHORT);
                }
            }

            if (p2PModel.commandType == P2PCommandType.COMMAND_MOTION_DETECTION_ZONE_DELETE) {
                if (mediaResponse.isSuccess()) {
                    hideProgressDialog();
                    zoneView.deleteZonePot();
                    mBtnEdit.setVisibility(View.GONE);
                    mBtnSave.setVisibility(View.GONE);
                    mBtnDelete.setVisibility(View.GONE);
                    rlTitle.setVisibility(View.VISIBLE);
                    ivHelp.setVisibility(View.VISIBLE);
                    mAllAdd.setVisibility(View.VISIBLE);
                    // After a confirmed delete the stored zone becomes an empty string and
                    // mZoneInfo an empty zone, matching the add-only menu.
                    mCameraParams.setDetectZone("");
                    mZoneInfo = new VDBZoneInfo();
                    DeviceDataManager.getInstance().updateDevice(mQueryDeviceData, true);
                } else {
                    hideProgressDialog();
                    ToastUtils.show(this, this.getString(R.string.vdb_setting_doorbell_mode_delete_fail), Toast
                            .LENGTH_SHORT);
                }
            }
        }
    }
}
