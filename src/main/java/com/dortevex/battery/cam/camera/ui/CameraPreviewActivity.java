/*
 * Runs the live preview screen for one camera, looked up by the serial number passed to start, and
 * routes every user action on it into device commands or local media work. Controls come from two
 * places: the portrait RealtimeVideoBottomView, through mCameraBottomListener, and the landscape
 * buttons bound with ButterKnife, which mostly forward to that same listener. Device commands go
 * out through ZmediaUtil on transactions from mTransactions, and onMediaResponse matches the
 * EventBus replies to those transactions by command type. A one-second mInfoRunnable loop
 * refreshes the debug figures and drives the viewing-time reminder. mFullScreenRunnable hides the
 * landscape bar after five seconds, and the talk and record states cancel or repost it.
 */
package com.dortevex.battery.cam.camera.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.utils.DomainUtil;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.camera.manager.RealtimeDebugInfo;
import com.dortevex.battery.cam.camera.ui.widget.RealtimeVideoBottomView;
import com.dortevex.battery.cam.camera.ui.widget.RealtimeVideoDebugView;
import com.dortevex.battery.cam.camera.ui.widget.RealtimeVideoLandTitleView;
import com.dortevex.battery.cam.camera.ui.widget.VideoPlayErrorView;
import com.dortevex.battery.cam.camera.ui.widget.VoiceButton;
import com.dortevex.battery.cam.camera.utils.OrientationUtils;
import com.dortevex.battery.cam.common.dialog.CellularRemindDialog;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.CommonUtils;
import com.dortevex.battery.cam.common.utils.OSUtils;
import com.dortevex.battery.cam.common.utils.WifiUtil;
import com.dortevex.battery.cam.common.video.SuperVideoView;
import com.dortevex.battery.cam.common.zoomlayout.ZoomLayout;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.floodlight.model.FloodlightManualSwitch;
import com.dortevex.battery.cam.floodlight.ui.LightSettingsActivity;
import com.dortevex.battery.cam.history.model.FilterData;
import com.dortevex.battery.cam.history.model.VideoFilter;
import com.dortevex.battery.cam.logging.manager.LoggingUploadManager;
import com.dortevex.battery.cam.zmedia.ZMediaManager;
import com.dortevex.battery.cam.zmedia.mix.AVMixManager;
import com.dortevex.battery.cam.zmedia.model.CVResult;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ResolutionInfo;
import com.dortevex.battery.cam.zmedia.model.WifiConfigInfo;
import com.dortevex.battery.cam.zmedia.model.ZControlResponse;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.recorder.RawAudioRecorder;
import com.dortevex.battery.cam.zmedia.recorder.RecordTimeEvent;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.DateUtil;
import com.dortevex.cambase.util.FileUtil;
import com.dortevex.cambase.util.NetworkUtil;
import com.dortevex.cambase.util.StringUtils;
import com.dortevex.cambase.util.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@RuntimePermissions
public class CameraPreviewActivity extends BasicActivity {
    /**
     * Intent extra key holding the device serial; onCreate resolves it through DeviceDataManager
     * and finishes at once if nothing matches.
     */
    private static final String EXTRA_DEVICE_SN = "EXTRA_DEVICE_SN";
    
    /**
     * Launches the preview for a device; the serial must be one that DeviceDataManager already
     * holds with a station_conn, otherwise the activity closes right after creation.
     */
    public static void start(Context context, String deviceSn) {
        Intent intent = new Intent(context, CameraPreviewActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, deviceSn);
        context.startActivity(intent);
    }
    
    @BindView(R.id.activity_camera_preview_cam_name)
    TextView mCamName;
    @BindView(R.id.rl_land_title)
    RealtimeVideoLandTitleView mTitleLand;
    @BindView(R.id.activity_camera_preview_operate_layout)
    RealtimeVideoBottomView mRealtimeVideoBottomView;
    @BindView(R.id.activity_camera_preview_debug_layout)
    RealtimeVideoDebugView mRealtimeVideoDebugView;
    @BindView(R.id.activity_preview_super_video_view)
    SuperVideoView mSuperVideoView;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.tv_wifi_signal)
    TextView mTvWifiSignal;
    
    @BindView(R.id.video_player_error_view)
    VideoPlayErrorView mRemindLayout;
    @BindView(R.id.camera_preview_overlay_bg)
    SimpleDraweeView mOverlayBg;
    
    @BindView(R.id.activity_camera_preview_share_name)
    TextView mTxtShare;
    @BindView(R.id.activity_camera_preview_title_layout)
    RelativeLayout mTitleLayout;
    
    @BindView(R.id.pb_fl_switch)
    ProgressBar mPbFlSwitch;
    @BindView(R.id.pb_fl_switch_land)
    ProgressBar mPbFlSwitchLand;
    
    @BindView(R.id.activity_cam_preview_land_video_btn)
    ImageView mIvLandVideoRecord;
    @BindView(R.id.iv_land_speaker)
    ImageView mIvLandSpeaker;
    @BindView(R.id.activity_cam_preview_land_mike_btn)
    VoiceButton mLandMikeBtn;
    @BindView(R.id.camera_bottom_menu_btn_land_wave)
    View mLandWaveBtn;
    
    @BindView(R.id.tv_land_hold_speak)
    TextView mTvLandHoldSpeak;
    @BindView(R.id.fl_fl_switch_land)
    FrameLayout mFlFlSwitchLand;
    @BindView(R.id.iv_fl_switch_land)
    ImageView mIvFlSwitchLand;
    @BindView(R.id.camera_preview_land_btn_alarm)
    ImageView mLandAlarmBtn;
    @BindView(R.id.iv_fl_switch)
    ImageView mIvFlSwitch;
    @BindView(R.id.fl_fl_switch)
    FrameLayout mFlFlSwitch;
    /**
     * Clicking this runs onFullClick, which lets OrientationUtils switch orientation; the layout
     * changes themselves happen later in onConfigurationChanged.
     */
    @BindView(R.id.activity_camera_preview_btn_full_screen)
    ImageButton mBtnFullScreen;  // 全屏按钮
    /**
     * Kept so onConfigurationChanged can dismiss whichever alarm dialog is open; this one is built
     * fresh on each non-floodlight alarm request.
     */
    private CameraAlarmDialog mCameraAlarmDialog;
    private Dialog mFloodlightAlarmDialog;
    
    @BindView(R.id.camera_preview_land_video_time_layout)
    RelativeLayout mTxtVideoTimeLayout;
    @BindView(R.id.camera_preview_land_video_time)
    TextView mTxtVideoTime;
    
    /**
     * Device record resolved in onCreate; nearly every method reads its serials, channel, type and
     * member data without a further null check, so onCreate must set it before anything else runs.
     */
    private QueryDeviceData mQueryDeviceData;
    
    /**
     * Signal icons indexed by Wi-Fi level 0 to 3; onWifiConfigInfo clamps the level to 3 before
     * indexing, so all four entries stay in range.
     */
    private static int[] rssiBIcons = {
            R.drawable.preview_iconfont_wifi_weak,
            R.drawable.preview_iconfont_wifi_general,
            R.drawable.preview_iconfont_wifi_strong,
            R.drawable.preview_iconfont_wifi_full,
    
    };
    
    /**
     * Last Wi-Fi level written to the cache, loaded from DataManager in onCreate; onWifiConfigInfo
     * writes the cache only when a new level differs from this one.
     */
    private int mWifiLevel = -1;
    private MediaAccountInfo mMediaAccountInfo;
    /**
     * Derived from member.member_type in onCreate: 0 sets isShared and 1 sets isAdmin, and
     * initView shows the "shared by" line only when one of the two is true.
     */
    private boolean isAdmin=false;
    private boolean isShared=false;
    private boolean mIsFloodlight;
    /**
     * Updated in onConfigurationChanged; showFullScreenBar reads it to ignore taps in portrait.
     */
    private int mOrientation=Configuration.ORIENTATION_PORTRAIT;
    /**
     * True from startRecordSuccess until stopVideo; stopVideo returns early while it is false, so
     * stopping twice, or on pause with no recording, is harmless.
     */
    private boolean isStartRecording=false;
    /**
     * Single sink for the bottom view's actions; the landscape buttons also call alarm and mute on
     * it, so both orientations share one code path for these actions.
     */
    private RealtimeVideoBottomView.CameraBottomListener mCameraBottomListener = new RealtimeVideoBottomView.CameraBottomListener() {
        @Override
        public void alarm() {
            // 30s下发报警命令
            if (mIsFloodlight) {
                // Floodlight devices get a plain confirm dialog whose positive button only sends
                // setToneFile; returning false from onClick is left to CustomDialog to interpret.
                mFloodlightAlarmDialog = new CustomDialog.Builder(CameraPreviewActivity.this)
                        .setTitle(R.string.devices_alarm_manual)
                        .setMessage(R.string.floodlight_manual_alarm_tips)
                        .setOnPositiveClickListener(new CustomDialog.OnClickListener() {
                            @Override
                            public boolean onClick(Dialog dialog, int which) {
                                ZmediaUtil.setToneFile(CameraPreviewActivity.this.mTransactions.createTransaction(), mMediaAccountInfo, 30, 2);
                                return false;
                            }
                        })
                        .show();
            } else {
                // The current screen type from orientationUtils is passed so the dialog can lay
                // itself out, with 1 used before orientationUtils exists; each checkbox result
                // sends its own command, so choosing both sends two separate transactions.
                mCameraAlarmDialog = new CameraAlarmDialog(CameraPreviewActivity.this, orientationUtils != null ? orientationUtils.getScreenType() : 1);
                mCameraAlarmDialog.setOnClickBottomListener(new CameraAlarmDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(boolean alarm, boolean tone) {
                        if (tone) {
                            ZmediaUtil.setToneFile(CameraPreviewActivity.this.mTransactions.createTransaction(), mMediaAccountInfo, 30, 2);
                        }
                        
                        if (alarm) {
                            ZmediaUtil.setDevsFile(CameraPreviewActivity.this.mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel, 30, 0);
                        }
                    }
                    
                    @Override
                    public void onNegtiveClick() {
                    
                    }
                });
                mCameraAlarmDialog.show();
            }
            
        }
        
        @Override
        public void replay() {
            sendRefreshHistory();
        }
        
        @Override
        public void startRecordVideo() {
            // Recording saves to external storage, so it goes through the storage permission
            // check; startVideo only runs once WRITE_EXTERNAL_STORAGE is granted.
            CameraPreviewActivityPermissionsDispatcher.startVideoWithPermissionCheck(CameraPreviewActivity.this);
        }
        
        @Override
        public void stopRecordVideo() {
            stopVideo();
        }
        
        @Override
        public void cutImage() {
            CameraPreviewActivityPermissionsDispatcher.takeSnapshotWithPermissionCheck(CameraPreviewActivity.this);
        }
        
        @Override
        public void startAudio() {
            // When the permission is already held, talking starts at once; otherwise the request
            // path only asks for the permission and does not start talking itself.
            if (PermissionUtils.hasSelfPermissions(CameraPreviewActivity.this, Manifest.permission.RECORD_AUDIO)) {
                startAudioWithPermission();
            } else {
                CameraPreviewActivityPermissionsDispatcher.requestAudioPermissionWithPermissionCheck(CameraPreviewActivity.this);
            }
        }
        
        @Override
        public void stopAudio() {
            // Routed through the permission check as well, because stopAudioRecording carries the
            // same @NeedsPermission as the start side.
            CameraPreviewActivityPermissionsDispatcher.stopAudioRecordingWithPermissionCheck(CameraPreviewActivity.this);
        }
        
        @Override
        public void setIR(boolean isOpenIR) {
            ZmediaUtil.setIRCUT(CameraPreviewActivity.this.mTransactions.createTransaction(), mMediaAccountInfo, isOpenIR, mQueryDeviceData.device_channel);
            
        }
        
        @Override
        public void mute(boolean isOpened) {
            // isOpened true means muted: the landscape speaker icon switches to the mute image and
            // the stream's audio pauses. The tag stores the state so that onLandSpeakerClick can
            // toggle it.
            if (isOpened) {
                mIvLandSpeaker.setImageResource(R.drawable.camera_mute_land_btn_selector);
            } else {
                mIvLandSpeaker.setImageResource(R.drawable.camera_voice_land_btn_selector);
            }
            mIvLandSpeaker.setTag(isOpened);
            if (isOpened) {
                mSuperVideoView.pauseAudio();
            } else {
                mSuperVideoView.startAudio();
            }
        }
        
        @Override
        public void onTopTips(String tip) {
            showTopTips(tip);
        }
    };
    
    /**
     * Wave animation shared by startSpeaking and stopSpeaking, loaded lazily from
     * R.drawable.wave_animation by whichever of them runs first.
     */
    private AnimationDrawable frameAnimation;
    
    /**
     * Reminder threshold in mInfoRunnable ticks of about one second: 30*6 = 180 ticks, so the
     * battery reminder appears after roughly three minutes of counted viewing.
     * showBatteryTimeDialog sets it to 0, which stops the count for the rest of this activity.
     */
    private int mDefaultBatteryTime=30*6;
    private CameraParams mCameraParams;
    private OrientationUtils orientationUtils;
    private RawAudioRecorder mRawAudioRecorder;
    private CommonDialog mVideoBatteryDialog;
    /**
     * Seconds of counted viewing since the last reminder; reset to 0 when it reaches
     * mDefaultBatteryTime.
     */
    private int mVideoBatteryTime;
    /**
     * Posted first from initVideoView and reposted by itself every 1000 ms, so it keeps ticking
     * for as long as the handler runs it. It dereferences mVideoBatteryDialog unconditionally,
     * which is why onCreate builds that dialog before initVideoView.
     */
    private Runnable mInfoRunnable = new Runnable() {
        @Override
        public void run() {
            mRealtimeVideoDebugView.setConnectTime(mSuperVideoView.getConnectTime());
            mRealtimeVideoDebugView.setCommandTime(mSuperVideoView.getCommandTime());
            mRealtimeVideoDebugView.setFirstIFrame(RealtimeDebugInfo.getInstance().getFirstIFrameReceiveTime());
            mRealtimeVideoDebugView.setVideoTime(RealtimeDebugInfo.getInstance().getFirstIFrameRenderedTime());
            handler.postDelayed(this, 1000);
            // 计算使用时间
            if (mDefaultBatteryTime!=0&&!mVideoBatteryDialog.isShowing()&&mSuperVideoView!=null&&!mSuperVideoView.isBuffering()&&mRemindLayout.getVisibility()!=View.VISIBLE) {
                mVideoBatteryTime++;
                
                if (mVideoBatteryTime>=mDefaultBatteryTime) {
                    mVideoBatteryTime=0;
                    showBatteryTimeDialog();
                }
            }
            // 提醒弹窗超时后退出预览
            if (mVideoBatteryDialog.isShowing()&&mVideoBatteryDialog.isTimeOut(System.currentTimeMillis())) {
                try {
                    // 如果当前为全屏，返回小屏
                    if (orientationUtils!=null&&orientationUtils.getScreenType()==0){
                        orientationUtils.backToProtVideo();
                        
                    }
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Guards videoPause and videoResume so each only acts on a real state change; onResume and
     * onPause can therefore call them repeatedly without pausing or reconnecting the stream twice.
     */
    private boolean isVideoResume = false;
    /**
     * Set by setFullScreen; startAudioPermission and stopAudioRecording read it to leave and
     * re-enter full-screen mode around a talk session.
     */
    private boolean isFullScreen = false;
    /**
     * Hides the landscape control bar and title; posted with a 5000 ms delay and cancelled while
     * talking or recording, so the bar stays up during those actions.
     */
    private Runnable mFullScreenRunnable = new Runnable() {
        @Override
        public void run() {
            mOperateLand.setVisibility(View.GONE);
            mTitleLand.setVisibility(View.GONE);
        }
    };
    
    /**
     * Only runs with storage permission and only while frames are being rendered. It grabs a
     * bitmap at the stream's mixed resolution when AVMixManager reports a non-zero width and
     * height, and otherwise at the dimensions of a freshly constructed ResolutionInfo.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void takeSnapshot() {
        if (mSuperVideoView.isRendering) {
            // The saved toast appears before the file is written, because cutBitmap does the
            // writing on a background thread.
            ToastUtils.showLong(this, R.string.preview_saved_local);
            ResolutionInfo resolutionInfo = AVMixManager.getInstance().getResolutionInfo();
            if(resolutionInfo!=null&&resolutionInfo.width!=0&&resolutionInfo.height!=0) {
                cutBitmap(mSuperVideoView.getBitmap(resolutionInfo.width, resolutionInfo.height), CamApplication.sCamApplication);
            }else {
                ResolutionInfo resResolutionInfo=new ResolutionInfo();
                cutBitmap(mSuperVideoView.getBitmap(resResolutionInfo.width, resResolutionInfo.height), CamApplication.sCamApplication);
            }
        }
    }
    /**
     * Direct entry for when RECORD_AUDIO is already held; it bypasses the dispatcher because no
     * permission check is needed.
     */
    void startAudioWithPermission(){
        startAudioPermission();
    }
    /**
     * Runs after the dispatcher's grant; only on Smartisan devices does it also ask through
     * AndPermission, with an empty grant action and a toast on denial.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void requestAudioPermission() {
        if (OSUtils.isSmartisan()) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                        
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            Toast.makeText(CameraPreviewActivity.this, R.string.permission_audio_record_never_ask_again, Toast.LENGTH_SHORT).show();
                        }
                    })
                    .start();
        }
    }
    /**
     * Starts a talk session. It returns early unless the portrait or landscape mic button reports
     * its voice state, so a release that arrives first leaves nothing running. When the camera
     * params do not report the mic as muted, it sends setMicMute true, and stopAudioRecording
     * sends false to undo it. The recorder is created once per session from the station serial and
     * channel.
     */
    private void startAudioPermission(){
        if (!mRealtimeVideoBottomView.isBtnMikeVoice()&&!mLandMikeBtn.isVoice()) {
            return;
        }
    
        // Leaving full-screen mode here cancels the pending auto-hide, so the landscape bar stays
        // visible while the user holds to talk.
        if (isFullScreen) {
            setFullScreen(false);
        }
        if (!mCameraParams.isMicMute()) {
            ZmediaUtil.setMicMute(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel, true);
        }
        if (mRawAudioRecorder==null) {
            mRawAudioRecorder = new RawAudioRecorder(mQueryDeviceData.station_sn, mQueryDeviceData.device_channel, !mIsFloodlight);
        }
        mRawAudioRecorder.start();
        mRealtimeVideoBottomView.startSpeaking();
        startSpeaking();
    }
    /**
     * Ends a talk session and mirrors startAudioPermission. The recorder is stopped, released and
     * set to null, so a non-null mRawAudioRecorder elsewhere means a session is active. onPause
     * and onConfigurationChanged rely on that to stop talking.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void stopAudioRecording() {
        if (isFullScreen) {
            setFullScreen(true);
        }
        if (!mCameraParams.isMicMute()) {
            ZmediaUtil.setMicMute(mTransactions.createTransaction(), mMediaAccountInfo,mQueryDeviceData.device_channel, false);
        }
        if (mRawAudioRecorder != null) {
            mRawAudioRecorder.stop();
            mRawAudioRecorder.release();
            mRawAudioRecorder = null;
        }
        mRealtimeVideoBottomView.stopSpeaking();
        stopSpeaking();
       
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results so the annotated methods, or the denied and never-ask
        // handlers, run for this request.
        CameraPreviewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    /**
     * Floodlight devices record on the device: the command goes out once and mIsStartRecord blocks
     * repeats until the type 1009 reply clears it. Other devices start the local MP4 mix at once.
     */
    @NeedsPermission({
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void startVideo() {
        if (mIsFloodlight) {
            if (!mIsStartRecord) {
                ZmediaUtil.startRecording(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel);
                mIsStartRecord = true;
            }
        } else {
            startRecordSuccess();
        }
    }
    
    /**
     * Shared by both recording paths: direct for non-floodlight devices, and from the successful
     * type 1009 reply for floodlight devices. The mix starts with arguments 16000, 1 and 0, the
     * landscape timer resets to 00:00, and auto-hide is cancelled so the timer stays visible.
     */
    private void startRecordSuccess() {
        MLog.i(TAG, "start record..");
        ZMediaManager.getInstance().startMp4Mix(16000, 1, 0, mIsFloodlight);
        isStartRecording = true;
        mRealtimeVideoBottomView.enableVideo(true);
        mIvLandVideoRecord.setImageResource(R.drawable.ic_video_horizontal_red_icon);
    
        handler.removeCallbacks(mFullScreenRunnable);
        mTxtVideoTime.setText("00:00");
        mTxtVideoTimeLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * Finishes recording. Floodlight devices also get a stopRecording command. The path that
     * stopMp4Mix returns decides the outcome: an empty path shows a failure tip, and otherwise the
     * file is handed to the media scanner.
     */
    private void stopVideo() {
        if (!isStartRecording) {
            return;
        }
        
        if (mIsFloodlight) {
            ZmediaUtil.stopRecording(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel);
        }
        isStartRecording = false;
    
        mTxtVideoTime.setText("00:00");
        mTxtVideoTimeLayout.setVisibility(View.GONE);
        
        mRealtimeVideoBottomView.enableVideo(false);
        mIvLandVideoRecord.setImageResource(R.drawable.video_horizontal_btn_selector);
        String path = ZMediaManager.getInstance().stopMp4Mix();
        MLog.i(TAG, "path = " + path);
        if (TextUtils.isEmpty(path)) {
            showTopTips(getString(R.string.preview_saving_failed));
        } else {
            ToastUtils.showLong(this, R.string.preview_saved_local);
            scanFile(path);
        }
        
        // Auto-hide is only rescheduled when no talk session is running; stopSpeaking does the
        // reverse check against recording.
        if (!isStartSpeaking) {
            handler.postDelayed(mFullScreenRunnable, 5000);
        }
    }
    
    @BindView(R.id.activity_camera_preview_operate_land)
    LinearLayout mOperateLand;
    
    
    /**
     * Set while a floodlight start-recording command is waiting for its reply; cleared in the type
     * 1009 branch whether or not the reply succeeded.
     */
    private boolean mIsStartRecord;
    
    /**
     * True between startSpeaking and stopSpeaking; every place that schedules or performs the
     * auto-hide checks it first.
     */
    private boolean isStartSpeaking = false;
    
    @Override
    protected int getLayout() {
        return R.layout.activity_camera_preview_layout;
    }
    
    /**
     * Setup order matters: the device record and media account come first, then the reminder
     * dialog (needed by mInfoRunnable), then initParams (needed by every view init that reads
     * mCameraParams), and only then the views and the floodlight controls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String deviceSn = getIntent().getStringExtra(EXTRA_DEVICE_SN);
        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(deviceSn);
        // Without a device record or station connection there is nothing to connect to, so the
        // activity finishes before any view or timer is set up.
        if (mQueryDeviceData == null || mQueryDeviceData.station_conn == null) {
            MLog.i(TAG, "==EXTRA_DEVICE_SN is error!==");
            finish();
            return;
        }
        mIsFloodlight = mQueryDeviceData.isFloodLight();
        mRealtimeVideoBottomView.setCameraBottomListener(mCameraBottomListener);
        //set mMediaAccountInfo
        mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn, mQueryDeviceData.station_conn.p2p_did, mQueryDeviceData.station_conn.station_sn);
        // member is read without a null check, so the device record must carry member data for
        // this screen to open.
        isShared = mQueryDeviceData.member.member_type == 0;
        isAdmin = mQueryDeviceData.member.member_type == 1;
        initVideoBatteryDialog();
        initParams();
        initView();
        initVideoView();
        mRealtimeVideoBottomView.initData(mQueryDeviceData);
        mSuperVideoView.initBgView(true);
        initLandView();
        // The cached level seeds mWifiLevel so the first signal event only rewrites the cache if
        // the level has changed.
        mWifiLevel = DataManager.getInstance().getCacheWifiLevel(this, mQueryDeviceData.device_sn);
        initFloodlightView();
    }
    
    /**
     * Floodlight switch frames show only for floodlight devices, and their icons start from the
     * state stored in mCameraParams.
     */
    private void initFloodlightView() {
        mFlFlSwitch.setVisibility(mIsFloodlight ? View.VISIBLE : View.GONE);
        mFlFlSwitchLand.setVisibility(mIsFloodlight ? View.VISIBLE : View.GONE);
        setFlLightStatus(mCameraParams.isFlTotalSwitch(), mCameraParams.isFlLightOpen());
    }
    
    public void initLandView() {
        // Landscape talk button. When the camera params report the mic as muted it only shows a
        // toast; otherwise it follows the same permission path as the portrait button. On release
        // the session is only stopped when the mic is not reported as muted, which mirrors the
        // start condition.
        mLandMikeBtn.setOnVoiceButtonListener(new VoiceButton.OnVoiceButtonListener() {
            @Override
            public void startVoice() {
                if (mCameraParams != null && mCameraParams.isMicMute()) {
                    int msg = mIsFloodlight ? R.string.floodlight_camera_audio_is_disabled : R.string.preview_cam_mic_disabled;
                    CommonUtils.showCommonToast(CameraPreviewActivity.this, getString(msg));
                } else {
                    if (PermissionUtils.hasSelfPermissions(CameraPreviewActivity.this, Manifest.permission.RECORD_AUDIO)) {
                        startAudioWithPermission();
                    } else {
                        CameraPreviewActivityPermissionsDispatcher.requestAudioPermissionWithPermissionCheck(CameraPreviewActivity.this);
                    }
                }
            }
            @Override
            public void stopVoice() {
                
                if (mCameraParams != null && !mCameraParams.isMicMute()) {
                    CameraPreviewActivityPermissionsDispatcher.stopAudioRecordingWithPermissionCheck(CameraPreviewActivity.this);
                }
            }
        });
        
        // The landscape title's back action leaves landscape when getScreenType() is 0, the same
        // check that onBackPressed makes.
        mTitleLand.setOnViewClickListener(view -> {
            if (orientationUtils != null&&orientationUtils.getScreenType() == 0) {
                orientationUtils.backToProtVideo();
            }
            
        });
        
    }
    

    /**
     * Built once in onCreate and reused; continuing only closes the dialog, while exiting leaves
     * landscape first so onBackPressed actually leaves the screen instead of just rotating back.
     */
    public void initVideoBatteryDialog() {
        mVideoBatteryDialog = new CommonDialog(this);
        mVideoBatteryDialog.setPositiveButton(getResources().getString(R.string.preview_continue_live));
        mVideoBatteryDialog.setNegativeButton(getResources().getString(R.string.preview_exit_live));
        mVideoBatteryDialog.setMessage(getResources().getString(R.string.reminder), getResources().getString(R.string.preview_video_battery_remind));
        mVideoBatteryDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
            
            }
            
            @Override
            public void onNegativeClick() {
                // 如果当前为全屏，返回小屏
                if (orientationUtils!=null&&orientationUtils.getScreenType()==0) {
                    orientationUtils.backToProtVideo();
                }
                onBackPressed();
                
            }
        });
    }
    
    /**
     * Only TYPE_DEVICE_CAMERA devices get the dialog. For other types the counter was already
     * reset and mDefaultBatteryTime stays at 180, so the check simply repeats every 180 ticks
     * without showing anything.
     */
    private void showBatteryTimeDialog() {
        if (mQueryDeviceData.device_type == QueryDeviceData.TYPE_DEVICE_CAMERA) {
            mDefaultBatteryTime = 0;
            mVideoBatteryDialog.show();
        }
    }
    
    /**
     * Wires the player: the cached snapshot path feeds the placeholder, OrientationUtils is
     * created here (so it is null before this point, which the null checks elsewhere allow for),
     * and the listeners connect playback to the bottom menu and the error overlay.
     */
    private void initVideoView() {
        String cacheBitmapPath = DataManager.getInstance().getCacheBitmapPath(this, mQueryDeviceData.device_sn);
        mSuperVideoView.setBackViewCache(cacheBitmapPath);
        mSuperVideoView.setRealTimeVideoInfo(mQueryDeviceData, mCameraParams);
        orientationUtils = new OrientationUtils(this);
        //播放准备完成
        mSuperVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                mSuperVideoView.initZoomLayout();
                LoggingUploadManager.getInstance().getRealTimeVideo();
            }
        });
        mSuperVideoView.setOnInfoListener(new SuperVideoView.OnInfoListener() {
            @Override
            public void onSpeedListener(int netSpeed) {
                // Speeds above 1000 are divided by 1000 with integer division. For example, 2500
                // shows "2K/s", while exactly 1000 stays "1000B/s".
                if (netSpeed > 1000) {
                    netSpeed /= 1000;
                    mTvWifiSignal.setText(netSpeed + "K/s");
                } else {
                    mTvWifiSignal.setText(netSpeed + "B/s");
                }
                
                mRealtimeVideoDebugView.setDelay(ZMediaManager.getInstance().getDelayTime(false));
            }
            
            @Override
            public void onRenderingListener(boolean isRendering) {
                // The bottom menu is enabled whenever a rendering callback arrives, whatever the
                // isRendering flag says; videoPause and videoResume disable it again.
                enableBottomMenu(true, isShared);
                
            }
        });
        mSuperVideoView.setOnErrorListener(new SuperVideoView.OnErrorListener() {
            @Override
            public void onErrorListener(ZMediaResponse error, boolean retryEnable) {
                // Errors that allow a retry show the retry overlay; the others hide both the
                // overlay and its background.
                if (retryEnable) {
                    showErrorRemind(error);
                } else {
                    mRemindLayout.setVisibility(View.GONE);
                    mOverlayBg.setVisibility(View.GONE);
                }
            }
        });
        handler.postDelayed(mInfoRunnable, 1000);
        
    }
    
    /**
     * mCameraParams wraps the device's parameter list, and an empty list is put in first so
     * CameraParams never receives null params.
     */
    private void initParams() {
        if (mQueryDeviceData.params == null) {
            mQueryDeviceData.params = new ArrayList<>();
        }
        mCameraParams = new CameraParams(mQueryDeviceData.params,mQueryDeviceData);
        
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        
        
    }
    
    /**
     * Keeping the screen on is limited to the visible period. Talking and recording are both ended
     * before the stream pauses, so a recording gets saved and the recorder is released whenever
     * the user leaves.
     */
    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        if (mRawAudioRecorder != null) {
            CameraPreviewActivityPermissionsDispatcher.stopAudioRecordingWithPermissionCheck(this);
        }
        stopVideo();
        videoPause();
    }
    /**
     * videoResume starts playback, which may first wait behind the cellular dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MLog.i("VideoProfiler"," CameraPreviewActivity onResume()");
       getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoResume();
        
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released on destroy only; pausing is left to onPause, since videoPause
        // needs the live view for its cached bitmap.
        mSuperVideoView.release();
    }
    // 如果当前为全屏，返回小屏
    @Override
    public void onBackPressed() {
        // When getScreenType() is 0, the first back press only returns to portrait; a second press
        // pauses the video, caching its last frame, and then leaves.
        if (orientationUtils!=null&&orientationUtils.getScreenType()==0) {
            orientationUtils.backToProtVideo();
            return;
        }
        videoPause();
        super.onBackPressed();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child activity that returns RESULT_OK closes this preview as well, whatever the
        // request code.
        if (resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Saves the current frame as the device's cached thumbnail before pausing, then hides the
     * error overlay and disables the controls; isVideoResume makes repeat calls no-ops.
     */
    private void videoPause(){
        if (!isVideoResume) return;
        cacheBitmap();
        mSuperVideoView.onPause();
        mRemindLayout.setVisibility(View.GONE);
        mOverlayBg.setVisibility(View.GONE);
        isVideoResume = false;
        enableBottomMenu(false, isShared);
    }
    
    /**
     * Each resume unmutes both speaker controls and keeps the menu disabled until rendering is
     * reported. On a mobile network, unless the user opted out, playback waits for the cellular
     * dialog: continuing starts it and declining finishes the activity.
     */
    private void videoResume() {
        if (isVideoResume) return;
        mSuperVideoView.onResume();
        isVideoResume = true;
        mRealtimeVideoBottomView.setMute(false);
        setLandSpeakerMute(false);
        enableBottomMenu(false, isShared);
        // 如果不是Wifi，给出提示
        if (NetworkUtil.isNetworkAvailable(this)&&!NetworkUtil.isWiFi(this) &&!CellularRemindDialog.isCellularNotRemind(this)) {
            CellularRemindDialog cellularRemindDialog = new CellularRemindDialog(this);
            cellularRemindDialog.setMessage(getString(R.string.reminder),getString(R.string.cellular_network_remind));
            cellularRemindDialog.setCanceledOnTouchOutside(false);
    
            cellularRemindDialog.setOnClickBottomListener(new CellularRemindDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    mSuperVideoView.playClick();
                }
        
                @Override
                public void onNegativeClick() {
                    finish();
                }
            });
            cellularRemindDialog.show();
        } else {
            mSuperVideoView.playClick();
        }
    }
    
    /**
     * Updates the landscape icon and tag, then routes through the same listener as the portrait
     * control, which also starts or pauses the stream's audio.
     */
    public void setLandSpeakerMute(boolean isMute) {
        if (isMute) {
            mIvLandSpeaker.setImageResource(R.drawable.camera_mute_land_btn_selector);
        } else {
            mIvLandSpeaker.setImageResource(R.drawable.camera_voice_land_btn_selector);
        }
        mCameraBottomListener.mute(isMute);
        mIvLandSpeaker.setTag(isMute);
    }
    
    /**
     * Fills the titles, the IR and floodlight state of the bottom view, the tap handler that
     * toggles the landscape bar, and the sharing label. MEMBER_TYPE_GUEST selects the guest role
     * string, and any other shared member type shows the advanced one.
     */
    private void initView() {
        
        // 测试模式下显示调试信息：连接时间、命令交互、第一个I帧显示时间
        mRealtimeVideoDebugView.setVisibility(DomainUtil.isTestMode(this) ? View.VISIBLE : View.GONE);
        String camName = TextUtils.isEmpty(mQueryDeviceData.device_name) ? "" : mQueryDeviceData.device_name ;
        mCamName.setText(camName);
        mTitleLand.setTitle(camName);
        mRealtimeVideoBottomView.setIRStatus(mCameraParams.isOpenIRCUT());
        mRealtimeVideoBottomView.setIsFloodlight(mIsFloodlight);
        mSuperVideoView.addOnTapListener(new ZoomLayout.OnTapListener() {
            @Override
            public boolean onTap(ZoomLayout zoomLayout, ZoomLayout.TapInfo tapInfo) {
                showFullScreenBar();
                return false;
            }
        });
        
        if (!isShared&&!isAdmin) {
            mTxtShare.setVisibility(View.GONE);
        } else {
            String role = getString((mQueryDeviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST) ? R.string.preview_guest : R.string.preview_advanced);
            mTxtShare.setText(String.format(getString(R.string.preview_shared_by), mQueryDeviceData.member.action_user_name, role));
            mTxtShare.setVisibility(View.VISIBLE);
        }
        // Retry from the error overlay goes straight to the player's own retry.
        mRemindLayout.setOnViewClickListener(new VideoPlayErrorView.OnViewClickListener() {
            @Override
            public void onRetryClick() {
                mSuperVideoView.onRetry();
            }
        });
        
        
    }
    
    /**
     * Applies render state and mute flags to both control sets. IR status is only refreshed while
     * rendering for non-shared viewers, and the landscape alarm button is hidden entirely for
     * shared viewers.
     */
    private void enableBottomMenu(boolean render, boolean camShare) {
        boolean micMute = mCameraParams.isMicMute();
        boolean speakerMute = mCameraParams.isSpeakerMute();
        int msg = mIsFloodlight ? R.string.floodlight_camera_audio_is_disabled : R.string.preview_cam_mic_disabled;
        mRealtimeVideoBottomView.setEnable(render, micMute, speakerMute, msg);
        mIvLandVideoRecord.setEnabled(render);
        if (render && !camShare) {
            mRealtimeVideoBottomView.setIRStatus(mCameraParams.isOpenIRCUT());
        }
        
        // For floodlight devices the landscape mic icon also shows as disabled when only the
        // speaker is muted. For example, micMute false with speakerMute true still picks the
        // disabled icon.
        if (mIsFloodlight) {
            micMute = micMute || speakerMute;
        }
        if (!micMute) {
            mLandMikeBtn.setImageResource(R.drawable.voice_horizontal_btn_selector);
        } else {
            mLandMikeBtn.setImageResource(R.drawable.ic_voice_horizontal_u_icon);
        }
        mLandAlarmBtn.setEnabled(render);
        mLandAlarmBtn.setVisibility(camShare ? View.GONE : View.VISIBLE);
    }
    
    @OnClick(R.id.activity_camera_preview_back_btn)
    void onBackClick() {
        onBackPressed();
    }
    @OnClick(R.id.activity_camera_preview_btn_full_screen)
    void onFullClick(){
        if (orientationUtils != null) {
            // 全屏横屏竖屏之间的切换
            orientationUtils.resolveByClick();
        }
      
    }
    
    @OnClick(R.id.camera_preview_land_btn_alarm)
    void onLandAlarmClick() {
        mCameraBottomListener.alarm();
    }
    
    /**
     * Toggles mute from the icon's tag; with no tag yet the first press mutes. For floodlight
     * devices whose speaker is muted it only shows a toast, and in that branch mIsFloodlight is
     * true, so the floodlight string is the one shown.
     */
    @OnClick(R.id.iv_land_speaker)
    void onLandSpeakerClick() {
        boolean isMute = false;
        if (mIsFloodlight && mCameraParams.isSpeakerMute()) {
            ToastUtils.showLong(this, mIsFloodlight ? R.string.floodlight_camera_audio_is_disabled : R.string.preview_cam_mic_disabled);
        } else {
            Object objMute = mIvLandSpeaker.getTag();
            if (objMute != null) {
                isMute = !(boolean) objMute;
            } else {
                isMute = true;
            }
            mRealtimeVideoBottomView.setMute(isMute);
        }
    }
    /**
     * Rotation ends any talk session and resets both voice buttons, resets zoom to 1.0, and swaps
     * the portrait and landscape control sets. It also dismisses every open dialog, so none is
     * left laid out for the old orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        mOrientation=config.orientation;
        MLog.i(TAG,"onConfigurationChanged be call : "+mOrientation);
        //横竖屏切换后，对底部按钮做清理
        if (config.orientation==Configuration.ORIENTATION_LANDSCAPE) {
            // 结束语音的操作
            if (mRawAudioRecorder!=null) {
                CameraPreviewActivityPermissionsDispatcher.stopAudioRecordingWithPermissionCheck(this);
                mRealtimeVideoBottomView.resetVoiceBtn();
                mLandMikeBtn.reset();
            }
            mSuperVideoView.initBgView(false);
            mSuperVideoView.setZoomScale(1.0f);
            // Landscape sets the full-screen window flag; the portrait branch clears only that bit
            // from the existing attributes, so other window flags survive the swap.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mTitleLayout.setVisibility(View.GONE);
           
            mRealtimeVideoBottomView.setVisibility(View.GONE);
            if (mIsFloodlight) {
                mFlFlSwitch.setVisibility(View.GONE);
                
            }
            mOperateLand.setVisibility(View.VISIBLE);
            mTitleLand.setVisibility(View.VISIBLE);
            mTvWifiSignal.setVisibility(View.GONE);
            // Starts the five-second auto-hide for the landscape bar that was just shown.
            setFullScreen(true);
           
            if (mCameraAlarmDialog!=null&&mCameraAlarmDialog.isShowing()) {
                mCameraAlarmDialog.dismiss();
            }
            if (mFloodlightAlarmDialog!=null&&mFloodlightAlarmDialog.isShowing()) {
                mFloodlightAlarmDialog.dismiss();
                // The floodlight dialog is dropped after dismissal because alarm builds a new one
                // on every request.
                mFloodlightAlarmDialog = null;
            }
            if (mVideoBatteryDialog!=null&&mVideoBatteryDialog.isShowing()) {
                mVideoBatteryDialog.dismiss();
            }
          
        } else if(config.orientation==Configuration.ORIENTATION_PORTRAIT){
    
            if (mRawAudioRecorder!=null) {
                CameraPreviewActivityPermissionsDispatcher.stopAudioRecordingWithPermissionCheck(this);
                mRealtimeVideoBottomView.resetVoiceBtn();
                mLandMikeBtn.reset();
            }
            mSuperVideoView.initBgView(true);
            mSuperVideoView.setZoomScale(1.0f);
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            mTitleLayout.setVisibility(View.VISIBLE);
            
            mRealtimeVideoBottomView.setVisibility(View.VISIBLE);
            if (mIsFloodlight) {
                mFlFlSwitch.setVisibility(View.VISIBLE);
            }
           
            mOperateLand.setVisibility(View.GONE);
            mTitleLand.setVisibility(View.GONE);
            mTvWifiSignal.setVisibility(View.VISIBLE);
            setFullScreen(false);
            
            if (mCameraAlarmDialog!=null&&mCameraAlarmDialog.isShowing()) {
                mCameraAlarmDialog.dismiss();
            }
            if (mFloodlightAlarmDialog!=null&&mFloodlightAlarmDialog.isShowing()) {
                mFloodlightAlarmDialog.dismiss();
                mFloodlightAlarmDialog = null;
            }
            if (mVideoBatteryDialog!=null&&mVideoBatteryDialog.isShowing()) {
                mVideoBatteryDialog.dismiss();
            }
        }
    }
    /**
     * The landscape record button reuses the bottom view's toggle, which leads back to
     * startRecordVideo or stopRecordVideo on the listener.
     */
    @OnClick(R.id.activity_cam_preview_land_video_btn)
    void onLandVideoClick() {
        mRealtimeVideoBottomView.recordVideo();
    }
    
    /**
     * The icon's tag holds the enable flag from setFlLightStatus: a false tag opens the prompt to
     * light settings, while a null or true tag toggles the light against the stored open state
     * with a duration of 0.
     */
    @OnClick(R.id.fl_fl_switch)
    void onFlSwitchClick() {
        if (mIvFlSwitch.getTag()!=null&&!(boolean) mIvFlSwitch.getTag()) {
            showLightTurnedOffDialog();
        } else {
            setFloodlightManualSwitch(!mCameraParams.isFlLightOpen(), 0);
        }
    }
    
    @OnClick(R.id.fl_fl_switch_land)
    void onFlSwitchLandClick() {
        if (mIvFlSwitchLand.getTag()!=null&&!(boolean) mIvFlSwitchLand.getTag()) {
            showLightTurnedOffDialog();
        } else {
            setFloodlightManualSwitch(!mCameraParams.isFlLightOpen(), 0);
        }
    }
    
    /**
     * Applies manual-switch events only for this device's serial; it updates the stored open state
     * and redraws both switch icons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloodlightManualSwitchEvent(FloodlightManualSwitch fms) {
        if (!TextUtils.isEmpty(fms.deviceSn) && fms.deviceSn.equals(mQueryDeviceData.device_sn)) {
            mCameraParams.setFlLight(fms.isOpen);
            setFlLightStatus(fms.isEnable, fms.isOpen);
        }
    }
    
    /**
     * Shows the recording time in both orientations, formatted by StringUtils.formatTimeMS.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordTimeEvent(RecordTimeEvent event) {
        mRealtimeVideoBottomView.setVideoTime(event.time);
        mTxtVideoTime.setText(StringUtils.formatTimeMS(event.time));
    }
    
    /**
     * Swaps both switch icons for progress bars until the type 1400 reply restores them. A local
     * MediaAccountInfo is built from the station connection for this call, shadowing the field.
     */
    private void setFloodlightManualSwitch(boolean isOpen, int duration) {
        mIvFlSwitch.setVisibility(View.INVISIBLE);
        mPbFlSwitch.setVisibility(View.VISIBLE);
        mIvFlSwitchLand.setVisibility(View.INVISIBLE);
        mPbFlSwitchLand.setVisibility(View.VISIBLE);
        MediaAccountInfo mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn,
                mQueryDeviceData.station_conn.p2p_did, mQueryDeviceData.station_conn.station_sn);
        ZmediaUtil.setFloodlightManualSwitch(mTransactions.createTransaction(), mMediaAccountInfo, isOpen, duration);
    }
    
    /**
     * Three icon states: disabled, enabled and on, or enabled and off. The enable flag is also
     * stored as the icon tag so the click handlers can tell disabled from off.
     */
    private void setFlLightStatus(boolean enable, boolean open) {
        int iconRID;
        if (enable) {
            if (open) {
                iconRID = R.drawable.view_light_on_n_icon;
            } else {
                iconRID = R.drawable.view_light_off_n_icon;
            }
        } else {
            iconRID = R.drawable.view_light_close_n_icon;
        }
        mIvFlSwitch.setImageResource(iconRID);
        mIvFlSwitchLand.setImageResource(iconRID);
        mIvFlSwitch.setTag(enable);
        mIvFlSwitchLand.setTag(enable);
    }
    
    /**
     * 进入全屏 5s 后操作栏自动消失
     */
    private void setFullScreen(boolean isFull) {
        MLog.i(TAG, "setFullScreen = " + isFull);
        // Any pending auto-hide is cancelled first, so repeated calls never stack several hide
        // timers. Entering full-screen mode schedules a new one unless a talk session is running.
        isFullScreen = isFull;
        handler.removeCallbacks(mFullScreenRunnable);
        if (isFull) {
            if (!isStartSpeaking) {
                handler.postDelayed(mFullScreenRunnable, 5000);
            }
        }
    }
    
    /**
     * 全屏模式下显示操作命令
     */
    private void showFullScreenBar() {
        // Taps in portrait do nothing. In landscape a visible bar is hidden unless the user is
        // talking, and a hidden bar is shown with a fresh five-second hide timer.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            return;
        }
        if (mOperateLand.getVisibility() == View.VISIBLE) {
            if (!isStartSpeaking) {
                mOperateLand.setVisibility(View.GONE);
                mTitleLand.setVisibility(View.GONE);
            }

        } else {
            handler.removeCallbacks(mFullScreenRunnable);
            mOperateLand.setVisibility(View.VISIBLE);
            mTitleLand.setVisibility(View.VISIBLE);
            handler.postDelayed(mFullScreenRunnable, 5000);
            mTvWifiSignal.setVisibility(View.GONE);
        }
    }

    /**
     * Only negative RSSI values are stored in the camera params, but every value is mapped to an
     * icon. A level of -1 or below shows the no-signal icon, and levels above 3 are capped, so a
     * level of 5 shows the fourth icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConfigInfo(WifiConfigInfo wifiConfigInfo) {
        if (wifiConfigInfo.rssi < 0) {
            if (this.mCameraParams != null) {
                mCameraParams.setWifiRssi(String.valueOf(wifiConfigInfo.rssi));
            }
        }
        int level = WifiUtil.getWifiLevel(wifiConfigInfo.rssi);
        if (level <= -1) {
            mTvWifiSignal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.preview_iconfont_wifi_no, 0);
        } else {
            level = level > 3 ? 3 : level;
            mTvWifiSignal.setCompoundDrawablesWithIntrinsicBounds(0, 0, rssiBIcons[level], 0);
        }
        // The cache is only rewritten when the level changes, so repeated events with the same
        // strength do no storage work.
        if (mWifiLevel != level&&mQueryDeviceData!=null) {
            DataManager.getInstance().setCacheWifiLevel(this, mQueryDeviceData.device_sn, level);
            mWifiLevel = level;
        }
    }
    /**
     * A computer-vision result of 1 shows the wall reminder on the video, and any other value
     * hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCVResult(CVResult cvResult) {
        if (mSuperVideoView != null) {
            mSuperVideoView.showWallRemind(cvResult.mResult == 1);
        }
    }
    /**
     * Handles replies to this screen's own commands. Replies are dropped while finishing, when
     * empty, or when mTransactions did not create their transaction, so replies meant for other
     * screens are ignored. Each branch below is chosen by mCommandType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        if (isFinishing()) {
            return;
        }
        if(response==null||response.mZMediaCom==null){
            return;
        }
        if (!mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }
        // This branch's mValue gives the requested IR-cut state: non-zero means on. The stored
        // params and the bottom view are only updated on success, and a failure shows the device's
        // error text instead.
        if (response.mZMediaCom.mCommandType == 1013) {
            hideProgressDialog();
            mRealtimeVideoBottomView.setIROpening(false);
     
            if (response.mZMediaCom.mValue!=0) {
                if (response.isSuccess()) {
                    mCameraParams.openIRCUT(true);
                    mRealtimeVideoBottomView.setIRStatus(true);
                }else {
                    mToptipsView.show(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, mQueryDeviceData.device_type), getResources().getDrawable(R.drawable.error_icon));
                }
            } else {
                if (response.isSuccess()) {
                    mCameraParams.openIRCUT(false);
                    mRealtimeVideoBottomView.setIRStatus(false);
                }else {
                    mToptipsView.show(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, mQueryDeviceData.device_type), getResources().getDrawable(R.drawable.error_icon));
                }
            }
           
        }else if(response.mZMediaCom.mCommandType == 1205){
            hideProgressDialog();
            if (!response.isSuccess()) {
                mToptipsView.show(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, mQueryDeviceData.device_type), getResources().getDrawable(R.drawable.error_icon));
            }
           
        }else if(response.mZMediaCom.mCommandType == 1201){
            mRealtimeVideoBottomView.enableRedAlarmButton();
            mLandAlarmBtn.setImageResource(R.drawable.alarm_horizontal_red_icon);
            if (!response.isSuccess()) {
                showTopTips(MediaErrorCode.getDeviceErrorInfo(this,response.mIntRet,mQueryDeviceData.device_type));
            }
           
        }else if(response.mZMediaCom.mCommandType == 1202){
            mRealtimeVideoBottomView.enableRedAlarmButton();
            mLandAlarmBtn.setImageResource(R.drawable.svg_alarm_horizontal_red_icon);
            // After the 1202 reply a ZControlResponse for the same hub and channel, with values 4
            // and 30 and isDeviceAlarm set, is posted so other subscribers learn of the device
            // alarm.
            ZControlResponse zControlResponse=new ZControlResponse(response.mZMediaCom.mHubSn,response.mZMediaCom.mChannel,4,30);
            zControlResponse.isDeviceAlarm=true;
            EventBus.getDefault().post(zControlResponse);
            if (!response.isSuccess()) {
                showTopTips(MediaErrorCode.getDeviceErrorInfo(this,response.mIntRet,mQueryDeviceData.device_type));
            }
        } else if(response.mZMediaCom.mCommandType == 1400){
            mIvFlSwitch.setVisibility(View.VISIBLE);
            mPbFlSwitch.setVisibility(View.INVISIBLE);
            
            mIvFlSwitchLand.setVisibility(View.VISIBLE);
            mPbFlSwitchLand.setVisibility(View.INVISIBLE);
            if (response.isSuccess()) {
                postResult(response.mZMediaCom.mValue == 1);
            }
           
            
        }else if(response.mZMediaCom.mCommandType == 1009){
            if (response.isSuccess()) {
                startRecordSuccess();
            }else {
                MLog.i(TAG,"failed to start record");
            }
            mIsStartRecord = false;
        }
      
    }
    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void onAudioPermissionDenied() {
        Toast.makeText(this, R.string.permission_audio_record_denied, Toast.LENGTH_SHORT).show();
    }
    
    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void onAudioPermissionNeverAskAgain() {
        Toast.makeText(this, R.string.permission_audio_record_never_ask_again, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Stops the wave, restores the hold-to-speak label and re-arms auto-hide unless a recording is
     * running.
     */
    private void stopSpeaking() {
        if (frameAnimation == null) {
            frameAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.wave_animation);
        }
        if (frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
        mLandWaveBtn.setVisibility(View.GONE);
        mTvLandHoldSpeak.setVisibility(View.VISIBLE);
        
        isStartSpeaking = false;
        if (!isStartRecording) {
            handler.postDelayed(mFullScreenRunnable, 5000);
        }
       
    }
    
    /**
     * Shows and starts the wave animation in place of the label, and cancels auto-hide so the bar
     * stays while the user holds the button.
     */
    private void startSpeaking() {
        if (frameAnimation == null) {
            frameAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.wave_animation);
        }
        mLandWaveBtn.setVisibility(View.VISIBLE);
        mTvLandHoldSpeak.setVisibility(View.GONE);
        mLandWaveBtn.setBackground(frameAnimation);
        frameAnimation.start();
        
        isStartSpeaking = true;
       
        handler.removeCallbacks(mFullScreenRunnable);
        
    }
    
    
    /**
     * Stores the last rendered frame through DataManager under the device serial; initVideoView
     * reads the cached path back as the placeholder on the next open.
     */
    private void cacheBitmap() {
        if (mQueryDeviceData != null && mSuperVideoView.isRendering) {
            MLog.i(TAG, "cache bitmap");
            DataManager.getInstance().cutBitmap(
                    mSuperVideoView.getBitmap(),
                    CamApplication.sCamApplication,
                    mQueryDeviceData.device_sn);
            
        }
    }
    
    /**
     * Writing the JPEG runs on a new thread so the UI thread doesn't block; saveBitmapToSD hops
     * back to the handler for the animation.
     */
    private void cutBitmap(final Bitmap bmp, final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveBitmapToSD(bmp, context);
            }
        }).start();
    }
    
    /**
     * Writes the snapshot at JPEG quality 100 into CameraPicDir on external storage, named by
     * DateUtil.timeStamp2Date of the current time, then asks the media scanner to index it. The
     * animation is only posted while the activity is not finishing.
     */
    private void saveBitmapToSD(Bitmap bmp, Context context) {
        if (bmp == null || bmp.isRecycled()) {
            return;
        }
        String picUrl = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "CameraPicDir" + File.separator;
        FileUtil.createDir(picUrl);
        String path = picUrl + DateUtil.timeStamp2Date(System.currentTimeMillis(), "") + ".jpg";
        File iconFile = new File(path);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(iconFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            Uri uri = Uri.fromFile(iconFile);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            
            if (!isFinishing()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        animationCut(bmp);
                    }
                });
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Shows the snapshot over the video, then shrinks it from full size to 1% around its centre
     * over 800 ms. The background view is visible only while the animation runs.
     */
    private void animationCut(final Bitmap bmp) {
        if (bmp == null || bmp.isRecycled()) {
            return;
        }
        
        mSuperVideoView.setBackBitmap(bmp);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.01f, 1, 0.01f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mSuperVideoView.getBgView().setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                mSuperVideoView.getBgView().setVisibility(View.GONE);
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            
            }
        });
        mSuperVideoView.getBgView().setAnimation(scaleAnimation);
        mSuperVideoView.getBgView().setVisibility(View.VISIBLE);
        scaleAnimation.startNow();
        
    }
    
    /**
     * Hands a saved recording to the media scanner; empty paths and files that no longer exist are
     * skipped.
     */
    private void scanFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        scanIntent.setData(contentUri);
        sendBroadcast(scanIntent);
    }
    
    @OnClick(R.id.camera_preview_overlay_bg)
    void onLandOverlayBgClick() {
        showFullScreenBar();
    }
    
    
    /**
     * 显示提醒
     */
    private void showErrorRemind(ZMediaResponse error) {
        if (mQueryDeviceData == null) return;
        
        mRemindLayout.updateView(error, mCameraParams, mQueryDeviceData.device_type);
        mRemindLayout.setVisibility(View.VISIBLE);
        mOverlayBg.setVisibility(View.VISIBLE);
    }
    
    /**
     * In test mode tapping the camera name toggles the debug panel; otherwise the tap does
     * nothing.
     */
    @OnClick(R.id.activity_camera_preview_cam_name)
    void onCamNameClick() {
        if (DomainUtil.isTestMode(this)) {
            mRealtimeVideoDebugView.setVisibility(mRealtimeVideoDebugView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
    
    /**
     * Shown when the light's switch is disabled; confirming opens LightSettingsActivity for this
     * device.
     */
    private void showLightTurnedOffDialog() {
        new CustomDialog.Builder(this)
                .setMessage(R.string.floodlight_light_turned_off_tips)
                .setOnPositiveClickListener(R.string.confirm, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        LightSettingsActivity.start(CameraPreviewActivity.this, mQueryDeviceData.device_sn);
                        return false;
                    }
                })
                .show();
    }
    
    /**
     * Posts the new open state with isEnable true; onFloodlightManualSwitchEvent in this class
     * picks up events for this serial and redraws the icons.
     */
    private void postResult(boolean isOpen) {
        EventBus.getDefault().post(new FloodlightManualSwitch(mQueryDeviceData.device_sn, isOpen, true));
    }
    
    /**
     * 刷新历史视频列表
     */
    private void sendRefreshHistory() {
        VideoFilter filter = new VideoFilter();
        String userName = "";
        boolean isShared = (mQueryDeviceData.member != null && (mQueryDeviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST || mQueryDeviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED));
        if (isShared) {
            userName = CamApplication.getContext().getString(R.string.devices_shared_by, mQueryDeviceData.member.action_user_name);
        }
        FilterData data = new FilterData(mQueryDeviceData.station_sn, mQueryDeviceData.device_sn, mQueryDeviceData.device_name, userName);
        filter.selectDevices.add(data);
        filter.storageType = VideoFilter.STORAGE_NONE;
        EventBus.getDefault().post(filter);
    }
    
    /**
     * Types 0 and 1 restore the alarm buttons to their idle look and re-enable the landscape one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onControl(ZControlResponse zControlResponse) {
        if (zControlResponse.type == 0 || zControlResponse.type == 1) {
            mRealtimeVideoBottomView.resetAlarmButton();
            mLandAlarmBtn.setEnabled(true);
            mLandAlarmBtn.setImageResource(R.drawable.alarm_horizontal_btn_selector);
        }
    }
    
    /**
     * Shows a message in the top tip banner with the error icon; it is used for both failures and
     * notices.
     */
    private void showTopTips(String tips) {
        mToptipsView.show(tips, getResources().getDrawable(R.drawable.error_icon));
    }
    
}
