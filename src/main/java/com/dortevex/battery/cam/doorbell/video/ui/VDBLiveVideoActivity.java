/*
 * Shows live video from one doorbell and lets the user record, take snapshots, talk, send a quick
 * response, mute and pin the resolution. onCreate reads the device from the intent, builds the
 * account info that every doorbell command is sent to, and wires the video view's listeners.
 * onResume starts playback, and onPause uploads the stream statistics and stops talk. Menu taps
 * from the portrait and landscape holders go through permission checks to ZMedia commands. Replies
 * come back as EventBus events on the main thread; handlers drop any whose transaction id was not
 * issued by mTransactions, then update the speak state, toasts and both menu holders.
 */
package com.dortevex.battery.cam.doorbell.video.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.camera.ui.AlarmView;
import com.dortevex.battery.cam.common.dialog.CellularRemindDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.utils.WifiUtil;
import com.dortevex.battery.cam.doorbell.audio.VDBAudioConfig;
import com.dortevex.battery.cam.doorbell.audio.VDBAudioManager;
import com.dortevex.battery.cam.doorbell.binding.ui.SingleButtonDialog;
import com.dortevex.battery.cam.doorbell.config.DoorbellConfig;
import com.dortevex.battery.cam.doorbell.config.VDBVideoConfig;
import com.dortevex.battery.cam.doorbell.dialog.VDBResponseDialog;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.log.VDBLog;
import com.dortevex.battery.cam.doorbell.log.VDBP2PLog;
import com.dortevex.battery.cam.doorbell.p2p.P2PCommandType;
import com.dortevex.battery.cam.doorbell.p2p.VDBP2PConstant;
import com.dortevex.battery.cam.doorbell.p2p.event.AbandonEvent;
import com.dortevex.battery.cam.doorbell.p2p.event.DelayEvent;
import com.dortevex.battery.cam.doorbell.p2p.event.FrozenEvent;
import com.dortevex.battery.cam.doorbell.p2p.event.P2PStatusEvent;
import com.dortevex.battery.cam.doorbell.p2p.event.StreamInfoEvent;
import com.dortevex.battery.cam.doorbell.p2p.event.VideoInfoEvent;
import com.dortevex.battery.cam.doorbell.p2p.event.VoltageEvent;
import com.dortevex.battery.cam.doorbell.p2p.model.ModelFixedResolution;
import com.dortevex.battery.cam.doorbell.p2p.model.ModelQuickResponse;
import com.dortevex.battery.cam.doorbell.p2p.model.P2PModel;
import com.dortevex.battery.cam.doorbell.p2p.model.VDBStreamInfo;
import com.dortevex.battery.cam.doorbell.p2p.model.VDBVoltageInfo;
import com.dortevex.battery.cam.doorbell.push.FcmEventType;
import com.dortevex.battery.cam.doorbell.recorder.VDBRawAudioRecorder;
import com.dortevex.battery.cam.doorbell.setting.model.QuickResponse;
import com.dortevex.battery.cam.doorbell.setting.net.GetVoiceResponseListRequest;
import com.dortevex.battery.cam.doorbell.setting.net.VDBSettingsNetManager;
import com.dortevex.battery.cam.doorbell.setting.ui.ImageDialog;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBDetectExposureSetActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBFirmwareUpdateActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBQuickResponseActivity;
import com.dortevex.battery.cam.doorbell.setting.vo.GetVoiceResponseListVo;
import com.dortevex.battery.cam.doorbell.setting.vo.UpdateQuickResponseVo;
import com.dortevex.battery.cam.doorbell.utils.ThumbnailUtils;
import com.dortevex.battery.cam.doorbell.video.util.CloseUtil;
import com.dortevex.battery.cam.doorbell.video.util.ExposeUtil;
import com.dortevex.battery.cam.doorbell.video.util.MediaUtil;
import com.dortevex.battery.cam.doorbell.video.view.VDBSuperVideoView;
import com.dortevex.battery.cam.guard.utils.SPUtils;
import com.dortevex.battery.cam.logging.manager.LoggingUploadManager;
import com.dortevex.battery.cam.logging.net.VideoLogRequest;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.upgrade.event.GetRomVersionEvent;
import com.dortevex.battery.cam.upgrade.manager.FetchNetManager;
import com.dortevex.battery.cam.upgrade.model.RomVersionData;
import com.dortevex.battery.cam.upgrade.vo.GetRomVersionVo;
import com.dortevex.battery.cam.zmedia.P2PConnection.P2PStatusManager;
import com.dortevex.battery.cam.zmedia.ZMediaManager;
import com.dortevex.battery.cam.zmedia.mix.AVMixManager;
import com.dortevex.battery.cam.zmedia.model.CVResult;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ResolutionInfo;
import com.dortevex.battery.cam.zmedia.model.WifiConfigInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.recorder.RecordTimeEvent;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.ui.Transactions;
import com.dortevex.cambase.util.DateUtil;
import com.dortevex.cambase.util.FileUtil;
import com.dortevex.cambase.util.NetworkUtil;
import com.dortevex.cambase.util.ScreenUtils;
import com.dortevex.cambase.util.ToastUtils;
import com.dortevex.cambase.vo.ErrorVo;
import com.nortetia.roav.utils.ui.UIKit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Activity whose record, snapshot and talk actions are guarded by runtime permissions; the
 * dispatcher calls are routed back through onRequestPermissionsResult.
 */
@RuntimePermissions
public class VDBLiveVideoActivity extends BasicActivity implements VDBResponseDialog.OnItemClickListener {
    /**
     * Message id of the one-second tick that advances the "time since event" label; handleMessage
     * re-posts it each time it fires.
     */
    private static final int MESSAGE_WHAT_TIME_COUNT = 1000;
    /**
     * Event type used when the intent carries none; only FcmEventType.EVENT_TYPE_PRESS_DOORBELL
     * turns the elapsed-time label on.
     */
    private static final int EVENT_TYPE_FROM_DEVICE = 0;
    /**
     * Number of speed callbacks summed before sendStreamSize averages them; for example four
     * callbacks of 50000 sum to 200000, giving an average of 50000 and a logged value of 400000
     * after the times-8 step.
     */
    private static final int REPORT_FREQUENCY = 4;
    /**
     * Signal icons indexed by the level from WifiUtil, from 0 (weakest) to 3 (strongest);
     * setWifiRssi uses the last entry for any level outside 0..3.
     */
    private static final int[] RSSIB_ICONS = new int[]{
            R.drawable.vdb_iconfont_wifi_one,
            R.drawable.vdb_iconfont_wifi_two,
            R.drawable.vdb_iconfont_wifi_three,
            R.drawable.vdb_iconfont_wifi_strong,
            R.drawable.vdb_iconfont_wifi_no
    };
    /**
     * Intent extra key for the QueryDeviceData to show; onCreate reads it only when the history
     * extra is absent.
     */
    public static final String CAMERA_PREVIEW_KEY = "camera_preview_key";
    /**
     * Intent extra keys for launches from a notification: the flag changes back-press handling,
     * and the event type and millisecond timestamp drive the elapsed-time label.
     */
    public static final String CAMERA_PREVIEW_FROM_NOTIFICATION_KEY = "camera_preview_from_notification_key";
    public static final String CAMERA_PREVIEW_EVENT_TYPE_KEY = "camera_preview_event_type_key";
    public static final String CAMERA_PREVIEW_TIMESTAMP_KEY = "camera_preview_timestamp_key";
    public static final String CAMERA_PREVIEW_HISTORY_KEY = "camera_preview_history_key";
    /**
     * Static, so it is shared by every instance: onCreate sets it, onDestroy clears it, and
     * getmCurrentDeviceSN exposes it. A second instance overwrites it, and destroying either
     * instance clears it.
     */
    private static String mCurrentDeviceSN;
    @BindView(R.id.activity_preview_super_video_view)
    VDBSuperVideoView mSuperVideoView;
    @BindView(R.id.ll_menu_land)
    LinearLayout llMenuLand;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_test)
    LinearLayout ll_test;
    @BindView(R.id.ll_menu_portrait)
    LinearLayout llMenuPortrait;
    @BindView(R.id.activity_camera_preview_title_land)
    RelativeLayout activityCameraPreviewTitleLand;
    @BindView(R.id.camera_preview_content_layout)
    RelativeLayout cameraPreviewContentLayout;
    @BindView(R.id.alarm_view)
    AlarmView alarmView;
    @BindView(R.id.camera_preview_land_btn_back)
    Button cameraPreviewLandBtnBack;
    @BindView(R.id.camera_preview_txt_land_name)
    TextView cameraPreviewTxtLandName;
    /**
     * Not bound by ButterKnife; initView takes both views from the menu holders, and their
     * drawables must be AnimationDrawable for the casts there to succeed.
     */
    ImageView speakIconLand;
    ImageView speakIconPortrait;
    @BindView(R.id.cut_view)
    SimpleDraweeView mCutView;
    @BindView(R.id.tv_resolution)
    TextView tvResolution;
    @BindView(R.id.cb_zoom)
    CheckBox cbZoom;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_video_type)
    TextView tvVideoType;
    @BindView(R.id.tv_p2p_status)
    TextView tvP2PStatus;
    @BindView(R.id.tv_delay)
    TextView tvDelay;
    @BindView(R.id.tv_no_delay)
    TextView tvNoDelay;
    @BindView(R.id.tv_current_delay)
    TextView tvCurrentDelay;
    @BindView(R.id.tv_abandon)
    TextView tvAbandon;
    @BindView(R.id.tv_frozen)
    TextView tvFrozen;
    @BindView(R.id.view_top)
    View mTopBar;
    @BindView(R.id.iv_vdb_exposure)
    ImageView mIvExposure;
    @BindView(R.id.camera_preview_overlay_bg)
    SimpleDraweeView mOverlayBg;
    @BindView(R.id.camera_preview_pro_layout)
    LinearLayout mRetryLayout;
    @BindView(R.id.camera_preview_txt_remind)
    TextView mTxtRemind;
    @BindView(R.id.camera_preview_txt_remind_title)
    TextView mTxtRemindTitle;
    @BindView(R.id.camera_preview_video_btn_retry)
    Button mBtnRetry;
    @BindView(R.id.ll_media_remind)
    LinearLayout mLlRemind;
    @BindView(R.id.tv_wifi_info)
    TextView mTvWifiInfo;
    @BindView(R.id.tv_video_time)
    TextView mTvVideoTime;
    @BindView(R.id.tv_command_time)
    TextView mTvCommandTime;
    @BindView(R.id.tv_connect_time)
    TextView mTvConnectTime;

    /**
     * True only between a successful COMMAND_START_SPEAK reply in onMediaResponse and the next
     * changeSpeakState(false).
     */
    private boolean isSpeaking = false;
    /**
     * Created lazily in changeSpeakState; stopped, released and set to null whenever talk stops,
     * and released again in onDestroy if still present.
     */
    private VDBRawAudioRecorder audioRecorder;
    private AnimationDrawable speakAnimation;
    private AnimationDrawable speakAnimationLand;
    private VDBMenuViewHolder mBottomViewHolder;
    private VDBAudioManager mVdbAudioManager;

    /**
     * Filled by onVo(GetVoiceResponseListVo), which clears and refills this same list object, so a
     * dialog already built on it sees later refreshes.
     */
    private List<QuickResponse> mResponseList;
    VDBResponseDialog responseDialog;
    /**
     * Issues a transaction id for each outgoing request; the event handlers compare incoming ids
     * against it to ignore replies meant for other screens.
     */
    private Transactions mTransactions;
    private MediaAccountInfo mMediaAccountInfo;
    private boolean mFromNotification = false;
    private boolean doNotShow;
    private AlertDialog dialog;
    private SharedPreferences checkBoxData;
    private long timeForDoNotShow;
    private QueryDeviceData mQueryDeviceData;
    private CameraParams mDoorbellParams;
    /**
     * Voltage readings below this value make onVoltageInfo show the undervoltage dialog.
     */
    public static final int VALUE_UNDERVOLTAGE = 1370;
    /**
     * Allows the voltage query on rendering. It is set when a "1.030" device has already seen the
     * update prompt, has no newer firmware, or the version lookup failed. It is cleared once the
     * low-voltage dialog has been shown.
     */
    private boolean mShowUnderVoltage = false;
    /**
     * Last level written to DataManager; starting at -1 means the first valid reading is always
     * written.
     */
    private int mWifiLevel = -1;
    /**
     * Latest recording time shown; recordVideo(true) resets it to 0 so the first RecordTimeEvent
     * of a new recording is accepted.
     */
    private int mRecordTime;
    /**
     * Seconds since the doorbell press: computed once in onCreate, then incremented by
     * handleMessage.
     */
    private int timeSinceEvent;
    private long currentTime;
    private int mEventType;
    private long mEventHappenTime;
    /**
     * Second gate for the exposure icon next to overexpose; videoResume clears it on every resume.
     */
    private boolean showExposeImage;
    /**
     * Blocks a new snapshot while one is being saved or animated; it is cleared at the end of the
     * animation or by mResetAnimationTask.
     */
    private boolean isAnimationStart;
    private VDBLandMenuViewHolder mRightViewHolder;
    /**
     * Stream statistics counters for the current session; performVideoTestInfo uploads them and
     * resets all of them to zero on every pause.
     */
    private int mFrozen = 0;
    private int mDelay = 0;
    private int mNoDelay = 0;
    private int mNormalDelay = 0;
    private int mAbandon = 0;
    /**
     * Sum of FrozenEvent.timeFrozen values, uploaded next to the freeze count.
     */
    private int mFronzenTime = 0;
    private VDBLiveRemindViewHolder mRemindViewHolder;
    /**
     * Set by the first rendering callback and cleared in onPause; speed callbacks update
     * statistics only while it is true.
     */
    private boolean mRendenring;
    /**
     * One callback object shared by the portrait and landscape menu holders, so both menus trigger
     * the same actions.
     */
    private IVDBVideoMenuAction mMenuAction = new IVDBVideoMenuAction() {
        @Override
        public void recordVideo(boolean start) {
            // Starting resets the displayed time and asks for storage permission before startVideo
            // runs. Stopping ends the mix and, when a path comes back, passes it to scanFile for
            // the thumbnail and media scan.
            if (start) {
                mRecordTime = 0;
                VDBLiveVideoActivityPermissionsDispatcher.startVideoWithPermissionCheck(VDBLiveVideoActivity.this);
            } else {
                String path = ZMediaManager.getInstance().stopMp4Mix();
                if (!TextUtils.isEmpty(path)) {
                    scanFile(path);
                }
            }
        }

        @Override
        public void cutImage() {
            VDBLiveVideoActivityPermissionsDispatcher.cutImageWithPermissionCheck(VDBLiveVideoActivity.this);
        }

        @Override
        public void speak() {
            VDBLiveVideoActivityPermissionsDispatcher.toggleSpeakWithPermissionCheck(VDBLiveVideoActivity.this);
        }

        @Override
        public void shortcutResponse() {
            // If the response list has not arrived yet, the dialog opens on an empty list that
            // onVo fills later.
            if (mResponseList == null) {
                mResponseList = new ArrayList<>();
            }
            // A new dialog is built on every tap and kept in the field so onItemClick can dismiss
            // it.
            responseDialog = new VDBResponseDialog(VDBLiveVideoActivity.this, mResponseList, VDBLiveVideoActivity.this);
            if (!responseDialog.isShowing()) {
                responseDialog.show();
            }
        }

        @Override
        public void mute(boolean isMute) {
            if (isMute) {
                mSuperVideoView.pauseAudio();
            } else {
                mSuperVideoView.startAudio();
            }
        }

        @Override
        public void fixedResolution(boolean isFixed) {
            // Turning the fixed resolution on always sends the command; turning it off sends only
            // while isResumed is true.
            if (isFixed || isResumed) {
                setFixedResolution(isFixed);
            }
        }
    };
    private boolean overexpose = false;
    /**
     * Unblocks snapshots 1500 ms after the last tap, so a capture that never animates (null or
     * recycled bitmap, failed write) does not leave isAnimationStart stuck at true.
     */
    private Runnable mResetAnimationTask = new Runnable() {
        @Override
        public void run() {
            isAnimationStart = false;
        }
    };

    /**
     * Launches without the notification extras, so the elapsed-time label stays hidden and back
     * press uses the default behaviour.
     */
    public static void start(Context context, QueryDeviceData historyData, QueryDeviceData queryDeviceData) {
        context.startActivity(getIntent(context, historyData, queryDeviceData));
    }

    /**
     * Variant for notification launches; eventTime is in milliseconds and is turned into elapsed
     * seconds in onCreate.
     */
    public static Intent getIntent(Context context, QueryDeviceData historyData,
                                   QueryDeviceData queryDeviceData, boolean fromNotification, int eventType, long eventTime) {
        Intent intent = new Intent(context, VDBLiveVideoActivity.class);
        intent.putExtra(CAMERA_PREVIEW_HISTORY_KEY, historyData);
        intent.putExtra(CAMERA_PREVIEW_KEY, queryDeviceData);
        intent.putExtra(CAMERA_PREVIEW_FROM_NOTIFICATION_KEY, fromNotification);
        intent.putExtra(CAMERA_PREVIEW_TIMESTAMP_KEY, eventTime);
        intent.putExtra(CAMERA_PREVIEW_EVENT_TYPE_KEY, eventType);
        return intent;
    }

    /**
     * Plain intent with only the two device extras; the boolean, event type and timestamp fall
     * back to their defaults in onCreate.
     */
    public static Intent getIntent(Context context, QueryDeviceData historyData, QueryDeviceData queryDeviceData) {
        Intent intent = new Intent(context, VDBLiveVideoActivity.class);
        intent.putExtra(CAMERA_PREVIEW_HISTORY_KEY, historyData);
        intent.putExtra(CAMERA_PREVIEW_KEY, queryDeviceData);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_live_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The history extra wins when present and is used without the checks below. Only the
        // fallback CAMERA_PREVIEW_KEY value must be a QueryDeviceData with a station_conn;
        // otherwise the screen closes before any view or listener is set up.
        Parcelable parcelable = getIntent().getParcelableExtra(CAMERA_PREVIEW_HISTORY_KEY);
        if (null == parcelable) {
            parcelable = getIntent().getParcelableExtra(CAMERA_PREVIEW_KEY);
            if (null == parcelable || !(parcelable instanceof QueryDeviceData) || null == ((QueryDeviceData) parcelable).station_conn) {
                VDBP2PLog.i("==CAMERA_PREVIEW_KEY is error!==");
                finish();
                return;
            }
        }
        mQueryDeviceData = (QueryDeviceData) parcelable;

        // Device parameters kept for later; performVideoTestInfo reads the video quality setting
        // from them.
        mDoorbellParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);

        mCurrentDeviceSN = mQueryDeviceData.device_sn;
        // Account info (app connection, P2P id, station serial) that every doorbell command from
        // this screen is sent to.
        mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn, mQueryDeviceData.station_conn.p2p_did, mQueryDeviceData.station_conn.station_sn);
        mFromNotification = getIntent().getBooleanExtra(CAMERA_PREVIEW_FROM_NOTIFICATION_KEY, false);
        mEventType = getIntent().getIntExtra(CAMERA_PREVIEW_EVENT_TYPE_KEY, EVENT_TYPE_FROM_DEVICE);
        mEventHappenTime = getIntent().getLongExtra(CAMERA_PREVIEW_TIMESTAMP_KEY, 0);

        mTransactions = new Transactions();

        // fetch the doorbell's quick responses
        requestResponseList(mQueryDeviceData.device_sn);
        // initView must run before initVideoView and the listeners below, because the rendering
        // callbacks and the zoom listener use the menu holders it creates.
        setStatusBarColor();
        initView();

        // Shows the current connection type straight away; later changes arrive through
        // onP2PStata.
        getP2PState();

        initVideoView();

        // Zoom toggles re-lay the video background and tell both menu holders, so each
        // orientation's menu reflects the same zoom state.
        cbZoom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                initBgView(isChecked);
                mBottomViewHolder.onChanged(isChecked);
                mRightViewHolder.onChanged(isChecked);
            }
        });

        mSuperVideoView.setVisibleRectChangedListener(new VDBSuperVideoView.OnVisibleRectChangedListener() {
            private Rect mLastRect;
            // Maximum change, in pixels, of any one edge that is still treated as jitter and
            // ignored.
            private static final int ACCEPTABLE_SHAKE_DISTANCE = 20;

            @Override
            public void onVisibleRectChanged(Rect rect) {
                // Example: last accepted left edge 100 and new left 115 with other edges unchanged
                // is ignored; a new left of 125 is accepted and becomes the reference. Comparisons
                // are always against the last accepted rect, not the previous callback.
                if (mLastRect != null) {
                    if (Math.abs(mLastRect.left - rect.left) <= ACCEPTABLE_SHAKE_DISTANCE &&
                            Math.abs(mLastRect.top - rect.top) <= ACCEPTABLE_SHAKE_DISTANCE &&
                            Math.abs(mLastRect.right - rect.right) <= ACCEPTABLE_SHAKE_DISTANCE &&
                            Math.abs(mLastRect.bottom - rect.bottom) <= ACCEPTABLE_SHAKE_DISTANCE) {
                        return;
                    }
                }
                mLastRect = rect;
                setRoi(rect);
            }
        });

        // Only doorbell presses show the counter. Example: an event 12,500 ms ago gives 12 after
        // integer division, so the label starts at 12 and a tick one second later shows 13.
        if (mEventType == FcmEventType.EVENT_TYPE_PRESS_DOORBELL) {
            tvTime.setVisibility(View.VISIBLE);
            timeSinceEvent = (int) (System.currentTimeMillis() - mEventHappenTime) / 1000;
            tvTime.setText(getString(R.string.vdb_live_video_time_since, "" + timeSinceEvent));
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_TIME_COUNT, 1000);
        } else {
            tvTime.setVisibility(View.GONE);
        }

        // Started in onResume and stopped in onPause.
        mVdbAudioManager = new VDBAudioManager(CamApplication.getContext());

        // Reports once per creation which codec the phone supports, using the same MediaUtil check
        // that chooses the codec for recording and the statistics upload.
        if (MediaUtil.isSupportH265()) {
            Statistics.report("doorbell_video_h265");
        } else {
            Statistics.report("doorbell_video_h264");
        }

        checkUpdate();
    }

    /**
     * Runs only for firmware exactly "1.030". If the update prompt was shown before (stored
     * preference flag), the lookup is skipped and the voltage query is allowed. Otherwise the
     * newest firmware is requested, and the reply reaches onGetRomVersionVo or onError through the
     * transaction id created here.
     */
    private void checkUpdate() {
        if (!"1.030".equals(mQueryDeviceData.main_sw_version)) {
            return;
        }
        boolean isShow = SPUtils.getBooleanValue("is_showed_update_1030", false);
        if (isShow) {
            mShowUnderVoltage = true;
            return;
        }

        GetRomVersionEvent event = new GetRomVersionEvent();
        event.transaction = mTransactions.createTransaction();
        event.device_type = DoorbellConfig.UPDATE_DEVICE_TYPE_DOORBELL;
        event.current_version_name = mQueryDeviceData.main_sw_version;
        event.sn = mQueryDeviceData.device_sn;
        FetchNetManager.getInstance().onEvent(event);
    }

    /**
     * When newer firmware exists, the flag is stored first so the prompt appears only once, then
     * the dialog opens; mShowUnderVoltage stays false, so that session sends no voltage query.
     * With no data, the voltage query is allowed instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRomVersionVo(GetRomVersionVo vo) {
        if (!mTransactions.isMyTransaction(vo) || isFinishing()) {
            return;
        }
        RomVersionData version = vo.getResponse().data;
        if (version != null) {
            SPUtils.setBooleanValue("is_showed_update_1030", true);
            showSuggestUpdateDialog(version.introduction);
        } else {
            mShowUnderVoltage = true;
        }
    }

    /**
     * Only failures of the firmware lookup are handled: they allow the voltage query, so a failed
     * lookup does not suppress it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(ErrorVo error) {
        if (!mTransactions.isMyTransaction(error) || isFinishing()) {
            return;
        }
        if (GetRomVersionVo.class.getName().equals(error.vo_class)) {
            mShowUnderVoltage = true;
            return;
        }
    }

    /**
     * Single-button dialog whose button opens the firmware update screen for this device, passing
     * false as the third argument.
     */
    private void showSuggestUpdateDialog(String msg) {
        new SingleButtonDialog.Builder(this)
                .setmTitle(getString(R.string.suggest_update_title))
                .setmMessage(msg)
                .setmOnClickListener(new SingleButtonDialog.OnClickOkListener() {
                    @Override
                    public void onClick() {
                        VDBFirmwareUpdateActivity.start(VDBLiveVideoActivity.this,
                                mQueryDeviceData.device_sn,
                                false);
                    }
                }, getString(R.string.suggest_update_button)).show();
    }

    /**
     * Connection state is keyed by station serial, matching the filter used in onP2PStata.
     */
    private void getP2PState() {
        int state = P2PStatusManager.getInstance().getConnectState(mQueryDeviceData.station_sn);
        tvP2PStatus.setText(getP2PStateString(state));
        VDBP2PLog.i("p2p state = " + state);
    }

    /**
     * Maps 0 to "p2p:p2p" and 1 to "p2p:relay"; any other value is shown raw, for example 3
     * becomes "p2p:3".
     */
    private String getP2PStateString(int state) {
        if (state == 0) {
            return "p2p:p2p";
        } else if (state == 1) {
            return "p2p:relay";
        } else {
            return "p2p:" + state;
        }
    }

    /**
     * Handles stream info only for this device and only in portrait. The rate is divided by 8 and
     * then 1024 with integer division, so 819200 becomes "100KB/s".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamInfo(StreamInfoEvent event) {
        VDBLog.i("onStreamInfo " + event);
        VDBStreamInfo info = event.mStreamInfo;
        if (!mQueryDeviceData.device_sn.equals(event.mSn) ||
                info == null) {
            return;
        }
        // The landscape layout hides the wifi label, so nothing is updated there.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            return;
        }
        String rate = (info.rate / 8 / 1024) + "KB/s";
        setWifiRssi(info.rssi);
        if (DoorbellConfig.IS_TEST) {
            tvRate.setText(rate);
            String type = "";
            // Stream type 0 shows "h264" and 1 shows "h265"; any other value leaves the label
            // blank.
            if (info.streamtype == 0) {
                type = "h264";
            } else if (info.streamtype == 1) {
                type = "h265";
            }
            tvVideoType.setText(type);
        }
    }

    /**
     * Each low reading for this device opens a new dialog. Clearing mShowUnderVoltage stops later
     * rendering callbacks from sending the voltage query again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoltageInfo(VoltageEvent event) {
        VDBVoltageInfo info = event.mVoltageInfo;
        if (!mQueryDeviceData.device_sn.equals(event.mSn) ||
                info == null) {
            return;
        }
        if (info.voltage < VALUE_UNDERVOLTAGE) {
            mShowUnderVoltage = false;
            ImageDialog dialog = new ImageDialog.Builder(this)
                    .setIcon(R.drawable.vdb_icon_voltage_small)
                    .setMessage(R.string.vdb_dialog_undervoltage_content)
                    .isSingleButton(true)
                    .setSingleButton(getString(R.string.vdb_dialog_undervoltage_know), v -> {
                    })
                    .create();
            dialog.show();
        }
    }

    /**
     * A reading of 99 is ignored entirely. A changed level is cached per device in DataManager.
     * Example: level 2 picks the third icon, while -1 or 7 picks the last icon.
     */
    private void setWifiRssi(int rssi) {
        if (rssi == 99) {
            return;
        }
        int level = WifiUtil.getDoorbellWifiSignalLevel(rssi);
        if (mWifiLevel != level && mQueryDeviceData != null) {
            DataManager.getInstance().setCacheWifiLevel(this, mQueryDeviceData.device_sn, level);
            mWifiLevel = level;
        }
        int resId;
        if (level < 0 || level > RSSIB_ICONS.length - 1) {
            level = RSSIB_ICONS.length - 1;
            resId = RSSIB_ICONS[level];
        } else {
            resId = RSSIB_ICONS[level];
        }
        Drawable drawable = getResources().getDrawable(resId);
        mTvWifiInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTvWifiInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Updates the label only for events from this device's station.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onP2PStata(P2PStatusEvent event) {
        if (mQueryDeviceData.station_sn.equals(event.sn)) {
            VDBLog.i("p2p state = " + event.ret);
            tvP2PStatus.setText(getP2PStateString(event.ret));
        }
    }

    /**
     * Switches to fullscreen and shows only the menu for the current orientation. Both holders are
     * created in either orientation, so state can be handed from one to the other on rotation.
     */
    private void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initBgView(false);
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            llMenuPortrait.setVisibility(View.VISIBLE);
            llMenuLand.setVisibility(View.GONE);
        } else {
            llMenuLand.setVisibility(View.VISIBLE);
            llMenuPortrait.setVisibility(View.GONE);
        }

        mBottomViewHolder = new VDBMenuViewHolder(llMenuPortrait, mMenuAction);
        speakIconPortrait = (ImageView) mBottomViewHolder.findSpeakAnimView();
        mRightViewHolder = new VDBLandMenuViewHolder(llMenuLand, mMenuAction);
        speakIconLand = (ImageView) mRightViewHolder.findSpeakAnimView();
        mRemindViewHolder = new VDBLiveRemindViewHolder(mLlRemind);

        checkExposureLoca(isPortrait);
        checkRemindLoca(isPortrait);

        // Speak animations are started and stopped together in changeSpeakState, so both icons
        // stay in step.
        speakAnimation = (AnimationDrawable) speakIconPortrait.getDrawable();
        speakAnimationLand = (AnimationDrawable) speakIconLand.getDrawable();

        tvDeviceName.setText(mQueryDeviceData.device_name);
        // The diagnostics panel appears only in test builds.
        if (DoorbellConfig.IS_TEST) {
            ll_test.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the device thumbnail as the background until video arrives, and connects the player's
     * prepared, info and error callbacks to this screen.
     */
    private void initVideoView() {
        mSuperVideoView.setBackViewUrl(ThumbnailUtils.getUrl(mQueryDeviceData.device_sn));
        mSuperVideoView.setRealTimeVideoInfo(mQueryDeviceData);
        // The zoom layout is set up only after the player reports it is prepared.
        mSuperVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mSuperVideoView.initZoomLayout();
            }
        });

        // Each speed sample feeds the logging average, the portrait speed label, the delay
        // counters and the debug timings, but only after rendering has started.
        mSuperVideoView.setOnInfoListener(new VDBSuperVideoView.OnInfoListener() {
            @Override
            public void onSpeedListener(int speed) {
                VDBP2PLog.i("onSpeedListener " + speed);
                if (mRendenring) {
                    sendStreamSize(speed);
                    setStreamSize(speed);
                    setDelay();
                    setP2PInfo();
                }
            }

            // mRendenring is set to true whatever isRendering holds. The menus are enabled, and
            // the snapshot overlay is sized to the background view so the capture animation starts
            // at the video's size. Then the voltage query is sent if allowed for firmware "1.030".
            @Override
            public void onRendenringListener(boolean isRendering) {
                VDBP2PLog.i("onRendenringListener, isRendering=" + isRendering);
                mRendenring = true;
                mRightViewHolder.setEnabled(true);
                mBottomViewHolder.setEnabled(true);
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mCutView.getLayoutParams();
                param.width = mSuperVideoView.getBgView().getWidth();
                param.height = mSuperVideoView.getBgView().getHeight();
                mCutView.setLayoutParams(param);
                if (mShowUnderVoltage && "1.030".equals(mQueryDeviceData.main_sw_version)) {
                    ZmediaUtil.sendDoorbellCommand(
                            mTransactions.createTransaction(),
                            mMediaAccountInfo,
                            new P2PModel(P2PCommandType.COMMAND_QUERY_DEVICE_VOLTAGE)
                    );
                }
            }
        });

        // isShow false hides the retry overlay; true shows the mapped error message with a retry
        // button.
        mSuperVideoView.setOnErrorListener(new VDBSuperVideoView.OnErrorListener() {
            @Override
            public void onErrorListener(ZMediaResponse response, boolean isShow) {
                VDBP2PLog.e("onErrorListener,isShow " + isShow);
                if (!isShow) {
                    mRetryLayout.setVisibility(View.GONE);
                    mOverlayBg.setVisibility(View.GONE);
                } else {
                    showErrorRemind(response);
                }
            }
        });
    }

    /**
     * Debug timings for the test panel: stream time from the logging manager and command time from
     * the video view.
     */
    private void setP2PInfo() {
        mTvVideoTime.setText("stream time: "
                + LoggingUploadManager.getInstance().getVideoTime() + "ms");
        mTvCommandTime.setText("command time: "
                + mSuperVideoView.getConnectTime() + "ms");
    }

    /**
     * Running totals for sendStreamSize, reset only after a report.
     */
    private int mStreamSize;
    private int mReceiveCount;

    /**
     * Totals always accumulate, but the average is computed, logged and the totals reset only when
     * the station is in state 1 and at least REPORT_FREQUENCY samples have been counted. In any
     * other state they keep growing.
     */
    private void sendStreamSize(int size) {
        mStreamSize += size;
        mReceiveCount++;
        int state = P2PStatusManager.getInstance().getConnectState(mQueryDeviceData.station_sn);
        if (state != 1) {
            return;
        }
        if (mReceiveCount >= REPORT_FREQUENCY) {
            if (mStreamSize != 0) {
                int value = (mStreamSize / REPORT_FREQUENCY) * 8 /*bit*/;
                VDBLog.i("sendStreamSize -> mStreamSize:" + mStreamSize + "  mReceiveCount:" + mReceiveCount + "   value:" + value);
            }
            mReceiveCount = 0;
            mStreamSize = 0;
        }
    }

    /**
     * Portrait only, and only while the wifi label is visible. The speed is divided by 1024, so
     * 51200 shows as "50KB/s".
     */
    private void setStreamSize(int size) {
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            return;
        }

        if (mTvWifiInfo.getVisibility() == View.VISIBLE) {
            String text = (size / 1024) + "KB/s";
            mTvWifiInfo.setText(text);
        }
    }

    /**
     * Statistics are uploaded before anything is torn down, so the counters still hold this
     * session's values. Clearing mRendenring stops statistics until the next rendering callback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        performVideoTestInfo();

        mSuperVideoView.onPause();
        if (null != mVdbAudioManager) {
            mVdbAudioManager.stop();
        }
        if (isSpeaking) {
            changeSpeakState(false); //stop speaking when pause
        }
        mRetryLayout.setVisibility(View.GONE);
        mOverlayBg.setVisibility(View.GONE);
        mBottomViewHolder.onPause();
        mRightViewHolder.onPause();
        mRendenring = false;
    }

    /**
     * Example: 3 delayed, 5 undelayed and 2 normal samples give a total of 10, so delay is 30 and
     * noDelay is 50. A zero total gives 0 for both instead of dividing by zero. Channel is 1 when
     * the station state is 1, otherwise 0. Quality values outside 0..3 upload as an empty string.
     */
    private void performVideoTestInfo() {
        int count = mDoorbellParams.getDoorbellVideoQuality();
        int totle = mDelay + mNoDelay + mNormalDelay;
        int delay = totle > 0 ? mDelay * 100 / totle : 0;
        int noDelay = totle > 0 ? mNoDelay * 100 / totle : 0;
        String codec = MediaUtil.isSupportH265() ? "H265" : "H264";
        int channel = P2PStatusManager.getInstance().getConnectState(mQueryDeviceData.station_sn) == 1 ? 1 : 0;
        String videoQuality = "";
        switch (count) {
            case 0:
                videoQuality = "auto";
                break;
            case 1:
                videoQuality = "low";
                break;
            case 2:
                videoQuality = "medium";
                break;
            case 3:
                videoQuality = "high";
                break;
        }
        VDBP2PLog.i(String.format("mDelay = %d, mNoDelay == %d, mdrop = = %d, mFrozen = %d",
                mDelay,
                mNoDelay,
                mAbandon,
                mFrozen));
        VideoLogRequest.AppVideoDataListBean bean = new VideoLogRequest.AppVideoDataListBean(mDelay, mNoDelay, mAbandon, mFrozen,
                videoQuality, "realtimeStream", delay, noDelay, channel, codec, mFronzenTime, totle);
        VideoLogRequest request = new VideoLogRequest(mTransactions.createTransaction(), mQueryDeviceData.device_sn);
        request.addVideoData(bean);

        // Counters and test labels are reset only after the request has been handed to the upload
        // manager, so each upload covers one foreground session.
        LoggingUploadManager.getInstance().uploadVideoLog(request);
        mFrozen = 0;
        mAbandon = 0;
        mDelay = 0;
        mNoDelay = 0;
        mNormalDelay = 0;
        mFronzenTime = 0;

        tvFrozen.setText("Frozen:0");
        tvDelay.setText("Delay:0");
        tvNoDelay.setText("NoDelay:0");
        tvAbandon.setText("drop:0");
    }

    /**
     * Audio, keep-screen-on and playback restart on every resume, which reverses what onPause
     * stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mVdbAudioManager.start();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videoResume();
        mBottomViewHolder.onResume();
    }

    /**
     * Resets the exposure gate and resumes the view. On mobile data, unless the user has opted out
     * of the reminder, playback waits for confirmation: confirming plays, declining closes the
     * screen. On wifi or with the reminder off, play starts at once.
     */
    private void videoResume() {
        showExposeImage = false;
        mSuperVideoView.setExposeCheck(false);
        mSuperVideoView.onResume();

        if (NetworkUtil.isNetworkAvailable(this) && !NetworkUtil.isWiFi(this) && !CellularRemindDialog.isCellularNotRemind(this)) {
            CellularRemindDialog dialog = new CellularRemindDialog(this);
            dialog.setMessage(getString(R.string.reminder), getString(R.string.cellular_network_remind));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnClickBottomListener(new CellularRemindDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    mSuperVideoView.playClick();
                }

                @Override
                public void onNegativeClick() {
                    finish();
                }
            });
            dialog.show();
        } else {
            mSuperVideoView.playClick();
        }
    }

    /**
     * The reply is delivered to onVo(GetVoiceResponseListVo) and matched by the transaction id
     * created here.
     */
    private void requestResponseList(String sn) {
        VDBSettingsNetManager.getInstance().getVoiceResponseList(
                new GetVoiceResponseListRequest(mTransactions.createTransaction(), sn));
    }

    /**
     * Colours the status bar on Lollipop and later; any exception is printed and otherwise
     * ignored.
     */
    private void setStatusBarColor() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.color_242424));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For notification launches, the main screen is started first when it is not already in the
     * task stack, so closing this screen leaves the main screen beneath it. Other launches use the
     * default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (mFromNotification) {
            boolean isInStack = CamApplication.isMainActivityInStack();
            if (isInStack) {
                finish();
            } else {
                CamMainActivity.start(this, 0);
                finish();
            }
            return;
        }
        super.onBackPressed();
    }

    @OnClick(R.id.camera_preview_land_btn_back)
    public void onFullBackBtn() {
        onBackPressed();
    }

    /**
     * Layout changes are applied 100 ms after the change. The visible menu is swapped, and the
     * newly shown holder receives state from the hidden one via getViewInfo. The wifi label shows
     * only in portrait. The background is rebuilt with the current zoom, and the exposure icon and
     * remind bar are moved.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    llMenuPortrait.setVisibility(View.GONE);
                    llMenuLand.setVisibility(View.VISIBLE);
                    mTvWifiInfo.setVisibility(View.GONE);
                    mRightViewHolder.onOrientationChanged(mBottomViewHolder.getViewInfo());
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    llMenuPortrait.setVisibility(View.VISIBLE);
                    llMenuLand.setVisibility(View.GONE);
                    mTvWifiInfo.setVisibility(View.VISIBLE);
                    mBottomViewHolder.onOrientationChanged(mRightViewHolder.getViewInfo());
                }
                initBgView(cbZoom.isChecked());
                checkExposureLoca(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
                checkRemindLoca(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
            }
        }, 100);
    }

    /**
     * In portrait the icon sits below the top bar; in landscape it is pinned to the bottom.
     * Nothing happens if the parent does not use RelativeLayout parameters.
     */
    private void checkExposureLoca(boolean isPortrait) {
        ViewGroup.LayoutParams lp = mIvExposure.getLayoutParams();
        if (!(lp instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lp;
        if (isPortrait) {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.view_top);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        mIvExposure.setLayoutParams(layoutParams);
    }

    /**
     * In portrait the remind bar sits above the portrait menu with no margin; in landscape it is
     * pinned to the bottom with a 30 dp margin.
     */
    private void checkRemindLoca(boolean isPortrait) {
        ViewGroup.LayoutParams lp = mLlRemind.getLayoutParams();
        if (!(lp instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lp;
        if (isPortrait) {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_menu_portrait);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.removeRule(RelativeLayout.ABOVE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = ScreenUtils.dip2px(getApplicationContext(), 30);
        }
        mLlRemind.setLayoutParams(layoutParams);
    }

    /**
     * Stores the current frame as this device's cached image, but only while the video view is
     * rendering.
     */
    private void cacheBitmap() {
        if ((null != mQueryDeviceData) && mSuperVideoView.isRendenring) {
            DataManager.getInstance().cutBitmap(mSuperVideoView.getBitmap(),
                    CamApplication.sCamApplication, mQueryDeviceData.device_sn);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        VDBAppLog.i("VDBLiveVideoActivity -> onStop");
    }

    /**
     * Removing all handler callbacks stops the elapsed-time tick, the snapshot reset task and any
     * posted animations.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        VDBAppLog.i("VDBLiveVideoActivity -> onDestroy");
        handler.removeCallbacksAndMessages(null);
        timeSinceEvent = 0;
        mSuperVideoView.release();
        if (audioRecorder != null) {
            audioRecorder.stop();
            audioRecorder.release();
        }
        // Clears the static serial so getmCurrentDeviceSN reports no device on screen.
        mCurrentDeviceSN = null;
        if (mRemindViewHolder != null) {
            mRemindViewHolder.onDestroy();
        }
    }

    @OnClick(R.id.activity_camera_preview_btn_back_portrait)
    public void onClickEvent() {
        onBackPressed();
    }

    /**
     * In test builds a tap on the device name toggles the diagnostics panel.
     */
    @OnClick(R.id.tv_device_name)
    public void onClickTitle() {
        if (DoorbellConfig.IS_TEST) {
            ll_test.setVisibility(ll_test.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * The overlay is hidden before the retry, so showErrorRemind can show it again if the retry
     * fails.
     */
    @OnClick(R.id.camera_preview_video_btn_retry)
    public void onRetry() {
        mRetryLayout.setVisibility(View.GONE);
        mOverlayBg.setVisibility(View.GONE);
        mSuperVideoView.onRetry();
    }

    /**
     * With a response, the failure is logged with its code and mapped to a message. A busy device
     * also gets a dialog whose button closes the screen. Unmapped codes show the generic message
     * with the code appended, for example 42 gives the message followed by "(42)". With no
     * response, a generic message is shown. The retry button is always shown.
     */
    private void showErrorRemind(ZMediaResponse response) {
        String msg = "";
        if (response != null) {
            if (null != mQueryDeviceData) {
                LoggingUploadManager.getInstance().stopRealTimeVideo(
                        response.mIntRet,
                        MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, 0),
                        P2PStatusManager.getInstance().getConnectType(mQueryDeviceData.device_sn),
                        mQueryDeviceData.station_conn.p2p_did,
                        mQueryDeviceData.device_sn,
                        mQueryDeviceData.station_sn);
            }
            if (response.mIntRet == MediaErrorCode.ERROR_PPCS_DEVICE_NOT_ONLINE) {
                msg = getString(R.string.vdb_live_doorbell_offline);
            } else if (response.mIntRet == MediaErrorCode.ERROR_NETWORK_NOT_AVAILABLE) {
                msg = getString(R.string.preview_phone_not_connected_internet);
            } else if (response.mIntRet == MediaErrorCode.ERROR_DEV_OFFLINE || response.mIntRet == MediaErrorCode.ERROR_WAIT_TIMEOUT) {
                msg = response.mIntRet == MediaErrorCode.ERROR_WAIT_TIMEOUT
                        ? getString(R.string.vdb_live_doorbell_cannot_connect_doorbell)
                        : getString(R.string.vdb_live_doorbell_offline);
            } else if (response.mIntRet == MediaErrorCode.ERROR_DEV_UPDATEING) {
                msg = getString(R.string.vdb_live_net_error_negative_113);
            } else if (response.mIntRet == MediaErrorCode.ERROR_DEV_BUSY) {
                msg = getString(R.string.preview_unable_live);
                new SingleButtonDialog.Builder(VDBLiveVideoActivity.this)
                        .setmMessage(getString(R.string.vdb_live_exceed_max_number))
                        .setmOnClickListener(new SingleButtonDialog.OnClickOkListener() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        })
                        .create().show();
            } else {
                msg = getString(R.string.vdb_live_doorbell_cannot_connect_doorbell);
                msg = msg + "(" + response.mIntRet + ")";
            }
        } else {
            msg = getString(R.string.preview_unable_live);
        }
        mBtnRetry.setVisibility(View.VISIBLE);
        mTxtRemindTitle.setText(msg);
        mTxtRemind.setText("");
        mRetryLayout.setVisibility(View.VISIBLE);
        mOverlayBg.setVisibility(View.VISIBLE);
    }

    /**
     * Both menu holders are told the new state first. The recorder is created on demand for the
     * station serial. Stopping releases and drops the recorder, so the next talk creates a new
     * one.
     */
    private void changeSpeakState(boolean speakState) {
        isSpeaking = speakState;
        mBottomViewHolder.onSpeakStatesChanged(isSpeaking);
        mRightViewHolder.onSpeakStatesChanged(isSpeaking);
        if (null == audioRecorder) {
            audioRecorder = new VDBRawAudioRecorder(mQueryDeviceData.station_conn.station_sn, 0);
        }
        if (isSpeaking) {
            audioRecorder.start();

            speakIconPortrait.setVisibility(View.VISIBLE);
            speakIconLand.setVisibility(View.VISIBLE);

            speakAnimation.start();
            speakAnimationLand.start();
        } else {
            audioRecorder.stop();
            audioRecorder.release();
            audioRecorder = null;

            speakAnimation.stop();
            speakAnimationLand.stop();

            speakIconPortrait.setVisibility(View.INVISIBLE);
            speakIconLand.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Minimum time, in milliseconds, between talk toggles; faster taps are ignored in toggleSpeak.
     */
    private static final int MIN_CLICK_INTERVAL = 500;

    /**
     * Once a time is shown, older times are ignored. Example: with 5 shown, an event with 3 is
     * dropped and one with 6 is shown. While mRecordTime is 0, any value is accepted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordTimeEvent(RecordTimeEvent event) {
        if (null == event) {
            return;
        }
        int time = event.time;

        // ignore a time older than the one already shown
        if (mRecordTime != 0 && mRecordTime > time) {
            return;
        }
        mRecordTime = time;
        mBottomViewHolder.setVideoTime(time);
        mRightViewHolder.setVideoTime(time);
    }

    /**
     * Only replies to this screen's transactions with command type 1700 are processed. Any such
     * reply hides the progress dialog opened by toggleSpeak or setFixedResolution. The JSON
     * payload is parsed first to learn which doorbell command the reply belongs to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        if (isFinishing()) {
            return;
        }
        if (null == response
                || null == response.mZMediaCom
                || !mTransactions.isMyTransaction(response.mZMediaCom.transaction)
                || response.mZMediaCom.mCommandType != 1700) {
            return;
        }

        hideProgressDialog();
        Gson gson = new Gson();
        P2PModel p2PModel = gson.fromJson(response.mZMediaCom.mValueStr, P2PModel.class);
        // Talk begins locally only when the device accepts the start. Otherwise the error code
        // picks a toast: someone else is responding, the doorbell is responding, or the server is
        // busy.
        if (p2PModel.commandType == P2PCommandType.COMMAND_START_SPEAK) {
            if (response.isSuccess()) {
                changeSpeakState(true);
            } else if (response.mIntRet == VDBP2PConstant.ERROR_START_SPEAK) {
                ToastUtils.show(this, getString(R.string.vdb_toast_live_someone_is_responding), Toast.LENGTH_LONG);
            } else if (response.mIntRet == VDBP2PConstant.ERROR_DEV_BUSY) {
                ToastUtils.show(this, getString(R.string.vdb_toast_live_doorbell_is_responding), Toast.LENGTH_LONG);
            } else {
                ToastUtils.show(this, getString(R.string.vdb_toast_live_respond_server_is_busy), Toast.LENGTH_LONG);
            }
        }

        // Same error mapping as for talk, plus a toast for a missing response file; success
        // confirms the response was sent.
        if (p2PModel.commandType == P2PCommandType.COMMAND_QUICK_RESPONSE) {
            if (response.isSuccess()) {
                ToastUtils.show(this, getString(R.string.vdb_toast_live_respond_sent), Toast.LENGTH_LONG);
            } else if (response.mIntRet == VDBP2PConstant.ERROR_START_SPEAK) {
                ToastUtils.show(this, getString(R.string.vdb_toast_live_someone_is_responding), Toast.LENGTH_LONG);
            } else if (response.mIntRet == VDBP2PConstant.ERROR_DEV_BUSY) {
                ToastUtils.show(this, getString(R.string.vdb_toast_live_doorbell_is_responding), Toast.LENGTH_LONG);
            } else if (response.mIntRet == VDBP2PConstant.ERROR_FILE_NOT_EXIST) {
                ToastUtils.show(this, getString(R.string.vdb_toast_live_respond_file_not_exists), Toast.LENGTH_LONG);
            } else {
                ToastUtils.show(this, getString(R.string.vdb_toast_live_respond_server_is_busy), Toast.LENGTH_LONG);
            }
        }

        // The payload is parsed again with the generic type so data.open can be read. Only replies
        // to turning the fixed resolution on (open 1) reach the holder for the current
        // orientation; replies to turning it off are not reported to either holder.
        if (p2PModel.commandType == P2PCommandType.COMMAND_FIXED_RESOLUTION) {
            P2PModel<ModelFixedResolution> fixedResolutionModel = gson.fromJson(
                    response.mZMediaCom.mValueStr, new TypeToken<P2PModel<ModelFixedResolution>>() {
                    }.getType());
            if (fixedResolutionModel.data.open == 1) {
                boolean success = response.isSuccess();
                if (!success) {
                    ToastUtils.show(this,
                            getString(R.string.vdb_net_error_homebase_net_error_default), Toast.LENGTH_LONG);
                }
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mBottomViewHolder.resolutionResponse(success);
                } else {
                    mRightViewHolder.resolutionResponse(success);
                }
            }
        }

        VDBP2PLog.i("VDBLiveVideoActivity -> onMediaResponse ->" + p2PModel.commandType);
    }

    /**
     * The list contents are replaced, not merged, so entries removed on the server disappear here
     * too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GetVoiceResponseListVo Vo) {
        if (!mTransactions.isMyTransaction(Vo)) {
            return;
        }
        VDBP2PLog.i("GetVoiceResponseListVo success:" + Vo.response.isSuccess());
        if (mResponseList == null) {
            mResponseList = new ArrayList<>();
        }
        mResponseList.clear();
        mResponseList.addAll(Vo.getDatas(false));
    }

    /**
     * Not filtered by transaction, so any quick-response update event triggers a fresh fetch of
     * the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(UpdateQuickResponseVo Vo) {
        requestResponseList(mQueryDeviceData.device_sn);
    }

    /**
     * Only sends the request; local talk starts in onMediaResponse when the reply succeeds.
     */
    public void startSpeak() {
        ZmediaUtil.sendDoorbellCommand(mTransactions.createTransaction(),
                mMediaAccountInfo,
                new P2PModel(P2PCommandType.COMMAND_START_SPEAK));
    }

    /**
     * Tells the device talk has ended; toggleSpeak stops the local recorder right after without
     * waiting for a reply.
     */
    public void endSpeak() {
        ZmediaUtil.sendDoorbellCommand(mTransactions.createTransaction(),
                mMediaAccountInfo,
                new P2PModel(P2PCommandType.COMMAND_END_SPEAK));
    }

    /**
     * The response id sent is the index chosen in the dialog.
     */
    public void sendQuickResponse(String transaction, MediaAccountInfo mediaAccountInfo, int quickResponse) {
        ZmediaUtil.sendDoorbellCommand(transaction,
                mediaAccountInfo,
                new P2PModel(P2PCommandType.COMMAND_QUICK_RESPONSE, new ModelQuickResponse(quickResponse)));
    }

    /**
     * Forwards results to the dispatcher, which runs the pending permission-guarded method or the
     * matching denial handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VDBLiveVideoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Orientation is read at call time, so after a rotation the background is laid out for the new
     * orientation.
     */
    public void initBgView(boolean checked) {
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        mSuperVideoView.initBgView(isPortrait, checked);
    }

    /**
     * The dialog is dismissed before sending; the outcome toast comes from onMediaResponse.
     */
    @Override
    public void onItemClick(int position) {
        VDBP2PLog.i("VDBResponseDialog onItemClick: " + position);
        if (responseDialog != null && responseDialog.isShowing()) {
            responseDialog.dismiss();
        }
        sendQuickResponse(mTransactions.createTransaction(),
                mMediaAccountInfo,
                position);
    }

    /**
     * Opens the quick response settings for this device.
     */
    @Override
    public void onSetting() {
        VDBQuickResponseActivity.jumpToVDBQuickResponseActivity(this, mQueryDeviceData.device_sn);
    }

    /**
     * Each tick adds one second and schedules the next, so the counter runs until onDestroy
     * removes pending messages.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MESSAGE_WHAT_TIME_COUNT) {
            timeSinceEvent++;
            tvTime.setText(getString(R.string.vdb_live_video_time_since, "" + timeSinceEvent));
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_TIME_COUNT, 1000);
        }
        return super.handleMessage(msg);
    }

    /**
     * Returns null when no instance is showing, or after the last one was destroyed.
     */
    public static String getmCurrentDeviceSN() {
        return mCurrentDeviceSN;
    }

    /**
     * A result of 1 marks the picture as overexposed; the icon still also needs showExposeImage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCVResult(CVResult result) {
        overexpose = result.mResult == 1;
        VDBAppLog.i("VDBLiveVideoActivity getCVResult: " + overexpose);
        exposureImageIcon();
    }

    private void exposureImageIcon() {
        mIvExposure.setVisibility(overexpose && showExposeImage ? View.VISIBLE : View.GONE);
    }

    /**
     * The "do not show" checkbox saves its state through ExposeUtil as it changes. The positive
     * button opens exposure settings for this device; the negative button records the dismissal
     * time.
     */
    @OnClick(R.id.iv_vdb_exposure)
    void onExposureClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View contentView = View.inflate(this, R.layout.vdb_item_super_video_alertdialog_view, null);
        CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.vdb_super_video_checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ExposeUtil.putNotShowSelect(VDBLiveVideoActivity.this, isChecked);
            }
        });
        checkBox.setText(R.string.vdb_item_super_video_alertdialog_checkbox_message);
        builder.setCancelable(true)
                .setPositiveButton(R.string.vdb_item_super_video_alertdialog_positive,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                VDBDetectExposureSetActivity.start(
                                        VDBLiveVideoActivity.this,
                                        mQueryDeviceData.device_sn
                                );
                            }
                        })
                .setNegativeButton(R.string.vdb_item_super_video_alertdialog_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ExposeUtil.putNotShowTime(VDBLiveVideoActivity.this);
                    }
                })
                .setView(contentView);
        dialog = builder.create();
        dialog.show();
        // Buttons can be fetched only after show(). Both get the same layout parameters with
        // weight 10, so they share the width equally.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        layoutParams.weight = 10;
        positiveButton.setLayoutParams(layoutParams);
        negativeButton.setLayoutParams(layoutParams);
        positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }

    /**
     * Taps within 500 ms of the last one are dropped. Ending talk stops it locally at once, while
     * starting only sends the request and shows a progress dialog until the reply arrives.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void toggleSpeak() {
        if (UIKit.isFastClick(MIN_CLICK_INTERVAL)) {
            VDBAppLog.e("speak isFastClick");
            return;
        }
        if (isSpeaking) {
            endSpeak();
            changeSpeakState(false);
        } else {
            startSpeak();
            showProgressDialog("", false);
        }
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void onRecordAudioDenied() {
        Toast.makeText(this, R.string.vdb_device_permission_audio_record_denied, Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void onRecordAudioNeverAskAgain() {
        Toast.makeText(this, R.string.permission_audio_record_never_ask_again, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on the snapshot worker thread. It writes a quality-100 JPEG named by timestamp into
     * DoorbellPicDir on external storage and asks the media scanner to index it. The animation is
     * posted to the handler because views must be touched on the main thread. The stream is closed
     * in every case.
     */
    private void saveBitmapToSD(final Bitmap bitmap) {
        if (null == bitmap || bitmap.isRecycled()) {
            return;
        }
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                "DoorbellPicDir" + File.separator;
        FileUtil.createDir(dirPath);

        String fileName = DateUtil.timeStamp2Date(System.currentTimeMillis(), "");
        File file = new File(dirPath + fileName + ".jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            Uri uri = Uri.fromFile(file);
            // 通知系统图库更新
            CamApplication.getContext().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (!isFinishing()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        animationCut(bitmap);
                    }
                });
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            CloseUtil.closeIO(fos);
        }
    }

    /**
     * Example: with the snapshot button at x 600 and width 80, and the overlay at x 0, dstX is
     * 640, so the image shrinks to 1% while moving to the button's centre over 800 ms. At the end
     * the overlay hides, the remind bar shows the image, and snapshots unlock.
     */
    private void animationCut(final Bitmap bitmap) {
        if (null == bitmap || bitmap.isRecycled()) {
            return;
        }
        final SimpleDraweeView mCutView = VDBLiveVideoActivity.this.mCutView;
        mCutView.setVisibility(View.VISIBLE);
        mCutView.setImageBitmap(bitmap);

        View target = mBottomViewHolder.findViewById(R.id.iv_event_cut_img);
        int[] location = new int[2];
        int[] cutViewLocation = new int[2];
        target.getLocationInWindow(location);
        mCutView.getLocationInWindow(cutViewLocation);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.01f, 1.0f, 0.01f);
        int dstX = location[0] - cutViewLocation[0] + target.getWidth() / 2;
        int dstY = location[1] - cutViewLocation[1] + target.getHeight() / 2;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, dstX, 0, dstY);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mCutView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mCutView.setVisibility(View.INVISIBLE);
                mRemindViewHolder.show(false, bitmap);
                isAnimationStart = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(800);
        mCutView.startAnimation(animationSet);
    }

    /**
     * Called after recording stops with the mp4 path. The thumbnail is taken at the mix
     * resolution, or at a default ResolutionInfo when none is known or either side is 0. The file
     * is then passed to the media scanner.
     */
    private void scanFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        ResolutionInfo info = AVMixManager.getInstance().getResolutionInfo();
        if (info == null || info.width == 0 || info.height == 0) {
            info = new ResolutionInfo();
        }
        mRemindViewHolder.show(true, mSuperVideoView.getBitmap(info.width, info.height));
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * Starts mixing audio and video into an mp4 using the audio output settings. The codec flag is
     * 1 when H.265 is supported, else 0. Progress arrives as RecordTimeEvent.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void startVideo() {
        ZMediaManager.getInstance().startMp4Mix(
                VDBAudioConfig.getOutSimpleRate(),
                VDBAudioConfig.getOutChannelCount(),
                MediaUtil.isSupportH265() ? 1 : 0,
                false);
    }

    /**
     * The progress dialog appears only when turning the resolution on, since only that reply is
     * reported back to the holders.
     */
    private void setFixedResolution(boolean open) {
        if (open) {
            showProgressDialog(false);
        }
        ZmediaUtil.sendDoorbellCommand(mTransactions.createTransaction(),
                mMediaAccountInfo,
                new P2PModel<>(P2PCommandType.COMMAND_FIXED_RESOLUTION, new ModelFixedResolution(open ? 1 : 0)));
    }

    /**
     * Every tap restarts the 1500 ms reset timer. A capture runs only while rendering and with no
     * capture in progress, and the frame is grabbed and written on a new thread, off the main
     * thread.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void cutImage() {
        handler.removeCallbacks(mResetAnimationTask);
        handler.postDelayed(mResetAnimationTask, 1500);
        if (mSuperVideoView.isRendenring && !isAnimationStart) {
            isAnimationStart = true;
            ResolutionInfo info = AVMixManager.getInstance().getResolutionInfo();
            if (info == null || info.width == 0 || info.height == 0) {
                info = new ResolutionInfo();
            }
            final ResolutionInfo resolution = info;
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    saveBitmapToSD(mSuperVideoView.getBitmap(resolution.width, resolution.height));
                }
            };
            thread.start();
        }
    }

    /**
     * Every freeze event is counted with its duration; there is no device filter. The toast and
     * label appear only in test builds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFrozen(FrozenEvent frozen) {
        mFrozen++;
        mFronzenTime += frozen.timeFrozen;
        if (DoorbellConfig.IS_TEST) {
            ToastUtils.showShort(this, "timeFrozen = " + frozen.timeFrozen);
            tvFrozen.setText("Frozen:" + mFrozen);
        }
    }

    /**
     * Shows the decoded size as "width * height".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoInfo(VideoInfoEvent info) {
        tvResolution.setText(info.width + " * " + info.height);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAbandon(AbandonEvent event) {
        mAbandon++;
        tvAbandon.setText("drop:" + mAbandon);
        if (DoorbellConfig.IS_TEST) {
            ToastUtils.showShort(this, "onAbandon");
        }
    }

    /**
     * Device-reported delay events add to the same counters that setDelay updates from sampled
     * delays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelay(DelayEvent event) {
        if (event.isDelay) {
            mDelay++;
            tvDelay.setText("Delay:" + mDelay);
        } else {
            mNoDelay++;
            tvNoDelay.setText("NoDelay:" + mNoDelay);
        }
        if (DoorbellConfig.IS_TEST) {
            ToastUtils.showShort(this, "onDelay " + event.isDelay);
        }
    }

    /**
     * Samples the current delay on each speed callback. Above the report threshold it counts as
     * delayed; above 0 and at most the no-delay threshold, as undelayed. Anything else, including
     * 0 or values between the thresholds, counts as normal and affects only the total.
     */
    private void setDelay() {
        long delay = ZMediaManager.getInstance().getDelayTime(true);
        tvCurrentDelay.setText("Current delay:" + delay);
        if (delay > VDBVideoConfig.getReportDelayTime()) {
            mDelay++;
            tvDelay.setText("Delay:" + mDelay);
        } else if (delay > 0 && delay <= VDBVideoConfig.getReportNoDelayTime()) {
            mNoDelay++;
            tvNoDelay.setText("NoDelay:" + mNoDelay);
        } else {
            mNormalDelay++;
        }
    }

    private void setRoi(Rect rect) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConfigInfo(WifiConfigInfo info) {

    }

}
