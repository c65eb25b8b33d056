/*
 * Renders one floodlight camera as a card in the device list. bind() takes a device record, works
 * out whether it is online from the camera params and its station, and then sets the preview
 * snapshot, the offline, upgrading or overheating message, the event count, the Wi‑Fi level, the
 * light toggle and the snooze control. A light tap sends a manual switch command and shows a
 * spinner. The reply comes back on EventBus as a ZMediaResponse, which is reposted as a
 * FloodlightManualSwitch event, and every registered card showing the same device serial updates
 * its icon. Snooze moves between idle, sending and on through listener callbacks. Click and event
 * handlers read deviceData and cameraParams, so bind must run before them.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.camera.ui.CameraPreviewActivity;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.utils.JumpFAQUtil;
import com.dortevex.battery.cam.common.zoomlayout.UnitUtils;
import com.dortevex.battery.cam.floodlight.manager.SettingManager;
import com.dortevex.battery.cam.floodlight.model.FloodlightManualSwitch;
import com.dortevex.battery.cam.floodlight.ui.FloodlightSettingsActivity;
import com.dortevex.battery.cam.floodlight.ui.LightSettingsActivity;
import com.dortevex.battery.cam.history.model.FilterData;
import com.dortevex.battery.cam.history.model.VideoFilter;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.main.adapter.ItemDeviceAdapter;
import com.dortevex.battery.cam.main.logic.HomeManager;
import com.dortevex.battery.cam.main.ui.HelpCameraOfflineBatteryActivity;
import com.dortevex.battery.cam.main.ui.HelpCameraOfflineManualActivity;
import com.dortevex.battery.cam.main.ui.HelpCameraOfflineTurnOffActivity;
import com.dortevex.battery.cam.main.ui.ItemCameraView;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;
import com.dortevex.cambase.util.AndroidUtil;
import com.dortevex.cambase.util.ScreenUtils;
import com.dortevex.cambase.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ItemFloodlightView extends LinearLayout implements View.OnClickListener {

    private final String TAG = ItemFloodlightView.class.getSimpleName();

    /**
     * Set only by the one-argument constructor. loadLayout and bind use it to inflate the layout,
     * read strings and look up cached files.
     */
    private Context context;
    /**
     * Null until the first non-null bind. Each later bind replaces it, so handlers always act on
     * the most recently bound device.
     */
    private QueryDeviceData deviceData;
    /**
     * Rebuilt on every bind. The light event handler writes the toggled state back into it, so the
     * next tap flips from the latest known value.
     */
    private CameraParams cameraParams;
    /**
     * Null when the station manager has no entry for the device's station_sn. Every use checks for
     * null first.
     */
    private QueryStationData stationData;
    /**
     * Position from the last bind, passed back unchanged to the delete listener.
     */
    private int mPosition;
    /**
     * Created with null transactions and used only for snooze model lookups and dialogs.
     */
    private HomeManager mHomeManager;

    @BindView(R.id.item_station_wifi_icon)
    ImageView mWifiIcon;
    @BindView(R.id.item_station_status_icon)
    ImageView mHubStatus;
    @BindView(R.id.item_single_camera_cam_history_icon)
    TextView mTxtHistory;
    @BindView(R.id.item_single_camera_cam_name)
    TextView mTxtDeviceName;
    @BindView(R.id.item_single_camera_txt_share)
    TextView mTxtShareBy;
    @BindView(R.id.item_single_camera_img_live)
    ImageView mImgLive;
    @BindView(R.id.item_single_camera_retry)
    TextView mTxtOffline;
    @BindView(R.id.item_single_camera_bg)
    SimpleDraweeView mSimpleDraweeView;
    @BindView(R.id.item_single_camera_bg_layout)
    RelativeLayout mBgLayout;
    @BindView(R.id.item_single_camera_cam_people_icon)
    ImageView mImgDetect;
    @BindView(R.id.item_single_camera_cam_setting_icon)
    ImageView mBtnSetting;
    @BindView(R.id.item_single_camera_help)
    ImageView mBtnHelp;
    @BindView(R.id.item_single_camera_txt_retry)
    TextView mTvRetry;
    @BindView(R.id.item_single_camera_progressbar_retry)
    ProgressBar mPbRetry;
    @BindView(R.id.layout_camera_refrensh)
    View mLayoutCameraRefrensh;

    @BindView(R.id.layout_single_camera_private)
    View mLayoutSingleCameraPrivate;
    @BindView(R.id.layout_right_set_icon)
    LinearLayout mLayoutRightSetIcon;
    @BindView(R.id.item_single_camera_share_delete_icon)
    ImageView mDeleteIcon;
    @BindView(R.id.imv_right_set_icon)
    View mImvRightSetIcon;
    @BindView(R.id.iv_snooze_set)
    ImageView mIvSnoozeSet;

    @BindView(R.id.fl_light_switch)
    FrameLayout mFlLightSwitch;

    @BindView(R.id.iv_light_switch)
    ImageView mIvLightSwitch;

    @BindView(R.id.pb_light_switch)
    ProgressBar mPbLightSwitch;


    /**
     * Indexed by the cached Wi‑Fi level after bind clamps it to 0..3.
     */
    private int[] wifiIcons = {R.drawable.svg_wifi_weak, R.drawable.svg_wifi_general, R.drawable.svg_wifi_strong, R.drawable.svg_wifi_full};

    /**
     * Index 1 when PIR is open. bind uses the black set for online cameras and the gray set for
     * offline ones.
     */
    private int[] detectionBIcons = {R.drawable.svg_humanoid_undetection_black, R.drawable.svg_humanoid_detection_black};
    private int[] detectionGIcons = {R.drawable.svg_humanoid_undetection_gray, R.drawable.svg_humanoid_detection_gray};
    private int[] cloudIcons = {R.drawable.svg_cloud_unclick, R.drawable.svg_cloud};
    private int[] sharePeopleIcons = {R.drawable.share_people_icon, R.drawable.share_people_icon};

    /**
     * Shared by the light switch command and the retry station status query. Each command gets its
     * own transaction from here.
     */
    private Transactions mTransactions = new Transactions();
    /**
     * These flags are recomputed on every bind. The click handlers read them later, so they
     * reflect the last bound state.
     */
    private boolean isPrivateMode = false;
    private boolean isOnline = true;
    private boolean isAdmin = false;
    private boolean isShareBy = false;
    private ItemDeviceAdapter.OnDeleteClickListener onDeleteClickListener;

    /**
     * Snooze control state, one of the three constants below. updateSnoozeView maps it to an icon.
     */
    private int mSnoozedsetState = SNOOZED_SET_STATE_IDLE;
    public static final int SNOOZED_SET_STATE_IDLE = 0;
    public static final int SNOOZED_SET_STATE_SENDING = 1;
    public static final int SNOOZED_SET_STATE_ON = 2;
    private SettingManager mSettingManager = new SettingManager();
    /**
     * One listener instance, reused for every snooze dialog this card opens.
     */
    private ItemCameraView.SnoozeSelectedSendListener mSnoozeSelectedSendListener = new MySnoozeSelectedSendListener();

    /**
     * Only this constructor inflates and binds the layout.
     */
    public ItemFloodlightView(Context context) {
        super(context);
        this.context = context;
        loadLayout();
    }

    public ItemFloodlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void loadLayout() {
        LayoutInflater.from(context).inflate(R.layout.item_floodlight_view, this, true);
        ButterKnife.bind(this);
        mHomeManager = new HomeManager(null);
        mTxtHistory.setOnClickListener(this);
        mBtnSetting.setOnClickListener(this);
        mImgLive.setOnClickListener(this);
        mImvRightSetIcon.setOnClickListener(this);
    }


    /**
     * Resets every visible part of the card from data, so a recycled card shows nothing left over
     * from its previous device. Null data is logged and returns early, leaving the old content on
     * screen.
     */
    public void bind(QueryDeviceData data, int position, ItemDeviceAdapter.OnDeleteClickListener listener) {

        if (data == null) {
            MLog.e(TAG, "data is null");
            return;
        }

        // Registration happens here as well as on attach, because onAttachedToWindow skips
        // registering while deviceData is still null.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        this.onDeleteClickListener = listener;

        this.mPosition = position;

        // Runs before the data is read because the preview height depends only on the screen
        // width.
        initBgView();

        deviceData = data;

        cameraParams = new CameraParams(deviceData.params, deviceData);
        // A device counts as online only if both the camera reports online and its known station
        // is online.
        isOnline = cameraParams.isDeviceOnline();

        // member_type 0 sets isShareBy and 1 sets isAdmin. A null member leaves both false.
        isShareBy = deviceData.member != null && deviceData.member.member_type == 0;
        isAdmin = deviceData.member != null && deviceData.member.member_type == 1;

        stationData = DataManager.getStationManager().getStationData(deviceData.station_sn);
        if (stationData != null) {
            isOnline = isOnline && stationData.isOnline;
        }
        // The name is capped at 120dp while the shared-by label sits beside it. Otherwise the
        // width is unlimited.
        if (isShareBy || isAdmin) {
            mTxtDeviceName.setMaxWidth(UnitUtils.dpToPx(120, getContext()));
        } else {
            mTxtDeviceName.setMaxWidth(Integer.MAX_VALUE);
        }
        if (!TextUtils.isEmpty(deviceData.device_name)) {
            mTxtDeviceName.setText(deviceData.device_name);
        } else {
            mTxtDeviceName.setText("");
        }

        // Example: an online camera with PIR open gets detectionBIcons[1]. The same camera offline
        // gets detectionGIcons[1].
        mImgDetect.setImageResource(isOnline ? detectionBIcons[cameraParams.isOpenPIR() ? 1 : 0] : detectionGIcons[cameraParams.isOpenPIR() ? 1 : 0]);

        // 指示灯 初始化
        mFlLightSwitch.setVisibility(isOnline ? VISIBLE : GONE);

        // The hub status icon shows only when the station is known and offline.
        if (stationData != null && !stationData.isOnline){
            mHubStatus.setVisibility(View.VISIBLE);
        } else {
            mHubStatus.setVisibility(View.GONE);
        }

        mTxtShareBy.setVisibility(isShareBy || isAdmin ? View.VISIBLE : View.GONE);

        mTxtHistory.setVisibility(isShareBy || isAdmin ? View.GONE : View.VISIBLE);

        mBtnSetting.setVisibility(isShareBy ? View.GONE : View.VISIBLE);

        mDeleteIcon.setVisibility(isShareBy ? View.VISIBLE : View.GONE);

        // deviceData.member is non-null here, because both flags require it.
        if (isShareBy || isAdmin) {
            mTxtShareBy.setText("-" + context.getString(R.string.devices_shared_by, deviceData.member.action_user_name));
        }

        // Counts of 100 or more show "99+" at size 10. For example, 150 shows "99+" and 42 shows
        // "42" at size 12.
        if (deviceData.event_num >= 100) {

            mTxtHistory.setText("99+");
            mTxtHistory.setTextSize(10);
        } else {
            mTxtHistory.setText(String.valueOf(deviceData.event_num));
            mTxtHistory.setTextSize(12);
        }
        boolean isFlLightOpen = cameraParams.isFlLightOpen();

        // An offline device always shows its light as off, whatever the stored parameter says.
        isFlLightOpen = isFlLightOpen && isOnline;

        // The total switch decides whether the icon is enabled (on or off) or shown as
        // unavailable.
        setFlLightStatus(cameraParams.isFlTotalSwitch(),isFlLightOpen);

        // With Fresco, the focus point (1,1) anchors the cropped snapshot to its bottom-right
        // corner.
        mSimpleDraweeView.getHierarchy().setActualImageFocusPoint(new PointF(1f, 1f));
        isPrivateMode = cameraParams.isPrivateMode();
        // The cached snapshot is shown only when the camera is online and not private. An empty
        // cache path gives an empty URI, which clears the image.
        if (!isPrivateMode && isOnline) {
            String cacheBitmapPath = DataManager.getInstance().getCacheBitmapPath(context, deviceData.device_sn);
            mSimpleDraweeView.setImageURI(TextUtils.isEmpty(cacheBitmapPath) ? "" : ("file://" + cacheBitmapPath));
        } else {
            mSimpleDraweeView.setImageURI("");
        }

        // Online: the private overlay replaces the live button in private mode, and the refresh
        // overlay is hidden.
        if (isOnline) {
            mLayoutSingleCameraPrivate.setVisibility(View.GONE);
            if (isPrivateMode) {
                mLayoutSingleCameraPrivate.setVisibility(View.VISIBLE);
                mImgLive.setVisibility(View.GONE);
            } else {
                mImgLive.setVisibility(View.VISIBLE);
            }
            mLayoutCameraRefrensh.setVisibility(View.GONE);
        } else {
            mLayoutSingleCameraPrivate.setVisibility(View.GONE);
            mLayoutCameraRefrensh.setVisibility(View.VISIBLE);
            mTvRetry.setVisibility(View.VISIBLE);
            mPbRetry.setVisibility(View.GONE);
            // Offline message priority: station offline first, then overheating, then the camera's
            // own offline reason.
            if (stationData != null && !stationData.isOnline){
                mTxtOffline.setText(R.string.floodlight_cam_is_offline);
            } else if (cameraParams.isHighTemp()) {
                mTxtOffline.setText(R.string.devices_camera_offline_overheating);
            } else {
                mTxtOffline.setText(cameraParams.getOfflineString(getContext()));
            }
            mImgLive.setVisibility(View.GONE);
        }


        int wifiLevel = DataManager.getInstance().getCacheWifiLevel(context, deviceData.device_sn);
        // A level of -1 or below hides the icon. Values above 3 are clamped, so a cached 5 shows
        // svg_wifi_full.
        if (wifiLevel <= -1) {
            mWifiIcon.setVisibility(View.GONE);
        } else {
            if (wifiLevel > 3) {
                wifiLevel = 3;
            }
            mWifiIcon.setImageResource(wifiIcons[wifiLevel]);
            mWifiIcon.setVisibility(View.VISIBLE);
        }
        // The upgrade and overheat cases run after the online/offline setup and overwrite its
        // message and overlay. With the station offline, only a station upgrade counts. Otherwise
        // a station upgrade beats a device upgrade, which beats overheating. Any of these hides
        // the live button even for an online camera.
        if (stationData != null && !stationData.isOnline){
            QueryStationData station = stationData;
            if (station != null && !station.isOnline) {
                boolean isUpgradeNow = new StationParams(stationData.params, stationData).isStationUpgradeNow();
                if (isUpgradeNow) {
                    mSimpleDraweeView.setImageURI("");
                    mLayoutCameraRefrensh.setVisibility(VISIBLE);
                    mTvRetry.setVisibility(VISIBLE);
                    mPbRetry.setVisibility(GONE);
                    mTxtOffline.setText(R.string.floodlight_upgrading);
                    mImgLive.setVisibility(GONE);
                }
            }
        } else {
            // With no station record, stationParams stays null and only the device's own upgrade
            // and overheat flags are checked.
            StationParams stationParams = stationData != null ? new StationParams(stationData.params, stationData) : null;
            boolean isUpgradeNow = cameraParams.isDeviceUpgradeNow();
            if (stationParams != null && stationParams.isStationUpgradeNow()) {
                mSimpleDraweeView.setImageURI("");
                mLayoutCameraRefrensh.setVisibility(VISIBLE);
                mTvRetry.setVisibility(VISIBLE);
                mPbRetry.setVisibility(GONE);
                mTxtOffline.setText(R.string.floodlight_upgrading);
                mImgLive.setVisibility(GONE);
            } else if (isUpgradeNow){
                mSimpleDraweeView.setImageURI("");
                mLayoutCameraRefrensh.setVisibility(VISIBLE);
                mTvRetry.setVisibility(VISIBLE);
                mPbRetry.setVisibility(GONE);
                mTxtOffline.setText(R.string.floodlight_upgrading);
                mImgLive.setVisibility(GONE);
            } else if (cameraParams.isHighTemp()) {
                mSimpleDraweeView.setImageURI("");
                mLayoutCameraRefrensh.setVisibility(VISIBLE);
                mTvRetry.setVisibility(VISIBLE);
                mPbRetry.setVisibility(GONE);
                mTxtOffline.setText(R.string.devices_camera_offline_overheating);
                mImgLive.setVisibility(GONE);
            }
        }
        // Runs last because it reads the flags set above and counts the right-side icons left
        // visible.
        setRightSetIconShow();
    }

    /**
     * Re-registers a card that was detached and then reattached, but only once it has been bound.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (deviceData != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering on detach stops the bus from holding and updating a card that is no longer on
     * screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * The preview is 16:9 across the screen width minus 18dp. For example, a width of 1080px at
     * density 3 gives (1080 - 54) * 9 / 16 = 577. A non-positive width leaves the layout as
     * inflated.
     */
    private void initBgView() {
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        LayoutParams params;
        if (screenWidth > 0) {
            int bgHeight = (screenWidth - ScreenUtils.dip2px(getContext(), 18)) * 9 / 16;
            params = new LayoutParams(LayoutParams.MATCH_PARENT, bgHeight);
            mBgLayout.setLayoutParams(params);
        }
    }

    /**
     * Every registered card receives this event, so the serial check keeps other devices' cards
     * unchanged. Storing isOpen into cameraParams makes the next tap toggle from the confirmed
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloodlightManualSwitchEvent(FloodlightManualSwitch event) {
        if(!TextUtils.isEmpty(event.deviceSn) && event.deviceSn.equals(deviceData.device_sn)) {
            cameraParams.setFlLight(event.isOpen);
            setFlLightStatus(event.isEnable, event.isOpen);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Posts a filter that selects only this device, and asks for the last video day when
            // it has events. The history tab opens even when deviceData is null, just without a
            // filter.
            case R.id.item_single_camera_cam_history_icon:
                if (deviceData != null) {
                    VideoFilter filterData = new VideoFilter();
                    FilterData selectDevice = new FilterData(deviceData.station_sn, deviceData.device_sn, deviceData.device_name);
                    filterData.show_last_video_day = deviceData.event_num > 0;
                    filterData.selectDevices.add(selectDevice);
                    EventBus.getDefault().post(filterData);
                }
                CamMainActivity.start(getContext(), CamMainActivity.TAB_TYPE_HISTORY);
                break;
            case R.id.item_single_camera_cam_setting_icon:
                if (deviceData == null) {
                    return;
                }
                // Only the floodlight device type opens the floodlight settings screen. Other
                // types do nothing.
                if (deviceData.device_type == QueryDeviceData.TYPE_DEVICE_FLOODLIGHT) {
                    FloodlightSettingsActivity.start(getContext(), deviceData.device_sn);
                }
                break;
            case R.id.item_single_camera_img_live:

                // The live preview opens only for an online, non-private camera. These are the
                // same conditions under which bind shows the live button.
                if (!isPrivateMode && isOnline) {
                    MLog.i("VideoProfiler", " CameraPreviewActivity.start()");
                    CameraPreviewActivity.start(getContext(),deviceData.device_sn);
                }
                break;
            case R.id.imv_right_set_icon:
                // In right-to-left layouts the row slides toward the left, so the offset is
                // negated.
                int offsetX;
                if (AndroidUtil.isRTL()) {
                    offsetX = -mLayoutRightSetIcon.getWidth();
                } else {
                    offsetX = mLayoutRightSetIcon.getWidth();
                }

                // Toggles the icon row with a 200 ms linear slide: a visible row slides out by its
                // own width and becomes INVISIBLE, a hidden row slides back in. INVISIBLE keeps
                // its space, so getWidth stays valid for the next toggle.
                if (mLayoutRightSetIcon.getVisibility() == View.VISIBLE) {
                    Animation animation = new TranslateAnimation(0, offsetX, 0, 0);
                    animation.setDuration(200);
                    animation.setInterpolator(new LinearInterpolator());
                    mLayoutRightSetIcon.setAnimation(animation);
                    mLayoutRightSetIcon.setVisibility(View.INVISIBLE);
                } else {
                    Animation animation = new TranslateAnimation(offsetX, 0, 0, 0);
                    animation.setDuration(200);
                    animation.setInterpolator(new LinearInterpolator());
                    mLayoutRightSetIcon.setAnimation(animation);
                    mLayoutRightSetIcon.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    /**
     * Swaps the retry text for a spinner and requests fresh station, device and station-status
     * data. After 3 seconds it restores the text whatever the outcome. getHandler is null when
     * detached, and then the spinner is not reset here.
     */
    @OnClick(R.id.item_single_camera_txt_retry)
    void onBtnRetryClick() {
        mTvRetry.setVisibility(View.GONE);
        mPbRetry.setVisibility(View.VISIBLE);
        DataManager.getStationManager().queryStations();
        DataManager.getDeviceManager().queryDevices();
        HomeManager homeManager = new HomeManager(mTransactions);
        homeManager.queryStationStatus();
        if (getHandler() != null) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTvRetry.setVisibility(View.VISIBLE);
                    mPbRetry.setVisibility(View.GONE);
                }
            }, 3 * 1000);
        }
    }

    @OnClick({R.id.item_single_camera_retry})
    void onRetryClick() {
    }

    /**
     * Private mode goes to the manual-off help. Otherwise, only when offline, the reason is
     * checked in order: station offline, low battery, manual turn-off, then the generic offline
     * FAQ, each reported to statistics where shown.
     */
    @OnClick(R.id.item_single_camera_help)
    void onHelpClick() {
        MLog.i(TAG, "onHelpClick isOnline :" + isOnline);
        MLog.i(TAG, "onHelpClick isPrivateMode :" + isPrivateMode);
        if (isPrivateMode) {
            MLog.i(TAG, "onHelpClick camera isPrivateMode true offline");
            HelpCameraOfflineManualActivity.start(getContext());
        } else if (!isOnline) {
            if (stationData != null && !stationData.isOnline) {
                MLog.i(TAG, "onHelpClick homebase offline");
                JumpFAQUtil.start(getContext(), "FAQ_HBOffline");
                Statistics.report("FAQ_HBOffline");
            } else if (cameraParams.isLowBatteryOff()) {
                MLog.i(TAG, "onHelpClick camera battery low offline");
                HelpCameraOfflineBatteryActivity.start(getContext());
            } else if (cameraParams.isManualTurnOff()) {
                MLog.i(TAG, "onHelpClick camera manual turn off offline");
                HelpCameraOfflineTurnOffActivity.start(getContext());
            } else {
                MLog.i(TAG, "onHelpClick camera  offline");
                Statistics.report("FAQ_eufyCamEOffline");
                JumpFAQUtil.start(getContext(), "FAQ_eufyCamEOffline");
            }
        }
    }

    /**
     * Hands back the position from the last bind, not a freshly computed one.
     */
    @OnClick(R.id.item_single_camera_share_delete_icon)
    void onDeleteClick() {
        if (onDeleteClickListener != null) onDeleteClickListener.onDeleteClick(mPosition);
    }

    /**
     * The tag holds isEnable from setFlLightStatus. False means the light is disabled, so a dialog
     * points to light settings. Null or true sends the opposite of the stored light state.
     */
    @OnClick({R.id.iv_light_switch})
    void onFlLightSwitchClick() {
        if (mIvLightSwitch.getTag()!= null && !(boolean) mIvLightSwitch.getTag()) {

            showLightTurnedOffDialog();
        } else {
            boolean isOpen = !cameraParams.isFlLightOpen();
            // validTime is passed as 0 for a manual toggle.
            setFloodlightManualSwitch(isOpen,0);
        }
    }
    /**
     * Needs both device and station data. When idle it opens the mode picker with the current
     * model. In the sending or on state it opens the close dialog instead.
     */
    @OnClick(R.id.iv_snooze_set)
    void onSnoozeClick() {
        if (deviceData!= null && stationData != null) {
            if (mSnoozedsetState == SNOOZED_SET_STATE_IDLE) {
                mHomeManager.showSnoozeModelSlect(getContext(), deviceData, mHomeManager.getSnoozeModel(deviceData), mSnoozeSelectedSendListener);
            } else {
                mHomeManager.showSnoozeModelSlectClose(getContext(),deviceData,mSnoozeSelectedSendListener);
            }
        }
    }

    /**
     * send disables the icon and starts the spinner. Success stores the chosen time locally and
     * settles to ON when time is above 0, otherwise IDLE. Failure shows a toast and restores the
     * state from the stored model. Both outcomes re-enable the icon.
     */
    private class MySnoozeSelectedSendListener implements ItemCameraView.SnoozeSelectedSendListener {

        @Override
        public void send() {
            mSnoozedsetState = SNOOZED_SET_STATE_SENDING;
            updateSnoozeView();
            mIvSnoozeSet.setEnabled(false);
        }
        @Override
        public void sendSuccess(int time) {

            mHomeManager.updateSnoozeParamsLocal(deviceData,time);
            // send成功，亮蓝(有闹铃)/黑色(无闹铃)
            mSnoozedsetState = (time > 0) ? SNOOZED_SET_STATE_ON : SNOOZED_SET_STATE_IDLE;
            MLog.d(TAG, "snooze success: " + time);
            updateSnoozeView();
            mIvSnoozeSet.setEnabled(true);
        }

        @Override
        public void sendFail() {
            ToastUtils.showLong(getContext(), R.string.devices_snozze_selected_remind7);
            // Falls back to the stored snooze model, so the icon matches what the device last
            // accepted.
            mSnoozedsetState = deviceData != null && mHomeManager.getSnoozeModel(deviceData) == 0 ? SNOOZED_SET_STATE_IDLE:SNOOZED_SET_STATE_ON;
            updateSnoozeView();
            mIvSnoozeSet.setEnabled(true);
        }
    }

    /**
     * Ignores replies while the hosting activity is finishing, replies for other serials, and
     * other command types. A matching reply always clears the spinner. Only success posts the new
     * state, with mValue 1 read as open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {

        Context context = getContext();
        boolean isActivityOk = !(context instanceof Activity && ((Activity) context).isFinishing());
        if (isActivityOk && response != null && response.mZMediaCom != null && !TextUtils.isEmpty(response.mZMediaCom.mHubSn)
                && response.mZMediaCom.mHubSn.equals(deviceData.device_sn)
                && response.mZMediaCom.mCommandType == 1400) {

            mIvLightSwitch.setVisibility(View.VISIBLE);
            mPbLightSwitch.setVisibility(View.INVISIBLE);
            if (response.isSuccess()) {
                postResult(response.mZMediaCom.mValue == 1);
            }
        }
    }


    /**
     * Hides the switch behind a spinner until onMediaResponse arrives. The command is addressed
     * with the station connection fields and a fresh transaction from the shared Transactions.
     */
    private void setFloodlightManualSwitch(boolean isOpen, int validTime) {
        mIvLightSwitch.setVisibility(View.INVISIBLE);
        mPbLightSwitch.setVisibility(View.VISIBLE);

        MediaAccountInfo accountInfo = new MediaAccountInfo(deviceData.station_conn.app_conn, deviceData.station_conn.p2p_did, deviceData.station_conn.station_sn);

        ZmediaUtil.setFloodlightManualSwitch(mTransactions.createTransaction(), accountInfo, isOpen, validTime);
    }

    /**
     * Confirming opens light settings for this card's device serial.
     */
    private void showLightTurnedOffDialog() {
        new CustomDialog.Builder(getContext())
                .setMessage(R.string.floodlight_light_turned_off_tips)
                .setOnPositiveClickListener(R.string.confirm, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        LightSettingsActivity.start(getContext(),deviceData.device_sn);
                        return false;
                    }
                })
                .show();
    }

    /**
     * When isEnable is false, btn_device_light_no is shown whatever isOpen is. For example,
     * (false, true) still shows the unavailable icon. The tag is what onFlLightSwitchClick checks.
     */
    private void setFlLightStatus(boolean isEnable, boolean isOpen) {
        mIvLightSwitch.setVisibility(View.VISIBLE);
        mPbLightSwitch.setVisibility(View.INVISIBLE);
        int imgResId = isEnable ? (isOpen ? R.drawable.btn_device_light_on : R.drawable.btn_device_light_off) : R.drawable.btn_device_light_no;
        mIvLightSwitch.setImageResource(imgResId);
        mIvLightSwitch.setTag(isEnable);
        MLog.i(TAG, "sn :" + deviceData.device_sn + " update floodlight status is open " + isOpen);
        invalidate();
    }

    /**
     * Always posts the light as enabled. The subscriber on every card with this serial then
     * updates its icon and stored state.
     */
    private void postResult(boolean isOpen) {
        EventBus.getDefault().post(new FloodlightManualSwitch(deviceData.device_sn, isOpen, true));
    }



    /**
     * Only the sending state runs the rotating loading animation. Idle and on clear any running
     * animation before swapping the icon.
     */
    private void updateSnoozeView()
    {
        switch (mSnoozedsetState)
        {
            case SNOOZED_SET_STATE_IDLE:
                MLog.d(TAG,"updateSnoozeView stare1");
                mIvSnoozeSet.clearAnimation();
                mIvSnoozeSet.setImageResource(R.drawable.device_snooze_selector);
                break;
            case SNOOZED_SET_STATE_SENDING:
                MLog.d(TAG,"updateSnoozeView stare2");
                mIvSnoozeSet.setImageResource(R.drawable.svg_light_loading);
                Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_animation);
                operatingAnim.setInterpolator(new LinearInterpolator());
                mIvSnoozeSet.startAnimation(operatingAnim);
                break;
            case SNOOZED_SET_STATE_ON:
                MLog.d(TAG,"updateSnoozeView stare3");
                mIvSnoozeSet.clearAnimation();
                mIvSnoozeSet.setImageResource(R.drawable.svg_snooze_blue_seleted);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the delete icon, the snooze icon, enabled states and the expand toggle for the
     * right-side row. It reads the flags that bind has just set.
     */
    private void setRightSetIconShow() {

        mDeleteIcon.setVisibility(isShareBy ? View.VISIBLE : View.GONE);

        // Snooze shows only for non-shared devices with a known station that the settings manager
        // does not mark hidden. Its initial state is IDLE when the stored model is 0 and ON
        // otherwise.
        if (!isShareBy && stationData != null && !mSettingManager.getDiviceSnoozeHide(deviceData.device_sn)) {
            mIvSnoozeSet.setVisibility(View.VISIBLE);
            mSnoozedsetState = deviceData != null && mHomeManager.getSnoozeModel(deviceData) == 0 ? SNOOZED_SET_STATE_IDLE : SNOOZED_SET_STATE_ON;
            MLog.d("getSnoozeModel",mHomeManager.getSnoozeModel(deviceData));
            updateSnoozeView();
        } else {
            mIvSnoozeSet.setVisibility(View.GONE);
        }
        // Snooze is tappable only when online with PIR open, even if visible.
        mIvSnoozeSet.setEnabled(isOnline && cameraParams.isOpenPIR());

        // Offline devices get a disabled light switch and a grayed, disabled history count.
        if (isOnline) {
            mIvLightSwitch.setEnabled(true);
            mTxtHistory.setEnabled(true);
            mTxtHistory.setTextColor(getContext().getResources().getColor(R.color.black_FF333333));
        } else {
            mIvLightSwitch.setEnabled(false);
            mTxtHistory.setEnabled(false);
            mTxtHistory.setTextColor(getContext().getResources().getColor(R.color.gray_FF999999));
        }

        // More than three visible icons collapse the row behind the expand icon, starting
        // INVISIBLE. For example, four visible children show the expand icon, and three show the
        // row directly. Shared devices hide both.
        if (!isShareBy) {
            int visibleChildCount = 0;
            for (int i = 0; i < mLayoutRightSetIcon.getChildCount(); i++) {
                if (mLayoutRightSetIcon.getChildAt(i).getVisibility() == View.VISIBLE)
                    visibleChildCount++;
            }
            if (visibleChildCount > 3) {
                mImvRightSetIcon.setVisibility(View.VISIBLE);
                mLayoutRightSetIcon.setVisibility(View.INVISIBLE);
            } else {
                mImvRightSetIcon.setVisibility(View.GONE);
                mLayoutRightSetIcon.setVisibility(View.VISIBLE);
            }
        } else {
            mLayoutRightSetIcon.setVisibility(View.GONE);
            mImvRightSetIcon.setVisibility(View.GONE);
        }
    }
}
